package com.chinamobile.mcloud.sdk.family.movie.util.conver;

import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;

import java.util.ArrayList;
import java.util.List;

/** The family cloud's files in the forms that the album and viewer screens take. */
public class ConvertUtil {

    public static ContentInfo convertCloudToContent(CloudContent cloudContent) {
        ContentInfo info = new ContentInfo();
        info.contentID = cloudContent.contentID;
        info.contentName = cloudContent.contentName;
        info.contentSuffix = cloudContent.contentSuffix;
        info.contentSize = cloudContent.contentSize;
        info.contentType = (int) cloudContent.contentType;
        info.createTime = cloudContent.createTime;
        info.updateTime = cloudContent.lastUpdateTime;
        info.parentCatalogId = cloudContent.parentCatalogID;
        info.thumbnailURL = cloudContent.thumbnailURL;
        info.midthumbnailURL = cloudContent.midthumbnailURL;
        info.bigthumbnailURL = cloudContent.bigthumbnailURL;
        info.presentURL = cloudContent.presentURL;
        info.presentHURL = cloudContent.presentHURL;
        info.presentLURL = cloudContent.presentLURL;
        info.modifier = cloudContent.modifier;
        return info;
    }

    /** The files as the image viewer's items. */
    public static List<McsContentItem> mcsContentItemConvert(List<CloudContent> cloudContents) {
        List<McsContentItem> items = new ArrayList<>();
        for (CloudContent cloudContent : cloudContents) {
            McsContentItem item = new McsContentItem();
            item.contentInfo = CloudSdkFileModuleUtil.convertCloudContent(cloudContent);
            items.add(item);
        }
        return items;
    }
}
