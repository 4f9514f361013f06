/*
 * Opens the more-actions dialog for an audio message on long press. If that message is playing in
 * this bubble, it is stopped first so the sound does not carry on behind the dialog.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;

class AudioLongClickListener implements View.OnLongClickListener {
    final ChatViewBuilder this$0;
    final RFAudioMessage val$msg;
    final ChatViewBuilder.ViewHolder val$viewHolder;

    AudioLongClickListener(final ChatViewBuilder this$0, final RFAudioMessage val$msg, final ChatViewBuilder.ViewHolder val$viewHolder) {
        this.this$0 = this$0;
        this.val$msg = val$msg;
        this.val$viewHolder = val$viewHolder;
    }

    public boolean onLongClick(final View view) {
        // While isShowFlag is set, returning false leaves the long press unconsumed, so no dialog
        // opens.
        if (this.this$0.isShowFlag) {
            return false;
        }
        final ChatMoreDialog.ChatMoreDialogBuilder chatMoreDialogBuilder = new ChatMoreDialog.ChatMoreDialogBuilder(this.this$0.mContext, this.val$msg, this.this$0.bOverlayVoWifi);
        if (ChatViewBuilder.audioPlayer.isPlaying(this.val$msg, this.val$viewHolder.mAudioAnimView)) {
            ChatViewBuilder.audioPlayer.stop();
        }
        final ChatMoreDialog create = chatMoreDialogBuilder.create();
        create.setCanceledOnTouchOutside(true);
        create.show();
        // Returning true consumes the long press.
        return true;
    }
}
