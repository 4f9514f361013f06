/*
 * Request body like GetAllColumnResBody plus a leading columnIds string; the constructor takes
 * columnIds, regionId, opt, timestamp, signitrue in that order.
 */
package com.cylalix.bean.home;

public class GetColumnResBody {

    public String columnIds;
    public String regionId;
    public String opt;
    public String timestamp;
    public String signitrue;

    public GetColumnResBody(String columnIds, String regionId, String opt, String timestamp, String signitrue) {
        this.columnIds = columnIds;
        this.regionId = regionId;
        this.opt = opt;
        this.timestamp = timestamp;
        this.signitrue = signitrue;
    }
}
