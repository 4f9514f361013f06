/*
 * Holds a picture URL, a video type string and a video URL.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 视频链接
 */

public class VideoLink implements AvoidProguard {

    public String picurl;
    public String videotype;
    public String videourl;
}
