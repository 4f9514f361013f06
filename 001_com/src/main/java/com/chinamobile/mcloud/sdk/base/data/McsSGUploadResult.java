package com.chinamobile.mcloud.sdk.base.data;


import java.io.Serializable;
import java.util.List;

public class McsSGUploadResult implements Serializable {
    public String uploadTaskID;

    public String redirectionUrl;

    public List<McsSGContent> newContentIDList;
}
