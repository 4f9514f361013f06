package com.chinamobile.mcloud.sdk.base.data.fmaliy.deleteclouddoc;


public class DeleteCloudDocRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
