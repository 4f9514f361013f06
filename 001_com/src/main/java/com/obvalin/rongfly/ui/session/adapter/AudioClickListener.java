/*
 * Handles a tap on an audio message bubble. It prepares the player held statically on
 * ChatViewBuilder and sends output to the earpiece or the speaker according to a stored setting. A
 * received message not yet heard is marked as played and saved. Playback is then toggled. Every
 * bubble shares that one player, so tapping a bubble that is already playing stops it instead of
 * restarting it.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class AudioClickListener extends NoDoubleClickListener {
    final ChatViewBuilder this$0;
    final RFAudioMessage val$msg;
    final ChatViewBuilder.ViewHolder val$viewHolder;

    AudioClickListener(final ChatViewBuilder this$0, final RFAudioMessage val$msg, final ChatViewBuilder.ViewHolder val$viewHolder) {
        super();
        this.this$0 = this$0;
        this.val$msg = val$msg;
        this.val$viewHolder = val$viewHolder;
    }

    public void onNoDoubleClick(final View view) {
        this.this$0.ensureAudioPlayerReady();
        // Transcript mode is switched off first, so changes to the list's data while audio plays
        // do not scroll the chat to its end.
        this.this$0.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
        // The setting defaults to false, so with nothing saved the speaker is used; true selects
        // the earpiece.
        final boolean value = SharedPreferenceUtils.getSharedPreference(this.this$0.mContext, "rfsetting").getValue("setting_voice_by_receiver", false);
        if (value) {
            ChatViewBuilder.audioPlayer.setSpeakerMode(false);
        }
        else {
            ChatViewBuilder.audioPlayer.setSpeakerMode(true);
        }
        // Only received messages have an unheard state. The badge is hidden and the flag saved
        // once, and later taps skip the database write.
        if (!this.val$msg.isOwen() && !this.val$msg.isplay) {
            this.val$viewHolder.mAudioIsPlay.setVisibility(View.GONE);

            this.val$msg.isplay = true;
            RFSessionMgr.getInstance().updateMsgBobyToDB(this.this$0.mSession, this.val$msg);
        }
        ChatViewBuilder.audioPlayer.setAdapter(this.this$0.mAdapter);
        // If this message is already playing in this view, the tap acts as stop and returns before
        // any hint or new playback.
        if (ChatViewBuilder.audioPlayer.isPlaying(this.val$msg, this.val$viewHolder.mAudioAnimView)) {
            ChatViewBuilder.audioPlayer.stop();
            return;
        }
        // The earpiece hint appears only when playback starts in earpiece mode, and the cast
        // requires mContext to be an RFBaseChatActivity.
        if (value) {
            ((RFBaseChatActivity)this.this$0.mContext).showSpeakerHint();
        }
        ChatViewBuilder.audioPlayer.play(this.val$viewHolder.mAudioAnimView, this.val$msg, 0);
    }
}
