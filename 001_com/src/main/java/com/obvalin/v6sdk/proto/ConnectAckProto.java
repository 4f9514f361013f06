/*
 * Decodes the server's reply to a connect request; serializeTo is empty, so the type only flows
 * inward. deserializeFrom copies the status code, the reason and four further string fields from
 * index 0 of their keys.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * 本协议的应答
 */
public class ConnectAckProto implements IProto {

    public Integer code;
    public String reason;
    public String link;
    public String description;

    public String redirectServer;
    public String sessionId;

    @Override
    public void serializeTo(NativeProto nativeProto) {

    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        // code is read with 0 as the last argument. The five string fields take whatever getString
        // returns when their key is missing.
        code = nativeProto.getInteger("code", 0, 0);
        reason = nativeProto.getString("reason", 0);
        link = nativeProto.getString("link", 0);

        description = nativeProto.getString("description", 0);
        redirectServer = nativeProto.getString("redirectServer", 0);

        sessionId = nativeProto.getString("sessionId", 0);
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null one shows as 'null'.
        return "ConnectAckProto{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                ", link='" + link + '\'' +
                ", description='" + description + '\'' +
                ", redirectServer='" + redirectServer + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
