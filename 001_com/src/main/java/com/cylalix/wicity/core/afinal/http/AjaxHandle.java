package com.cylalix.wicity.core.afinal.http;

/**
 * A request that AsyncHttpClient runs: the caller may cancel it, after which its callback hears
 * nothing more.
 */
public class AjaxHandle<T> {

	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
