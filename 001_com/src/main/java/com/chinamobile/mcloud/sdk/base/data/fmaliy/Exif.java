package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import java.io.Serializable;

/** Where and when a picture was taken. */
public class Exif implements Serializable {
    public String createTime;
}
