/*
 * Keeps the session manager's shared selection list in step with one message's checkbox. It then
 * tells the chat activity whether any message is still selected.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.widget.CompoundButton;

import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ChatViewBuilder chatViewBuilder;
    final RFSessionMgr mgr;
    final RFBaseMessage msg;

    CheckedChangeListener(ChatViewBuilder builder, RFSessionMgr sessionMgr, RFBaseMessage message) {
        this.chatViewBuilder = builder;
        this.mgr = sessionMgr;
        this.msg = message;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // After either branch, the bar state is recomputed from the list size, so it turns off
        // only when the last selected message is unchecked.
        if(isChecked) {
            // The contains check stops a message from being added twice when the checkbox reports
            // true again.
            if(!this.mgr.getSelectedMsgList().contains(this.msg)) {
                this.mgr.getSelectedMsgList().add(this.msg);
            }
        }
        else {
            this.mgr.getSelectedMsgList().remove(this.msg);
        }

        ((RFBaseChatActivity)this.chatViewBuilder.mContext).updateMoreBarState(this.mgr.getSelectedMsgList().size() > 0);
    }
}
