package com.chinamobile.mcloud.sdk.base.data.getdiskinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Sizes in MB.
 */
@Root(name = "diskInfo", strict = false)
public class McsDiskInfo implements Serializable {
    @Element(name = "diskSize", required = false)
    public long diskSize;

    @Element(name = "freeDiskSize", required = false)
    public long freeDiskSize;
}
