/*
 * Clickable text span for a red-packet notification line in the chat. A click records a statistic
 * chosen by session type and rebuilds the notification's eight fields into a SendRedbagResult
 * serialized as an XML body. It then stores the current session in RFSessionMgr as the red-packet
 * session. Only a group RFSessionCluster session goes on to pass the group number and XML to
 * ImLib; a one-to-one session stops once the session is stored. updateDrawState gives the span red
 * text.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.imlib.sdk.ImLib;
import com.obvalin.rongfly.ui.session.SendRedbagResult;

class RedbagSpanClickable extends ClickableSpan
{
    final ChatViewBuilder builder;
    final RFRedbagNotifyMessage redbagNotifyMessage;

    RedbagSpanClickable(ChatViewBuilder chatviewbuilder, RFRedbagNotifyMessage rfredbagnotifymessage)
    {
        super();
        builder = chatviewbuilder;
        redbagNotifyMessage = rfredbagnotifymessage;
    }

    public void onClick(View paramView)
    {
        // One-to-one and group sessions log different red-packet statistic codes. Any other
        // session type logs none but still runs the steps below.
        if (builder.mSession instanceof RFSessionContact)
        {
            RFStatisticsManager.buriedRedBagPoint("00002");
        } else
        if (builder.mSession instanceof RFSessionCluster)
        {
            RFStatisticsManager.buriedRedBagPoint("00009");
        }
        RFPersonalMgr.getInstance().getPersonalInfo().getNickname();
        Activity activity = builder.mContext;
        SendRedbagResult sendredbagresult = new SendRedbagResult();
        sendredbagresult.title = redbagNotifyMessage.title;
        sendredbagresult.author = redbagNotifyMessage.author;
        sendredbagresult.thumb_link = redbagNotifyMessage.thumbLink;
        sendredbagresult.original_link = redbagNotifyMessage.originalLink;
        sendredbagresult.source_link = redbagNotifyMessage.sourceLink;
        sendredbagresult.service_type = redbagNotifyMessage.serviceType;
        sendredbagresult.media_uuid = redbagNotifyMessage.media_uuid;
        sendredbagresult.main_text = redbagNotifyMessage.mainText;
        String s = (new StringBuilder()).append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>").append(XmlUtil.objToXml(sendredbagresult)).append("</body>").toString();
        LogObvalin.e(ChatViewBuilder.TAG, (new StringBuilder()).append("showGrabDialog4Single srcxml = ").append(s).toString());
        // The session is stored for every session type, and before the ImLib call, so RFSessionMgr
        // already holds this chat when that call runs.
        RFSessionMgr.getInstance().setRedbagsession(builder.mSession);
        if (builder.mSession instanceof RFSessionCluster)
        {
            String s1 = RFUriInfo.parse(((RFSessionCluster)builder.mSession).getGroupURI()).getTel();
            ImLib.instance().clickCBgroupRedBagNotify(activity, s1, s);
        }
    }

    public void updateDrawState(TextPaint textpaint)
    {
        // super is not called, so ClickableSpan's default link color and underline are not
        // applied; the text takes only this red color resource.
        textpaint.setColor(builder.mContext.getResources().getColor(R.color.rf_chat_audio_noplay_red));
    }
}
