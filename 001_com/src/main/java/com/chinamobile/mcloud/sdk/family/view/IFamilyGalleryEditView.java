package com.chinamobile.mcloud.sdk.family.view;

/** The outcome of renaming or deleting a family album. */
public interface IFamilyGalleryEditView {
    void showLoading(String tip);

    void hideLoading();

    void showNetError();

    void modifyCloudPhotoSuccess();

    void modifyCloudPhotoFailed(String errorCode);

    void deleteCloudPhotoSuccess();

    void deleteCloudPhotoFailed();
}
