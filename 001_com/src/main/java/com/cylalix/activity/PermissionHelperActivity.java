/*
 * Base activity that checks runtime permissions and reports the outcome to a single
 * PermissionCallback. checkAndRequest stores the callback and requests only permissions not yet
 * granted, under request code 123. It calls onGranted at once when none are missing or the
 * platform is below API 23. The system's answer arrives at onRequestPermissionsResult, which uses
 * findDeniedPermissions for multi-permission answers and passes the denied names to onDenied.
 */
package com.cylalix.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.tint.statusbar.StatusBarTint;
import com.cylalix.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelperActivity extends BaseActivity {
	
	public PermissionHelperActivity() {
		
	}

	private final int requestCode = 123;

	public interface PermissionCallback {

		public void onGranted();

		public void onDenied(String[] permission);

	}

	/**
	 * Holds only the latest callback. A second checkAndRequest before the first answer arrives
	 * replaces it, and answers with code 123 then reach the newer one.
	 */
	public PermissionCallback listener;
	public StatusBarTint tintManager;

	public void setListener(PermissionCallback listener) {
		this.listener = listener;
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
	 * Returns true only if every entry is granted, and always replaces deniedPermissions with a
	 * fresh list in request order. For permissions {A, B} with results {granted, denied}, it
	 * returns false and the list holds [B].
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

	/**
	 * Asks, when request is true, for the permission that Bluetooth LE scans need (the location)
	 * if the activity lacks it; the answer comes to onRequestPermissionsResult.
	 */
	public void checkPermissions(boolean request, Activity activity) {
		// Unlike checkAndRequest, this sets no listener and asks through the given activity, so
		// the answer goes to that activity's onRequestPermissionsResult.
		if (!request || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
		}
	}
}
