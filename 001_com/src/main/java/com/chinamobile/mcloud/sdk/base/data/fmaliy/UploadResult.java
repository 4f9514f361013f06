package com.chinamobile.mcloud.sdk.base.data.fmaliy;


import java.io.Serializable;
import java.util.List;

public class UploadResult implements Serializable {
    public String uploadTaskID;

    public String redirectionUrl;

    public List<NewContent> newContentIDList;
}
