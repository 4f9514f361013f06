/*
 * Response envelope whose root keeps message name, result, description and timestamp as public
 * fields. Its body holds an area config object with no fields and a loading config carrying only a
 * loadingid string.
 */
package com.cylalix.bean.back;

import java.io.Serializable;

public class MarketBack implements Serializable {

    public RootBean root;

    public static class RootBean {

        public String msgname;
        public String resultdesc;
        public String result;
        public String timestamp;
        public BodyBean body;

        public static class BodyBean {

            public AreaconfiglistBean areaconfiglist;
            public LoadingconfigBean loadingconfig;

            public static class AreaconfiglistBean {
            }

            public static class LoadingconfigBean {
                public String loadingid;
            }
        }
    }
}
