/*
 * Holds the opening event-log values, a time string plus device and app maps. Each setter stores
 * the given reference unchanged, and each getter returns it, or null if never set.
 */
package com.chinamobile.ots.eventlogger.domain;

import java.util.Map;

public class EventLoggerHeader
{
	private String time;
	private Map deviceInfo;
	private Map appInfo;
	
	public Map getAppInfo()
	{
		return appInfo;
	}

	public Map getDeviceInfo()
	{
		return deviceInfo;
	}

	public String getTime()
	{
		return time;
	}

	public void setAppInfo(Map appInfo)
	{
		this.appInfo = appInfo;
	}

	public void setDeviceInfo(Map deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	public void setTime(String time)
	{
		this.time = time;
	}
}
