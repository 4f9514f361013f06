/*
 * Click handler for a replyable message. It records an action statistic, serializes the whole
 * message with Gson, and opens it in the in-app browser with the chat owner's name and, for group
 * chats, the group URI.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.utils.NoDoubleClickListener;
import com.google.gson.Gson;

class ReplyClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    final RFReplyableMessage replyablemsg;

    ReplyClickListener(ChatViewBuilder chatviewbuilder, RFReplyableMessage rfreplyablemessage)
    {
        super();
        builder = chatviewbuilder;
        replyablemsg = rfreplyablemessage;
    }

    public void onNoDoubleClick(View paramView)
    {
        RFStatisticsManager.writeMessageActionToFile("00020", "6");
        String s = (new Gson()).toJson(replyablemsg);
        // The cast requires the chat list to be hosted by RFChatMainActivity; any other host
        // throws ClassCastException here.
        RFChatMainActivity rfchatmainactivity = (RFChatMainActivity)builder.mContext;
        LogObvalin.e(ChatViewBuilder.TAG, (new StringBuilder()).append("setReplyable jsonReplyableInfo = ").append(s).toString());
        // Stays null for non-group sessions, and that null is passed on to openReplyableMsg.
        String s1 = null;
        if (builder.mSession instanceof RFSessionCluster)
        {
            s1 = ((RFSessionCluster)builder.mSession).getGroupURI();
            // The group reply statistic is written only when isOwen() is false; otherwise the
            // message opens without it.
            if (!replyablemsg.isOwen())
                RFStatisticsManager.writeReplyActionToFile("00021", s1);
        }
        RFBrowserActivity.openReplyableMsg(rfchatmainactivity, rfchatmainactivity.getOwnerName(), s, s1);
    }
}
