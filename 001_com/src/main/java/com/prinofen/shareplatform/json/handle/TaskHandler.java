/*
 * Defines a request callback: parseResult turns the raw response into T, and the outcome is
 * reported through onSuccess, onNetError or onFailed.
 */
package com.prinofen.shareplatform.json.handle;

import java.io.InputStream;

/**
 * 平台请求函数公用操作
 */
public abstract class TaskHandler<T> {

	public abstract T parseResult(InputStream result);

	public abstract void onSuccess(T result);

	/** 网络连接失败 **/
	public abstract void onNetError();

	/** 服务器返回错误信息 **/
	public abstract void onFailed();
}
