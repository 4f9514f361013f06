/*
 * Keeps one shared LoginManager that signs the user in again from stored credentials. autoLogin
 * reads the saved account, password, ticket and city, builds an encoded UserLogin request and
 * sends it through a UserLoginManager whose listener handles the reply. On success the listener
 * stores the returned profile, session and key values, records a license type, marks the user
 * logged in, broadcasts login success and starts single sign-on and the beat. On failure it clears
 * user data and broadcasts logout.
 */
package com.cylalix.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cylalix.WicityApplication;
import com.cylalix.bean.req.UserLogin;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.user.UserLogo;
import com.cylalix.control.content.BeatUtils;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.wicity.core.EncryptUtils;
import android.util.Log;

public class LoginManager {
	/**
	 * The first caller's Context is kept for the instance's lifetime; contexts passed later are
	 * ignored.
	 */
	private static LoginManager sInstance;
	private Context context;
	private String TAG = LoginManager.class.getSimpleName();
	/**
	 * True from the request's start callback until a parsed reply arrives or a non-empty error is
	 * reported, so it marks a login request in progress.
	 */
	private boolean isLogin = false;

	private LoginManager(Context context) {
		this.context = context;
	}

	public static LoginManager getInstance(Context context) {
		if (sInstance == null)
			sInstance = new LoginManager(context);
		return sInstance;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void autoLogin() {
		autoLogin(false);
	}
	
	public void autoLogin(final boolean first) {
		String account;
		String password;
		String encodePasword;
		String tgc_ticket;
		String passwdtype;
		String citycode;
		String oldver;
		int versioncode;

		account = PreferenceUtils.getInstance().getSettingStr("user_login_num",
				"");
		password = PreferenceUtils.getInstance().getSettingStrWithSafe(
				"userpassword", "");
		// Both the account and the password are encoded with EncryptUtils before they go into the
		// request.
		encodePasword = EncryptUtils.getInstance().encode(password);
		tgc_ticket = PreferenceUtils.getInstance()
				.getSettingStr("tgc_ticket", "");
		// passwdtype is "0" when a password is stored and "1" when the stored password is empty.
		passwdtype = "0";
		if (TextUtils.isEmpty(password))
			passwdtype = "1";
		citycode = PreferenceUtils.getInstance().getSettingStr("citycode", "");

		oldver = "android-V" + Tools.getVersionName(context);
		versioncode = Tools.getVersionCode(WicityApplication.getInstance());

		UserLogin ul = new UserLogin(EncryptUtils.getInstance().encode(
				account), encodePasword, tgc_ticket, passwdtype, "2", oldver,
				citycode, versioncode, Tools.getIMEI(context));

		UserLoginManager vm = new UserLoginManager(context);
		vm.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<UserLoginSchema>() {

			@Override
			public void onLoadStart() {
				Log.d(TAG, "login start");
				isLogin = true;

			}

			@Override
			public void onLoadError(String error) {
				// An empty error string leaves isLogin true, but user data is cleared and logout
				// is broadcast either way.
				if (!TextUtils.isEmpty(error)) {
					isLogin = false;
				}
				
				Tools.clearUserData();
				context.sendBroadcast(new Intent(
						"com.cylalix.wicity.china.wicity_logout_success"));
			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(UserLoginSchema loginSchema) {
				Log.d(TAG, "login end");
				isLogin = false;

				// A null schema changes nothing beyond the isLogin reset above.
				if (loginSchema != null) {
					try {
						if (ErrorCodeDefinition.isLoginSuccess(loginSchema
								.getResult())) {
							UserInfo ui = loginSchema.getUserInfo();
							PreferenceUtils.getInstance().SetSettingString(
									"passportid", ui.getPassPortID());
							PreferenceUtils.getInstance().SetSettingString(
									"mobnum", ui.getMobnum());
							PreferenceUtils.getInstance().SetSettingString(
									"mail", ui.getMail());
							PreferenceUtils.getInstance().SetSettingString(
									"username", ui.getUsername());
							PreferenceUtils.getInstance().SetSettingString(
									"userstatus", ui.getUserstatus());
							PreferenceUtils.getInstance().SetSettingString(
									"birthday", ui.getBirthday());
							PreferenceUtils.getInstance().SetSettingString(
									"sex", ui.getSex());

							PreferenceUtils.getInstance().SetSettingString(
									"usessionid", loginSchema.getUsessionid());
							PreferenceUtils.getInstance().SetSettingString(
									"tgc_ticket", loginSchema.getTgc_ticket());

							PreferenceUtils.getInstance().SetSettingString(
									"user_Sqn", loginSchema.getSqn());
							PreferenceUtils.getInstance().SetSettingString(
									"user_Uskid", loginSchema.getUskid());
							PreferenceUtils.getInstance().SetSettingString(
									"user_Usk", loginSchema.getUsk());
							
							// Runs only after isLoginSuccess has accepted the code, so the stored
							// license type always comes from a successful reply.
							jumpLicense(loginSchema.getResult());

							UserLogo logo = ui.getUserlogolist();
							if (logo != null)
								PreferenceUtils.getInstance().SetSettingString(
										"userlogourl", logo.getUserlogoURL());
							PreferenceUtils.getInstance().SetSettingBoolean(
									"is_login", true);

							context.sendBroadcast(new Intent(
									"com.cylalix.wicity.china.wicity_login_success"));
							
							// Single sign-on and the beat start only after the session values are
							// saved and login success has been broadcast.
							JumpUtils.sso(context);
							BeatUtils.startBeat(context);
						} else {
							Tools.clearUserData();
							context.sendBroadcast(new Intent(
									"com.cylalix.wicity.china.wicity_logout_success"));
						}
					} catch (Exception e) {
						// Any exception while storing the reply is handled like a rejected login.
						Tools.clearUserData();
						
						context.sendBroadcast(new Intent(
								"com.cylalix.wicity.china.wicity_logout_success"));
					}
				}
			}
		});
		
		// The listener is attached before this call, so every callback of this request reaches it.
		vm.startLoad("https://client.service.example/client/service/rpc", "userloginreq",
				"20001", ul.getMessageStr());
	}
	
	/**
	 * Maps the login result code to the stored lisence_type: "301200" gives 1, "301201" gives 2,
	 * any other code gives 0.
	 */
	private void jumpLicense(String code){
		if(code.equals("301200")){
			PreferenceUtils.getInstance().SetSettingInt("lisence_type", 1);
		}else if(code.equals("301201")){
			PreferenceUtils.getInstance().SetSettingInt("lisence_type", 2);
		}else{
			PreferenceUtils.getInstance().SetSettingInt("lisence_type", 0);
		}
	}
	
}
