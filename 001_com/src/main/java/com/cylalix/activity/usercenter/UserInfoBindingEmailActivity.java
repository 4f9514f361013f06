/*
 * Lets a signed-in user unbind the current email or bind a new one. The screen has two states:
 * oldLayout shows the current address and newLayout holds an input. sendButton's click picks the
 * action by newLayout's visibility: GONE unbinds and VISIBLE submits. Both actions run a web task
 * whose listener shows a loading dialog on start and handles the parsed CommonBean. A success
 * updates the Preferences keys "mail" and "emailstatus" and broadcasts the updated userInfo inside
 * the app package. A left-to-right fling on the main view closes the screen.
 */
package com.cylalix.activity.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.AccountBindReq;
import com.cylalix.bean.req.CancelAccountBindReq;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.net.AccountBindTask;
import com.cylalix.net.CancelAccountBindTask;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Tools;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.PublicValidate;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.EmailAutoCompleteTextView;
import com.cylalix.wicity.china.R;

/**
 * 修改usermanager中里面的item 邮箱
 */
public class UserInfoBindingEmailActivity extends BaseActivity implements View.OnTouchListener{
	private EmailAutoCompleteTextView emailInput;
	private Button sendButton;
	private LinearLayout oldLayout, newLayout;
	private String sessionId;
	private UserInfo userInfo;
	/**
	 * Set by showLoading and dismissed by hideLoading; a second showLoading replaces the
	 * reference, so only the latest dialog is dismissed.
	 */
	private Dialog loadingDialog;
	/**
	 * Filled in submitEmail and read later by the success dialog's callback.
	 */
	private String newEmail;
	private TextView emailText, activateEmailText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_binding_email);

		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		emailText = (TextView) findViewById(R.id.tv_email);
		// With a stored mail, the address is shown. With a userInfo but no mail, the user is sent
		// to BindEmailActivity. With a null userInfo, neither branch runs and this screen stays.
		if (!AppUtil.isEmpty(userInfo) && !AppUtil.isEmpty(userInfo.getMail())) {
			emailText.setText(userInfo.getMail());
		} else if(!AppUtil.isEmpty(userInfo)){
		    Intent intent = new Intent();
            intent.putExtra("userInfo", userInfo);
            intent.setClass(this, BindEmailActivity.class);
            startActivity(intent);
            // finish() does not return from onCreate, so the setup below still runs.
            finish();
		}
		
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email_value);
		sendButton = (Button) findViewById(R.id.sendvalemail);
		oldLayout = (LinearLayout) findViewById(R.id.oldLayout);
		newLayout = (LinearLayout) findViewById(R.id.newLayout);
		activateEmailText = (TextView) findViewById(R.id.tv_activate_email);
		final View line = findViewById(com.dou361.dialogui.R.id.line);
		String  active = Preferences.getInstance().getString("emailstatus", "");
		// "1" is the value written after a confirmed bind, and unbind clears it, so the activation
		// label shows only after a bind.
		if(active.equals("1")){
			activateEmailText.setVisibility(View.VISIBLE);
			// Widths are known only after layout, so this sizes line to the label's width and
			// line's current height. The listener is kept and runs on each global layout pass.
			activateEmailText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activateEmailText.getWidth(), line.getHeight());
                    line.setLayoutParams(lp);
                }
            });
		}

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any other visibility, such as INVISIBLE, makes the click do nothing.
				if(newLayout.getVisibility() == View.GONE){
					unbindEmail();
				}else if(newLayout.getVisibility() == View.VISIBLE){
					submitEmail();
				}
			}
		});

		sessionId = Preferences.getInstance().getString("usessionid", "");
		final View view = findViewById(R.id.main);
		// onDown returns false, so the view's own touch handling must claim the gesture. Being
		// long-clickable makes it take the touch stream, so the detector keeps getting move and up
		// events and can report flings.
		view.setLongClickable(true);
		view.setOnTouchListener(this);
	}
	

	/**
	 * 解绑邮箱
	 */
	private void unbindEmail() {
		// Sends "1" as the type; the phone screen sends "0" for its number.
		CancelAccountBindReq request = new CancelAccountBindReq(sessionId, "1");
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
						    // Clears the local and stored copies of the address before the
						    // broadcast carries userInfo out.
						    userInfo.setMail("");
						    Preferences.getInstance().putString("mail", "");
						    Preferences.getInstance().putString("emailstatus", "");
						    sendBindBroadcast();
							oldLayout.setVisibility(View.GONE);
							newLayout.setVisibility(View.VISIBLE);
							sendButton.setText(getString(R.string.login_bind_ok));
						}
						 // The result message is shown whether or not the call succeeded; any
						 // exception falls back to the same toast.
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
	 * 提交绑定邮箱
	 */
	private void submitEmail() {
		// Without a session id, the user gets only a hint toast and no request is sent.
		if (TextUtils.isEmpty(sessionId)) {
			showToast(getString(R.string.bind_nologin_hint));
		} else {
			if (newLayout.getVisibility() == View.VISIBLE) {
				newEmail = emailInput.getText().toString().trim();
				// If validation fails, the method returns before any request is made.
				if (!PublicValidate.resetMailValidate(newEmail, this)) {
					return;
				}
			}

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
								// newLayout GONE switches to the input state. VISIBLE means the
								// new address was bound, and the user must confirm a one-button
								// dialog.
								if (newLayout.getVisibility() == LinearLayout.GONE) {
									oldLayout.setVisibility(View.GONE);
									newLayout.setVisibility(View.VISIBLE);
									
								    showToast(ResultUtil.getResultMessage(bean.getResult()));

								} else if (newLayout.getVisibility() == LinearLayout.VISIBLE) {
								    
							        DialogUtil.DialogClickListener listener = new DialogUtil.DialogClickListener() {
			                             @Override
			                             public void onClick(Dialog dialog) {
			                                 // On confirm, the new mail is stored and broadcast
			                                 // and "emailstatus" is set to "1". Then
			                                 // UserInfoModifyActivity opens and
			                                 // Tools.finishUserActivity runs before this screen
			                                 // finishes.
			                                 DialogUtil.dismiss(dialog);
			                                 if (!AppUtil.isEmpty(userInfo)) {
			                                     userInfo.setMail((newEmail));
			                                 }
			                                 Preferences.getInstance().putString("mail", newEmail);
			                                 sendBindBroadcast();
			                                 Preferences.getInstance().putString("emailstatus", "1");
			                                 Intent intent = new Intent(getApplicationContext(), UserInfoModifyActivity.class);
			                                 intent.putExtra("userInfo", userInfo);
			                                 startActivity(intent);
			                                 Tools.finishUserActivity();
			                                 finish();
			                             }
			                         };
			                         DialogUtils.showOneButtonDialog(UserInfoBindingEmailActivity.this, getString(R.string.tip_message), getString(R.string.bindemail_result), listener);
								}
							} else {
								showToast(ResultUtil.getResultMessage(bean.getResult()));
							}
						} catch (Exception e) {
							showToast(ResultUtil.getResultMessage(bean.getResult()));
						}
					} else {
						// A null bean means no parsed result and shows the bind-failure message.
						showToast(getString(R.string.bind_failture));
					}
				}
			});

			// 后台提交
			loader.startLoad("https://api.example/AppClientServer/service/rpc", "accountbindreq", "20037", new AccountBindReq(sessionId, "1", newEmail, null).getMessageStr());
		}
	}

	private void showLoading() {
		loadingDialog = DialogUtils.showLoadingDialog(this);
	}

	private void hideLoading() {
		DialogUtil.dismiss(loadingDialog);
	}

	private void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}

	private void sendBindBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.cylalix.wicity.china.wicity_userinfo_bindemail");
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

	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

	        return false;
	    }

	    public void onLongPress(MotionEvent e) {

	    }

	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        final float xDistance = e2.getX() - e1.getX();
	        final float yDistance = e2.getY() - e1.getY();
	        boolean result = true;
	        // 限定滑动角度
	        if (xDistance == 0 || Math.abs(yDistance / xDistance) > 0.577F) {
	            result = false;
	        } else {
	            // 从左向右滑动（左-->右）关闭当前页面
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
	 * Field initializers run in order, so gestureListener is already set when the detector is
	 * built; swapping the two declarations would pass null.
	 */
	private GestureDetector gestureDetector = new GestureDetector(gestureListener);
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch on the main view goes to the detector, and its result decides whether the
        // event is consumed.
        return gestureDetector.onTouchEvent(event);
    }
}
