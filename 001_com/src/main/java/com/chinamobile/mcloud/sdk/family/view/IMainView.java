package com.chinamobile.mcloud.sdk.family.view;

/** What the family cloud's home shows: its clouds, members, benefits, the invitation and new folders. */
public interface IMainView {
    void queryFamilyCloudSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp rsp);

    void queryFamilyCloudFail();

    void queryCloudMemberSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp rsp);

    void queryCloudMemberFail();

    void queryBenefitSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp rsp);

    void queryBenefitFailed();

    void requestMemberLimitSuccess(int limit);

    void queryWeChatInvitationSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp rsp);

    void queryWeChatInvitationFailed();

    void createCatalogExtSuccess(com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo info);

    void createCatalogExtFail(String errorMsg);

    void reDisplayCreateNewFolderDialog();

    void showLoading();

    void hideLoading();
}
