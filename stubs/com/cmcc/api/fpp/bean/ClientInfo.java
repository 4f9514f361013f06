/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: what the device
 * sees of the network at one moment (serving cell, neighbours, SIM, roaming, Wi-Fi access points).
 */
package com.cmcc.api.fpp.bean;

import java.util.ArrayList;
import java.util.List;

public class ClientInfo {

    public int cellId;
    public int lac;
    public int mcc;
    public int mnc;
    public String imsi = "";
    public boolean roaming;
    public int neighborCount;
    /** Access points seen, each "bssid,level". */
    public List<String> wifiList = new ArrayList<String>();

    public int getCellId() {
        return cellId;
    }

    public int getLac() {
        return lac;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public String getImsi() {
        return imsi;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public int getNeighborCount() {
        return neighborCount;
    }

    /** The serving cell (when one is known) and its neighbours. */
    public int getCellCount() {
        return (cellId > 0 ? 1 : 0) + neighborCount;
    }

    /** "mcc-mnc-lac-cellId", or "" when no cell is known. */
    public String getCellKey() {
        return cellId > 0 ? mcc + "-" + mnc + "-" + lac + "-" + cellId : "";
    }

    public List<String> getWifiList() {
        return wifiList;
    }

    /** The access points, ";" between them. */
    public String getWifiInfo() {
        StringBuilder sb = new StringBuilder();
        for (String ap : wifiList) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(ap);
        }
        return sb.toString();
    }

    /** "mcc,mnc,lac,cellId". */
    public String getBaseInfo() {
        return mcc + "," + mnc + "," + lac + "," + cellId;
    }
}
