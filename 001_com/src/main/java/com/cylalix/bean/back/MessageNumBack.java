package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the business message list request: its body carries the count of unread messages.
 */
public class MessageNumBack implements Serializable {

    private static final long serialVersionUID = 1L;
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private BodyBean body;

        public BodyBean getBody() {
            return body;
        }

        public static class BodyBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String unReadNum;

            private String bs_url;

            private List<MsgListBean> msgList;

            public String getUnReadNum() {
                return unReadNum;
            }

            /** The address of the business message page. */
            public String getBs_url() {
                return bs_url;
            }

            /** The latest business messages, newest first. */
            public List<MsgListBean> getMsgList() {
                return msgList;
            }

            public static class MsgListBean implements Serializable {
                private static final long serialVersionUID = 1L;
                private String content;
                private String pushTime;

                public String getContent() {
                    return content;
                }

                /** yyyy-MM-dd HH:mm:ss */
                public String getPushTime() {
                    return pushTime;
                }
            }
        }
    }
}
