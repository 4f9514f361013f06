package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the parameter list request ("getdcparamlistreq"): each parameter's code and value.
 */
public class ParamlistBack implements Serializable {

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
            private List<ParamsLBean> paramList;

            public List<ParamsLBean> getParamList() {
                return paramList;
            }

            public static class ParamsLBean implements Serializable {
                private static final long serialVersionUID = 1L;
                private String pl_code;
                private String pl_val;

                public String getPl_code() {
                    return pl_code;
                }

                public String getPl_val() {
                    return pl_val;
                }
            }
        }
    }
}
