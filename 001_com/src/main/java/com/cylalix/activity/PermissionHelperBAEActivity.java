/*
 * Widget-framework variant of the permission helper that checks and requests one permission at a
 * time under request code 123. It reports the answer to the stored PermissionCallback. The
 * framework hooks for closing, paying and launching another widget do nothing in this class.
 */
package com.cylalix.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class PermissionHelperBAEActivity extends AbstractBAEActivity {
	
	public PermissionHelperBAEActivity() {
		
	}

	private final int requestCode = 123;
	
	@Override
	public void onWidgetClose() {
	}

	@Override
	public void urlPay(String json) {
	}
	
	public interface PermissionCallback {

		public void onGranted();

		public void onDenied(String[] permission);

	}

	/**
	 * Only the most recent callback is kept; each checkAndRequest call replaces it.
	 */
	public PermissionCallback listener;

	public void setListener(PermissionCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void launchOtherWidget(String url, HashMap<String, String> map) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
		case 123:
			Log.e("shelins",  Arrays.toString(permissions));
			// A checkAndRequest answer carries one entry, so it is judged by grantResults[0]. An
			// empty array reaches neither callback.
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
	 * Returns true only if all entries are granted and refills deniedPermissions with the denied
	 * names. For {A, B} with {denied, granted}, it returns false and the list holds [A].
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

	@SuppressLint("InlinedApi")
	public void checkAndRequest(String permissions, PermissionCallback listener) {
		setListener(listener);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			listener.onGranted();
			return;
		}

		if (checkSelfPermission(permissions) != PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{permissions}, requestCode);
		} else {
			listener.onGranted();
		}
	}
	
}
