/*
 * Serializable request envelope whose only content is a RootBody held in the field root.
 */
package com.cmic.cmlife.common.bean;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

/**
 * @des 请求的格式
 */

public class BaseRequest implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -4823891314221828890L;

    public RootBody root;

    public BaseRequest(RootBody rootBody) {
        this.root = rootBody;
    }

}
