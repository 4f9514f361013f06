package com.cylalix.bean.back;

import java.io.Serializable;

/**
 * The reply to the member information request: the experience, the coins left and used, the experience of the next level and the level code.
 */
public class EXPandCoinBack implements Serializable {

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
            private String exp;

            public String getExp() {
                return exp;
            }
            private String point;

            public String getPoint() {
                return point;
            }
            private String usedCoins;

            public String getUsedCoins() {
                return usedCoins;
            }
            private String nextgradExp;

            public String getNextgradExp() {
                return nextgradExp;
            }
            private String levelCode;

            public String getLevelCode() {
                return levelCode;
            }
        }
    }
}
