/*
 * Shows an update prompt and branches on the "isCheck" intent extra. When it is set, checkLayout
 * is hidden, cancel logs the user out and back is ignored; otherwise promptLayout and the divider
 * are hidden and cancel or back just closes. Either OK button passes downloadUrl and isCheck on to
 * WicityUpdateDownloadDialogActivity, or shows a toast when there is no URL, and then closes.
 * Logout shows a loading dialog and clears login state and BAE. A background thread then wipes
 * stored user preferences, calls the CMCC logout and hands back to the UI thread to close the
 * dialog and finish.
 */
package com.cylalix.activity.more;

import com.cylalix.control.content.LoginUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.g3wlan.client.sdk.CMCCWLANAuthenticator;
import com.zentezo.g3wlan.client.sdk.ResultObject;
import com.cylalix.activity.bae.BAEManager;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.WifiUtils;
import com.cylalix.views.JustifyTextView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

public class WicityUpdateClientActivity extends BaseActivity {

	private Button okButton;
	private Button cancelButton;
	private Button okButton2;

	/**
	 * Read from the intent; true makes cancel log out and makes back do nothing, false makes both
	 * simply close.
	 */
	private boolean isCheck;
	private Context context;
	private String downloadUrl;
	private ResultObject logoutResult;
	private LinearLayout checkLayout;
	private LinearLayout promptLayout;
	private TextView dialogLine;

	private JustifyTextView updateDescView;

	/**
	 * Initialised with the package name in onCreate before any logout call, and destroyed once the
	 * logout attempt ends.
	 */
	private CMCCWLANAuthenticator authenticator = null;

	private Dialog logoutDialog;
	
	private String updateDesc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_update);
		Window w = getWindow();

		WindowManager.LayoutParams lp = w.getAttributes();
		// Setting the window width to the display width makes the dialog-styled activity span the
		// full screen width.
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		lp.width = width;
		w.setGravity(Gravity.CENTER);
		w.setAttributes(lp);
		context = this;
		okButton = (Button) findViewById(R.id.button_ok);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		updateDescView = (JustifyTextView) findViewById(R.id.update_desc);
		checkLayout = (LinearLayout) findViewById(R.id.layout1);
		promptLayout = (LinearLayout) findViewById(R.id.layout2);
		dialogLine = (TextView) findViewById(R.id.dialog_line);
		okButton2 = (Button) findViewById(R.id.button_ok2);

		downloadUrl = getIntent().getStringExtra("downloadUrl");
		isCheck = getIntent().getBooleanExtra("isCheck", false);
		if (isCheck) {
			checkLayout.setVisibility(View.GONE);
		} else {
			promptLayout.setVisibility(View.GONE);
			dialogLine.setVisibility(View.GONE);
		}
		
		updateDesc = getIntent().getStringExtra("updateDesc");			
		// Only a non-empty description replaces the text the layout already holds.
		if(!StringUtil.isEmpty(updateDesc)){
			updateDescView.setText(updateDesc);
		}
		
		authenticator = CMCCWLANAuthenticator.getInstance(this);
		authenticator.init(this.getPackageName());

		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if(downloadUrl != null){
					Intent downloadIntent = new Intent();
					downloadIntent.setClass(getApplicationContext(),
							WicityUpdateDownloadDialogActivity.class);
					downloadIntent.putExtra("isCheck", isCheck);
					downloadIntent.putExtra("downloadUrl", downloadUrl);
					startActivity(downloadIntent);
				}else{
					ToastUtil.showShortToast(getString(R.string.update_client_tip));
				}
				// Runs in both branches, so the prompt closes whether or not a download was
				// started.
				finish();

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (isCheck) {
					logout();
				} else {
					finish();
				}

			}
		});
		okButton2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if(downloadUrl != null){
					Intent downloadIntent = new Intent();
					downloadIntent.setClass(getApplicationContext(),
							WicityUpdateDownloadDialogActivity.class);
					downloadIntent.putExtra("isCheck", isCheck);
					downloadIntent.putExtra("downloadUrl", downloadUrl);
					startActivity(downloadIntent);
				}else{
					ToastUtil.showShortToast(getString(R.string.update_client_tip));
				}				
				finish();

			}
		});
	}

	private void logout() {
		// The dialog is created first so logoutDialog is assigned before the background thread
		// tries to close it.
		showLogoutLoading();
		LoginUtils.clearExitLogin();
		// A failure to uninitialise BAE is swallowed so the CMCC logout still runs.
		try {
			BAEManager.getInstance(this).unInit(this);
		} catch (Exception e) {

		}

		logoutInBackground();
	}

	private void logoutInBackground() {
		// The SSID is read here on the calling thread and captured as a final for the worker
		// thread.
		final String ssid = WifiUtils.getWifiInfo(context).getSSID();

		if (StringUtil.isEmpty(ssid)) {

		}
		new Thread() {
			public void run() {
				super.run();
				// Local user data is cleared before the network logout, so it is wiped even if
				// logoutCMCC throws.
				clearUserData();
				// The CMCC logout is attempted whatever the SSID is
				if (true) {
					try {

						logoutResult = authenticator.logoutCMCC(ssid);

					} catch (Exception e) {
						// Returning from the catch still runs the finally block, so the
						// authenticator is destroyed and the activity finishes on both success and
						// failure.
						return;
					} finally {
						if (authenticator != null) {

							authenticator.destroy(context.getPackageName());

						}
						// Dialog and activity calls must run on the main thread, not on this
						// worker.
						runOnUiThread(new Runnable() {
							public void run() {
								DialogUtils.closeDialog(logoutDialog);
								finish();
							}
						});
					}
				}
			};
		}.start();
	}

	private void clearUserData() {
		Preferences.getInstance().putString("passportid", "");
		Preferences.getInstance().putString("user_id", "");
		Preferences.getInstance().putString("mobnum", "");
		Preferences.getInstance().putString("mail", "");
		Preferences.getInstance().putString("username", "");
		Preferences.getInstance().putString("userstatus", "");

		Preferences.getInstance().putString("user_Sqn", "");
		Preferences.getInstance().putString("user_Usk", "");
		Preferences.getInstance().putString("user_Uskid", "");

		Preferences.getInstance().putBoolean("is_login", false);
		Preferences.getInstance().putBoolean("is_first_login", false);
		Preferences.getInstance().putString("loc_cityname", "");

	}

	private void showLogoutLoading() {
		logoutDialog = DialogUtils.showLoadingDialog(this, getString(R.string.logout_loading));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes every key, so in check mode back has no effect and a button must
		// be used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (isCheck) {

			} else {
				finish();
			}

		}

		return true;
	}

}
