package com.cylalix.wicity.core.afinal.http;

/**
 * A running FinalHttp download; stop ends it, and its callback hears nothing more.
 */
public class HttpHandler<T> {

	private volatile boolean stopped;

	public void stop() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}
}
