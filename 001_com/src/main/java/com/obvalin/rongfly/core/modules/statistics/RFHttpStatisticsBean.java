/*
 * Four counters for one network bucket (requests, successes, HTTP errors and network errors),
 * which clear sets back to zero.
 */
package com.obvalin.rongfly.core.modules.statistics;

public class RFHttpStatisticsBean {
	/** 请求总数 */
	int requestCount;
	/** 请求成功数 */
	int successCount;
	/** HTTP错误总数 */
	int httpErrorCount;
	/** 网络错误总数 */
	int networkErrorCount;
	
	public void clear() {
		requestCount = 0;
		successCount = 0; 
		httpErrorCount = 0;
		networkErrorCount = 0;
	}
}
