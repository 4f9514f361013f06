/*
 * Supplies heartbeat values from SdkConfig and the AccountManager location, and consumes the
 * server's reply. HeartbeatService takes its timer period from getHeartbeatInterval, HeartbeatTask
 * calls the other getters each tick to fill a HeartbeatPayload, and HeartbeatNotifier passes each
 * non-empty reply to handleTaskList, which reports its task paths.
 */
package com.chinamobile.ots.saga.client;

import java.util.ArrayList;

import account.AccountManager;
import sdk.SdkConstants;
import app.license.SdkConfig;
import app.log.LogManager;
import task.TaskPathReporter;
import app.util.CoordinateFormatter;

import com.chinamobile.ots.saga.download.TaskPathItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoProvider {

    public String getMsisdn() {
        // In DEBUG builds this returns null, so HeartbeatPayload leaves out the probeid key.
        if (SdkConstants.DEBUG) {
            return null;
        }
        return SdkConfig.getInstance().getProvince();
    }

    public long getHeartbeatInterval() {
        // Used as the Timer period in milliseconds; Timer rejects zero or less.
        return SdkConfig.getInstance().getTimestamp();
    }

    public String getAuthCookie() {
        return SdkConfig.getInstance().getAppKey();
    }

    public String getUid() {
        LogManager.log("", "111---Heartbeat--uid->" + SdkConfig.getInstance().getUid());
        return SdkConfig.getInstance().getUid();
    }

    public String getLongitude() {
        return CoordinateFormatter.toLongitudeDms(AccountManager.getInstance().getLocation().longitude) + "";
    }

    public String getLatitude() {
        return CoordinateFormatter.toLatitudeDms(AccountManager.getInstance().getLocation().latitude) + "";
    }

    public String getVelocity() {
        return AccountManager.getInstance().getLocation().velocity + "";
    }

    public String getSessionId() {
        // HeartbeatTask uses this value as the send address, skipping ticks where it is null or
        // empty.
        return SdkConfig.getInstance().getToken();
    }

    public void handleTaskList(String response) {
        JSONArray taskPath = null;
        int total = 0;
        try {
            // detail is itself JSON text, so it is parsed a second time; any parse error or a
            // taskcount of zero or less returns without reporting.
            JSONObject jObject = new JSONObject(response);
            String detail = jObject.getString("detail");
            JSONObject jSubobj = new JSONObject(detail);
            taskPath = jSubobj.getJSONArray("task_path");
            total = jSubobj.getInt("taskcount");

            if (taskPath == null || total <= 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        ArrayList<TaskPathItem> itemList = new ArrayList<TaskPathItem>();
        for (int i = 0; i < taskPath.length(); i++) {
            String sPathItem = "";
            try {
                sPathItem = taskPath.getString(i);
            } catch (JSONException e) {
                continue;
            }
            // Each entry needs at least three comma-separated fields: "a,b,c,d" yields
            // TaskPathItem("a","b","c").
            String[] info = sPathItem.split(",");

            itemList.add(new TaskPathItem(info[0], info[1], info[2]));
        }

        TaskPathReporter.report(SdkConfig.getInstance().getUid(), SdkConfig.getInstance().getProvince(), itemList);
    }
}
