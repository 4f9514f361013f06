/*
 * Outer wrapper placing a RootBody envelope under a single root field.
 */
package com.cylalix.bean.body;

import java.io.Serializable;

public class ZteBody implements Serializable {

    public RootBody root;

    public ZteBody(RootBody root) {
        this.root = root;
    }
}
