package com.chinamobile.mcloud.sdk.common.event;

import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;

import java.util.List;

/**
 * What the picture detail screen opens with, posted sticky before it starts: one day's pictures
 * and the one tapped, the selection so far, where the upload goes and the chosen folder.
 */
public class PicDetailUploadActivityParamEvent {
    public int currentPosition;

    public int selectCount;

    public List<PictureInfoBean> pictureInfoBeanList;

    public List<PictureInfoBean> selectedList;

    public UploadFileParam mUploadFileParam;

    public ChooseFilePathEvent chooseFilePathEvent;
}
