/*
 * Interface exposing the Android Application, string resources by id with optional format
 * arguments, and a stored push process id.
 */
package com.obvalin.rongfly.application;

import android.app.Application;

public interface IRFApplication {

    public Application getApplication();

    public String resStr(int id);

    public String resStr(int id, Object... formatArgs);

    public int getLastPushProcessId();

    public void setLastPushProcessId(int lastPushProcessId);

}
