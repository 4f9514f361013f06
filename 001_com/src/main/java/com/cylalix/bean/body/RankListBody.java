package com.cylalix.bean.body;

/**
 * The body of the member ranking request (getmemrankreq): the region (1 the whole country, else a city code), the user and the list (1 experience, 2 coins).
 */
public class RankListBody {

    public String region;
    public String userId;
    public String pageIndex;

    public RankListBody(String region, String userId, String pageIndex) {
        this.region = region;
        this.userId = userId;
        this.pageIndex = pageIndex;
    }
}
