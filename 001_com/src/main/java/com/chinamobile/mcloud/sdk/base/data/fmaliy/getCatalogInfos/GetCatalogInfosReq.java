package com.chinamobile.mcloud.sdk.base.data.fmaliy.getCatalogInfos;

import java.io.Serializable;

/** Asks for the family cloud's folders of one type. */
public class GetCatalogInfosReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public int catalogType;
}
