/*
 * Opens the resend dialog when a message's status view is tapped.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;

class ResendClickListener implements View.OnClickListener {
    final ChatViewBuilder chatViewBuilder;
    final RFBaseMessage msg;

    ResendClickListener(ChatViewBuilder builder, RFBaseMessage message) {
        this.chatViewBuilder = builder;
        this.msg = message;
    }

    @Override
    public void onClick(View view) {
        // Both conditions must hold, so a tap on a message that did not fail, or whose isown is
        // not 1, does nothing.
        if(this.msg.status == RFMessageStatus.Failed && this.msg.isown == 1) {
            this.chatViewBuilder.showResendMsgDialog(this.msg);
        }
    }
}
