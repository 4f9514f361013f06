/*
 * Routes an incoming launch URI to one of three screens: a web-app screen, a widget screen or the
 * main tab screen. It picks the screen from the text after '?' and finishes itself once the target
 * is started; an empty data string starts nothing. When the query carries sso=1, the target Intent
 * is passed on through launchWithSession, autoLogin and login. It may then wait for an automatic
 * network login whose user data is saved to Preferences before the Intent is started.
 * loginDuration is shared between the login callbacks so each logged result carries the request
 * time.
 */
package com.cylalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cylalix.WicityApplication;
import com.cylalix.account.helper.LogoutHelper;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.UserLogin;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.user.UserLogo;
import com.cylalix.log.PageLogger;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.UserLoginManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.InputValidator;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.wicity.core.CipherHelper;

public class MsgStartActivity extends BaseActivity {
	/**
	 * Milliseconds from the start of the latest login request until onLoadEnd ran. It is reset to
	 * 0 on each login call, so a result logged before onLoadEnd reports 0.
	 */
	private long loginDuration;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntentData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		InputValidator.onActivityPause(this);
	}

	private void handleIntentData() {
		String msg = getIntent().getDataString();
		String sso = "";
		if (!"".equals(msg)) {
			// This runs before any target Intent is built, so initModules has already been called
			// when a target screen starts.
			if(!WicityApplication.getInstance().offlineReady){
				//初始化模块
				WicityApplication.getInstance().initModules(this);
			}
			String tagPage = msg.substring(msg.indexOf('?') + 1);
			
			// "wap" is tested before "widget" and may match anywhere in the text, so a query
			// containing both words takes this branch.
			if(tagPage.indexOf("wap")>=0){
				Intent intent = new Intent(this, AppWapActivity.class);
				// The sso value is one character. For "sso=1&wap=abc", substring(4, 5) gives "1"
				// and substring(6) skips the separator, leaving "wap=abc".
				if (tagPage.startsWith("sso=")) {
					sso = tagPage.substring(4, 5);
					tagPage = tagPage.substring(6, tagPage.length());
				}
				// Drops the four-character "wap=" prefix, so "wap=abc" yields uuid "abc".
				String uuid = tagPage.substring(4, tagPage.length());
				intent.putExtra("sso", sso);
				intent.putExtra("res_type", 5);
				intent.putExtra("isReloadMainPage", true);
				// Only sso "1" goes through the session check. Any other value, including the
				// empty default, opens the target at once with the uuid resolved by
				// AppUtil.getWidgetUuid.
				if("1".equals(sso)){
					launchWithSession(intent,uuid);
				}else{
					intent.putExtra("widget_uuid", AppUtil.getWidgetUuid(uuid,this));
					startActivity(intent);
					finish();
				}
			}else if (tagPage.indexOf("widget") >= 0) {
				if (tagPage.startsWith("sso=")) {
					sso = tagPage.substring(4, 5);
					tagPage = tagPage.substring(6, tagPage.length());
				}
				// Drops the seven-character "widget=" prefix, so "widget=w42" yields "w42". Unlike
				// the wap branch, this raw value is what goes on the Intent without sso.
				String uuid = tagPage.substring(7, tagPage.length());
				Intent intent = new Intent(this, AppBAEActivity.class);
				intent.putExtra("widget_uuid", uuid);
				intent.putExtra("isReloadMainPage", true);
				intent.putExtra("sso", sso);
				// With sso "1", launchWithSession later replaces the widget_uuid extra with the
				// value from AppUtil.getWidgetUuid.
				if ("1".equals(sso)){
					launchWithSession(intent,uuid);
				}else{
					startActivity(intent);
					finish();
				}
			}else{
				Intent intentMain = new Intent(this, MainTabActivity.class);
				intentMain.putExtra("has_cache", true);
				startActivity(intentMain);
				finish();
			}
		}
	}
	
	/**
	 * 判断是否登录，未登录进入轻应用前先登录<br>
	 * 登录后进入应用
	 * @param widgetIntent 需要登录后进入轻应用
	 */
	private void launchWithSession(final Intent widgetIntent,final String tmpUuid){
		// There are three outcomes. With no stored session, the target opens directly. A session
		// with is_login true also opens it directly. A session with is_login false tries autoLogin
		// first.
		String session = Preferences.getInstance().getString("usessionid", "");
		if(!TextUtils.isEmpty(session)){
			//已经登录,进入轻应用
			boolean isLogin = Preferences.getInstance().getBoolean("is_login", false);
			if(isLogin){
				widgetIntent.putExtra("widget_uuid", AppUtil.getWidgetUuid(tmpUuid,this));
				startActivity(widgetIntent);
				finish();
			}else{
				autoLogin(widgetIntent,tmpUuid);
			}
		}else{
			widgetIntent.putExtra("widget_uuid", AppUtil.getWidgetUuid(tmpUuid,this));
			startActivity(widgetIntent);
			finish();
		}
	}

	/**
	 * Chooses the login mode from stored flags. An empty saved password with dynamic_autoLogin set
	 * sends the stored tgc_ticket as token with type "1". Otherwise static_autoLogin sends the
	 * password with type "0" and no token. With neither flag, the target opens without a login.
	 */
	private void autoLogin(final Intent widgetIntent,final String tmpUuid) {
		boolean autoLogin = Preferences.getInstance().getBoolean("static_autoLogin", false);
		boolean isAutoLogin = Preferences.getInstance().getBoolean("dynamic_autoLogin", false);
		String loginNum = Preferences.getInstance().getString("user_login_num", "");
		String password = Preferences.getInstance().getSecureString("userpassword", "");
		// Both credentials go through CipherHelper before use. Encryption runs even for an empty
		// password, and its output is what login receives.
		String pwd = CipherHelper.getInstance().encrypt(password);
		String userName = CipherHelper.getInstance().encrypt(loginNum);
		String citycode = Preferences.getInstance().getString("citycode", "");
		// The client label is "android-V" followed by the app's version name.
		String cilent = "android-V" + AppUtil.getVersionName(this);
		int type = AppUtil.getOsType(this);
		if(TextUtils.isEmpty(password) && isAutoLogin){
			login(userName, pwd, Preferences.getInstance().getString("tgc_ticket", ""), "1", cilent, citycode, type,widgetIntent,tmpUuid);
		} else if(autoLogin){
			login(userName, pwd, "", "0", cilent, citycode, type,widgetIntent,tmpUuid);
		} else {
			widgetIntent.putExtra("widget_uuid", AppUtil.getWidgetUuid(tmpUuid,this));
			startActivity(widgetIntent);
			finish();
		}
	}
	
	/**
	 * Sends one login request. The listener then ends by opening the target and finishing, whether
	 * the load errors, the parse gives null, the result code is rejected or saving throws.
	 */
	private void login(String mNameUser, String mPwdUser, String mTokenString, String mLoginType, String mIsNameVersion, String mCityCode, int mOsType, final Intent widgetIntent,
			final String tmpUuid) {

		UserLogin userlogin = new UserLogin(mNameUser, mPwdUser, mTokenString, mLoginType, "2", mIsNameVersion, mCityCode, mOsType, AppUtil.getDeviceInfo(this));
		UserLoginManager loginClient = new UserLoginManager(this);
		// startTime is taken before the request starts, so the duration set in onLoadEnd covers
		// the whole load.
		final long startTime = System.currentTimeMillis();
		loginDuration = 0;
		loginClient.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			
			@Override
			public void onPaserEnd(Object result) {
				// The parsed object is cast to UserLoginSchema; a null result is handled inside
				// saveLoginResult.
				this.saveLoginResult((UserLoginSchema) result);
			}
			
			@Override
			public void onLoadStart() {
				
			}
			
			@Override
			public void onLoadError(String message) {
				// On a load error the target still opens, without fresh login data, and failure
				// code "1" is logged.
				widgetIntent.putExtra("widget_uuid", AppUtil.getWidgetUuid(tmpUuid,MsgStartActivity.this));
				startActivity(widgetIntent);
				finish();
				PageLogger.logResult(MsgStartActivity.this, "1",loginDuration);
			}

			@Override
			public void onLoadEnd() {
				loginDuration = System.currentTimeMillis() - startTime;
			}
			
			public void saveLoginResult(UserLoginSchema result) {
				if (result == null) {
					PageLogger.logResult(MsgStartActivity.this, "1",loginDuration);
				} else {
					try {
						// Only a result accepted by ResultUtil.isSuccess stores user data; any
						// other code just logs failure "1".
						if (ResultUtil.isSuccess(result.getResult())) {
							UserInfo user = result.getUserInfo();
							// The profile and ticket fields go to Preferences. These include the
							// new usessionid and tgc_ticket that later launchWithSession and
							// autoLogin calls read.
							Preferences.getInstance().putString("passportid", user.getPassPortID());
							Preferences.getInstance().putString("user_id", user.getUserID());
							Preferences.getInstance().putString("mobnum", user.getMobnum());
							Preferences.getInstance().putString("mail", user.getMail());
							Preferences.getInstance().putString("username", user.getUsername());
							Preferences.getInstance().putString("userstatus", user.getUserstatus());
							Preferences.getInstance().putString("birthday", user.getBirthday());
							Preferences.getInstance().putString("sex", user.getSex());
							Preferences.getInstance().putString("usessionid", result.getUsessionid());
							Preferences.getInstance().putString("tgc_ticket", result.getTgc_ticket());
							Preferences.getInstance().putString("t_ticket", result.getT_ticket());
							Preferences.getInstance().putString("user_uid", result.getUid());
							Preferences.getInstance().putString("user_passid", result.getPassId());
							Preferences.getInstance().putString("user_email_address", result.getEmailAddress());
							// Concatenating with "" turns the phone value into text; a null value
							// would be stored as the text "null".
							Preferences.getInstance().putString("user_yongguan_phone", result.getPhone() + "");
							Preferences.getInstance().putString("user_Sqn", result.getSqn());
							Preferences.getInstance().putString("user_Uskid", result.getUskid());
							Preferences.getInstance().putString("user_Usk", result.getUsk());
							
							UserLogo userlog = user.getUserlogolist();
							if (null != userlog) {
								Preferences.getInstance().putString("userlogourl", userlog.getUserlogoURL());
							}
							// is_login is set only after every field above is saved. The login
							// broadcast, LogoutHelper.onLogin and the license mapping follow, and
							// success code "0" is logged last.
							Preferences.getInstance().putBoolean("is_login", true);
							sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_login_success"));
							LogoutHelper.onLogin(MsgStartActivity.this);
							applyLicenseType(MsgStartActivity.this, result.getResult());
							PageLogger.logResult(MsgStartActivity.this, "0",loginDuration);
						} else {

							PageLogger.logResult(MsgStartActivity.this, "1",loginDuration);
						}
						
					} catch (Exception e) {
						// An exception while saving is logged as failure; the target still opens
						// below.
						PageLogger.logResult(MsgStartActivity.this, "1",loginDuration);
					}
				}
				// Reached after every outcome of saveLoginResult, so the target opens whether or
				// not the login succeeded.
				widgetIntent.putExtra("widget_uuid", AppUtil.getWidgetUuid(tmpUuid,MsgStartActivity.this));
				startActivity(widgetIntent);
				finish();
			}
		});
		// The listener is attached before startLoad, so its callbacks are in place before the
		// request runs.
		loginClient.startLoad("https://client.app-server.example/AppClientServer/service/rpc", "userloginreq", "20001", userlogin.getMessageStr());
	}
	
	/**
	 * Maps a login result code to a license type, then both broadcasts it and stores it under
	 * lisence_type. "301200" gives 1, "301201" gives 2, and any other code gives 0. In this file
	 * it is called only after ResultUtil.isSuccess accepted the code.
	 */
	public void applyLicenseType(Activity acitivty, String result) {
		Preferences preferences = Preferences.getInstance();

		if (result.equals("301200")) {
			Intent i = new Intent("com.cylalix.bind.license");
			i.putExtra("type", 1);
			acitivty.sendBroadcast(i);
			preferences.putInt("lisence_type", 1);
		} else if (result.equals("301201")) {
			Intent i = new Intent("com.cylalix.bind.license");
			i.putExtra("type", 2);
			acitivty.sendBroadcast(i);
			preferences.putInt("lisence_type", 2);
		} else {
			Intent i = new Intent("com.cylalix.bind.license");
			i.putExtra("type", 0);
			acitivty.sendBroadcast(i);
			preferences.putInt("lisence_type", 0);
		}
	}
}
