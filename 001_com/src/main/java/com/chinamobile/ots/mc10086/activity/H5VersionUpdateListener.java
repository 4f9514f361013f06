/*
 * Implements UpdateCallback so an update checker can have OTSMCActivity refresh its local H5
 * files; the single callback calls h5_version_updateFile.
 */
package com.chinamobile.ots.mc10086.activity;

import app.update2.UpdateCallback;

// 定义 H5 文件更新监听处理类，交由 OTSMCActivity 进行 H5 文件更新
final class H5VersionUpdateListener implements UpdateCallback {
	private OTSMCActivity activity;

	H5VersionUpdateListener(OTSMCActivity activity){
		this.activity = activity;
	}

	@Override
	public final void updateH5VersionFile() {
		activity.h5_version_updateFile();
	}
}
