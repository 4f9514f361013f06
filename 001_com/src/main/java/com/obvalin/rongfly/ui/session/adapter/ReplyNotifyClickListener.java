/*
 * Click handler for a reply notification. It treats the message as an RFReplyMessage, logs a reply
 * statistic tagged with its type, serializes it with Gson, and opens it in the in-app browser with
 * the owner name and, in a group chat, the group URI.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.google.gson.Gson;

class ReplyNotifyClickListener
        implements View.OnClickListener
{
    final ChatViewBuilder builder;
    final RFBaseMessage msg;

    ReplyNotifyClickListener(ChatViewBuilder chatviewbuilder, RFBaseMessage rfbasemessage)
    {
        builder = chatviewbuilder;
        msg = rfbasemessage;
    }

    public void onClick(View paramView)
    {
        // The field is typed as RFBaseMessage, but a click requires an RFReplyMessage; any other
        // message throws ClassCastException here.
        RFReplyMessage rfreplymessage = (RFReplyMessage)msg;
        RFStatisticsManager.writeReplyActionToFile("00001", rfreplymessage.type);
        String s = (new Gson()).toJson(rfreplymessage);
        RFChatMainActivity rfchatmainactivity = (RFChatMainActivity)builder.mContext;
        LogObvalin.e(ChatViewBuilder.TAG, (new StringBuilder()).append("setReplyable jsonReplyableInfo = ").append(s).toString());
        String s1 = null;
        // One-to-one sessions leave the group URI null when it is passed to the browser.
        if (builder.mSession instanceof RFSessionCluster)
            s1 = ((RFSessionCluster)builder.mSession).getGroupURI();
        RFBrowserActivity.openReplyableMsg(rfchatmainactivity, rfchatmainactivity.getOwnerName(), s, s1);
    }
}
