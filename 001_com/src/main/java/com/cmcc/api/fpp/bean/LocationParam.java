package com.cmcc.api.fpp.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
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
    private String forceUseWifi;

    public String getForceUseWifi() {
        return forceUseWifi;
    }
}
