/*
 * Groups a time string with two raw maps for the event logger and app events. The setters store
 * references as given and the getters return them, with null until set.
 */
package com.chinamobile.ots.eventlogger.domain;

import java.util.Map;

public class JsonBean
{
	private String time;
	private Map eventLogger;
	private Map appEvent;

	public Map getAppEvent()
	{
		return appEvent;
	}

	public Map getEventLogger()
	{
		return eventLogger;
	}

	public String getTime()
	{
		return time;
	}

	public void setAppEvent(Map appEvent)
	{
		this.appEvent = appEvent;
	}

	public void setEventLogger(Map eventLogger)
	{
		this.eventLogger = eventLogger;
	}

	public void setTime(String time)
	{
		this.time = time;
	}
}
