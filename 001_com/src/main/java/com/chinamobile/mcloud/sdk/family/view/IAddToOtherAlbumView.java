package com.chinamobile.mcloud.sdk.family.view;

/** What the "add to another album" screen shows of the family clouds, their albums and the copy. */
public interface IAddToOtherAlbumView {
    void showLoading(String tip);

    void hideLoading();

    void showNetError();

    void queryFamilyCloudSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp rsp);

    void queryFamilyCloudFail(String errorDesc);

    void queryCloudPhotoSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp rsp, int clickIndex);

    void queryCloudPhotoFail(int clickIndex, String errorDesc);

    void copyContentsSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents.CopyContentsRsp rsp);

    void copyContentsFail(String errorDesc);
}
