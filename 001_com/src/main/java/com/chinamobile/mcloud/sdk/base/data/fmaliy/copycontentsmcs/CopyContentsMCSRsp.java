package com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontentsmcs;


public class CopyContentsMCSRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
