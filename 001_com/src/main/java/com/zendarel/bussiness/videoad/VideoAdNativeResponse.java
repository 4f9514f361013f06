package com.zendarel.bussiness.videoad;

import android.content.Context;

import com.zendarel.MIGUAdError;
import com.zendarel.param.NativeResponse;

/**
 * The ad server's answer to a video ad request; its fields are NativeResponse's. Time slots are
 * not required: a video answer may carry ads, time slots or neither.
 */
public class VideoAdNativeResponse extends NativeResponse {

    public VideoAdNativeResponse(Context context) {
        super(context);
    }

    public void parseData(String response) throws MIGUAdError {
        parseData(response, "", false);
    }
}
