/*
 * Serializable base type whose only state is the local id _id.
 */
package com.obvalin.rongfly.core.modules;

import java.io.Serializable;

public class BaseData implements Serializable {

    private static final long serialVersionUID = 7527916196468066495L;

    public int _id; //本地id
}
