package com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember;


public class DeleteCloudMemberRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
}
