/*
 * Closes the builder's resend dialog when cancel is pressed, checking first that the dialog exists
 * and is still showing.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.DialogInterface;

class ResendCancelListener implements DialogInterface.OnClickListener {
    final ChatViewBuilder chatViewBuilder;

    ResendCancelListener(ChatViewBuilder builder) {
        this.chatViewBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.chatViewBuilder.resendMsgDialog != null && this.chatViewBuilder.resendMsgDialog.isShowing()) {
            this.chatViewBuilder.resendMsgDialog.dismiss();
        }
    }
}
