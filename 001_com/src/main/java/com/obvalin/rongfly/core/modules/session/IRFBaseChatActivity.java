/*
 * Declares two parameterless void methods, customFinish and finishWrapper, for implementers.
 */
package com.obvalin.rongfly.core.modules.session;

public interface IRFBaseChatActivity {

    public abstract void customFinish();

    public abstract void finishWrapper();
}
