package com.obvalin.rongfly.core.modules.session.model;

/**
 * A recorded video as a third party's conversation receives it (as JSON): its file, first frame,
 * length, size and bit rate.
 */
public class RecordVideoResult {

    private int bitrate;
    private long size;
    private int duration;
    private String localThumbUri;
    private String dataUri;

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLocalThumbUri(String localThumbUri) {
        this.localThumbUri = localThumbUri;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }
}
