/*
 * Request body for regionId plus coordinates kept as strings; the constructor takes regionId,
 * longitude and latitude before timestamp and signitrue, the reverse of field order.
 */
package com.cylalix.bean.home;

public class GetRecommendMallBody {

    public String signitrue;
    public String timestamp;
    public String regionId;
    public String longitude;
    public String latitude;

    public GetRecommendMallBody(String regionId, String longitude, String latitude, String timestamp, String signitrue) {
        this.regionId = regionId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
        this.signitrue = signitrue;
    }
}
