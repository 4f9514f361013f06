package com.cmic.cmlife.model.share.response;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

/**
 * The share text, picture and link of a resource.
 */
public class SharePicResponse extends BaseResponseData {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements AvoidProguard {
        private String content;
        private String pic;
        private String url;

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
