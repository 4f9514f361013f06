/*
 * Opens the chat options dialog when an audio message is long-pressed, unless the owner's
 * isShowFlag is set. Any playback of this message is stopped before the dialog appears.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;

class AudioLongClickListener implements View.OnLongClickListener {
    final RFAudioMessage msg;
    final PublicChatViewBuilder.ViewHolder holder;
    final PublicChatViewBuilder owner;

    AudioLongClickListener(PublicChatViewBuilder builder, RFAudioMessage msg, PublicChatViewBuilder.ViewHolder holder) {
        this.owner = builder;
        this.msg = msg;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so the view does not also deliver a click.
        // Returning false when isShowFlag is set leaves the event to normal handling.
        if(!this.owner.isShowFlag) {
            ChatMoreDialog.ChatMoreDialogBuilder chatMoreDialogBuilder = new ChatMoreDialog.ChatMoreDialogBuilder(this.owner.mActivity, msg, false);
            if(PublicChatViewBuilder.audioPlayer.isPlaying(msg, holder.mAudioAnimView)) {
                PublicChatViewBuilder.audioPlayer.stop();
            }

            ChatMoreDialog dialog = chatMoreDialogBuilder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        return  false;
    }
}
