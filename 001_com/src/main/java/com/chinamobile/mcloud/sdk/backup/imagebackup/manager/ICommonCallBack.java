package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

/** Told how a listing of cloud files ended. */
public interface ICommonCallBack {
    void onSucess();

    void onError(String errorMsg);
}
