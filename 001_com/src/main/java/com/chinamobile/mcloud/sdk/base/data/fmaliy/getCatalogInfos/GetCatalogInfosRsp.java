package com.chinamobile.mcloud.sdk.base.data.fmaliy.getCatalogInfos;

import java.util.List;

public class GetCatalogInfosRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo> catalogInfoList;
}
