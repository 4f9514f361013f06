/*
 * Response envelope with public fields for the message name, result, result description and
 * timestamp. Its body type declares no fields.
 */
package com.cylalix.bean.back;

import java.io.Serializable;

public class AoiBack implements Serializable {

    public RootBean root;

    public static class RootBean {

        public String msgname;
        public String resultdesc;
        public String result;
        public String timestamp;
        public BodyBean body;

        public static class BodyBean {
        }
    }
}
