/*
 * Lets a signed-in user change their password, then forces a fresh login. onCreate reads the
 * account extra and the stored session id, then either sends the user to the login screen or
 * attaches a swipe detector to the page. Pressing OK validates the three fields, encrypts the old
 * and new passwords with CipherHelper and sends them in a SetModifyPwd request through
 * ResetPasswordLoader. On a success result it clears the stored login preferences, fires a logout
 * request, closes the user-info screen and opens the login screen. A mostly horizontal fling with
 * positive x velocity finishes the activity.
 */
package com.cylalix.activity.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cylalix.WicityApplication;
import com.cylalix.account.helper.LogoutHelper;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.bean.req.SetModifyPwd;
import com.cylalix.bean.req.UserLogout;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.PasswordBean;
import com.cylalix.bean.resp.UserLogoutResp;
import com.cylalix.loader.LogoutLoader;
import com.cylalix.loader.ResetPasswordLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.ActivityManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

public class ModifyPwdActivity extends BaseActivity implements View.OnTouchListener{
	
	private String sessionId,account;
	private EditText oldPasswordEdit, newPasswordEdit,confirmPasswordEdit;
	private Button okButton;
	/**
	 * Filled by checkInput on each OK press and read by the click handler right after, so
	 * checkInput must run before these are used.
	 */
	private String oldPassword, newPassword,confirmPassword;
	private PasswordBean passwordBean;
	/**
	 * Set by showLoading when a request starts and dismissed by hideLoading on error or on result.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		
		account = getIntent().getStringExtra("account");
		sessionId = Preferences.getInstance().getString("usessionid", "");
		
		initViews();

		AppUtil.loginFlag = false;
		// The redirect needs both a false is_login flag and an account extra equal to the empty
		// string. A missing extra gives a null account, and "".equals(null) is false, so that case
		// stays on this screen.
		if (!Preferences.getInstance().getBoolean("is_login", false) && "".equals(account)){
			showToast(getString(R.string.please_login));
			sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_login_success"));
			Intent intent = new Intent(getApplicationContext(), WicityLoginActivity.class);
			startActivity(intent);
			finish();
		}else {
		    ThemeLinearLayout layout = (ThemeLinearLayout) findViewById(R.id.password_layout);
            // The listener's onDown returns false, so the layout's own onTouchEvent must consume
            // ACTION_DOWN for later move and up events, and so flings, to arrive. Making it
            // long-clickable lets it consume that event.
            layout.setLongClickable(true);
            layout.setOnTouchListener(this);
		}
	}

	private void initViews() {
		
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_value);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_value);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_passowrd_value);
		okButton = (Button) findViewById(R.id.btn_ok);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkInput also stores the trimmed field values, so encryption only runs on
				// input that passed validation.
				if (checkInput()) {
					passwordBean = new PasswordBean();
					passwordBean.setOldPassword(CipherHelper.getInstance().encrypt(oldPassword));
					passwordBean.setNewPassword(CipherHelper.getInstance().encrypt(newPassword));
					submitPassword(passwordBean);
				}
			}
		});
		
		
	}
	
	/**
	 * All three values are trimmed first, so surrounding spaces never reach validation or
	 * encryption. The activity is passed along as the Context.
	 */
	private boolean checkInput(){
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		
		return PublicValidate.userInfoModifypwValidate(oldPassword, newPassword, confirmPassword, this);
		
	}
	
	/**
	 * 提交修改后的密码
	 */
	private void submitPassword(PasswordBean passwordBean) {
		SetModifyPwd setModifyPwd = new SetModifyPwd(sessionId, account, "", passwordBean);
		ResetPasswordLoader loader = new ResetPasswordLoader(this);
		// onPaserEnd casts the parsed result to CommonBean. A null result passes the cast and is
		// handled by the else branch of handleResult.
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			
			@Override
			public void onPaserEnd(Object result) {
				CommonBean commonBean = (CommonBean) result;
				handleResult(commonBean);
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
			
			// The loading dialog is hidden before any branch, so it closes for success, failure
			// and null alike.
			public void handleResult(CommonBean commonBean){
				hideLoading();
				if (commonBean!= null) {
					if(ResultUtil.isSuccess(commonBean.getResult())){
						showToast(getString(R.string.modifypw_succeed));
						// clearLoginState does not touch "usessionid", so logout() on the next
						// line still reads the session id being ended.
						clearLoginState();
						logout();
						
						// 移除其他Activity
						ActivityManager.getInstance().finishActivity(UserInfoQueryActivity.class.getName());
						LogoutHelper.clearLoginInfo(WicityApplication.getInstance());
						
						sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_login_success"));
						Intent intent = new Intent(getApplicationContext(), WicityLoginActivity.class);
						startActivity(intent);
						finish();
					}else if ("301004".equals(commonBean.getResult())) {
						showMessage(ResultUtil.getResultMessage(commonBean.getResult()));
					}else {
						showMessage(ResultUtil.getResultMessage(commonBean.getResult()));
					}
				}else {
					// A null parsed response shows the fixed bind_failture string instead of a
					// server message.
					showMessage(getString(R.string.bind_failture));
				}
			}
		});
		loader.startLoad("https://clientnew.server.example/AppClientServer/service/rpc", "setpasswdreq", "20032", setModifyPwd.getMessageStr());
	}

	private void showMessage(String message) {
		DialogUtils.showOneButtonDialog(this, "", message);
    }
	
	 /**
     * 退出操作
     */

	private void logout() {
		
		// The outcome of the logout request is ignored: every callback, handleLogout included, has
		// an empty body, and no loading dialog is shown.
		LogoutLoader logoutLoader = new LogoutLoader(this);
		String sessionId = Preferences.getInstance().getString("usessionid", "");
		UserLogout userLogout = new UserLogout(sessionId);
		logoutLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			
			@Override
			public void onPaserEnd(Object result) {
				UserLogoutResp commonBean = (UserLogoutResp) result;
				handleLogout(commonBean);
			}
			
			@Override
			public void onLoadStart() {
			}
			
			@Override
			public void onLoadError(String error) {
			}
			
			@Override
			public void onLoadEnd() {
			}
			
			public void handleLogout(UserLogoutResp commonBean){
			}
		});
		logoutLoader.startLoad("https://clientnew.server.example/AppClientServer/service/rpc", "userlogoutreq", "20034", userLogout.getString());
	}
	
	/**
	 * Blanks the cached identity fields and resets both login flags. "usessionid" and
	 * "useraccount" are not in this list.
	 */
	private void clearLoginState(){
		Preferences.getInstance().putString("passportid", "");
		Preferences.getInstance().putString("user_id", "");
		Preferences.getInstance().putString("mobnum", "");
		Preferences.getInstance().putString("mail", "");
		Preferences.getInstance().putString("username", "");
		Preferences.getInstance().putString("userstatus", "");
		Preferences.getInstance().putString("user_Sqn", "");
		Preferences.getInstance().putString("user_Usk", "");
		Preferences.getInstance().putString("user_Uskid", "");
		Preferences.getInstance().putBoolean("is_login", false);
		Preferences.getInstance().putBoolean("is_first_login", false);
	}
	
	/**
	 * showLoading: 显示对话框.
	 */
	private void showLoading() {
			// Each call replaces the reference, so hideLoading dismisses only the most recently
			// shown dialog.
			loadingDialog = DialogUtils.showLoadingDialog(this);
	}
 
	 /**
	 * hideLoading: 隐藏对话框.
	 */
	private void hideLoading() {
		DialogUtil.dismiss(loadingDialog);
	}

	private void showToast(String message){
		ToastUtil.showShortToast(message);
	}

    private GestureDetector gestureDetector;

    /**
     * Instance field initializers run before the constructor body, so gestureListener is already
     * assigned when the detector is built here.
     */
    public ModifyPwdActivity() {
        gestureDetector = new GestureDetector(gestureListener);
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        // Returns true for every shallow fling, whichever way it goes, but finishes the activity
        // only when velocityX is positive, meaning the finger moved toward larger x.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // 两点的距离
            float distance = e2.getX() - e1.getX();
            // With no horizontal movement, distance is 0 and the slope stays at Float.MAX_VALUE.
            // The fling then counts as vertical instead of dividing by zero.
            float tan = Float.MAX_VALUE;
            if (0 != distance) {
                tan = Math.abs((e2.getY() - e1.getY()) / distance);
            }
            // The slope is |dy| / |dx|. With dx = 200 and dy = -80 it is 0.4, which is accepted.
            // With dx = 200 and dy = 150 it is 0.75, so the method returns false.
            if (tan <= 0.577F) {
                // 从右向左 x加速度 > 0
                if (velocityX > 0) {
                    ModifyPwdActivity.this.finish();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result decides whether this touch listener consumes the event.
        return gestureDetector.onTouchEvent(event);
    }
}
