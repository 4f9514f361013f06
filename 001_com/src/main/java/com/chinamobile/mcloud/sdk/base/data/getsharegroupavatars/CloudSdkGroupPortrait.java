package com.chinamobile.mcloud.sdk.base.data.getsharegroupavatars;

import java.io.Serializable;

/** One of the portraits a share group can take: its built-in picture, its type and its address. */
public class CloudSdkGroupPortrait implements Serializable {
    public int resource;
    public int portraitType;
    public String url;
    public boolean selected;

    public static CloudSdkGroupPortrait create(int resource, int portraitType, String url) {
        CloudSdkGroupPortrait portrait = new CloudSdkGroupPortrait();
        portrait.resource = resource;
        portrait.portraitType = portraitType;
        portrait.url = url;
        return portrait;
    }
}
