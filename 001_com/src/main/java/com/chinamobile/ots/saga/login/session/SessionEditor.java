/*
 * Subtype of SessionStorage that adds no methods of its own.
 */
package com.chinamobile.ots.saga.login.session;

public interface SessionEditor extends SessionStorage {

}
