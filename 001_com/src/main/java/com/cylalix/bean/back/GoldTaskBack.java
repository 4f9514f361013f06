package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the coin task list request: the tasks, each with its name, what to do, its coins, its state ("1" done) and its page.
 */
public class GoldTaskBack implements Serializable {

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
                private String taskName;

                public String getTaskName() {
                    return taskName;
                }

                private String taskDesc;

                public String getTaskDesc() {
                    return taskDesc;
                }

                private String point;

                public String getPoint() {
                    return point;
                }

                private String status;

                public String getStatus() {
                    return status;
                }

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
