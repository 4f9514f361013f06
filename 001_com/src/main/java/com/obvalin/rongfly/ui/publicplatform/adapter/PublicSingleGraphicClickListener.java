/*
 * Click handler for a single-item public message. When the message is not the user's own, it
 * records a statistics action. It then opens a link in the in-app browser.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.message.RFPublicSingleMessage;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;

class PublicSingleGraphicClickListener implements View.OnClickListener {
    final RFPublicSingleMessage msg;
    /**
     * The link is passed in separately rather than read from msg, so the caller decides which URL
     * this view opens.
     */
    final String bodyLink;
    final PublicChatViewBuilder builder;

    PublicSingleGraphicClickListener(final PublicChatViewBuilder builder, final RFPublicSingleMessage msg, final String bodyLink) {
        this.builder = builder;
        this.msg = msg;
        this.bodyLink = bodyLink;
    }

    @Override
    public void onClick(View v) {
        if (!msg.isOwen()){
            RFStatisticsManager.writePublicActionToFile("00010", RFPublicPlatformMgr.getStrForStatistics(msg.pubUri, "单图文"));
        }
        // The browser opens for both own and received messages; only the statistics write depends
        // on isOwen.
        RFBrowserActivity.openWebView(builder.mActivity, bodyLink);
    }
}
