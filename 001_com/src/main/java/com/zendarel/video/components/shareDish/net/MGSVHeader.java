/*
 * Holds a request's Content-Type, which defaults to "text/plain", and an optional map of extra
 * header name/value pairs. MGSVHttpConnectionUtil sets Content-Type first and then each map entry,
 * so an entry with the same name replaces it.
 */
package com.zendarel.video.components.shareDish.net;

import java.util.Map;

/**
 * Http请求头
 */
public class MGSVHeader {

	private String contentType = "text/plain";

	// 其他自定义头参数
	private Map<String, String> headerParams;

	/**
	 * 无参数构造方法
	 */
	public MGSVHeader() {

	}

	public MGSVHeader(String contentType) {
		super();
		this.contentType = contentType;
	}

	public MGSVHeader(String contentType, Map<String, String> headerParams) {
		super();
		this.contentType = contentType;
		this.headerParams = headerParams;
	}

	public String getContentType() {
		return contentType;
	}

	public Map<String, String> getHeaderParams() {
		return headerParams;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setHeaderParams(Map<String, String> headerParams) {
		this.headerParams = headerParams;
	}

	@Override
	public String toString() {
		return "MGHeader [contentType=" + contentType + ", headerParams=" + headerParams + "]";
	}

}
