/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the SDK's memory of
 * its last positions (one per LocType, and the last GPS fix) and of the cell, Wi-Fi and client info
 * they were found with.
 */
package com.cmcc.api.fpp.bean;

public class LocationCache {

    private CmccLocation pointLocation = new CmccLocation();
    private CmccLocation areaLocation = new CmccLocation();
    private CmccLocation detailLocation = new CmccLocation();
    private CmccLocation gpsLocation = new CmccLocation();
    private ClientInfo clientInfo = new ClientInfo();
    private String cellKey = "";
    private String wifiId = "";
    private String clientFlag = "";
    private String locType = "";
    private int errorCode;
    private int posType = 1;
    private boolean located;
    private boolean updated;
    private long gpsTime;
    private long cacheTime;

    /** Keeps a position under its LocType ("1", "2", "3") or under "gps". */
    public void putLocation(String type, CmccLocation location) {
        if ("gps".equals(type)) {
            gpsLocation = location;
            pointLocation = location;
        } else if ("2".equals(type)) {
            areaLocation = location;
        } else if ("3".equals(type)) {
            detailLocation = location;
        } else {
            pointLocation = location;
        }
    }

    public CmccLocation getPointLocation() {
        return pointLocation;
    }

    public CmccLocation getAreaLocation() {
        return areaLocation;
    }

    public CmccLocation getDetailLocation() {
        return detailLocation;
    }

    public CmccLocation getGpsLocation() {
        return gpsLocation;
    }

    public void saveCellInfo(ClientInfo info) {
        cellKey = info.getCellKey();
    }

    public void saveClientInfo(ClientInfo info) {
        clientInfo = info;
    }

    public void saveWifiInfo(ClientInfo info) {
        wifiId = info.getWifiInfo();
    }

    public void markFailedCell(ClientInfo info) {
        if (info.getCellKey().equals(cellKey)) {
            cellKey = "";
        }
    }

    public void markFailedWifi(ClientInfo info) {
        if (info.getWifiInfo().equals(wifiId)) {
            wifiId = "";
        }
    }

    public void markFailedInfo(ClientInfo info) {
        if (info == clientInfo) {
            clientInfo = new ClientInfo();
        }
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public String getCellKey() {
        return cellKey;
    }

    public String getWifiId() {
        return wifiId;
    }

    /** The last position was found with Wi-Fi access points in sight. */
    public boolean isWifiMode() {
        return wifiId.length() > 0;
    }

    public void setClientFlag(String clientFlag) {
        this.clientFlag = clientFlag;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public int getPosType() {
        return posType;
    }

    public void setLocated(boolean located) {
        this.located = located;
    }

    public boolean isLocated() {
        return located;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    /** When the GPS entry was last written. */
    public long getGpsUpdateTime() {
        return gpsTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
