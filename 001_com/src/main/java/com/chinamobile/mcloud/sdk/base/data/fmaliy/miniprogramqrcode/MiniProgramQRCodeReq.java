/*
 * Request fields for a mini program QR code: call metadata strings plus target page, scene and
 * code width; width reads 0 unless set.
 */
package com.chinamobile.mcloud.sdk.base.data.fmaliy.miniprogramqrcode;

public class MiniProgramQRCodeReq
{
    public String apiId;
    
    public String channelCode;
    
    public String sign;
    
    public String transactionId;
    
    public String reqTime;
    
    public String version;
    
    /**
     * 页面，包含参数
     */
    public String page;
    
    /**
     * 场景
     */
    public String scene;
    
    /**
     * 二维码大小
     */
    public int width;
}
