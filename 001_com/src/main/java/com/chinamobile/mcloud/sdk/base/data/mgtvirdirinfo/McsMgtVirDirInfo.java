package com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "mgtVirDirInfo", strict = false)
public class McsMgtVirDirInfo implements Serializable {
    @Element(name = "mgtVirDirInfoReq", required = false)
    public McsMgtVirDirInfoReq mgtVirDirInfoReq;
}
