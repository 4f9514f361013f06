/*
 * Checkbox listener for multi-select mode. It keeps the session manager's selected-message list in
 * step with each message's checkbox. It also enables the public activity's more bar only while at
 * least one message is selected.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.widget.CompoundButton;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.publicplatform.activity.RFBasePublicActivity;

class PublicMessageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RFSessionMgr sessionMgr;
    final RFBaseMessage msg;
    final PublicChatViewBuilder builder;

    PublicMessageCheckedListener(final PublicChatViewBuilder builder, final RFSessionMgr sessionMgr, final RFBaseMessage msg){
        this.builder = builder;
        this.sessionMgr = sessionMgr;
        this.msg = msg;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check stops a message from being added twice if the checked state is
            // reported again.
            if (!sessionMgr.getSelectedMsgList().contains(msg)) {
                sessionMgr.getSelectedMsgList().add(msg);
            }
        } else {
            // remove drops one matching entry by equals; unchecking a message that is not in the
            // list does nothing.
            sessionMgr.getSelectedMsgList().remove(msg);
        }
        ((RFBasePublicActivity) builder.mActivity).setMoreBarEnabled(sessionMgr.getSelectedMsgList().size() > 0);
        LogObvalin.i(PublicChatViewBuilder.TAG, "(BasePublicActivity) mActivity).isSelected:" + sessionMgr.getSelectedMsgList().size());
    }
}
