/*
 * Click handler for the main body of a multi-item public message. When the message is not the
 * user's own, it records a statistics action. It then opens msg.bodylink in the in-app browser.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.message.RFPublicMultipleMessage;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;

class PublicMultipleGraphicClickListener implements View.OnClickListener {
    final RFPublicMultipleMessage msg;
    final PublicChatViewBuilder builder;

    PublicMultipleGraphicClickListener(final PublicChatViewBuilder builder, final RFPublicMultipleMessage msg) {
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        if (!msg.isOwen()){
            RFStatisticsManager.writePublicActionToFile("00010", RFPublicPlatformMgr.getStrForStatistics(msg.pubUri, "多图文"));
        }
        // The browser opens for both own and received messages; only the statistics write depends
        // on isOwen.
        RFBrowserActivity.openWebView(builder.mActivity, msg.bodylink);
    }
}
