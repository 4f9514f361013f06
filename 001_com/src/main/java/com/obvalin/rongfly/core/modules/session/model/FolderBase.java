/*
 * Holds one folder row for display, with its name, number of files, icon and a type code. The type
 * code uses the TYPE_ constants below, from 0 for images to 3 for a local folder. setFileType does
 * not check that range.
 */
package com.obvalin.rongfly.core.modules.session.model;

import android.graphics.drawable.Drawable;

import com.obvalin.rongfly.core.modules.BaseData;

public class FolderBase extends BaseData {


    private String filderName;

    public String getFilderName() {
        return filderName;
    }

    public void setFilderName(String filderName) {
        this.filderName = filderName;
    }

    private int fileNum;

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    private Drawable fileIcon;

    public Drawable getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(Drawable fileIcon) {
        this.fileIcon = fileIcon;
    }

    /**
     * 文件夹的类型: 0:图片  1:音乐 2:视频  3:本地文件夹
     **/
    private int fileType;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * These constants match the values documented for fileType, so any new kind needs a matching
     * value here.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_LOCAL = 3;

}
