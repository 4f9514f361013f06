/*
 * Click handler for a contact-card message. A card whose cardType is "PUBLIC_CARD" opens the
 * public account detail screen keyed by the card's iduri. Any other card, including one with a
 * null cardType, takes its first phone number and asks the contact manager for that buddy's info.
 * Each branch writes its own action statistic first.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicAccountDetailActivity;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class CardClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    final RFCardMessage message;

    CardClickListener(ChatViewBuilder chatviewbuilder, RFCardMessage rfcardmessage)
    {
        super();
        builder = chatviewbuilder;
        message = rfcardmessage;
    }

    public void onNoDoubleClick(View paramView)
    {

        // The null check runs first, so a card without a type falls through to the phone branch
        // instead of throwing.
        if (message.cardType != null && message.cardType.equals("PUBLIC_CARD"))
        {
            RFStatisticsManager.writeMessageActionToFile("00020", "2");
            Intent intent = new Intent(builder.mContext, RFPublicAccountDetailActivity.class);
            intent.putExtra("PaUid", message.iduri);
            builder.mContext.startActivity(intent);
            return;
        }
        // Requires at least one entry in phoneList, and only the first number is looked up.
        String s = message.phoneList.get(0).getPhoneNumber();
        RFStatisticsManager.writeMessageActionToFile("00020", "1");
        RFUriInfo rfuriinfo = new RFUriInfo();
        rfuriinfo.setTel(s);
        RFContactMgr.getInstance().getBuddyInfo(rfuriinfo);
        RFAccountMgr.getInstance().getLastAccountMobilenum();
    }
}
