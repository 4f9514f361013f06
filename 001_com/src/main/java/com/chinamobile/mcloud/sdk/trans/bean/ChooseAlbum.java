package com.chinamobile.mcloud.sdk.trans.bean;

import com.chinamobile.mcloud.sdk.base.data.localfile.PictureFolderBean;

import java.io.Serializable;
import java.util.List;

/** The picture folders chosen in the album chooser, handed back as its result ("ChooseAlbum"). */
public class ChooseAlbum implements Serializable {
    private List<PictureFolderBean> folderBeanList;

    public List<PictureFolderBean> getFolderBeanList() {
        return folderBeanList;
    }

    public void setFolderBeanList(List<PictureFolderBean> folderBeanList) {
        this.folderBeanList = folderBeanList;
    }
}
