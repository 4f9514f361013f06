/*
 * Lazily created singleton holding the current SessionStorage.
 */
package com.chinamobile.ots.saga.login.session;

public class SessionHolder {

	private static SessionHolder instance = null;

	private SessionHolder() {

	}

	public static SessionHolder getInstance() {
		if (instance == null) {
			synchronized (SessionHolder.class) {
				if (instance == null) {
					instance = new SessionHolder();
				}
			}
		}
		return instance;
	}

	/**
	 * Must be assigned before clearSession or LoginHandler's session calls are made.
	 */
	public SessionStorage session;

	public final void clearSession() {
		this.session.clear();
	}

}
