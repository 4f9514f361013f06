package com.chinamobile.mcloud.sdk.family.presenter;

/** The presenter of the screen that describes the pictures to upload into a family album; the screen sends its uploads itself. */
public class UploadPhotoDescPresenter {
}
