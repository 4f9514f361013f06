package com.chinamobile.mcloud.sdk.family.view;

/** What the family cloud chooser shows. */
public interface ISwitchFamilyView {
    void familyListSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp rsp);

    void familyListFailed();

    void queryMemberSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp rsp);

    void queryMemberFailed();

    void queryWeChatInvitationSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp rsp);

    void queryWeChatInvitationFailed();

    void requestMemberLimitSuccess(int limit);
}
