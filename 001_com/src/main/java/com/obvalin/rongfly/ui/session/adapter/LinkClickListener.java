/*
 * Click handler for a link message that picks its target by SDK type. With RFSdkType.HWX it packs
 * the title, description, thumbnail, body link and native-activity fields into a SharedInfo and
 * lets ImSDK handle the click. In any other build it opens the body link in the in-app browser.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.session.message.RFLinkMessage;
import com.obvalin.rongfly.core.modules.session.model.SharedInfo;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class LinkClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    final RFLinkMessage message;

    LinkClickListener(ChatViewBuilder chatviewbuilder, RFLinkMessage rflinkmessage)
    {
        super();
        builder = chatviewbuilder;
        message = rflinkmessage;
    }

    public void onNoDoubleClick(View paramView)
    {
        if (RFConfig.sdkType == RFSdkType.HWX)
        {
            SharedInfo sharedinfo = new SharedInfo(message.title, message.description, message.thumbLink, message.bodyLink);
            // isNative and activityName are not constructor arguments, so they are copied
            // separately.
            sharedinfo.isNative = message.isNative;
            sharedinfo.activityName = message.activityName;
            ImSDK.getInstance().linkMessageClick(builder.mContext, sharedinfo);
            return;
        } else
        {
            // Only this branch records the action statistic; the HWX branch writes none.
            RFStatisticsManager.writeMessageActionToFile("00020", "3");
            RFBrowserActivity.openWebView(builder.mContext, message.bodyLink, message.author);
            return;
        }
    }
}
