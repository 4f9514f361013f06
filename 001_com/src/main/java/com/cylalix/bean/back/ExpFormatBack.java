package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the experience rules request: what earns experience, and how much.
 */
public class ExpFormatBack implements Serializable {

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
                private String name;

                public String getName() {
                    return name;
                }

                private String exp;

                public String getExp() {
                    return exp;
                }
            }
        }
    }
}
