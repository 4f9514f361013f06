/*
 * Holds the closing set of event-log values: device and app details, a time string and several
 * summary collections. It has no logic of its own. Each setter stores the reference it is given,
 * and the matching getter hands that same object back. Any field stays null until its setter is
 * called, and callers that change a returned collection change the one held here.
 */
package com.chinamobile.ots.eventlogger.domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLoggerFooter
{
	private Map deviceInfo;
	private String time;
	private Map appInfo;
	/**
	 * The type is HashMap rather than Map, so only a HashMap can be passed to this field's setter.
	 */
	private HashMap appSummary;
	/**
	 * The collections are raw types, so nothing here checks what kind of element they hold.
	 */
	private List serviceusageSummary;
	private List customSummary;
	private List pageSummary;
	private Map testSummary;
	private HashMap userInfoSummary;

	public Map getAppInfo()
	{
		return appInfo;
	}

	public HashMap getAppSummary()
	{
		return appSummary;
	}

	public List getCustomSummary()
	{
		return customSummary;
	}

	public Map getDeviceInfo()
	{
		return deviceInfo;
	}

	public List getPageSummary()
	{
		return pageSummary;
	}
	public List getServiceusageSummary()
	{
		return serviceusageSummary;
	}
	public Map getTestSummary()
	{
		return testSummary;
	}

	public String getTime()
	{
		return time;
	}

	public HashMap getUserInfoSummary()
	{
		return userInfoSummary;
	}

	public void setAppInfo(Map appInfo)
	{
		this.appInfo = appInfo;
	}

	public void setAppSummary(HashMap appSummary)
	{
		this.appSummary = appSummary;
	}

	public void setCustomSummary(List customSummary)
	{
		this.customSummary = customSummary;
	}

	public void setDeviceInfo(Map deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	public void setPageSummary(List pageSummary)
	{
		this.pageSummary = pageSummary;
	}
	
	public void setServiceusageSummary(List serviceusageSummary)
	{
		this.serviceusageSummary = serviceusageSummary;
	}

	public void setTestSummary(Map testSummary)
	{
		this.testSummary = testSummary;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public void setUserInfoSummary(HashMap userInfoSummary)
	{
		this.userInfoSummary = userInfoSummary;
	}

}
