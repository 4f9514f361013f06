/*
 * Stand-in for the Baidu location SDK (com.baidu.location): what LocationClient is asked for.
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between positions; below 1000 one position only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "all" asks for the address with each position. */
    public void setAddrType(String addrType) {
        setIsNeedAddress("all".equals(addrType));
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
