package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto;

import java.util.List;

public class QueryCloudPhotoRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto> cloudPhotoList;

    public Integer totalCount;

    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto> getCloudPhotoList() {
        return cloudPhotoList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
