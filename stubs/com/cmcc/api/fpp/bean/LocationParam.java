/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: what a caller asks
 * of a position (service id, LocType 1 point, 2 area, 3 detail, offset, Wi-Fi scan).
 */
package com.cmcc.api.fpp.bean;

import java.io.Serializable;

public class LocationParam implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean useCache;

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }
    private boolean offSet;

    public void setOffSet(boolean offSet) {
        this.offSet = offSet;
    }

    public boolean isOffSet() {
        return offSet;
    }
    private String locType;

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public String getLocType() {
        return locType;
    }
    private String serviceId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
    private boolean forceUseWifi;

    public boolean getForceUseWifi() {
        return forceUseWifi;
    }
}
