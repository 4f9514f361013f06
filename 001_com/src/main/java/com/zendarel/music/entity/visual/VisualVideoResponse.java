/*
 * Response wrapper that carries one VisualVideo as its data payload, alongside whatever the base
 * response type holds.
 */
package com.zendarel.music.entity.visual;

import java.io.Serializable;

import response.BaseResponse;

/**
 * @description 动效视频 response
 */
public class VisualVideoResponse extends BaseResponse implements Serializable {
    public VisualVideo data;

    public VisualVideo getData() {
        return data;
    }

    public void setData(VisualVideo data) {
        this.data = data;
    }
}
