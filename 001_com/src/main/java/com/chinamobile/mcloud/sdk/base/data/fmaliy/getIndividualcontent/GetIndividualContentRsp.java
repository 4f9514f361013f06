package com.chinamobile.mcloud.sdk.base.data.fmaliy.getIndividualcontent;


import java.util.List;

public class GetIndividualContentRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent> contentList;
}
