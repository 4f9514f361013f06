/*
 * Callback the host supplies to send the user to its own login module.
 */
package com.zendarel.video.components;

import android.content.Context;

public interface LoginListener {
    /**
     * 跳转到自己想要使用的登录module来执行登录操作
     *
     * @param context
     */
    void login(Context context);
}
