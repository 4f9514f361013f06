/*
 * Plain holder of a download URL, package name and file size, with getters for the URL and the
 * size.
 */
package com.cmic.cmlife.ui.web.bean;

import com.cmic.common.proguard.AvoidProguard;

public class WebViewDownloadInfo implements AvoidProguard {

	public String mDownloadUrl;

	public String mPackageName;

	public long mFileSize;

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public long getFileSize() {
		return mFileSize;
	}
}
