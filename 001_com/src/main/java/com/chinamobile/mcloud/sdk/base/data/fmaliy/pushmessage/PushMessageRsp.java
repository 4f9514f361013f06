package com.chinamobile.mcloud.sdk.base.data.fmaliy.pushmessage;


public class PushMessageRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
}
