package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;
import java.util.List;

/**
 * A folder of local pictures.
 */
public class PictureFolderBean implements Serializable {
    public int id;

    public String path;

    public String firstImgPath;

    public String name;

    public int count;

    public List<PictureBean> list;

    /** Whether it is chosen in the album chooser. */
    public boolean isChoose;


    public PictureFolderBean() {
    }

    public PictureFolderBean(int id, String path, String firstImgPath, String name, int count) {
        this.id = id;
        this.path = path;
        this.firstImgPath = firstImgPath;
        this.name = name;
        this.count = count;
    }
}
