/*
 * Declares no members; LoginClient only creates one instance per login call.
 */
package com.chinamobile.ots.saga.login.task;

public final class LoginTask {
}
