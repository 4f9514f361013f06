/*
 * Click handler for a text message in a public chat; its only effect is writing a statistics
 * action for messages that are not the user's own.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;

class PublicTextClickListener implements View.OnClickListener {
    final RFTextMessage msg;
    final PublicChatViewBuilder builder;

    PublicTextClickListener(final PublicChatViewBuilder builder, final RFTextMessage msg) {
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // For the user's own messages the click does nothing, but this listener still receives it.
        if (!msg.isOwen()){
            RFStatisticsManager.writePublicActionToFile("00010", RFPublicPlatformMgr.getStrForStatistics(msg.pubUri, "文本"));
        }
    }
}
