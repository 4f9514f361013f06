package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the member ranking request: the members in order, each with name, number, experience and coins used.
 */
public class RankListBack implements Serializable {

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
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean implements Serializable {
                private String rank;

                public String getRank() {
                    return rank;
                }

                private String userName;

                public String getUserName() {
                    return userName;
                }

                private String mobile;

                public String getMobile() {
                    return mobile;
                }

                private String exp;

                public String getExp() {
                    return exp;
                }

                private String usedCoins;

                public String getUsedCoins() {
                    return usedCoins;
                }
            }
        }
    }
}
