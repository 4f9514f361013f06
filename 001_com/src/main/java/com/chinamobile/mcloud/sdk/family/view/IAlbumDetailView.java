package com.chinamobile.mcloud.sdk.family.view;

/** What an album's screen shows: its files by page, its albums, deletions and errors. */
public interface IAlbumDetailView {
    void showLoading(String tip);

    void hideLoading();

    void showNetError();

    void loadFail(String errorCode);

    void onLoadAlbumSuccess(java.util.List<com.chinamobile.mcloud.sdk.family.bean.AlbumDetailItem> listInfo, int totalCount, int pageCount);

    void queryCloudPhotoSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp rsp);

    void queryCloudPhotoFailed(String errorCode);

    void deleteContentsSuccess();

    void deleteContentsFailed();
}
