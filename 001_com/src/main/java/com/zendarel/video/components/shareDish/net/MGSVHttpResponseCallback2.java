package com.zendarel.video.components.shareDish.net;

/**
 * Result of one request, with the exception of the last failed attempt (null for a non-200 code).
 */
public abstract class MGSVHttpResponseCallback2 {

	public abstract void onSuccess(String response);

	public abstract void onFail(String message, Exception exception);
}
