/*
 * Full-width dialog offering a license update. OK calls JumpWapTools.upDateLicense with the stored
 * "mobnum" and "mail" values, the skip button closes the dialog, and the checkbox state is saved
 * under "check_update" on destroy.
 */
package com.cylalix.activity.login.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.JumpWapTools;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

public class LisenceUpdateActivity extends BaseActivity{
	private CheckBox updateCheckBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_license_update);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		updateCheckBox = (CheckBox)findViewById(R.id.cb_update);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Preferences.getInstance().putBoolean("check_update", updateCheckBox.isChecked());
	}

	public void onClick(View v){
		switch (v.getId()) {
		case R.id.bt_ok:
			// Both values default to "" when never stored, so the update call still runs with an
			// empty phone or mail.
			JumpWapTools.upDateLicense(this, Preferences.getInstance().getString("mobnum", ""), Preferences.getInstance().getString("mail", ""), true);
			break;
		case R.id.bt_jump:
			finish();
			break;
		default:
			break;
		}
	}
}
