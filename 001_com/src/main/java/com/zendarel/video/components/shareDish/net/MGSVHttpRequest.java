/*
 * Describes one HTTP call: a base address, a method, a header, query parameters and a body. getUrl
 * builds the address that MGSVHttpConnectionUtil opens by adding params as an unencoded query
 * string.
 */
package com.zendarel.video.components.shareDish.net;

import java.util.Map;

/**
 * Http请求类
 */

public class MGSVHttpRequest {

	private String host;
	private String method;
	private MGSVHeader header;
	private Map<String, String> params;
	private String body;

	/**
	 * 构造Request
	 * 
	 * @param host
	 *            主机IP和端口
	 */
	public MGSVHttpRequest(String host) {
		this.host = host;
		this.method = "GET";
		this.header = new MGSVHeader();
		this.params = null;
		this.body = "";

	}

	/**
	 * 构造Request
	 * 
	 * @param host
	 *            主机IP和端口
	 * @param method
	 *            方法
	 * @param header
	 *            请求头
	 * @param params
	 *            url参数
	 * @param body
	 *            请求body
	 */
	public MGSVHttpRequest(String host, String method, MGSVHeader header,
			Map<String, String> params, String body) {
		this.host = host;
		this.method = method;
		this.header = header;
		this.params = params;
		this.body = body;

	}

	public String getBody() {
		return body;
	}

	public MGSVHeader getHeader() {
		return header;
	}

	public String getHost() {
		return host;
	}

	public String getMethod() {
		return method;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getUrl() {
		StringBuilder sb = new StringBuilder(host);
		if (!MGSVCollectionUtil.isEmptyMap(params)) {
			sb.append("?");
			int index = 0;
			for (String key : params.keySet()) {
				if (index != 0) {
					sb.append("&");
				}
				sb.append(key);
				sb.append("=");
				sb.append(params.get(key));
				index++;
			}
		}

		// Newlines are removed everywhere, including inside parameter values, and surrounding
		// whitespace is trimmed.
		return sb.toString().replaceAll("\n", "").trim();
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setHeader(MGSVHeader header) {
		this.header = header;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

}
