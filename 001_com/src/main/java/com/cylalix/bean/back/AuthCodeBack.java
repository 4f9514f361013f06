package com.cylalix.bean.back;

import java.io.Serializable;

/**
 * Reply of the IM auth code query: root.body.result.data.authCode, as LoginBroadcastReceiver
 * reads it.
 */
public class AuthCodeBack implements Serializable {

    private static final long serialVersionUID = 1L;
    private Root root;

    public Root getRoot() {
        return root;
    }

    public static class Root implements Serializable {
        private static final long serialVersionUID = 1L;
        private Body body;

        public Body getBody() {
            return body;
        }
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result implements Serializable {
        private static final long serialVersionUID = 1L;
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private String authCode;

        public String getAuthCode() {
            return authCode;
        }
    }
}
