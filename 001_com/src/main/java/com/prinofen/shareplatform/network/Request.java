/*
 * Declares sending a platform request to a URL, with or without a parameter map, reporting back
 * through a TaskHandler.
 */
package com.prinofen.shareplatform.network;

import com.prinofen.shareplatform.json.handle.TaskHandler;

import java.util.Map;

/**需要连接网络的平台请求函数
 */
public interface Request {
	
	void request(String url, int method, TaskHandler handler);
	
	void request(String url, int method, Map<String, String> parms, TaskHandler handler);
}
