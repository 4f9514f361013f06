package com.chinamobile.mcloud.sdk.base.data.deleteGroupCatalogContent;


public class McsDeleteGroupCatalogContentRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
