package com.cmic.video.cast.upnp;

import androidx.annotation.Nullable;

/**
 * CastManager.getControl returns its CastController through this interface.
 */
public interface CastControl {

    /**
     * 执行由 actionName 指定的动作
     *
     * @param actionName actionName
     * @param callback   执行回调
     */
    void execute(String actionName, @Nullable ListenerRegistry callback);

    /**
     * 释放
     */
    void release();
}
