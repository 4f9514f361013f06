/*
 * Answers the widget framework's update queries from saved settings. The client version is the
 * app's version code as text, and update() decides from stored preferences whether to open the
 * update screen.
 */
package com.cylalix.activity.bae;

import android.content.Context;
import android.content.Intent;

import com.cylalix.activity.more.WicityUpdateClientActivity;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

import saf.framework.bae.wrt.API.Widget.UpdateInterface;

public class BAEUpdateImpl implements UpdateInterface {
	private Context context;

	public BAEUpdateImpl(Context context) {
		this.context = context;
	}
	@Override
	public String getClientVersion() {
		// Concatenation with an empty string turns the integer version code into text, for example
		// 42 becomes "42".
		return "" + Tools.getVersionCode(context);
	}

	@Override
	public void update() {
		toUpdate();

	}

	private void toUpdate() {

		// A missing client_url (default null) or a whitespace-only one counts as no update
		// available. old_version defaults to 1 and is_force_update defaults to "0".
		String downloadUrl = PreferenceUtils.getInstance().getSettingStr(
				"client_url", null);
		int old_versionCode = PreferenceUtils.getInstance().getSettingInt(
				"old_version", 1);
		String isForceUpdate = PreferenceUtils.getInstance().getSettingStr(
				"is_force_update", "0");
		String update_desc = PreferenceUtils.getInstance().getSettingStr(
				"update_desc", "");
		if (StringUtil.isNullOrWhitespaces(downloadUrl)) {

			showDialogupdate(context.getString(R.string.update_not_new_version));
		} else {

			// The stored old_version and this app's own package name are passed to the
			// updatability check; a false result counts as no new version.
			if (Tools.isApplicationUpdatable(context, context.getPackageName(),
					old_versionCode)) {

				Intent intent = new Intent();
				intent.setClass(context, WicityUpdateClientActivity.class);
				// "1" opens the update screen with isCheck false, "2" opens it with isCheck true,
				// and any other value, including the default "0", counts as no new version.
				if (isForceUpdate.equals("1")) {// 强制更新

					intent.putExtra("downloadUrl", downloadUrl);
					intent.putExtra("isCheck", false);
					intent.putExtra("updateDesc", update_desc);
					context.startActivity(intent);

				} else if (isForceUpdate.equals("2")) { // 有新版本

					intent.putExtra("downloadUrl", downloadUrl);
					intent.putExtra("isCheck", true);
					intent.putExtra("updateDesc", update_desc);
					context.startActivity(intent);

				} else {
					showDialogupdate(context.getString(R.string.update_not_new_version));
				}

			} else {
				showDialogupdate(context.getString(R.string.update_not_new_version));
			}
		}
	}

	private void showDialogupdate(String msg) {
	}

}
