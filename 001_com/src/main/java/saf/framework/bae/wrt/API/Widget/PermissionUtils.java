/*
 * Groups Android permissions by feature and asks the user for the ones not yet granted. Each
 * getter builds a list of permission names and passes it to isRegisterPermission. That method
 * returns true when nothing needs asking, and on API 22 or lower it always does. Otherwise it
 * starts a system request (after an explanatory dialog if a rationale is due) and returns false.
 * The answer then arrives in the activity's onRequestPermissionsResult with code 2015. Callers use
 * the shared instance from getInstance, which also keeps one reused Toast.
 */
package saf.framework.bae.wrt.API.Widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	
	//权限回调序列号
	public static final int PERMISSION_CALLBACK_NUMBER=2015;
	/**
	 * Lazily created shared instance; its only per-instance state is mToast.
	 */
	private static PermissionUtils permissionUtils=null;
	
	public static PermissionUtils getInstance() {
		if (permissionUtils==null) {
			permissionUtils=new PermissionUtils();
		}
		return permissionUtils;
	}
	
	/**
	 * 一次性申请Android 手机上的所有权限
	 */
	public boolean getAllPermission(final Activity activity) {
		Log.v("getAllPermission", "---------请求所有权限--------");
		// Asks for all ten permissions in one request, so one false return may cover several
		// dialogs the system shows in turn.
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		permissionsList.add(Manifest.permission.SEND_SMS);
		permissionsList.add(Manifest.permission.READ_SMS);
		permissionsList.add(Manifest.permission.READ_CONTACTS);
		permissionsList.add(Manifest.permission.WRITE_CONTACTS);
		permissionsList.add(Manifest.permission.WRITE_CALENDAR);
		permissionsList.add(Manifest.permission.READ_CALENDAR);
		permissionsList.add(Manifest.permission.CALL_PHONE);
		permissionsList.add(Manifest.permission.CAMERA);
		return isRegisterPermission(activity,permissionsList);
	}
	
	/**
	 * 请求手机的网络权限。
	 */
	public boolean getInternetPermission(final Activity activity) {
		Log.v("getInternetPermission", "---------请求网络权限--------");
		List<String> permissionsList=new ArrayList<>();
		// These are normal-protection permissions, granted at install when declared in the
		// manifest, so this usually returns true without any prompt.
		permissionsList.add(Manifest.permission.ACCESS_NETWORK_STATE);
		permissionsList.add(Manifest.permission.ACCESS_WIFI_STATE);
		permissionsList.add(Manifest.permission.CHANGE_WIFI_STATE);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求在手机桌面建立快捷方式和从桌面删除快捷方式的权限
	 */
	public boolean getShortcutPermission(final Activity activity) {
		Log.v("getShortcutPermission", "---------请求安装/卸载应用权限--------");
		List<String> permissionsList=new ArrayList<>();
		// Launcher permission names are passed as raw strings; checkSelfPermission accepts any
		// permission name.
		permissionsList.add("com.android.launcher.permission.INSTALL_SHORTCUT");
		permissionsList.add("com.android.launcher.permission.UNINSTALL_SHORTCUT");
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 允许程序开机自动运行，请求开机自启服务或者广播需要的权限
	 */
	public boolean getBootReceivePermission(final Activity activity) {
		Log.v("getBootReceivePermission", "---------请求开机自启服务或者广播需要的权限--------");
		List<String> permissionsList=new ArrayList<>();
		// Same string as Manifest.permission.RECEIVE_BOOT_COMPLETED.
		permissionsList.add("android.permission.RECEIVE_BOOT_COMPLETED");
		return isRegisterPermission(activity,permissionsList);
	}


	/**
	 * 请求读写手机SD卡资源的权限
	 */
	public boolean getSDCardPermission(final Activity activity) {
		Log.v("getSDCardPermission", "---------请求手机SD卡的读写，挂载权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求手机位置定位权限
	 */
	public boolean getLocationPermission(final Activity activity) {
		Log.v("getLocationPermission", "---------请求手机定位权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求短信权限
	 */
	public boolean getSMSPermission(final Activity activity) {
		Log.v("getSMSPermission", "---------请求短信权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.SEND_SMS);
		permissionsList.add(Manifest.permission.READ_SMS);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求接收短信权限
	 */
	public boolean getReceiveSMSPermission(final Activity activity) {
		Log.v("getReceiveSMSPermission", "---------请求接收短信权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.RECEIVE_SMS);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 允许程序拨打电话权限
	 */
	public boolean getCallPhonePermission(final Activity activity) {
		Log.v("getCallPhonePermission", "---------请求打电话权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.CALL_PHONE);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求联系人读写权限
	 */
	public boolean getContactsPermission(final Activity activity) {
		Log.v("getContactsPermission", "---------请求联系人读写权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.READ_CONTACTS);
		permissionsList.add(Manifest.permission.WRITE_CONTACTS);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求清除电话记录权限
	 */
	public boolean getRemoveContactsPermission(final Activity activity) {
		Log.v("getRemoveContactsPermission", "---------请求清除电话记录权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.READ_CALL_LOG);
		permissionsList.add(Manifest.permission.WRITE_CALL_LOG);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求录音和修改全局音频设置权限
	 */
	public boolean getAudioPermission(final Activity activity) {
		Log.v("getAudioPermission", "---------请求关于音量操作的权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.RECORD_AUDIO);
		permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求使用振动权限
	 */
	public boolean getVibratePermission(final Activity activity) {
		Log.v("getVibratePermission", "---------请求震动权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.VIBRATE);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求读写手机状态和身份权限
	 */
	public boolean getPhoneStatePermission(final Activity activity) {
		Log.v("getPhoneStatePermission", "---------请求读写手机状态和身份权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.READ_PHONE_STATE);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求发送持久广播权限
	 */
	public boolean getBroadcastStickyPermission(final Activity activity) {
		Log.v("getBroadcastStickyPermission", "---------请求发送持久广播权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.BROADCAST_STICKY);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求允许程序读取或写入系统设置权限
	 */
	public boolean getSerringsPermission(final Activity activity) {
		Log.v("getSerringsPermission", "---------请求允许程序读取或写入系统设置权限--------");
		// From API 23, WRITE_SETTINGS cannot be granted through requestPermissions. It needs
		// Settings.System.canWrite and the system settings screen for this package.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			if (Settings.System.canWrite(activity)) {
				return true;
			}
			// Returns false at once while the settings screen opens, so the caller must check
			// again when the activity resumes.
			activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:"+activity.getPackageName())));
			return false;
		}
		// Reached only below API 23, where isRegisterPermission returns true without checking, so
		// this path always reports true.
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.WRITE_SETTINGS);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求唤醒锁屏权限
	 */
	public boolean getLockPermission(final Activity activity) {
		Log.v("getLockPermission", "---------请求唤醒锁屏权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.WAKE_LOCK);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求关闭程序权限
	 */
	public boolean getCloseProgram(final Activity activity) {
		Log.v("getCloseProgram", "---------请求关闭程序权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.RESTART_PACKAGES);
		permissionsList.add(Manifest.permission.KILL_BACKGROUND_PROCESSES);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求照相机权限
	 */
	public boolean getCameraPermission(final Activity activity) {
		Log.v("getCameraPermission", "---------请求照相机权限--------");
		List<String> permissionsList=new ArrayList<>();
		permissionsList.add(Manifest.permission.CAMERA);
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 请求浏览器的收藏夹和历史记录读写权限
	 */
	public boolean getBookMarksPermission(final Activity activity) {
		Log.v("getBookMarksPermission", "---------请求浏览器的收藏夹和历史记录操作权限--------");
		List<String> permissionsList=new ArrayList<>();
		// Browser bookmark permissions are given as raw strings because the platform Manifest
		// class has no constants for them.
		permissionsList.add("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS");
		permissionsList.add("com.android.browser.permission.READ_HISTORY_BOOKMARKS");
		return isRegisterPermission(activity,permissionsList);
	}

	/**
	 * 根据注入的permissionName的多少判断是否全部注册
	 */
	@SuppressLint("NewApi")
	private boolean isRegisterPermission(Activity activity,List<String> permissionsList) {
		
		// Runtime permissions start at API 23; on API 22 (LOLLIPOP_MR1) and lower, permissions are
		// granted at install, so no check is made.
		if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1) {
			return true;
		}else{

			// PermissionList gathers every ungranted name to request. permissionDoNotAllowList
			// gathers short names of those ungranted ones where a rationale should be shown.
			List<String> PermissionList=new ArrayList<>();
			List<String> permissionDoNotAllowList=new ArrayList<>();
			if(permissionsList!=null&&permissionsList.size()>0){
				for(int i=0;i < permissionsList.size();i++){
					if(!addPermission(activity,PermissionList, permissionsList.get(i))){
						// Keeps the part after the last dot, e.g. "android.permission.CAMERA"
						// gives "CAMERA". A name with no dot gives lastIndexOf -1, so substring
						// starts at 0 and keeps the whole name.
						permissionDoNotAllowList.add(permissionsList.get(i).substring(permissionsList.get(i).lastIndexOf(".")+1,permissionsList.get(i).length()));
					}
				}
			}

			// An empty PermissionList means every entry is already granted, so the method returns
			// true at the else branch.
			if (PermissionList.size()>0) {
				// If any permission needs a rationale, a dialog explains first and the request
				// starts only on OK. Cancel issues no request, but the method still returns false.
				if (permissionDoNotAllowList.size()>0) {
					//进行提示
					StringBuffer message=new StringBuffer();
					message.append("You need to allow access to ");
					for (int i = 0; i < permissionDoNotAllowList.size(); i++) {

						// Joins names with "、" and leaves no separator after the last, e.g. CAMERA
						// and READ_SMS give "You need to allow access to CAMERA、READ_SMS".
						if ( i == permissionDoNotAllowList.size() - 1) {
							message.append(permissionDoNotAllowList.get(i));
						} else {
							message.append(permissionDoNotAllowList.get(i) + "、");
						}
					}

					showPermissionUseMessage(activity, message.toString(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Requests the full ungranted list, not only the names that were shown
							// in the message.
							activity.requestPermissions(PermissionList.toArray(new String[PermissionList.size()]), PERMISSION_CALLBACK_NUMBER);
						}
					});
				}else{
					//弹出系统框请求授权

					activity.requestPermissions(PermissionList.toArray(new String[PermissionList.size()]), PERMISSION_CALLBACK_NUMBER);
				}
				// False means a dialog or system request is pending. Callers learn the outcome
				// from onRequestPermissionsResult with PERMISSION_CALLBACK_NUMBER and must not
				// assume the permission is granted yet.
				return false;
			}else{
				return true;
			}
		}
	}
	
	/**
	 * 当未授权的时候，请求授权
	 */
	@SuppressLint("NewApi")
	private boolean addPermission(Activity activity,List<String> permissionsList,String permission){
		// Returns true when the permission is granted. When it is not, the name is added to the
		// list, and the method returns false only if shouldShowRequestPermissionRationale is true.
		// That happens after an earlier denial without "don't ask again"; on a first request or
		// after "don't ask again" it is false, so the system request is made directly.
		if(activity.checkSelfPermission(permission)!=PackageManager.PERMISSION_GRANTED){
			permissionsList.add(permission);//添加权限到该集合里面
			return !(activity.shouldShowRequestPermissionRationale(permission));//判断权限是否请求过
		}
		return true;
	}
	
	
	/**
	 * 当权限不够时采用请求授权的操作时调用的方法
	 * @param message 提示内容
	 * @param onClickListener 按钮点击时的监听
	 */
	private void showPermissionUseMessage(Activity activity,String message, DialogInterface.OnClickListener onClickListener) {
		// The Cancel button has a null listener, so it only dismisses the dialog and no request
		// follows.
		new AlertDialog.Builder(activity)
		.setMessage(message)
		.setPositiveButton("OK", onClickListener)
		.setNegativeButton("Cancel", null)
		.create()
		.show();
	}

	
	/**
	 * Shared across all callers because the class is used as a single instance.
	 */
	private Toast mToast;
	/**
	 * Reuses one Toast, so rapid calls replace the text instead of queuing new toasts. It stays
	 * bound to the application context of the first call.
	 */
	public void showToast(Context context,String text) {
		if (mToast==null) {
			mToast=Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(text);
		}
		mToast.show();
	}
}
