/*
 * Request body of regionId, opt, timestamp and signitrue, set once through the single constructor;
 * the fields stay public and mutable.
 */
package com.cylalix.bean.home;

public class GetAllColumnResBody {

    public String regionId;
    public String opt;
    public String timestamp;
    public String signitrue;

    public GetAllColumnResBody(String regionId, String opt, String timestamp, String signitrue) {
        this.regionId = regionId;
        this.opt = opt;
        this.timestamp = timestamp;
        this.signitrue = signitrue;
    }
}
