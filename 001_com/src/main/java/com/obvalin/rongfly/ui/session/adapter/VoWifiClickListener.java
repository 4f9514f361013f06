/*
 * Starts a VoWiFi voice call to the current session's contact when a VoWiFi message is tapped. The
 * message's voWifiType flag is passed straight to the call screen, and two statistics actions are
 * written whose codes depend on that flag.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFVoWifiMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class VoWifiClickListener extends NoDoubleClickListener {
    final ChatViewBuilder chatViewBuilder;
    final RFVoWifiMessage voWifiMessage;

    VoWifiClickListener(ChatViewBuilder builder, RFVoWifiMessage message) {
        super();
        this.chatViewBuilder = builder;
        this.voWifiMessage = message;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // The session must be an RFSessionContact; for any other session type, the cast throws
        // ClassCastException.
        String tel = ((RFSessionContact)this.chatViewBuilder.mSession).getContact().getTel();
        // The true branch passes true to the call screen and writes one pair of codes; the false
        // branch passes false and writes the other pair.
        if(this.voWifiMessage.voWifiType) {
            RFVoWifiMgr.getInstance();
            RFVoWifiMgr.gotoVoWifiVoiceCallActivity(this.chatViewBuilder.mContext, tel, true);
            RFStatisticsManager.writeNewCallingActionToFile("00024");
            RFStatisticsManager.writeNewCallingActionToFile("00061");
        }
        else {
            RFVoWifiMgr.getInstance();
            RFVoWifiMgr.gotoVoWifiVoiceCallActivity(this.chatViewBuilder.mContext, tel, false);
            RFStatisticsManager.writeNewCallingActionToFile("00008");
            RFStatisticsManager.writeNewCallingActionToFile("00060");
        }
    }
}
