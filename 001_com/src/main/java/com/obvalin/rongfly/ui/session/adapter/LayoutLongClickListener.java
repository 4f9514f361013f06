/*
 * Opens the message's more dialog on a long press of its layout, unless the builder's isShowFlag
 * is set.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;

class LayoutLongClickListener implements View.OnLongClickListener {
    final ChatViewBuilder chatViewBuilder;
    final RFBaseMessage msg;
    final ChatMoreDialog.ChatMoreDialogBuilder dialogBuilder;

    LayoutLongClickListener(ChatViewBuilder builder, RFBaseMessage message, ChatMoreDialog.ChatMoreDialogBuilder moreDialogBuilder) {
        this.chatViewBuilder = builder;
        this.msg = message;
        this.dialogBuilder = moreDialogBuilder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false while isShowFlag is set reports the long press as not handled; otherwise
        // true consumes it.
        boolean result = true;
        LogObvalin.d(ChatViewBuilder.TAG, "msg.msgid = " + this.msg.msgid);
        if(this.chatViewBuilder.isShowFlag) {
            result = false;
        }
        else {
            // A fresh dialog is built from the stored builder on each long press, and it closes
            // when the user touches outside it.
            ChatMoreDialog dialog = this.dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

        return result;
    }
}
