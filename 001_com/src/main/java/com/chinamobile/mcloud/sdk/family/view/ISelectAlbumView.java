package com.chinamobile.mcloud.sdk.family.view;

/** What the album chooser shows. */
public interface ISelectAlbumView {
    void showLoading();

    void hideLoading();

    void onQueryCloudPhotoInfoSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp rsp);

    void onQueryCouldPhotoInfoFail(String msg);
}
