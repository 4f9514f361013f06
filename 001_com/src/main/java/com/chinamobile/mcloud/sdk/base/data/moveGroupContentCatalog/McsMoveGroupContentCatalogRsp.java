package com.chinamobile.mcloud.sdk.base.data.moveGroupContentCatalog;

public class McsMoveGroupContentCatalogRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
