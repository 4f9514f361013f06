package com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "syncUploadTaskInfo", strict = false)
public class McsSyncUploadTaskInfoReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "syncUploadTaskList", required = false)
    public McsSyncUploadTaskList syncUploadTaskList;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
