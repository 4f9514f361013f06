package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the experience record request: the records, each with what earned the experience, how much and its time.
 */
public class ExpDetailBack implements Serializable {

    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean implements Serializable {
        private String result;
        private BodyBean body;

        /** "001000" on success. */
        public String getResult() {
            return result;
        }

        public BodyBean getBody() {
            return body;
        }

        public static class BodyBean implements Serializable {
            private List<DetailListBean> detailList;

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public static class DetailListBean implements Serializable {
                private String expDesc;

                public String getExpDesc() {
                    return expDesc;
                }

                private String exp;

                public String getExp() {
                    return exp;
                }

                private String createTime;

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
