/*
 * Item-click handler for the entries listed inside a multi-item public message. It records
 * statistics for received messages and opens the clicked entry's bodylink in the in-app browser.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.message.RFPublicMultipleMessage;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;

class PublicMultipleItemClickListener implements AdapterView.OnItemClickListener {
    final RFPublicMultipleMessage msg;
    final PublicChatViewBuilder builder;

    PublicMultipleItemClickListener(final PublicChatViewBuilder builder, final RFPublicMultipleMessage msg) {
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!msg.isOwen()) {
            RFStatisticsManager.writePublicActionToFile("00010", RFPublicPlatformMgr.getStrForStatistics(msg.pubUri, "多图文"));
        }
        // position indexes msg.linkList directly, so the list's adapter must show linkList entries
        // in the same order with no header rows. A position outside linkList throws
        // IndexOutOfBoundsException.
        RFBrowserActivity.openWebView(builder.mActivity,
                msg.linkList.get(position).bodylink);
    }
}
