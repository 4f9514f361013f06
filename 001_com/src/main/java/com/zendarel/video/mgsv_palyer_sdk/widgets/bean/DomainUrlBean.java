/*
 * Pairs one domain string with a list of URL strings; both are stored and returned as given.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：域名与url实体类
 */

public class DomainUrlBean implements Serializable {
	private static final long serialVersionUID = -7351005553578839077L;
	private String domain;
    private List<String> urls;

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<String> getUrls() {
        return urls;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
