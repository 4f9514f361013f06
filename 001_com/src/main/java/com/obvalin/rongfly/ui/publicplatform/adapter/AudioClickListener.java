/*
 * Handles a tap on an audio message row in a public-platform chat by toggling playback on the
 * player held in PublicChatViewBuilder's static audioPlayer field. Before the toggle it logs a
 * statistics event for received messages and chooses receiver or speaker output from the saved
 * setting. Because the player is static, listeners from every row work against the same instance.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;

class AudioClickListener implements View.OnClickListener {
    final RFAudioMessage msg;
    final PublicChatViewBuilder.ViewHolder holder;
    final PublicChatViewBuilder owner;

    AudioClickListener(PublicChatViewBuilder builder, RFAudioMessage msg, PublicChatViewBuilder.ViewHolder holder) {
        this.owner = builder;
        this.msg = msg;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(!this.msg.isOwen()) {
            RFStatisticsManager.writePublicActionToFile("00010", RFPublicPlatformMgr.getStrForStatistics(this.msg.pubUri, "音频"));
        }

        // The owner prepares the shared player first, and every later line reads
        // PublicChatViewBuilder.audioPlayer, so this call must stay ahead of them.
        this.owner.ensureAudioPlayerReady();
        // The list does not jump to the bottom while playback refreshes the adapter.
        this.owner.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
        // The "setting_voice_by_receiver" flag defaults to false, so with no saved choice playback
        // uses the speaker; true routes it to the receiver.
        if(SharedPreferenceUtils.getSharedPreference(this.owner.mActivity, "rfsetting").getValue("setting_voice_by_receiver", false)) {
            PublicChatViewBuilder.audioPlayer.setSpeakerMode(false);
        } else {
            PublicChatViewBuilder.audioPlayer.setSpeakerMode(true);
        }

        // The first play of a received message hides its unplayed marker and
        // saves the played flag. Later clicks skip this.
        if(!this.msg.isOwen() && !this.msg.isplay) {
            this.holder.mAudioIsPlay.setVisibility(View.GONE);
            this.msg.isplay = true;
            RFSessionMgr.getInstance().updateMsgBobyToDB(this.owner.mSession, this.msg);
        }

        PublicChatViewBuilder.audioPlayer.setAdapter(this.owner.mAdapter);
        // If this message is already playing in this row's animation view, the tap stops it;
        // otherwise playback starts from position 0.
        if(PublicChatViewBuilder.audioPlayer.isPlaying(this.msg, this.holder.mAudioAnimView)) {
            PublicChatViewBuilder.audioPlayer.stop();
        } else {
            PublicChatViewBuilder.audioPlayer.play(this.holder.mAudioAnimView, this.msg, 0);
        }

    }
}
