package com.chinamobile.mcloud.sdk.family.view;

/** What a family cloud's settings show: its members, the invitation, and deleting, leaving or hiding the cloud. */
public interface IFamilySettingView {
    void queryMembersSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp rsp);

    void queryMembersFailed();

    void queryWeChatInvitationSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp rsp);

    void queryWeChatInvitationFailed();

    void requestMemberLimitSuccess(int limit);

    void deleteFamilySuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.deletefamilycloud.DeleteFamilyCloudRsp rsp);

    void deleteFamilyFailed();

    void quitFamilySuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.quitfamilycloud.QuitFamilyCloudRsp rsp);

    void quitFamilyFailed();

    void hideFamilyOnTvSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.hidefamilycloudontv.HideFamilyCloudOnTVRsp rsp);

    void hideFamilyOnTvFailed();
}
