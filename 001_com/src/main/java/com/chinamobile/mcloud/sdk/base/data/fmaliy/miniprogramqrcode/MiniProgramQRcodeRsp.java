/*
 * Error code and message strings plus the QR image as an Android Bitmap.
 */
package com.chinamobile.mcloud.sdk.base.data.fmaliy.miniprogramqrcode;

import android.graphics.Bitmap;

public class MiniProgramQRcodeRsp {

    public String errcode;
    public String errmsg;

    /**
     * 二维码图片
     */
    public Bitmap bitmap;
}
