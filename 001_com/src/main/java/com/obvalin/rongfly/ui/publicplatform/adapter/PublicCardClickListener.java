/*
 * Click handler for a card message: it puts the card's sid into a new RFUriInfo and passes that to
 * the builder's startContactInfo.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;

/**
 * 名片消息点击事件
 *
 */
class PublicCardClickListener implements View.OnClickListener {
    final RFCardMessage cardMsg;
    final PublicChatViewBuilder builder;

    /**
     * 名片消息点击事件
     */
    PublicCardClickListener(final PublicChatViewBuilder builder, final RFCardMessage cardMsg) {
        this.builder = builder;
        this.cardMsg = cardMsg;
    }

    @Override
    public void onClick(View v) {
        // Only the uid is set on the new RFUriInfo; every other field keeps its default value.
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(cardMsg.sid);
        builder.startContactInfo(uriInfo);
    }
}
