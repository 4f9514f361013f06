package com.cmic.cmlife.model.login;

/**
 * Receives the current login state each time it is reported as changed.
 */
public interface LoginStateListener {
/**
 * 登录状态改变监听
 * @param isLogin 当前登录状态
 **/
void onLoginStateChanged(boolean isLogin);
}
