/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: one position that
 * the SDK keeps in its database, under the cell (and SIM) it was found in.
 */
package com.cmcc.api.fpp.bean;

public class CellRecord {

    private int cellId;
    private int lac;
    private int mcc;
    private int mnc;
    private String imsi = "";
    private String timestamp = "0";
    private double latitude;
    private double longitude;
    private double errRange;

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi == null ? "" : imsi;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getErrRange() {
        return errRange;
    }

    public void setErrRange(double errRange) {
        this.errRange = errRange;
    }
}
