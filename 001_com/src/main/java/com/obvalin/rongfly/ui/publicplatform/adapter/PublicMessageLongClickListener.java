/*
 * Long-click handler that inserts an at-mention of the message sender's fromname into the public
 * activity's input.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.publicplatform.activity.RFBasePublicActivity;

class PublicMessageLongClickListener implements View.OnLongClickListener {
    final RFBaseMessage msg;
    final PublicChatViewBuilder builder;

    PublicMessageLongClickListener(final PublicChatViewBuilder builder, final RFBaseMessage msg){
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        ((RFBasePublicActivity) builder.mActivity).insertAtMention(msg.fromname, false);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
