package com.chinamobile.mcloud.sdk.family.view;

/** The outcome of making or renaming a family cloud, and of setting one's nickname in it; failed gets the answer, or null without one. */
public interface IFamilyCreateEditView {
    void createFamilySuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud.CreateFamilyCloudRsp rsp);

    void createFamilyFailed(com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud.CreateFamilyCloudRsp rsp);

    void modifyFamilySuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud.ModifyFamilyCloudRsp rsp);

    void modifyFamilyFailed(com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud.ModifyFamilyCloudRsp rsp);

    void modifyMemberSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember.ModifyCloudMemberRsp rsp);

    void modifyMemberFailed(com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember.ModifyCloudMemberRsp rsp);

    void queryFamilyDiskInfoSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoRsp rsp);

    void queryFamilyDiskInfoFailed();
}
