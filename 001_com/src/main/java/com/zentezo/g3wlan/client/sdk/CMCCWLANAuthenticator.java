/*
 * Handles login, logout and dynamic-password requests for the CMCC, CMCC-EDU and CMCC-AUTO
 * hotspots through one process-wide instance. getInstance builds that instance, which fetches
 * system services and binds to a separate helper app's service when it is installed and running;
 * init and destroy then register and remove the caller's package name there. loginCMCC hands
 * CMCC-AUTO to the Wi-Fi stack through a PEAP profile, while for the other SSIDs it checks the
 * hotspot and internet state before calling AuthenPortal. A successful portal login stores the
 * logout URL, request and cookie in preferences, and logoutCMCC reads them back, returning
 * NO_PARAM when they are empty.
 */
package com.zentezo.g3wlan.client.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zentezo.g3wlan.client.smart.IEasyService;

import java.util.List;

public class CMCCWLANAuthenticator {
	public static final String CMCC = "CMCC";
	public static final String CMCC_AUTO = "CMCC-AUTO";
	public static final String CMCC_EDU = "CMCC-EDU";
	public static int MODE_STATIC_PWD = 1;
	public static int MODE_RANDOM_PWD = 2;
	/**
	 * Created lazily from the first Context passed to getInstance; destroy clears it, so a later
	 * getInstance builds a fresh object.
	 */
	private static CMCCWLANAuthenticator instance = null;

	private Context mContext = null;

	private AuthenPortal authen = null;
	private ActivityManager am;
	private WifiManager mWifiManager;
	private ConnectivityManager mCM;
	private TelephonyManager tm;
	private IEasyService mEasyService;
	/**
	 * True only when bindService reported success; destroy unbinds only in that case.
	 */
	private boolean mBound = false;
	private ServiceConnection easyWlanServiceConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mEasyService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			System.out.println("service connected!");
			System.out.println(service);
			mEasyService = IEasyService.Stub.asInterface(service);
			// A package name that init stored before the binding finished is delivered here and
			// then cleared, so a later connect does not resend it.
			if (packageName != null) {
				try {
					mEasyService.setPackageName(packageName);
					packageName = null;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	};
	private String packageName = null;

	public static CMCCWLANAuthenticator getInstance(Context ctx) {
		if (instance == null) {
			instance = new CMCCWLANAuthenticator(ctx);
		}
		return instance;
	}

	private CMCCWLANAuthenticator(Context ctx) {
		authen = new AuthenPortal();
		this.mContext = ctx;

		am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		mCM = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Binding is attempted only when the helper is both installed and already running;
		// otherwise mEasyService stays null and init and destroy skip their service calls.
		if (this.isServiceInstalled() && this.isServiceRunning()) {
			System.out.println("EASY_WLAN binding... service");
			Intent intent = new Intent("com.zentezo.g3wlan.smart.service");
			mBound = mContext.bindService(intent, easyWlanServiceConn,
					Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * The helper app counts as installed when its package exposes at least one launcher activity.
	 */
	private boolean isServiceInstalled() {
		PackageManager packageManager = mContext.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage("com.zentezo.g3wlan.client.smart");
		List<ResolveInfo> appList = packageManager.queryIntentActivities(
				mainIntent, 0);
		if (appList != null && appList.size() > 0) {
			return true;
		}
		return false;
	}

	private boolean isServiceRunning() {
		// Only the first 100 running services are inspected, and a match needs both the package
		// and the service class name to be equal.
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(100);
		if (serviceList != null && serviceList.size() > 0) {
			for (int i = 0; i < serviceList.size(); i++) {
				ComponentName sName = serviceList.get(i).service;
				if ("com.zentezo.g3wlan.client.smart".equals(sName
						.getPackageName())
						&& "com.zentezo.g3wlan.client.smart.G3WLANService"
								.equals(sName.getClassName())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Keeps the name for delivery on connect and, if the service is already bound, sends it at
	 * once.
	 */
	public void init(String packageName) {
		this.packageName = packageName;
		if (this.mEasyService != null) {
			try {
				this.mEasyService.setPackageName(packageName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After this, authen and mContext are null and the singleton is cleared, so callers need
	 * getInstance to obtain a usable object.
	 */
	public void destroy(String packageName) {
		if (this.mContext != null) {
			if (this.mEasyService != null) {
				try {
					this.mEasyService.deletePackageName(packageName);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if (this.mBound) {
				this.mContext.unbindService(easyWlanServiceConn);
				this.mBound = false;
			}
		}
		this.mEasyService = null;
		this.instance = null;
		this.mContext = null;
		this.authen = null;
	}

	/**
	 * Returns NOT_READY when Wi-Fi is off for CMCC-AUTO or the named SSID is not connected,
	 * ALREADY_LOGIN when the internet is already reachable, and otherwise the portal outcome.
	 */
	public ResultObject loginCMCC(String ssid, String account, String password,
			int mode) {
		// 判断是否在CMCC-AUTO或者CMCC&CMCC-EDU热点内，否则直接退出
		ResultObject result = null;
		// CMCC-AUTO never reaches the portal login; the call returns START_CONNECT_TO_CMCCAUTO
		// without waiting for the connection.
		if (ssid.equals(CMCC_AUTO)) {// 开关未打开返回
			if (!mWifiManager.isWifiEnabled()) {
				return LoginResult.NOT_READY;
			} else {
				// 开始连接CMCC-AUTO热点，返回监听无消息
				doAPConnect(ssid, account, password);
				return LoginResult.START_CONNECT_TO_CMCCAUTO;
			}
		} else {
			if (!WLANUtils.isAPConnected(mCM, mWifiManager, ssid)) {// CMCC&CMCC-EDU热点未连接返回
				return LoginResult.NOT_READY;
			}
		}
		if (checkIsLoginned()) {
			return LoginResult.ALREADY_LOGIN;
		}

		// doLogin passes on the portal's value: 1 is success, 0 is a cancellation, and any other
		// value is a failure described by the portal's last result code.
		int rs = doLogin(account, password, mode);
		if (rs == 1) {
			Utils.writeLog("login success...!!!");
			result = LoginResult.LOGIN_SUCCESS;
		} else if (rs == 0) {
			Utils.writeLog("cancelLogin success...!!!");
			result = LoginResult.LOGIN_CANCELLED;
		} else {
			Utils.writeLog("login failed...!!!");
			// Looked up in the login table, so an unknown code shows the generic -1 failure text.
			int errorCode = authen.getCmccresCode();
			result = new ResultObject();
			result.setSuccess(false);
			result.setCode(errorCode);
			String errorMsg = ErrorMessages.getLoginErrorMessage(errorCode);
			result.setMessage(errorMsg);
		}
		return result;
	}

	/**
	 * The saved logout data is emptied first, so a failed or cancelled attempt leaves nothing from
	 * an earlier session for logoutCMCC to replay.
	 */
	private int doLogin(String account, String password, int mode) {
		Utils.setPreference(mContext, "logoutUrl", "");
		Utils.setPreference(mContext, "logoutReq", "");
		Utils.setPreference(mContext, "cookie", "");

		authen.clearCancel();
		int rs = authen.login(account, password, mode);
		if (rs == 1) {
			Utils.setPreference(mContext, "logoutUrl", authen.getLogoutUrl());
			Utils.setPreference(mContext, "logoutReq", authen.getLogoutReq());
			Utils.setPreference(mContext, "cookie", authen.getCookie());
		}
		return rs;
	}

	/**
	 * Sends a fixed SMS to 10086 only with a ready SIM that Utils.isChinaMobilePhone accepts;
	 * otherwise it returns SIM_INVALID (-1).
	 */
	public int resetPassword() {
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY
				&& Utils.isChinaMobilePhone(tm)) {
			return Utils.sendSms("10086", "CZWLANMM");
		}
		return Constant.SIM_INVALID;
	}

	/**
	 * Static and uses its own AuthenPortal, so it works without an instance or after destroy.
	 */
	public static boolean checkIsLoginned() {
		return new AuthenPortal().isConnectedToInternet();
	}

	/**
	 * For CMCC-AUTO, logout only disconnects and removes the saved profile; for the other SSIDs it
	 * replays the URL, request and cookie saved by doLogin.
	 */
	public ResultObject logoutCMCC(String ssid) {
		ResultObject result = null;
		// 判断是否在CMCC或者CMCC-EDU热点内，否则直接退出
		if (!WLANUtils.isAPConnected(mCM, mWifiManager, ssid)) {
			return LogoutResult.NOT_READY;
		}

		// 删除指定SSID配置
		if (ssid.equals(CMCC_AUTO)) {
			WLANUtils.disconnect(mWifiManager, ssid);
			WLANUtils.removeConfig(mWifiManager, ssid);
			result = LogoutResult.LOGOUT_SUCCESS;
		} else {
			String logoutUrl = Utils.getPreference(mContext, "logoutUrl");
			String logoutReq = Utils.getPreference(mContext, "logoutReq");
			String cookie = Utils.getPreference(mContext, "cookie");
			authen.setCookie(cookie);
			if (logoutUrl != null && !"".equals(logoutUrl) && logoutReq != null
					&& !"".equals(logoutReq) && authen.logout(logoutUrl, logoutReq)) {
				Utils.writeLog("logout success...!!!");
				result = LogoutResult.LOGOUT_SUCCESS;
			} else {
				Utils.writeLog("logout failed...!!!");
				// Missing saved values give NO_PARAM; only when they exist and the portal logout
				// fails is the portal code mapped through the logout table.
				if (logoutUrl == null || "".equals(logoutUrl)
						|| logoutReq == null || "".equals(logoutReq)) {
					result = LogoutResult.NO_PARAM;
				} else {
					int errorCode = authen.getCmccresCode();
					result = new ResultObject();
					result.setSuccess(false);
					result.setCode(errorCode);
					String errorMsg = ErrorMessages
							.getLogoutErrorMessage(errorCode);
					result.setMessage(errorMsg);
				}
			}
		}
		return result;
	}

	public ResultObject applyPwd(String ssid, String account) {
		ResultObject result = null;

		if (!WLANUtils.isAPConnected(mCM, mWifiManager, ssid)) {
			result = ApplyResult.NOT_READY;
		} else {
			// A value of 0 maps to APPLYPWD_SUCCESS and 1 to ALREADY_LOGIN; any other value yields
			// the portal code with its apply-password message.
			int rs = authen.requestPassword(account);
			if (rs == 0) {
				Utils.writeLog("requestPassword success....");
				result = ApplyResult.APPLYPWD_SUCCESS;
			} else if (rs == 1) {
				Utils.writeLog("Already loginned....");
				result = ApplyResult.ALREADY_LOGIN;
			} else {
				Utils.writeLog("requestPassword failed....");
				result = new ResultObject();
				int errorCode = authen.getCmccresCode();
				result.setSuccess(false);
				result.setCode(errorCode);
				String errorMsg = ErrorMessages.getApplyPwdErrorMessage(errorCode);
				result.setMessage(errorMsg);
			}
		}
		return result;
	}

	/**
	 * 广播接收器
	 * 
	 */
	class SmsReceiver extends BroadcastReceiver {

		private final String TAG = "SmsReceiver";
		public static final String SMS_STATE = "android.provider.Telephony.SMS_STATE";

		/**
		 * Only logs: an SMS_STATE broadcast counts as sent when its result code is
		 * Activity.RESULT_OK.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e(TAG, action);
			if (SMS_STATE.equals(action)) {
				if (getResultCode() == Activity.RESULT_OK) {
					Log.i(TAG, "Message sent successfully");
				} else {
					Log.i(TAG, "SMS failure");
				}
			}
		}
	};

	/**
	 * loginCMCC reports a 0 result from the portal login as LOGIN_CANCELLED.
	 */
	public void cancelLogin() {
		// 取消已开始的登录请求
		authen.cancelLogin();
	}

	/**
	 * 连接指定的CMCC-AUTO热点
	 */
	private void doAPConnect(String ssid, String username, String password) {
		// Reuses a saved profile for the SSID or builds a PEAP one; either way it gets top
		// priority and is enabled with other networks disabled.
		WifiConfiguration wc = WLANUtils.getConfigBySsid(mWifiManager, ssid);
		if (wc != null) {// CMCC-AUTO热点配置已存在
			// 优先级设高
			int maxPriority = WLANUtils.getMaxPriority(mWifiManager);
			// 只有配置优先级低于最大优先级才更新设置
			if (wc.priority < maxPriority) {
				wc.priority = maxPriority + 1;
				mWifiManager.updateNetwork(wc);
			}
			mWifiManager.saveConfiguration();
			mWifiManager.enableNetwork(wc.networkId, true);
		} else {
			// 创建Wifi结构
			wc = WLANUtils.createPeapConfig(ssid, username, password);
			// 赋高优先级
			wc.priority = WLANUtils.getMaxPriority(mWifiManager) + 1;
			int nId = mWifiManager.addNetwork(wc);
			Log.i("ApListActivity.mReceiver", "networkId: " + nId);
			// addNetwork returns -1 on failure; nothing is then enabled or saved, yet loginCMCC
			// still returns START_CONNECT_TO_CMCCAUTO.
			if (nId != -1) {
				mWifiManager.enableNetwork(nId, true);
				mWifiManager.saveConfiguration();
			}
		}
	}
}
