/*
 * Deprecated process-wide holder for the license file path and its public key path, alongside
 * constant file names and capability codes. Both paths start as "" rather than null, so getters
 * return "" until a setter runs.
 */
package com.chinamobile.ots.saga.license.util;

@Deprecated
public class LicenseMetaData {
	public static final String OTS_CTP_PUBRING_FILE = "ctp_pubring.asc";
	public static final String OTS_CTP_LIC_FILE = "lic_ctp.out";
	public static final String OTS_LICENSE_CAPACITIES_FILE = "license_capacities.xml";
	// 缺省权限
	public static final String[] DEFAULT_CAPACITIES = new String[] { "", "", "", "", "", "", "", "08", "09" };

	// 公共权限
	public static final String PUBLIC_CAPACITIES = "010203100510100809";
	private static LicenseMetaData instance = null;
	private String public_key_for_license_file_path = "";
	private String license_file_path = "";

	private LicenseMetaData() {
		
	}

	/**
	 * The second check, done under the class lock, stops two threads that both saw null from each
	 * constructing an instance.
	 */
	public static LicenseMetaData getInstance() {
		if (instance == null) {
			synchronized (LicenseMetaData.class) {
				if (instance == null) {
					instance = new LicenseMetaData();
				}
			}
		}

		return instance;
	}

	public String getLicense_file_path() {
		return license_file_path;
	}

	public String getPublic_key_for_license_file_path() {
		return public_key_for_license_file_path;
	}

	
	public void setLicense_file_path(String license_file_path) {
		this.license_file_path = license_file_path;
	}

	

	public void setPublic_key_for_license_file_path(String public_key_for_license_file_path) {
		this.public_key_for_license_file_path = public_key_for_license_file_path;
	}

	
}
