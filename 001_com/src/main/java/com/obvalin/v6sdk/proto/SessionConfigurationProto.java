/*
 * Writes the MQTT host and port into a NativeProto when each is set; deserializeFrom is empty, so
 * nothing is read back.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * Configuration
 */
public class SessionConfigurationProto implements IProto {

    public String mqttHost;
    public Integer mqttPort;

    public SessionConfigurationProto() {

    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        if (this.mqttHost != null) {
            nativeProto.putString("mqttHost", this.mqttHost);
        }
        // Leaving mqttPort null omits its key entirely.
        if (this.mqttPort != null) {
            nativeProto.putInteger("mqttPort", this.mqttPort);
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {

    }

}
