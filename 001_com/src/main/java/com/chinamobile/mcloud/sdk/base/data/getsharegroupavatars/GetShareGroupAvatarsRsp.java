package com.chinamobile.mcloud.sdk.base.data.getsharegroupavatars;

import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;

import java.util.List;

public class GetShareGroupAvatarsRsp extends McsNetRespone {
    public List<CloudSdkGroupPortrait> avatars;
}
