/*
 * Holds a region id, timestamp and signitrue value, all set together by the single constructor, as
 * a request body.
 */
package com.cmic.cmlife.model.search.bean.request;

import com.cmic.common.proguard.AvoidProguard;

public class HotResRequestBody implements AvoidProguard {
    public String regionId;
    public String timestamp;
    public String signitrue;

    public HotResRequestBody(String regionId, String timestamp, String signitrue) {
        this.regionId = regionId;
        this.timestamp = timestamp;
        this.signitrue = signitrue;
    }
}
