/*
 * Storage contract for login session values. LoginHandler writes the parsed reply fields through
 * the setters, then calls markLoggedIn and optionally save on acceptance, or clear on rejection.
 */
package com.chinamobile.ots.saga.login.session;

public interface SessionStorage {

	public abstract void setOrgIdState(String OrgIdState);

	public abstract void setUidState(String UidState);

	public abstract void setLicState(String LicState);

	public abstract String getPubIp();

	public abstract String getLicenseCode();

	/**
	 * When license checking is enabled, LoginHandler passes the license state here, not a license
	 * id.
	 */
	public abstract void setLicenseCode(String licId);

	public abstract String getSyncAdrs();

	public abstract void setSyncAdrsValue(String SyncAdrs);

	public abstract String getHbUpload();

	public abstract void setHbUploadValue(String HbUpload);

	public abstract String getReportUpload();

	public abstract void setReportUploadValue(String ReportUpload);

	public abstract String getAuthCookie();

	public abstract void setAuthCookie(String authCookie);

	public abstract void setPubIpValue(String pubIP);

	public abstract void save();

	public abstract void reload();

	public abstract void clear();

	public abstract void logout();

	public abstract void markLoggedIn();
}
