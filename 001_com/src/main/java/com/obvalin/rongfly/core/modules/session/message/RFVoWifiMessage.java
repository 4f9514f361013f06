/*
 * Message model carrying a single VoWifi flag. The constructor sets the VoWifi message type.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFVoWifiMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993336L;

    public boolean voWifiType;
    

    public RFVoWifiMessage() {
        this.msgtype = RFMessageType.VoWifi;
    }
}
