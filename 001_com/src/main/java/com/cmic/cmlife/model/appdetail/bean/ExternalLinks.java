/*
 * Pairs a jump URL with a picture URL for one external link.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 网站跳转需要跳转的地址链接
 */

public class ExternalLinks implements AvoidProguard {

    public String jumpurl;
    public String picurl;
}
