package com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents;


public class DeleteContentsRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
