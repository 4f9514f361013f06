package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

/**
 * The resource id that the server keeps for an app's package name.
 */
public class AppIdDetailData extends BaseResponseData {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body implements AvoidProguard {
        private String resId;

        public String getResId() {
            return resId;
        }
    }
}
