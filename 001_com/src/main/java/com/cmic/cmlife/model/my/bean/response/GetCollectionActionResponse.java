/*
 * Holds the reply to a collect or uncollect action on content. The outer object wraps a RootBean,
 * which extends BaseResponseData and carries a message name, a transaction id and a body whose
 * only value is collectCount. Every field is read and written through plain getters and setters,
 * with no checks or conversion.
 */
package com.cmic.cmlife.model.my.bean.response;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

/**
 * 内容收藏与取消的实体类
 */
public class GetCollectionActionResponse implements Serializable,AvoidProguard {


    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean extends BaseResponseData{

        private BodyBean body;
        private String msgname;
        private String transactionid;

        public BodyBean getBody() {
            return body;
        }

        public String getMsgname() {
            return msgname;
        }

        public String getTransactionid() {
            return transactionid;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        public void setTransactionid(String transactionid) {
            this.transactionid = transactionid;
        }

        public static class BodyBean implements AvoidProguard{

            /**
             * Defaults to 0 when the body is built without a value for it, so a count of 0 cannot
             * be told apart from a missing one.
             */
            private int collectCount;

            public int getCollectCount() {
                return collectCount;
            }

            public void setCollectCount(int collectCount) {
                this.collectCount = collectCount;
            }
        }
    }
}
