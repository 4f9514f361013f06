package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Sizes in MB.
 */
@Root(name = "serviceDiskInfo", strict = false)
public class ServiceDiskInfo implements Serializable {
    @Element(name = "totalSize", required = false)
    public long totalSize;

    @Element(name = "usedSize", required = false)
    public long usedSize;
}
