/*
 * Builds the request for the update check. The constructor fills a root with a fixed message name
 * and the current timestamp, and a body with the caller's version and resolution plus fixed OS and
 * client fields. CheckUpdateService posts an instance as its request body.
 */
package com.cmic.cmlife.model.update;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.java.TimeUtil;

import java.io.Serializable;

/**
 * 检查更新
 */
public class CheckUpdateRequest implements AvoidProguard, Serializable
{
    private static final long serialVersionUID = 8945700872167483059L;

    public RootBody root;

    public CheckUpdateRequest(String curversion,String resolution)
    {
        root = new RootBody();
        root.msgname = "checkupdatereq";
        root.timestamp = TimeUtil.getTimestamp();
        root.body = new Body();
        root.body.curversion = curversion;
        root.body.ostype = "android";
        // The OS version is read from the running device once, when the request is constructed.
        root.body.osversion = android.os.Build.VERSION.RELEASE;
        root.body.resolution = resolution;
        root.body.clienttype = "1";
        root.body.deviceplatform="1";
    }

    /**
     * RootBody and Body are inner, non-static classes, so each instance holds a reference to the
     * request that encloses it.
     */
    class RootBody implements AvoidProguard
    {
        public String msgname;
        public String timestamp;
        public Body body;
    }

    class Body implements AvoidProguard
    {
        public String curversion;
        public String ostype;
        public String osversion;
        public String resolution;
        public String clienttype;
        public String deviceplatform;

    }
}
