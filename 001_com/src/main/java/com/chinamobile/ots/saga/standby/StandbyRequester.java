package com.chinamobile.ots.saga.standby;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.probe.UserIdHolder;
import app.log.LogManager;
import net.jalvovia.HttpClients;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.standby.callback.StandbyCallback;

/**
 * Sends the device-standby request and hands the outcome to a StandbyCallback.
 */
public final class StandbyRequester {

    /**
     * Builds the request URL, encrypts it and sends it with
     * StandbyResponseHandler. UTF-8 percent-encoding is best effort: values that
     * cannot be encoded are embedded as-is.
     */
    public static void sendStandbyRequest(String deviceType, String manufacturer, String model,
            StandbyCallback callback) {
        // Each value is encoded on its own; on failure the catch leaves the raw value, so
        // manufacturer and model may be sent unencoded.
        String encoded = manufacturer;
        try {
            encoded = URLEncoder.encode(encoded, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        manufacturer = encoded;

        encoded = model;
        try {
            encoded = URLEncoder.encode(encoded, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        model = encoded;

        // The user id is prefixed directly to the query; deviceType is never percent-encoded, e.g.
        // type=tv&mfr=A%26B&model=X1.
        String url = UserIdHolder.userId
                + "type=" + deviceType + "&mfr=" + manufacturer + "&model=" + model;
        LogManager.log("", "111---DeviceStandbyManager server -->" + url);
        // The logged ciphertext comes from its own call to encrypt, not from the value that is
        // sent.
        String encrypted = StringUtils2.encrypt(url);
        LogManager.log("", "111---DeviceStandbyManager server encryption-->" + encrypted);
        HttpClients.getAsyncClient().send(StringUtils2.encrypt(url),
                new StandbyResponseHandler(callback));
    }
}
