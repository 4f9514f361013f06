/*
 * Share-report request with a preset message name, a timestamp and nested Body fields.
 */
package com.cmic.cmlife.common.util.reportutil;

import androidx.room.Embedded;

import com.cmic.common.proguard.AvoidProguard;

public class ReportShareRequest implements AvoidProguard {

    public String msgname = "reportsharereq";

    /**
     * Body stays null until a caller assigns one.
     */
    @Embedded
    public Body body;

    public static class Body implements AvoidProguard {
        public String resid;
        public String userid;
        public String channel;
    }

    public String timestamp;
}
