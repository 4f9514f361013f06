package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo;

import java.io.Serializable;
import java.util.List;

/**  */
public class QueryContentInfoRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public GetDiskResult getDiskResult;

    public GetDiskResult getGetDiskResult() {
        return getDiskResult;
    }

    /** One page of an album's files, and how many it holds. */
    public static class GetDiskResult implements Serializable {
        public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo> contentList;

        public int nodeCount;

        public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo> getContentList() {
            return contentList;
        }

        public int getNodeCount() {
            return nodeCount;
        }
    }
}
