package com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents;

import java.util.List;

public class CopyContentsRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.IdRspInfo> contentList;

    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.IdRspInfo> getContentList() {
        return contentList;
    }
}
