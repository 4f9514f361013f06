package com.chinamobile.mcloud.sdk.family.view;

/** What the screen that takes members out of a family cloud shows. */
public interface IDeleteMemberView {
    void queryMembersSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp rsp);

    void queryMembersFailed();

    void deleteSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember.DeleteCloudMemberRsp rsp);

    void deleteFailed();
}
