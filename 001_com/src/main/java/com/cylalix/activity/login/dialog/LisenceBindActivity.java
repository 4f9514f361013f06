/*
 * Shows a full-width dialog activity asking the user to bind a license. The "tipString" extra is
 * formatted into the lisence_bind text, OK hands off to BindLisenceUtil, the skip button only
 * closes the dialog, and the checkbox state is saved when the activity is destroyed.
 */
package com.cylalix.activity.login.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

public class LisenceBindActivity extends BaseActivity{
	private CheckBox bindCheckBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_lisence_bind);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		String tip = getIntent().getStringExtra("tipString");
		// The extra is passed as the format argument of the string resource, so when it is absent
		// null is passed in its place.
		tip = getString(R.string.lisence_bind, tip);
		bindCheckBox = (CheckBox)findViewById(R.id.cb_bind);
		TextView textView = (TextView)findViewById(com.obvalin.rongfly.R.id.textView);
		textView.setText(tip);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is saved under "check_bind" on every destroy, so the last checkbox state is kept
		// whichever button closed the dialog.
		Preferences.getInstance().putBoolean("check_bind", bindCheckBox.isChecked());
	}

	public void onClick(View v){
		switch (v.getId()) {
		case R.id.bt_ok:
			BindLisenceUtil.getInstance().bindLisence(this, true);
			break;
		case R.id.bt_jump:
			finish();
			break;
		default:
			break;
		}
	}
}
