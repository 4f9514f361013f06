package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the coin record request: the records, each with what earned or spent the coins, their number and its time.
 */
public class GoldDetailsBack implements Serializable {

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
            private List<PointListBean> pointList;

            public List<PointListBean> getPointList() {
                return pointList;
            }

            public static class PointListBean implements Serializable {
                private String pointDesc;

                public String getPointDesc() {
                    return pointDesc;
                }

                private String point;

                public String getPoint() {
                    return point;
                }

                private String createTime;

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
