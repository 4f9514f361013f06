/*
 * Fetches a user's and probe's device group description from the license server, either blocking
 * or on a new thread. getLicenseGroupInfo builds a query, encrypts it, posts it synchronously,
 * decrypts the reply using the request string, parses it as JSON and returns its "detail" field.
 * getLicenseGroupInfoAsync runs that same call on a fresh thread and reports the outcome through
 * the listener.
 */
package com.chinamobile.ots.saga.license.obtainregisterinfo;

import org.json.JSONException;
import org.json.JSONObject;

import net.jalvovia.HttpClients;

import app.probe.ProbeServer;
import app.probe.LicenseUrls;
import app.util.StringUtils2;

public class LicenseGroupQuery {
    public interface LicenseGroupInfoListener {
        void onSuccess(String licenseGroupInfo);

        void onFailure(String msg);
    }

    public String getLicenseGroupInfo(String uid, String probeid) throws JSONException {
        String xml = ProbeServer.buildQuery(uid, probeid, LicenseUrls.queryDevicesGroupUrl);
        String reqString = StringUtils2.encrypt(xml);
        String respString = HttpClients.getSyncClient().postForm(reqString, null);
        // Decryption takes the encrypted request as well as the reply, so both strings must come
        // from the same exchange.
        respString = StringUtils2.decrypt(reqString, respString);

        JSONObject licenseGroupInfoDetail = new JSONObject(respString);
        // getString throws JSONException when "detail" is absent, so a reply without it fails
        // instead of returning null.
        String licenseGroupInfo = licenseGroupInfoDetail.getString("detail");
        return licenseGroupInfo;
    }

    public void getLicenseGroupInfoAsync(final String uid, final String probeid, final LicenseGroupInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null listener the thread starts but sends no request.
                if (listener != null) {
                    try {
                        String licenseGroupInfo = getLicenseGroupInfo(uid, probeid);
                        // Both callbacks run on the worker thread, not on the caller's thread.
                        listener.onSuccess(licenseGroupInfo);
                    } catch (Exception e) {
                        listener.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }
}
