package com.chinamobile.mcloud.sdk.family.view;

/** What a family cloud's member list shows. */
public interface IMemberView {
    void queryMembersSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp rsp);

    void queryMembersFailed();

    void queryWeChatInvitationSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp rsp);

    void queryWeChatInvitationFailed();

    void requestMemberLimitSuccess(int limit);
}
