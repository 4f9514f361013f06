package com.zendarel.video.components.shareDish.net;

/**
 * Result of one request made through MGSVHttpConnectionUtil: the response body on success, a
 * message on failure.
 */
public abstract class MGSVHttpResponseCallback {

	public abstract void onSuccess(String response);

	public abstract void onFail(String message);
}
