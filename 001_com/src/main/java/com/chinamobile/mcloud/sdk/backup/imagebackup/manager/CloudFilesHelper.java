package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

import android.content.Context;

import com.huawei.mcs.cloud.file.data.ContentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud files of a backup folder (type 1: the photos) that a restore takes, and the callback
 * told when their listing ends. The photo backup lists none: its restores come with their files.
 */
public class CloudFilesHelper {
    private final List<ContentInfo> files = new ArrayList<>();
    private final ICommonCallBack callBack;
    private final int type;

    public CloudFilesHelper(Context context, ICommonCallBack callBack, int type) {
        this.callBack = callBack;
        this.type = type;
    }

    /** The files listed so far. */
    public List<ContentInfo> getFiles() {
        return files;
    }
}
