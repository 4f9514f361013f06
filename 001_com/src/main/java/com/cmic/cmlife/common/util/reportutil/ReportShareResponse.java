/*
 * Reply shape for a share report: all fields sit in the nested Content under root.
 */
package com.cmic.cmlife.common.util.reportutil;

import com.cmic.common.proguard.AvoidProguard;

public class ReportShareResponse implements AvoidProguard {

    /**
     * Null until populated.
     */
    public Content root;

    public static class Content implements AvoidProguard {

        public String msgname;
        public String result;
        public String resultdest;
        public String timestamp;
    }
}
