package com.chinamobile.mcloud.sdk.family.view;

/** The outcome of making a family album; failed gets the answer, or null without one. */
public interface IAlbumCreateView {
    void createFamilyAlbumSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoRsp rsp);

    void createFamilyAlbumFailed(com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoRsp rsp);
}
