package com.cylalix.wicity.core.afinal.http;

/**
 * What FinalHttp reports of one request, on the main thread: the start, then the reply's text or
 * the failure.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** A download's progress: count bytes in all, current of them received. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no reply came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
