/*
 * Logs a user in against a remote RPC login service and copies the returned profile into
 * preference settings, or clears those settings on logout. Both login methods build a UserLogin
 * request, give a UserLoginManager a listener, then start the load. On a successful result code
 * the listener writes profile and session keys, sets is_login to true, starts the beat and
 * broadcasts a login-success intent. autoLogin also shows a dialog, toasts errors and moves
 * between activities, while autoLoginByUrl runs silently from a ticket found in WebView cookies.
 */
package com.cylalix.control.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.login.dialog.BindLisenceUtil;
import com.cylalix.bean.req.UserLogin;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.user.UserLogo;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.ActivityManager;
import com.cylalix.manager.UserLoginManager;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.core.EncryptUtils;

/**
 * Holds only static helpers and no fields; the state they share is the PreferenceUtils singleton,
 * so keys written at login and keys cleared at logout must be kept in step by hand.
 */
public class LoginUtils {

	/**
	 * The context must be an Activity, because the success path casts it to start, finish and pass
	 * it to the license flow. The account is sent exactly as passed, but its decoded form is what
	 * gets stored.
	 */
	public static void autoLogin(final Context context, String account,
			String encodePasword, String tgcticket, String passwdtype,
			final Intent successjumpintent) {
		final String citycode = PreferenceUtils.getInstance().getSettingStr(
				"citycode", "");
		// Builds the client version tag, so a version name of 3.1 gives "android-V3.1".
		final String oldver = "android-V" + Tools.getVersionName(context);
		final int versioncode = Tools.getVersionCode(context);
		// The decoded value is used only for the user_login_num setting on success.
		final String loginaccount = EncryptUtils.getInstance().decode(account);
		UserLogin ul = new UserLogin(account, encodePasword, tgcticket,
				passwdtype, "2", oldver, citycode, versioncode,
				Tools.getIMEI(context));
		UserLoginManager vm = new UserLoginManager(context);
		vm.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<UserLoginSchema>() {
			public void onLoadStart() {
				// The dialog opened here is closed by onLoadError or onLoadEnd.
				Tools.showDialog(context);
			}

			public void onLoadError(String error) {
				Tools.dismissDialog();
				ToastUtil.showShortToast(error);
			}

			public void onLoadEnd() {
				Tools.dismissDialog();
			}

			public void onPaserEnd(UserLoginSchema loginSchema) {
				// A null parse result is ignored, so nothing is stored and no navigation happens.
				if (loginSchema != null) {
					UserInfo ui = loginSchema.getUserInfo();
					// When the response carries no user info, a placeholder is built from the
					// request: passwdtype "0" puts the account in username, any other value puts
					// it in mobnum. The placeholder only feeds the logo lookup and the phone and
					// mail comparisons below.
					if (Tools.isEmpty(ui)) {
						ui = new UserInfo();
						if ("0".equals(passwdtype)) {
							ui.setUsername(account);
						} else {
							ui.setMobnum(account);
						}
						ui.setUserstatus("1");
					}
					// On a failed result code nothing is written and the user stays on the current
					// screen.
					if (ErrorCodeDefinition.isLoginSuccess(loginSchema
							.getResult())) {
						UserInfo userinfo = null;
						if (loginSchema != null) {
							userinfo = loginSchema.getUserInfo();
						}
						if (userinfo != null) {
							PreferenceUtils.getInstance().SetSettingString(
									"passportid", userinfo.getPassPortID());
							PreferenceUtils.getInstance().SetSettingString(
									"mobnum", userinfo.getMobnum());
							PreferenceUtils.getInstance().SetSettingString(
									"mail", userinfo.getMail());
							PreferenceUtils.getInstance().SetSettingString(
									"username", userinfo.getUsername());
							PreferenceUtils.getInstance().SetSettingString(
									"userstatus", userinfo.getUserstatus());
							PreferenceUtils.getInstance().SetSettingString(
									"birthday", userinfo.getBirthday());
							PreferenceUtils.getInstance().SetSettingString(
									"sex", userinfo.getSex());
							PreferenceUtils.getInstance().SetSettingString(
									"usessionid", loginSchema.getUsessionid());
							PreferenceUtils.getInstance().SetSettingString(
									"emailstatus", userinfo.getEmailStatus());
							PreferenceUtils.getInstance().SetSettingString(
									"phonestatus", userinfo.getPhoneStatus());
							PreferenceUtils.getInstance().SetSettingString(
									"user_class", userinfo.getUserclass());
							PreferenceUtils.getInstance().SetSettingString(
									"areacode", userinfo.getAreacode());
							PreferenceUtils.getInstance().SetSettingString(
									"tgc_ticket", loginSchema.getTgc_ticket());
							PreferenceUtils.getInstance().SetSettingString(
									"user_uid", loginSchema.getUid());
							PreferenceUtils.getInstance().SetSettingString(
									"user_passid", loginSchema.getPassId());
							// Concatenating with "" stores the text "null" when the address is
							// null, rather than a null value.
							PreferenceUtils.getInstance().SetSettingString(
									"user_email_address",
									loginSchema.getEmailAddress() + "");
							PreferenceUtils.getInstance().SetSettingString(
									"user_yongguan_phone",
									loginSchema.getPhone() + "");
							PreferenceUtils.getInstance().SetSettingString(
									"user_Sqn", loginSchema.getSqn());
							PreferenceUtils.getInstance().SetSettingString(
									"user_Uskid", loginSchema.getUskid());
							PreferenceUtils.getInstance().SetSettingString(
									"user_Usk", loginSchema.getUsk());
							PreferenceUtils.getInstance().SetSettingString(
									"user_login_num", loginaccount);

							// The logo URL is written as "" when there is no logo, so a previous
							// user's avatar does not persist.
							UserLogo logo = ui.getUserlogolist();
							if (logo != null) {
								PreferenceUtils.getInstance().SetSettingString(
										"userlogourl", logo.getUserlogoURL());
							} else {
								PreferenceUtils.getInstance().SetSettingString(
										"userlogourl", "");
							}

							// is_login is set only after every profile key above has been written.
							PreferenceUtils.getInstance().SetSettingBoolean(
									"is_login", true);
							// The beat starts and the broadcast goes out only once the login state
							// has been saved.
							BeatUtils.startBeat(context);
							context.sendBroadcast(new Intent(
									"com.cylalix.wicity.china.wicity_login_success"));
							// A null jump intent skips navigation, but the activity is still
							// finished further down.
							if (successjumpintent != null) {
								((Activity) context)
										.startActivity(successjumpintent);
							}

							// If the returned phone matches the user's mobile number, the license
							// flow gets the phone. Otherwise, if the returned email matches the
							// user's mail, it gets the email. At most one of the two runs.
							if (!TextUtils.isEmpty(loginSchema.getPhone())
									&& loginSchema.getPhone().equals(
											ui.getMobnum())) {
								BindLisenceUtil.getInstance().toLisence(
										((Activity) context),
										loginSchema.getResult(),
										loginSchema.getPhone());
							} else if (!TextUtils.isEmpty(loginSchema
									.getEmailAddress())
									&& loginSchema.getEmailAddress().equals(
											ui.getMail())) {
								BindLisenceUtil.getInstance().toLisence(
										((Activity) context),
										loginSchema.getResult(),
										loginSchema.getEmailAddress());
							}
							((Activity) context).finish();
							ActivityManager.getInstance().finishActivity(
									WicityLoginActivity.class.getName());
						}
					}
				}
			}
		});
		// The listener must be set before this call, since startLoad triggers the callbacks.
		vm.startLoad("https://rpc.host.example/client/service/rpc", "userloginreq",
				"20001", ul.getMessageStr());
	}

	/**
	 * Resets identity keys and the bind, update and license flags. It keeps usessionid,
	 * tgc_ticket, userlogourl and the stored account and password, which clearExitLogin also
	 * wipes.
	 */
	public static void clearLogin() {
		PreferenceUtils.getInstance().SetSettingString("passportid", "");
		PreferenceUtils.getInstance().SetSettingString("mobnum", "");
		PreferenceUtils.getInstance().SetSettingString("mail", "");
		PreferenceUtils.getInstance().SetSettingString("username", "");
		PreferenceUtils.getInstance().SetSettingString("userstatus", "");
		PreferenceUtils.getInstance().SetSettingString("user_Sqn", "");
		PreferenceUtils.getInstance().SetSettingString("user_Usk", "");
		PreferenceUtils.getInstance().SetSettingString("user_Uskid", "");
		PreferenceUtils.getInstance().SetSettingBoolean("is_login", false);
		PreferenceUtils.getInstance().SetSettingBoolean(
				"check_bind", false);
		PreferenceUtils.getInstance().SetSettingBoolean(
				"check_update", false);
		PreferenceUtils.getInstance().SetSettingInt(
				"lisence_type", 0);
	}
	/**
	 * Full logout: besides what clearLogin resets, it also clears the session id, ticket and logo
	 * URL.
	 */
	public static void clearExitLogin() {
        PreferenceUtils.getInstance().SetSettingString("passportid", "");
        PreferenceUtils.getInstance().SetSettingString("mobnum", "");
        PreferenceUtils.getInstance().SetSettingString("mail", "");
        PreferenceUtils.getInstance().SetSettingString("username", "");
        PreferenceUtils.getInstance().SetSettingString("userstatus", "");
        PreferenceUtils.getInstance().SetSettingString("usessionid", "");
        PreferenceUtils.getInstance().SetSettingString("tgc_ticket", "");
        PreferenceUtils.getInstance().SetSettingString("userlogourl", "");
        PreferenceUtils.getInstance().SetSettingString("user_Sqn", "");
        PreferenceUtils.getInstance().SetSettingString("user_Usk", "");
        PreferenceUtils.getInstance().SetSettingString("user_Uskid", "");
        
        // Clearing the saved account and password means nothing stored remains for a later login
        // with saved credentials.
        PreferenceUtils.getInstance().SetSettingString("useraccount", "");
        PreferenceUtils.getInstance().SetSettingString("userpassword", "");
        

        PreferenceUtils.getInstance().SetSettingBoolean("is_login", false);
        PreferenceUtils.getInstance().SetSettingBoolean("check_bind", false);
        PreferenceUtils.getInstance().SetSettingBoolean("check_update", false);
        PreferenceUtils.getInstance().SetSettingInt("lisence_type", 0);
    }

	/**
	 * Clears only the avatar URL and leaves the login state alone.
	 */
	public static void clearUserLogo() {
		PreferenceUtils.getInstance().SetSettingString("userlogourl", "");
	}

	/**
	 * Does nothing when is_login is already true; otherwise it tries a silent login from the
	 * portal's WebView cookie.
	 */
	public static void autoLoginByUrl(final Context context) {
		if (!PreferenceUtils.getInstance().getSettingBool(
				"is_login", false)) {
			String cookie = CookieManager.getInstance().getCookie(
					"http://portal.example/");
			// Every WebView cookie is removed before the check below, so cookies are lost even
			// when no login is attempted.
			CookieManager.getInstance().removeAllCookie();
			// A cookie with flag=1 but no TGC-Ticket entry still proceeds, and the request then
			// carries an empty ticket.
			if (!TextUtils.isEmpty(cookie)
					&& (cookie.contains("flag=1") || cookie
							.contains("TGC-Ticket"))) {

				// Example: "a=1; TGC-Ticket=XYZ ; b=2" yields the part " TGC-Ticket=XYZ ". After
				// trimming, the substring from index 11 (the key's length plus the '=') gives
				// "XYZ". Only the first matching part is used.
				String[] array = cookie.split(";");
				String tgc_ticket = "";
				for (String string : array) {
					if (string.contains("TGC-Ticket=")) {
						string = string.trim();
						tgc_ticket = string.substring(
								"TGC-Ticket".length() + 1,
								string.length()).trim();
						break;
					}
				}
				final String citycode = PreferenceUtils.getInstance()
						.getSettingStr("citycode", "");
				final String oldver = "android-V"
						+ Tools.getVersionName(context);
				final int versioncode = Tools.getVersionCode(context);
				// A fixed encoded account is sent as both account and password, with passwdtype
				// "1", so the ticket is what identifies the user.
				String account = EncryptUtils.getInstance().encode(
						"android_wxcs");
				UserLogin ul = new UserLogin(account, account, tgc_ticket, "1",
						"2", oldver, citycode, versioncode,
						Tools.getIMEI(context));
				UserLoginManager vm = new UserLoginManager(context);
				// The callbacks are empty here, so loading shows no dialog and a failure is
				// silent.
				vm.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<UserLoginSchema>() {
					public void onLoadStart() {
					}

					public void onLoadError(String error) {
					}

					public void onLoadEnd() {
					}

					// Stores the same keys as autoLogin except user_login_num. It does no
					// navigation and starts no license flow.
					public void onPaserEnd(UserLoginSchema loginSchema) {
						if (loginSchema != null) {
							UserInfo ui = loginSchema.getUserInfo();
							if (ErrorCodeDefinition.isLoginSuccess(loginSchema
									.getResult())) {
								UserInfo userinfo = null;
								if (loginSchema != null) {
									userinfo = loginSchema.getUserInfo();
								}
								if (userinfo != null) {
									PreferenceUtils.getInstance()
											.SetSettingString("passportid",
													userinfo.getPassPortID());
									PreferenceUtils.getInstance()
											.SetSettingString("mobnum",
													userinfo.getMobnum());
									PreferenceUtils.getInstance()
											.SetSettingString("mail",
													userinfo.getMail());
									PreferenceUtils.getInstance()
											.SetSettingString("username",
													userinfo.getUsername());
									PreferenceUtils.getInstance()
											.SetSettingString("userstatus",
													userinfo.getUserstatus());
									PreferenceUtils.getInstance()
											.SetSettingString("birthday",
													userinfo.getBirthday());
									PreferenceUtils.getInstance()
											.SetSettingString("sex",
													userinfo.getSex());
									PreferenceUtils.getInstance()
											.SetSettingString("usessionid",
													loginSchema.getUsessionid());
									PreferenceUtils.getInstance()
											.SetSettingString("emailstatus",
													userinfo.getEmailStatus());
									PreferenceUtils.getInstance()
											.SetSettingString("phonestatus",
													userinfo.getPhoneStatus());
									PreferenceUtils.getInstance()
											.SetSettingString("user_class",
													userinfo.getUserclass());
									PreferenceUtils.getInstance()
											.SetSettingString("areacode",
													userinfo.getAreacode());
									PreferenceUtils.getInstance()
											.SetSettingString("tgc_ticket",
													loginSchema.getTgc_ticket());
									PreferenceUtils.getInstance()
											.SetSettingString("user_uid",
													loginSchema.getUid());
									PreferenceUtils.getInstance()
											.SetSettingString("user_passid",
													loginSchema.getPassId());
									PreferenceUtils
											.getInstance()
											.SetSettingString(
													"user_email_address",
													loginSchema.getEmailAddress()
															+ "");
									PreferenceUtils
											.getInstance()
											.SetSettingString(
													"user_yongguan_phone",
													loginSchema.getPhone() + "");
									PreferenceUtils.getInstance()
											.SetSettingString("user_Sqn",
													loginSchema.getSqn());
									PreferenceUtils.getInstance()
											.SetSettingString("user_Uskid",
													loginSchema.getUskid());
									PreferenceUtils.getInstance()
											.SetSettingString("user_Usk",
													loginSchema.getUsk());

									UserLogo logo = ui.getUserlogolist();
									if (logo != null) {
										PreferenceUtils
												.getInstance()
												.SetSettingString(
														"userlogourl",
														logo.getUserlogoURL());
									} else {
										PreferenceUtils
												.getInstance()
												.SetSettingString("userlogourl",
														"");
									}

									PreferenceUtils.getInstance()
											.SetSettingBoolean("is_login", true);
									BeatUtils.startBeat(context);
									context.sendBroadcast(new Intent(
											"com.cylalix.wicity.china.wicity_login_success"));
								}
							}
						}
					}
				});
				// Uses the same endpoint, method name and code as autoLogin.
				vm.startLoad("https://rpc.host.example/client/service/rpc", "userloginreq",
						"20001", ul.getMessageStr());
			}
		}
	}
}
