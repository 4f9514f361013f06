/*
 * Keeps a stable device ID and reads push-registration flags from the AOEConfig.AOIDATA
 * preferences. getAndSaveDevice_id first uses the ID stored in preferences. Failing that, it reads
 * a backup file on external storage named by the MD5 of getIMEI, and otherwise it makes a random
 * UUID. saveDevice_id then commits preferences and writes the backup on a background thread.
 * getDeviceId and getUUID both go through it.
 */
package com.chinamobile.icloud.im.aoe.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.chinamobile.icloud.im.monitor.utils.FileUtil;
import com.chinamobile.icloud.im.permission.PermissionManage;
import com.chinamobile.icloud.im.sync.util.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class AOEHelperUtils {

	private final static String TAG = "Caiyun AOEHelperUtil";
	public static final String UUID_BACKUP_PATH = FileUtil.basePath + "/data/";// 备份设备ID

	/**
	 * The mode argument is never read: SDK levels above 10 get multi-process mode and older ones
	 * private mode, whatever the caller passes.
	 */
	public static SharedPreferences getSharedPreferences(Context context, String fileName, int mode) {
		SharedPreferences preferences;
		if (Build.VERSION.SDK_INT > 10) {
			preferences = context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
		} else {
			preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		return preferences;
	}

	/**
	 * Registers the listener on the AoiManager singleton first, then starts registration exactly
	 * as the overload below does.
	 */
	public static void doRegister(Context context, String url, String token,
			AoiManager.OnAoiListener onAoiListenerImpl,
			PermissionManage.ICheckPermission checkPermissioniCheckPermissionImpl) {
		AoiManager.getInstance(context).registListener(onAoiListenerImpl);
		AoiManager.getInstance(context).doRegsister(url, token, checkPermissioniCheckPermissionImpl);
	}

	public static void doRegister(Context context, String url, String token,
			PermissionManage.ICheckPermission checkPermissioniCheckPermissionImpl) {
		AoiManager.getInstance(context).doRegsister(url, token, checkPermissioniCheckPermissionImpl);
	}

	/**
	 * len counts random ints, not characters. Each nextInt() may be negative, so len 2 appending
	 * -5 and 17 gives "-517", and the length varies.
	 */
	public static String generateString(int len) {
		StringBuffer str = new StringBuffer();
		Random rd = new Random();
		for (int i = 0; i < len; ++i) {
			str.append(rd.nextInt());
		}
		return str.toString();
	}

	public static String getAndSaveDevice_id(final Context context) {
		String sharedPreferencesStr = getSharedPreferences(context,
				AOEConfig.AOIDATA, Context.MODE_PRIVATE).getString("device_id",
				"");

		/**
		 * 如果sharedPreferences中已有设备ID，直接使用并重新备份到SD卡；
		 * 否则从SD卡读取，读取不到或内容不正确时重新生成，并保存到sharedPreferences中
		 */
		String tempstr;
		boolean needWriteToSharedPeferences = false;
		boolean needUpdateSD = false;
		File device_ID_SDFileObj = getDevice_ID_SDFileObj(context);
		// The preferences value is empty, so the ID must be recovered or created; every branch
		// below writes it back to preferences.
		if (sharedPreferencesStr == null || sharedPreferencesStr.equals("")) {
			needWriteToSharedPeferences = true;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 如果SD卡已准备好
				boolean isNeedReWriteToSD = false;// 如果文件不存在或者文件不正确
				try {
					if (!device_ID_SDFileObj.exists()) {// 文件不存在
						device_ID_SDFileObj.getParentFile().mkdirs();
						device_ID_SDFileObj.createNewFile();
						isNeedReWriteToSD = true;
					} else {
						tempstr = getDevice_idFromSD(context);
						// A UUID string is 36 characters, so anything empty or over 40 counts as
						// corrupt. A valid backup is adopted as is, and needUpdateSD stays false,
						// so the file is left alone.
						if (tempstr == null || tempstr.equals("")
								|| tempstr.length() > 40) {
							// 如果文件被人为改乱了，保证文件的健壮性
							// 文件不存在或者损坏
							isNeedReWriteToSD = true;
						} else {
							sharedPreferencesStr = tempstr;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Any failure while creating or reading the file falls back to a fresh UUID,
					// which is also written to the backup.
					isNeedReWriteToSD = true;
				}
				if (isNeedReWriteToSD) {
					sharedPreferencesStr = UUID.randomUUID().toString();
					needUpdateSD = true;
				}
			} else {
				// 使用临时UUID存储
				sharedPreferencesStr = UUID.randomUUID().toString();
			}
		} else {
			// Preferences already hold an ID. It is returned unchanged, and the backup file is
			// rewritten with it on every call.
			needUpdateSD = true;
		}
		// If external storage is not mounted, the new UUID goes to preferences only; the next call
		// takes the branch above and writes the backup then.
		saveDevice_id(needWriteToSharedPeferences, needUpdateSD,
				sharedPreferencesStr, device_ID_SDFileObj, context);
		return sharedPreferencesStr;
	}

	public static String getAoiToken(Context context) {
		String aoi_token = getSharedPreferences(context, AOEConfig.AOIDATA,
				Context.MODE_MULTI_PROCESS).getString("aoi_token", "");
		return aoi_token;
	}

	public static String getDeviceId(Context context) {
		return getAndSaveDevice_id(context);
	}

	/**
	 * 获取设备id sd卡保存路径
	 */
	public static File getDevice_ID_SDFileObj(Context context) {
		// The name depends on getIMEI, which returns ANDROID_ID without READ_PHONE_STATE, so
		// granting or revoking that permission may change which backup file is used.
		File device_ID_SDFileObj = new File(UUID_BACKUP_PATH + "com.chinamobile.contacts.im/" + HttpUtils.MD5(getIMEI(context)));
		return device_ID_SDFileObj;
	}

	/*** 从SD卡中拿设备ID */
	public static String getDevice_idFromSD(Context context) {
		FileInputStream fis = null;
		StringBuffer buffer = new StringBuffer();
		try {
			fis = new FileInputStream(getDevice_ID_SDFileObj(context));
			byte[] buf = new byte[128];
			int readLenth = 0;
			// Reads in 128-byte chunks. A missing file or any read error returns an empty string,
			// which the caller treats as corrupt.
			while ((readLenth = fis.read(buf)) != -1) {
				buffer.append(new String(buf, 0, readLenth));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return buffer.toString();
	}

	public static String getIMEI(Context context) {
		String deviceIMEI = "";
		String[] permissions = { Manifest.permission.READ_PHONE_STATE, };
		// Without READ_PHONE_STATE, or if getDeviceId throws, ANDROID_ID is used instead, with
		// null turned into an empty string.
		if (!PermissionManage.hasPermission(context,permissions[0], 0)) {
			deviceIMEI = Settings.System.getString(context.getContentResolver(),
					Settings.System.ANDROID_ID);
			if (deviceIMEI == null) {
				return "";
			}
			return deviceIMEI;
		}
		try {
			deviceIMEI = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return deviceIMEI;
		} catch (Throwable e) {
			Log.d(TAG, "error get device id");
			deviceIMEI = Settings.System.getString(context.getContentResolver(),
					Settings.System.ANDROID_ID);
			if (deviceIMEI == null) {
				return "";
			}
		}
		return deviceIMEI;
	}

	public static String getUUID(Context context) {
		return getAndSaveDevice_id(context);
	}

	public static boolean is_bind_success(Context context) {
		String bind_status = getSharedPreferences(context, AOEConfig.AOIDATA,
				Context.MODE_MULTI_PROCESS).getString("query_bind_status", "");
		// Only the exact value "status_success" counts; a missing key gives the empty default and
		// false.
		if (bind_status != null && bind_status.equals("status_success")) {
			return true;
		}
		return false;
	}

	public static boolean is_reg_success(Context context) {
		String reg_status = getSharedPreferences(context, AOEConfig.AOIDATA,
				Context.MODE_MULTI_PROCESS).getString("query_reg_status", "");
		if (reg_status != null && reg_status.equals("status_success")) {
			return true;
		}
		return false;
	}

	/**
	 * 保存设备ID
	 */
	private static void saveDevice_id(final boolean needWriteToSharedPeferences,final boolean needUpdateSD,final String tempstr,final File device_ID_SDFileObj,final Context context) {
		// Preferences are committed synchronously, so the ID can be read as soon as this returns.
		// The file write runs on its own thread and can fail with only a stack trace.
		if (needWriteToSharedPeferences) {
			SharedPreferences share = getSharedPreferences(context,AOEConfig.AOIDATA, Context.MODE_PRIVATE);
			share.edit().putString("device_id", tempstr).commit();
		}
		if (needUpdateSD) {
			// 保存到SD卡
			new Thread() {
				@Override
				public void run() {
					FileOutputStream fos = null;
					try {
						if (!device_ID_SDFileObj.exists()) {
							device_ID_SDFileObj.getParentFile().mkdirs();
							device_ID_SDFileObj.createNewFile();
						}
						fos = new FileOutputStream(device_ID_SDFileObj);
						fos.write(tempstr.getBytes());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}.start();

		}
	}
}
