/*
 * Runs when the resend dialog is confirmed. It asks the session manager to resend the message
 * within the builder's session and message list, sets the list to always scroll to the bottom,
 * refreshes the adapter, then closes the dialog.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.DialogInterface;

import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;

class ResendConfirmListener implements DialogInterface.OnClickListener {
    final ChatViewBuilder chatViewBuilder;
    final RFBaseMessage msg;

    ResendConfirmListener(ChatViewBuilder builder, RFBaseMessage message) {
        this.chatViewBuilder = builder;
        this.msg = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The resend runs before notifyDataSetChanged, so the adapter redraws from the list after
        // the manager has handled it.
        RFSessionMgr.getInstance().resendMessage(this.chatViewBuilder.mSession, this.chatViewBuilder.mMsgList, this.msg);
        // The list always scrolls to the bottom, so the resent message becomes visible
        // after the refresh.
        this.chatViewBuilder.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        this.chatViewBuilder.mAdapter.notifyDataSetChanged();
        if(this.chatViewBuilder.resendMsgDialog != null && this.chatViewBuilder.resendMsgDialog.isShowing()) {
            this.chatViewBuilder.resendMsgDialog.dismiss();
        }
    }
}
