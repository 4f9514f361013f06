/*
 * Click handler for a red-packet message bubble. When the flag passed at construction is set, it
 * copies the message's eight display fields into a SendRedbagResult and serializes that to XML
 * inside a body element. It then hands the XML on by session type: a one-to-one RFSessionContact
 * session opens the red-packet screen through an action intent, and a group RFSessionCluster
 * session passes it to ImLib with the group's number. With the flag clear, a click does nothing.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.imlib.sdk.ImLib;
import com.obvalin.rongfly.ui.session.SendRedbagResult;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class RedbagClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    /**
     * Fixed at construction, so the bubble's clickable state cannot change without building a new
     * listener.
     */
    final boolean finalBRedBagClick;
    final RFRedbagMessage redbagMessage;

    RedbagClickListener(ChatViewBuilder chatviewbuilder, boolean flag, RFRedbagMessage rfredbagmessage)
    {
        super();
        builder = chatviewbuilder;
        finalBRedBagClick = flag;
        redbagMessage = rfredbagmessage;
    }

    public void onNoDoubleClick(View paramView)
    {
        if (finalBRedBagClick)
        {
            // The statistic is written before the session type is checked, so it is recorded even
            // for a session that is neither contact nor cluster.
            RFStatisticsManager.writeMessageActionToFile("00020", "4");
            SendRedbagResult sendredbagresult = new SendRedbagResult();
            sendredbagresult.title = redbagMessage.title;
            sendredbagresult.author = redbagMessage.author;
            sendredbagresult.thumb_link = redbagMessage.thumbLink;
            sendredbagresult.original_link = redbagMessage.originalLink;
            sendredbagresult.source_link = redbagMessage.sourceLink;
            sendredbagresult.service_type = redbagMessage.serviceType;
            sendredbagresult.media_uuid = redbagMessage.media_uuid;
            sendredbagresult.main_text = redbagMessage.mainText;
            // The objToXml output is wrapped in an XML declaration and a single body root, so the
            // receiver gets a complete document rather than a fragment.
            String s = (new StringBuilder()).append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>").append(XmlUtil.objToXml(sendredbagresult)).append("</body>").toString();
            LogObvalin.e("RF_Redbag", (new StringBuilder()).append("showGrabDialog4Single srcxml = ").append(s).toString());
            if (builder.mSession instanceof RFSessionContact)
            {
                Intent intent = new Intent("com.obvalin.rongfly.action.ACTION_RED_PACKET_OPEN");
                // setPackage limits resolution of the action intent to components inside this
                // app's own package.
                intent.setPackage(builder.mContext.getPackageName());
                intent.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_DATA", s);
                builder.mContext.startActivity(intent);
                return;
            } else
            if (builder.mSession instanceof RFSessionCluster)
            {
                // The group URI is parsed into an RFUriInfo, and only its tel part is passed on as
                // the group identifier.
                String s1 = RFUriInfo.parse(((RFSessionCluster)builder.mSession).getGroupURI()).getTel();
                ImLib.instance().getCallBackGroupRedBag(builder.mContext, s1, s);
                return;
            }
        }
    }
}
