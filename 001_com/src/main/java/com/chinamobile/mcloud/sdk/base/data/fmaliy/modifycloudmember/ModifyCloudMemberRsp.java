package com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember;


public class ModifyCloudMemberRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
}
