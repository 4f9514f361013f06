package com.chinamobile.mcloud.sdk.common.data;

import com.chinamobile.mcloud.sdk.base.data.McsContentItem;

import java.util.List;

/** The images of a file list in list order, and the index of the one tapped. */
public class ImageContentList {
    public List<McsContentItem> imageList;
    public int selectedImageIndex;
}
