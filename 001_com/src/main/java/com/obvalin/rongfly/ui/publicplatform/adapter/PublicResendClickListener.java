/*
 * Click handler on a message's failure indicator that opens the builder's resend dialog.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;

class PublicResendClickListener implements View.OnClickListener {
    final RFBaseMessage msg;
    final PublicChatViewBuilder builder;

    PublicResendClickListener(final PublicChatViewBuilder builder, final RFBaseMessage msg){
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // Only the user's own messages (isown == 1) in Failed status open the dialog; any other
        // click does nothing.
        if (msg.status == RFMessageStatus.Failed && msg.isown == 1) {
            builder.showResendMsgDialog(msg);
        }
    }
}
