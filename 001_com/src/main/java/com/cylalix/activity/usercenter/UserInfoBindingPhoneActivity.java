/*
 * Lets a signed-in user unbind the current mobile number or bind a new one checked with an SMS
 * code. On entry an existing number is shown masked; with no number the user is sent to
 * BindMobileActivity. Three buttons drive the flow: one requests a code (GetDynamicPwdManager,
 * number encrypted), one binds (AccountBindTask with number and code) and one unbinds
 * (CancelAccountBindTask). A successful unbind switches the views into input mode. A successful
 * bind stores "mobnum", broadcasts userInfo within the package and opens UserInfoModifyActivity. A
 * left-to-right fling closes the screen.
 */
package com.cylalix.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.cylalix.bean.req.CancelAccountBindReq;
import com.cylalix.bean.req.GetDynamicPwd;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.net.AccountBindTask;
import com.cylalix.net.CancelAccountBindTask;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Tools;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

/**
 * 修改usermanager中里面的item 手机号
 */
public class UserInfoBindingPhoneActivity extends BaseActivity implements View.OnTouchListener {
	private EditText mobileInput, codeInput;
	private String sessionId;
	/**
	 * Set in submitMobile and read by its success callback; requestDynamicPassword uses a local of
	 * the same name and leaves this field untouched.
	 */
	private String mobileNumber;
	private UserInfo userInfo;
	private Button sendCodeButton, bindButton, unbindButton;
	private LinearLayout dynamicPasswordLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_binding_phone);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getString(R.string.update_mobilephone));

		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		mobileInput = (EditText) findViewById(R.id.bindmob_pno);
		// A null userInfo gives a null number and leads to the hand-off branch.
		String mobNum = AppUtil.isEmpty(userInfo) ? null : userInfo.getMobnum();
		// Keeps the first three characters, puts "XXXX" over indices 3 to 6 and keeps the rest, so
		// "12345678901" shows as "123XXXX8901". A non-empty number shorter than 7 matches neither
		// branch and leaves the input empty.
		if (!AppUtil.isEmpty(mobNum) && mobNum.length() >= 7) {
			mobileInput.setText(mobNum.substring(0, 3) + 
					"XXXX" + mobNum.substring(7, mobNum.length()));
		} else if(AppUtil.isEmpty(mobNum)){
		    Intent intent = new Intent();
            intent.putExtra("userInfo", userInfo);
            intent.setClass(this, BindMobileActivity.class);
            startActivity(intent);
            // finish() does not end onCreate; the view setup below still runs.
            finish();
		}

		dynamicPasswordLayout = (LinearLayout) findViewById(R.id.bind_dynamicpasswd);
		codeInput = (EditText) findViewById(R.id.dynamicpassword);
		// Numeric phone keypad for the SMS code.
		codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		sendCodeButton = (Button) findViewById(R.id.btnBindMobValidation);
		bindButton = (Button) findViewById(R.id.btn_dobindmob);
		unbindButton = (Button) findViewById(R.id.btn_validationmob);

		sendCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestDynamicPassword();
			}
		});

		bindButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitMobile();
			}
		});

		unbindButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				unbindMobile();
			}
		});

		// Read once here; submitMobile checks it, and both binding requests send it.
		sessionId = Preferences.getInstance().getString("usessionid", "");
		final View view = findViewById(R.id.main);
		view.setLongClickable(true);
		view.setOnTouchListener(this);
	}

	/**
	 * 解绑手机号
	 */
	private void unbindMobile() {
		// Type "0" marks the mobile number; the email screen sends "1".
		CancelAccountBindReq request = new CancelAccountBindReq(sessionId, "0");
		CancelAccountBindTask loader = new CancelAccountBindTask(this);
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onPaserEnd(Object result) {
				CommonBean bean = (CommonBean) result;
				handleResult(bean);
			}

			@Override
			public void onLoadStart() {
				showLoading();
			}

			@Override
			public void onLoadError(String errmag) {
				hideLoading();
				showToast(errmag);
			}

			@Override
			public void onLoadEnd() {

			}

			public void handleResult(CommonBean bean) {
				hideLoading();
				if (!AppUtil.isEmpty(bean)) {
					try {
						if (ResultUtil.isSuccess(bean.getResult())) { 
							// Switches to bind mode: hides unbind and shows bind, the code row and
							// the send-code button. It also empties and re-enables the number
							// input, which held the masked number.
							unbindButton.setVisibility(View.GONE);
							bindButton.setVisibility(View.VISIBLE);
							dynamicPasswordLayout.setVisibility(View.VISIBLE);
							sendCodeButton.setVisibility(View.VISIBLE);
							codeInput.setText("");
							mobileInput.setText("");
							mobileInput.setEnabled(true);
							bindButton.setText(getString(R.string.login_bind_ok));
							// The stored number is cleared before the broadcast.
							Preferences.getInstance().putString("mobnum", "");
							sendBindBroadcast();
						}
						// The result message is shown on success and failure alike; an exception
						// falls back to the same toast.
						showToast(ResultUtil.getResultMessage(bean.getResult()));
					} catch (Exception e) {
						showToast(ResultUtil.getResultMessage(bean.getResult()));
					}
				}
			}
		});

		loader.startLoad("https://api.example/AppClientServer/service/rpc", "cancelaccountbindreq", "20038", request.getMessageStr());
	}

	/**
	 * 提交绑定手机号
	 */
	private void submitMobile() {
		if (TextUtils.isEmpty(sessionId)) {
			showToast(getString(R.string.bind_nologin_hint));
		} else {
			mobileNumber = mobileInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			// The number and code must pass the validator before any request is built.
			if (PublicValidate.userInfoValidateCode(mobileNumber, code, UserInfoBindingPhoneActivity.this)) {
				
				AccountBindTask loader = new AccountBindTask(this);
				loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
					@Override
					public void onPaserEnd(Object result) {
						CommonBean bean = (CommonBean) result;
						handleResult(bean);
					}

					@Override
					public void onLoadStart() {
						showLoading();
					}

					@Override
					public void onLoadError(String errmag) {
						hideLoading();
						showToast(errmag);
					}

					@Override
					public void onLoadEnd() {
						hideLoading();
					}

					public void handleResult(CommonBean bean) {
						hideLoading();
						if (!AppUtil.isEmpty(bean)) {
							try {
								if (ResultUtil.isSuccess(bean.getResult())) { 
									if (!AppUtil.isEmpty(userInfo)) {
										// userInfo may be null, so the stored "mobnum" and the
										// broadcast still happen without it.
										userInfo.setMobnum((mobileNumber));
									}
									Preferences.getInstance().putString("mobnum", mobileNumber);
									sendBindBroadcast();
									Intent intent = new Intent(getApplicationContext(), UserInfoModifyActivity.class);
	                                intent.putExtra("userInfo", userInfo);
                                    startActivity(intent);
                                    // Runs before this activity's own finish, after
                                    // UserInfoModifyActivity has been started.
                                    Tools.finishUserActivity();
									finish();
								} else {
									// The four listed result codes show one fixed string resource
									// instead of the mapped message; any other failure code shows
									// its mapped message.
									if (!"201002".equals(bean.getResult()) && !"301035".equals(bean.getResult()) && !"301006".equals(bean.getResult()) && !"301005".equals(bean.getResult())) {
										showToast(ResultUtil.getResultMessage(bean.getResult()));
									} else {
										showToast(getString(R.string.validate_validation_is_not_same));
									}
								}
							} catch (Exception e) {
								showToast(ResultUtil.getResultMessage(bean.getResult()));
							}
						} else {
							// A null bean shows the bind-failure string.
							showToast(getString(R.string.bind_failture));
						}
					}
				});
				
				// 后台提交
				loader.startLoad("https://api.example/AppClientServer/service/rpc", "accountbindreq", "20037", new AccountBindReq(sessionId, "0", mobileNumber, code).getMessageStr());
			}
		}
	}

	private void requestDynamicPassword() {
		String mobileNumber = mobileInput.getText().toString().trim();

		// The number is checked before the code request; if it fails, nothing is sent.
		if (PublicValidate.userPhoneReisterValidate(mobileNumber, this)) {
			GetDynamicPwdManager loader = new GetDynamicPwdManager(this);
			loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
				@Override
				public void onPaserEnd(Object result) {
					CollectionResp bean = (CollectionResp) result;
					handleResult(bean);
				}

				@Override
				public void onLoadStart() {
					showLoading();
				}

				@Override
				public void onLoadError(String errmag) {
					hideLoading();
					showToast(errmag);
				}

				@Override
				public void onLoadEnd() {

				}

				public void handleResult(CollectionResp bean) {
					hideLoading();
					if (!AppUtil.isEmpty(bean)) {
						try {
							if (ResultUtil.isSuccess(bean.getResult())) { // 获取短信验证码成功
								ToastUtil.showShortToast(R.string.validate_send);
							} else {
								// Falls back to the server's resultdesc when the mapped message is
								// blank after trimming.
								if (!AppUtil.isEmpty(ResultUtil.getResultMessage(bean.getResult()).trim())) {
									ToastUtil.showShortToast(ResultUtil.getResultMessage(bean.getResult()));
								} else {
									ToastUtil.showShortToast(bean.getResultdesc());
								}
							}
						} catch (Exception e) {
							showToast(ResultUtil.getResultMessage(bean.getResult()));
						}
					} else {
						showToast(getString(R.string.validation_fail));
					}
				}
			});
			// The request carries the encrypted number, the app version code and the stored user
			// id, which defaults to "".
			int verCode = AppUtil.getVersionCode(this);
			String userId = Preferences.getInstance().getString("user_id", "");
			loader.startLoad("https://api.example/AppClientServer/service/rpc", "getdynamicpwdreq", "20033", new GetDynamicPwd(CipherHelper.getInstance().encrypt(mobileNumber), "", "0", "0", verCode, userId).getMessageStr());
		}
	}

	/**
	 * Uses AppUtil's shared loader, unlike the email screen, which keeps its own dialog field.
	 */
	private void showLoading() {
		AppUtil.showLoading(this);
	}

	private void hideLoading() {
		AppUtil.hideLoading();
	}

	private void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}

	private void sendBindBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.cylalix.wicity.china.wicity_userinfo_bindephone");
		intent.setPackage(getPackageName());
		intent.putExtra("userInfo", userInfo);
		sendBroadcast(intent);
	}

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
	    public boolean onDown(MotionEvent e) {
	        return false;
	    }

	    public void onShowPress(MotionEvent e) {

	    }

	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	            float distanceY) {

	        return false;
	    }

	    public void onLongPress(MotionEvent e) {

	    }

	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	            float velocityY) {
	        final float xDistance = e2.getX() - e1.getX();
	        final float yDistance = e2.getY() - e1.getY();
	        boolean result = true;
	        // 限定滑动角度，从左向右滑动时关闭当前页面
	        if (xDistance == 0 || Math.abs(yDistance / xDistance) > 0.577F) {
	            result = false;
	        } else {
	            // Only a rightward fling closes the page; leftward ones return true without
	            // acting.
	            if (velocityX > 0) {
	                finish();
	            }
	        }
	        return result;
	    }   
	    public boolean onSingleTapUp(MotionEvent e) {
	        return false;
	    }
	};

	/**
	 * Declared after gestureListener so the listener exists when field initialization builds the
	 * detector.
	 */
	private GestureDetector gestureDetector = new GestureDetector(gestureListener);
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the main view goes to the detector. The view is long-clickable, so it
        // keeps getting the move and up events that fling detection needs.
        return gestureDetector.onTouchEvent(event);       
    }
}
