/*
 * Holds a captcha image reply: status strings, a timestamp and a nested Body carrying the image
 * URL.
 */
package com.cmic.cmlife.model.login.bean.response;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class GetCaptchaImageResponse implements AvoidProguard, Serializable {
    private static final long serialVersionUID = -7881688157368077177L;
    public String result;
    public String resultdesc;
    public Body body;
    public String timestamp;

    /**
     * Gives an empty string when body is absent, but null when body exists without an imgUrl.
     */
    public String getImageUrl() {
        return null != body ? body.imgUrl : "";
    }

    class Body implements AvoidProguard {
        public String imgUrl;
    }
}
