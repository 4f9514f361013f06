/*
 * Long-click handler that shows a ChatMoreDialog from a dialog builder supplied by the caller,
 * unless the chat view builder's isShowFlag is set.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;

class PublicMoreDialogLongClickListener implements View.OnLongClickListener {
    final ChatMoreDialog.ChatMoreDialogBuilder dialogBuilder;
    final PublicChatViewBuilder builder;

    PublicMoreDialogLongClickListener(final PublicChatViewBuilder builder, final ChatMoreDialog.ChatMoreDialogBuilder dialogBuilder){
        this.builder = builder;
        this.dialogBuilder = dialogBuilder;
    }


    @Override
    public boolean onLongClick(View v) {
        if (builder.isShowFlag) {
            // Returning false leaves the long press unconsumed and shows no dialog.
            return false;
        }
        ChatMoreDialog mChatMoreDialog = dialogBuilder.create();
        // A touch outside the dialog cancels it.
        mChatMoreDialog.setCanceledOnTouchOutside(true);
        mChatMoreDialog.show();
        return true;
    }
}
