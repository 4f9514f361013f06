package com.obvalin.rongfly.core;

/**
 * 业务管理类的基类: each manager loads its state in init and drops it in clear.
 */
public abstract class RFBaseManager {

    public abstract void init();

    public abstract void clear();
}
