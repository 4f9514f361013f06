/*
 * Long-click handler for a multi-item public message as a whole. It builds a ChatMoreDialog for
 * the message with audio mode 0 and shows it; a touch outside the dialog closes it.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFPublicMultipleMessage;
import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;

class PublicMultipleLongClickListener implements View.OnLongClickListener {
    final RFPublicMultipleMessage msg;
    final PublicChatViewBuilder builder;

    PublicMultipleLongClickListener(final PublicChatViewBuilder builder, final RFPublicMultipleMessage msg) {
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        final ChatMoreDialog.ChatMoreDialogBuilder dialogBuilder =
                new ChatMoreDialog.ChatMoreDialogBuilder(builder.mActivity, msg, false);
        ChatMoreDialog mChatMoreDialog = dialogBuilder.create();
        mChatMoreDialog.setCanceledOnTouchOutside(true);
        // Mode 0 sets the whole message apart from the item handler, whose modes start at 1
        // (position plus one).
        dialogBuilder.setAudioMode(0);
        mChatMoreDialog.show();
        // The long press is consumed every time.
        return true;
    }
}
