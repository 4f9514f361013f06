/*
 * Serializable wrapper that holds one RootBody in the public field root; the field is set by the
 * constructor and can be reassigned afterwards.
 */
package com.cmic.cmlife.model.body;

import com.cmic.cmlife.common.bean.RootBody;
import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class ZteBody implements AvoidProguard, Serializable {
    private static final long serialVersionUID = 2395650977104973593L;

    public RootBody root;

    public ZteBody(RootBody root) {
        this.root = root;
    }
}
