/*
 * TabActivity variant of the permission helper that also sets up the status bar when created.
 * onCreate turns on a translucent status bar from API 19 and builds a StatusBarHelper. From API 23
 * it also adds translucent status and navigation flags and enables a StatusBarTint. Permission
 * requests work as in the other helpers: missing permissions are requested under code 123, and the
 * answer goes to the one stored callback.
 */
package com.cylalix.activity;

import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.tint.statusbar.StatusBarTint;
import com.cylalix.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelperTabActivity extends TabActivity {
	
	public PermissionHelperTabActivity() {
		
	}

	private final int requestCode = 123;
	protected StatusBarHelper statusBarHelper;
	
	public interface PermissionCallback {

		public void onGranted();

		public void onDenied(String[] permission);

	}

	public PermissionCallback listener;
	public StatusBarTint tintManager;

	public void setListener(PermissionCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19), so older versions skip this step.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		statusBarHelper = new StatusBarHelper(this);
		initStatusBar();
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The edited attributes take effect on the window only through setAttributes.
		win.setAttributes(winParams);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void initStatusBar() {
		// Runs only on API 23 and above, so tintManager stays null on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new StatusBarTint(this);
			tintManager.setTintEnabled(true);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
		case 123:
			Log.e("shelins",  Arrays.toString(permissions));
			// A one-permission answer is judged by grantResults[0]. An empty permissions array
			// reaches neither callback.
			if (permissions.length == 1) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (listener != null)
						listener.onGranted();
				} else {
					if (listener != null)
						listener.onDenied(permissions);
				}
			} else if (permissions.length > 1) {
				if(findDeniedPermissions(grantResults, permissions)) {
					if (listener != null)
						listener.onGranted();
				} else {
					if (listener != null)
						listener.onDenied(deniedPermissions.toArray(new String[deniedPermissions.size()]));
				}
			}
		}
	}

	ArrayList<String> deniedPermissions;

	/**
	 * Returns true only when every result is granted and rebuilds deniedPermissions on each call.
	 * For {A, B, C} with {granted, denied, denied}, it returns false and the list holds [B, C].
	 */
	public boolean findDeniedPermissions(int[] grantResults, String[] permissions){
		boolean result = true;
		deniedPermissions = new ArrayList<>();
		for (int i=0; i<permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
				deniedPermissions.add(permissions[i]);
				result = false;
			}
		}
		return result;
	}

	/**
	 * Below API 23 it reports granted at once. Otherwise it requests only the permissions not yet
	 * held, and calls onGranted directly when that list is empty.
	 */
	public void checkAndRequest(String[] permissions, PermissionCallback listener) {
		setListener(listener);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			listener.onGranted();
			return;
		}

		List<String> unGrantedPermission = new ArrayList<>();
		for (String permission: permissions){
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
				unGrantedPermission.add(permission);
			}
		}

		if (unGrantedPermission.size() > 0) {
			requestPermissions(unGrantedPermission.toArray(new String[unGrantedPermission.size()]), requestCode);
		} else {
			listener.onGranted();
		}
	}
	
}
