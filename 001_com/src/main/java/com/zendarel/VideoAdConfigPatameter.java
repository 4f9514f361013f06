package com.zendarel;

/**
 * A configuration parameter of video ads (key and value), as a video ad request may carry them.
 */
public class VideoAdConfigPatameter {
    public String key;
    public String value;
}
