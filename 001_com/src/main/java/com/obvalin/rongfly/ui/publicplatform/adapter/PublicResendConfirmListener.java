/*
 * Confirm-button handler for the resend dialog. It asks RFSessionMgr to resend the message within
 * the builder's session and message list. It then turns auto-scroll back on, refreshes the list
 * and closes the dialog.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.DialogInterface;
import android.widget.ListView;

import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;

class PublicResendConfirmListener implements DialogInterface.OnClickListener {
    final RFBaseMessage msg;
    final PublicChatViewBuilder builder;

    PublicResendConfirmListener(final PublicChatViewBuilder builder, final RFBaseMessage msg){
        this.builder = builder;
        this.msg = msg;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        RFSessionMgr.getInstance().resendMessage(builder.mSession, builder.mMsgList, msg);
        // ALWAYS_SCROLL keeps the list pinned to the bottom and undoes the DISABLED mode set by
        // the image and Vemoticon click handlers.
        builder.mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        builder.mAdapter.notifyDataSetChanged();
        // This is the same guarded dismiss as in the cancel handler, so a dialog that is already
        // closed is skipped.
        if (builder.resendMsgDialog != null && builder.resendMsgDialog.isShowing()) {
            builder.resendMsgDialog.dismiss();
        }
    }
}
