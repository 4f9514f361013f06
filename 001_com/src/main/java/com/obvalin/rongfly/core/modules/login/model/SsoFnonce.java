/*
 * Simple XML model for the results reply to the fnonce request. The optional fnonce element maps
 * to the field, and an absent element leaves it null, which ends the SSO chain with a failure.
 */
package com.obvalin.rongfly.core.modules.login.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SSO认证返回的fnonce
 */
@Root(name = "results")
public class SsoFnonce {

    /** 获取sso fnonce */
    @Element(required = false)
    private String fnonce;

    /**
     * 获取sso fnonce
     *
     * @return
     */
    public String getFnonce() {
        return fnonce;
    }

    /**
     * 设置sso fnonce
     *
     * @param fnonce
     */
    public void setFnonce(String fnonce) {
        this.fnonce = fnonce;
    }

    @Override
    public String toString() {
        return "SsoFnonce{" +
                "fnonce='" + fnonce + '\'' +
                '}';
    }
}
