/*
 * Lets a signed-in user set a username when the passed-in profile has none, or replace an existing
 * one, and sends the choice to the account-bind service. onCreate reads the UserInfo extra and the
 * stored session id, then shows either the bind layout or the change layout. A submit click
 * validates the typed name into newUsername, and bindUsername sends it with the session id and
 * user id. On a success result the profile object and the "username" preference are updated, a
 * broadcast carries the changed profile, and the screen closes; a left-to-right horizontal fling
 * also closes it.
 */
package com.cylalix.activity.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.AccountBindReq;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.net.AccountBindTask;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

public class UserInfoBindingUsernameActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Empty means the profile had no username, which sends onClick down the bind branch; it is set
	 * only in onCreate.
	 */
	private String oldUsername = "";
	/**
	 * Filled by onClick just before bindUsername and read again by the result handler, so it must
	 * hold the trimmed, validated name while the request is in flight.
	 */
	private String newUsername = "";

	private LinearLayout bindLayout;
	private LinearLayout changeLayout;
	private EditText usernameInput;
	private EditText newUsernameInput;
	private TextView oldUsernameText;
	private Button submitButton;

	private Dialog loadingDialog;
	private View rootView;

	private UserInfo userInfo;
	private String sessionId;
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			float containX = e2.getX() - e1.getX();
			float containY = e2.getY() - e1.getY();
			// Rejects zero-width or steep swipes, and testing dx for zero first avoids dividing by
			// it: with dx 100 and dy 50 the ratio is 0.5 and passes, with dy 60 it is 0.6, exceeds
			// 0.577 and is ignored.
			if (0 == containX || Math.abs(containY / containX) > 0.577f) {
				return false;
			} else {
				// Only a left-to-right fling closes the screen, but a horizontal fling in either
				// direction is reported as handled.
				if (velocityX > 0) {
					finish();
				}
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	private GestureDetector gestureDetector = new GestureDetector(
			gestureListener);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_binding_username_new);
		setImmersiveMode(true);
		statusBarHelper.setStatusBarMode(true, this);
		bindLayout = (LinearLayout) findViewById(R.id.userinfo_bindusername_layout);
		changeLayout = (LinearLayout) findViewById(R.id.userinfo_changeusername_layout);
		usernameInput = (EditText) findViewById(R.id.userinfo_bindusername_name);
		oldUsernameText = (TextView) findViewById(R.id.userinfo_bindusername_oldname);
		newUsernameInput = (EditText) findViewById(R.id.userinfo_bindusername_newname);
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		submitButton = (Button) findViewById(R.id.submitBtn);

		String infoUserName = "";
		// When the extra is missing, neither layout is toggled and oldUsername stays empty, so the
		// submit button follows the bind path.
		if (!AppUtil.isEmpty(userInfo)) {
			infoUserName = userInfo.getUsername();
			if (TextUtils.isEmpty(infoUserName)) {
				bindLayout.setVisibility(View.VISIBLE);
				changeLayout.setVisibility(View.GONE);
				submitButton.setText(""
						+ getResources().getString(
								R.string.binding_username_bindbtn));
			} else {
				oldUsername = infoUserName;
				oldUsernameText.setText("" + oldUsername);
				bindLayout.setVisibility(View.GONE);
				changeLayout.setVisibility(View.VISIBLE);
				submitButton.setText(""
						+ getResources().getString(
								R.string.binding_username_modifybtn));
			}
		}
		sessionId = Preferences.getInstance().getString("usessionid", "");

		submitButton.setOnClickListener(this);
		// 初始化页面监听事件（视图左滑右滑）
		rootView = findViewById(R.id.main);
		// Being long-clickable lets the view accept the down event even though onDown returns
		// false, so later move and up events keep reaching onTouch and a fling can be detected.
		rootView.setLongClickable(true);
		rootView.setOnTouchListener(this);
	}

	/**
	 * The outcome arrives asynchronously through the listener, which hides the loading dialog on
	 * both the error path and the parsed-result path.
	 */
	private void bindUsername() {
		if (TextUtils.isEmpty(userInfo.getUserID())) {
			showToast(getString(R.string.bind_nologin_hint));
			return;
		}
		if (AppUtil.isEmpty(newUsername)) {
			showToast(getString(R.string.validate_username_is_not_empty));
			return;
		}
		AccountBindTask task = new AccountBindTask(this);
		OnWebLoadListener webLoadListener = new OnWebLoadListener() {

			@Override
			public void onPaserEnd(Object object) {
				handleBindResult((CommonBean) object);
			}

			@Override
			public void onLoadStart() {
				showLoading();
			}

			@Override
			public void onLoadError(String error) {
				hideLoading();
				showToast(error);
			}

			@Override
			public void onLoadEnd() {

			}

			public void handleBindResult(CommonBean result) {
				hideLoading();
				if (!AppUtil.isEmpty(result)) {
					try {

						// Success updates the profile in memory and in preferences before the
						// broadcast, so receivers see the new name. The other branches pick the
						// most specific message available: the fixed code, a known invalid-name
						// code, a mapped error message, then the server description.
						if (ResultUtil.isSuccess(result.getResult())) {
							userInfo.setUsername("" + newUsername);
							Preferences.getInstance().putString("username", newUsername);
							sendUserInfoBroadcast();
							AppUtil.refreshUser();
							finish();
							showToast(getResources().getString(
									R.string.binding_username_bindsuccesstips));
						} else if ("201002".equals(result.getResult())) {
							showToast(getString(R.string.bind_username_not_invalid));
						} else if (ErrorCodeDefinition.isUsernameInvalid(result.getResult())) {
							showToast(getString(R.string.bind_username_invalid));
						} else if (!AppUtil.isEmpty(ResultUtil.getErrorMessage(result.getResult()))) {
							showToast(ResultUtil.getErrorMessage(result.getResult()));
						} else {
							showToast(result.getResultdesc());
						}

					} catch (Exception e) {
						// Any exception while mapping the result code falls back to the server's
						// description text.
						showToast(result.getResultdesc());
					}
				} else {
					showToast(getString(R.string.bind_failture));
				}
			}
		};
		task.setOnWebLoadListener(webLoadListener);

		AccountBindReq req;
		String eventClick = getIntent().getStringExtra("memevent");
		// A non-empty memevent extra selects the five-argument request form; a null or empty extra
		// uses the four-argument one.
		if (eventClick != null && !"".equals(eventClick)) {
			req = new AccountBindReq(sessionId, "2", newUsername, null,
					eventClick);
		} else {
			req = new AccountBindReq(sessionId, "2", newUsername, null);
		}
		req.setUserId(userInfo.getUserID());
		task.startLoad("https://server.example/AppClientServer/service/rpc", "accountbindreq", "20037",
				req.getMessageStr());
	}

	private void showLoading() {
		loadingDialog = DialogUtils.showLoadingDialog(this);
	}

	private void hideLoading() {
		DialogUtils.closeDialog(loadingDialog);
	}

	private void showToast(String message) {
		ToastUtil.showShortToast(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			// 判断用户名是否注册
			if (TextUtils.isEmpty(oldUsername)) {
				// This branch checks only emptiness and a length of 2 to 10; the digit and
				// character rules below apply only when changing an existing name.
				newUsername = "" + usernameInput.getText().toString().trim();
				if (TextUtils.isEmpty(newUsername)) {
					showToast(getString(R.string.old_short_name));
					return;
				} else if (newUsername.length() < 2
						|| newUsername.length() > 10) {
					showToast(getString(R.string.num_name_length));
					return;
				}
				bindUsername();
			} else {
				newUsername = "" + newUsernameInput.getText().toString().trim();
				if (TextUtils.isEmpty(newUsername)) {
					showToast(getString(R.string.new_short_name));
					return;
				}
				// Character.isDigit also accepts non-ASCII digits, so a name can pass this check
				// yet fail the ASCII-only pattern below and be refused.
				boolean isNumber = isAllDigits(newUsername); // 是否为数字

				// Length counts UTF-16 units after trimming: "ab" passes, while "a" and an
				// 11-character name are refused.
				if (newUsername.length() < 2 || newUsername.length() > 10) {
					showToast(getString(R.string.num_name_length));
					return;
				} else if (isNumber) {
					// 若用户名为全数字，则必须进行数字校验
					boolean isMatchRule = newUsername
							.matches("^[0-9]*$");
					// 如果符合全数字的规则，接下来进行连续字符串判断
					if (isMatchRule) {
						// 校验全数字中是否有重复出现的字符串
						boolean isRepeat = newUsername
								.matches("^.*?(.+?)\\1.*?$");
						// The pattern matches when any substring occurs twice in a row, so "1212"
						// and "1002" are refused while "1234" passes.
						if (isRepeat) {
							showToast(getString(R.string.num_short_name));
							return;
						}
					} else {
						showToast(getString(R.string.num_short_name));
						return;
					}
				}
				// 判断有没有特殊字符
				boolean isContainsInvalidChars = containsInvalidChars(newUsername);
				// One character outside the allowed ranges refuses the name, such as either half
				// of an emoji's surrogate pair.
				if (isContainsInvalidChars) {
					showToast(getString(R.string.emoji_short_name));
					return;
				}
				bindUsername();
			}

			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true at the first character isValidXmlChar rejects; an empty string yields false.
	 */
	public static boolean containsInvalidChars(String text) {
	    final int len = text.length();
	    for (int i = 0; i < len; ++i) {
	        if (!isValidXmlChar(text.charAt(i))) {
	            return true;
	        }
	    }
	    return false;
	}

    /**
     * Accepts the zero character, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to
     * 0xFFFD, so surrogates 0xD800 to 0xDFFF and 0xFFFE and 0xFFFF count as invalid.
     */
    private static boolean isValidXmlChar(char ch) {
        return ch == 0x0 ||                     
            ch == 0x9 ||                     
            ch == 0xA ||                     
            ch == 0xD ||                    
            (ch >= 0x20 && ch <= 0xD7FF) || 
            (ch >= 0xE000 && ch <= 0xFFFD) ||
            (ch >= 0x10000 && ch <= 0x10FFFF);
    }
    
	/**
	 * Scans from the last character back and stops at the first non-digit; an empty string yields
	 * true, though onClick refuses empty names first.
	 */
	public static boolean isAllDigits(String str) {

		int i = str.length();
		while (--i >= 0) {
			char chr = str.charAt(i);
			if (!Character.isDigit(chr)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sent after the username is set on userInfo, so the extra carries the new name.
	 */
	private void sendUserInfoBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.cylalix.wicity.china.wicity_userinfo_bindusername");
		intent.putExtra("userInfo", userInfo);
		sendBroadcast(intent);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return gestureDetector.onTouchEvent(arg1);
	}
}
