package com.chinamobile.mcloud.sdk.family.cache;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;

import java.util.ArrayList;
import java.util.List;

/** The account's family clouds as last listed. */
public class FamilyCloudCache {
    private static QueryFamilyCloudRsp queryFamilyCloudRsp;

    public static synchronized void setFamilyCloudList(QueryFamilyCloudRsp rsp) {
        queryFamilyCloudRsp = rsp;
    }

    public static synchronized QueryFamilyCloudRsp getQueryFamilyCloudRsp() {
        return queryFamilyCloudRsp;
    }

    /** A copy of the clouds listed (empty before any list). */
    public static synchronized List<FamilyCloud> getFamilyCloudList() {
        return queryFamilyCloudRsp == null || queryFamilyCloudRsp.familyCloudList == null
                ? new ArrayList<>() : new ArrayList<>(queryFamilyCloudRsp.familyCloudList);
    }
}
