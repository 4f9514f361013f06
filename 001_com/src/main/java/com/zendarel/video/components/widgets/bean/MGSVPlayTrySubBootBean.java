/*
 * Holds four plain strings for trial playback settings: content type, customer type, a region
 * whitelist and the prompt text. Each getter returns exactly what its setter stored, with no
 * parsing or defaulting, so an unset field reads as null.
 */
package com.zendarel.video.components.widgets.bean;

/**
 * Function:开机视频
 */
public class MGSVPlayTrySubBootBean {
    //试看类型
    private String contentType;
    //试看角色
    private String customerType;
    //白名单地区
    private String playWhiteList;
    //提示文字
    private String promptCopy;

    public String getContentType() {
        return contentType;
    }

    public String getCustomerType() {
        return customerType;
    }

    /**
     * The whitelist is returned as the one string that was stored; nothing here splits it into
     * separate regions.
     */
    public String getPlayWhiteList() {
        return playWhiteList;
    }

    public String getPromptCopy() {
        return promptCopy;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setPlayWhiteList(String playWhiteList) {
        this.playWhiteList = playWhiteList;
    }

    public void setPromptCopy(String promptCopy) {
        this.promptCopy = promptCopy;
    }
}
