/*
 * Holds the reply to a query on whether one piece of content is collected. The outer object wraps
 * a RootBean with a transaction id and a body, and the body turns its raw flag into a boolean.
 */
package com.cmic.cmlife.model.my.bean.response;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

/**
 * 描述：查询单个内容是否收藏的请求返回
 */

public class GetResCollectionResponse implements Serializable, AvoidProguard {


    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean extends BaseResponseData {
        private BodyBean body;
        private String transactionid;

        public BodyBean getBody() {
            return body;
        }

        public String getTransactionid() {
            return transactionid;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public void setTransactionid(String transactionid) {
            this.transactionid = transactionid;
        }

        public static class BodyBean implements AvoidProguard{

            private String isc;

            /**
             * True only when isc is exactly "1". A null, "0" or any other text gives false,
             * because the constant is the receiver of equals.
             */
            public boolean isCollected() {
                return "1".equals(isc);
            }
        }
    }
}
