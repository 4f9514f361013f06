/*
 * Cancel-button handler for the resend dialog: it dismisses builder.resendMsgDialog if that dialog
 * exists and is still showing.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.DialogInterface;

class PublicResendCancelListener implements DialogInterface.OnClickListener {
    final PublicChatViewBuilder builder;

    PublicResendCancelListener(final PublicChatViewBuilder builder){
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null and isShowing checks make a second press, or a dialog reference that was never
        // set, do nothing.
        if (builder.resendMsgDialog != null && builder.resendMsgDialog.isShowing()) {
            builder.resendMsgDialog.dismiss();
        }
    }
}
