/*
 * Confirms and carries out deletion of the signed-in account. The button only proceeds once the
 * agreement checkbox is ticked, which is mirrored into agreed; otherwise a one-button tip dialog
 * appears. Proceeding opens a confirmation dialog, and its confirm action sends the stored session
 * id to the cancel-account service. On a success result the user is logged out, a cancellation
 * broadcast goes out, the stored login preferences are blanked and the screen closes; other
 * outcomes show a failure toast. A tappable span in the license text opens the license screen, and
 * a left-to-right fling closes this one.
 */
package com.cylalix.activity.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cylalix.account.helper.LogoutHelper;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.CancelAccountReq;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.web.CancelAccountTask;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.ClickSpan;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.wicity.china.R;

public class UserInfoCancleAccountConfirm extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	private CheckBox agreeCheckBox;
	private Button cancelButton;
	private Dialog loadingDialog;

	/**
	 * Set to this activity in onCreate and later used for the tip dialog and for logout.
	 */
	private Context context;
	private String sessionId = "";
	private TextView licenseText;
	/**
	 * Mirrors the checkbox through its listener and stays false until the user ticks it.
	 */
	private boolean agreed = false;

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
			// The swipe counts as horizontal only when the ratio of dy to dx is at most 0.577: dx
			// 100 with dy 50 passes, while dy 60 does not.
			if (0 == containX || Math.abs(containY / containX) > 0.577f) {
				return false;
			} else {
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
		setContentView(R.layout.userinfo_cancleaccountconfirm);
		agreeCheckBox = (CheckBox) findViewById(R.id.ck_cancleaccount);
		cancelButton = (Button) findViewById(R.id.btn_cancleaccount);

		licenseText = (TextView) findViewById(R.id.regist_licence);
		// Turns the license text into a blue clickable link that opens the license screen.
		AppUtil.setClickableLink(licenseText, licenseText.getText().toString(), getResources().getColor(R.color.blue), new ClickSpan.OnClickListener() {
			@Override
			public void onClick() {
				UserInfoCancleAccountConfirm.this.openActivity(UserInfoCancleAccountConfirm.this,
						UserInfoCancleAccountLicence.class);
			}
		});
		cancelButton.setOnClickListener(this);
		context = this;

		sessionId = Preferences.getInstance().getString("usessionid", "");
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				agreed = isChecked;
			}
		});

		ThemeLinearLayout rootView = (ThemeLinearLayout) findViewById(R.id.cancleaccount_layout);
		// Being long-clickable lets the layout take the down event, so the rest of the gesture
		// reaches onTouch and flings can be detected.
		rootView.setLongClickable(true);
		rootView.setOnTouchListener(this);
	}

	/**
	 * Reached only through the confirm dialog; the listener hides the loading dialog on both the
	 * error path and the result path.
	 */
	private void requestCancelAccount() {
		CancelAccountReq req = new CancelAccountReq(sessionId);
		CancelAccountTask task = new CancelAccountTask(this);
		OnWebLoadListener l = new OnWebLoadListener() {
			@Override
			public void onPaserEnd(Object object) {
				handleCancelResult((CommonBean) object);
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

			public void handleCancelResult(CommonBean result) {
				hideLoading();
				if (result != null) {
					// On success the order is logout, then the broadcast, then clearLoginData,
					// which also closes the screen.
					if (ResultUtil.isSuccess(result.getResult())) {
						showToast("注销成功，您需在24小时后才能重新进行注册。");
						LogoutHelper.logout(UserInfoCancleAccountConfirm.this.context);
						broadcastCancelAccount();
						clearLoginData();
					} else {
						showToast(getString(R.string.bind_failture));
					}
				} else {
					// A missing result shows the same failure message as a non-success code.
					showToast(getString(R.string.bind_failture));
				}
			}
		};
		task.setOnWebLoadListener(l);
		String body = req.getMessageStr();
		task.startLoad("https://server.example/AppClientServer/service/rpc", "cancelaccountreq", "20035",
				body);
	}

	/**
	 * 发送注销帐号广播
	 */
	private void broadcastCancelAccount() {
		Intent intent = new Intent();
		intent.setAction("com.cylalix.wicity.china.wicity_cancle_account");
		sendBroadcast(intent);
	}

	/**
	 * Blanks the stored login flags, session id, tickets and saved credentials, then finishes, so
	 * it has to run last on the success path.
	 */
	private void clearLoginData() {
		Preferences.getInstance().putBoolean("is_login", false);
		Preferences.getInstance().putBoolean("is_first_login", false);
		Preferences.getInstance().putString("passportid", "");
		Preferences.getInstance().putString("user_id", "");
		Preferences.getInstance().putString("mobnum", "");
		Preferences.getInstance().putString("mail", "");
		Preferences.getInstance().putString("username", "");
		Preferences.getInstance().putString("userstatus", "");
		Preferences.getInstance().putString("usessionid", "");
		Preferences.getInstance().putString("tgc_ticket", "");
		Preferences.getInstance().putString("t_ticket", "");
		Preferences.getInstance().putString("useraccount", "");
		Preferences.getInstance().putString("userpassword", "");
		finish();
	}

	private void showLoading() {
		loadingDialog = DialogUtils.showLoadingDialog(this);
	}

	private void hideLoading() {
		DialogUtils.closeProgressDialog(loadingDialog);
	}

	private void showToast(String message) {
		ToastUtil.showShortToast(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancleaccount:
			// Without agreement no request is sent, and a tip dialog points to the checkbox
			// instead.
			if (agreed) {
				confirmCancelAccount();
			} else {
				DialogUtils.showOneButtonDialog(context, context.getResources().getString(
						R.string.cancleaccount_validatetips));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The confirm action dismisses the dialog first and only then starts the network request.
	 */
	private void confirmCancelAccount() {
		DialogUtil.DialogClickListener listener = new DialogUtil.DialogClickListener() {

			@Override
			public void onClick(Dialog dialog) {
				DialogUtil.dismiss(dialog);
				requestCancelAccount();
			}
		};
		DialogUtil.showConfirm(this, null, getString(R.string.cancel_account_dialog_tip),
				listener);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Passes each touch to the detector so that its fling callback can close the screen.
		return gestureDetector.onTouchEvent(arg1);
	}
}
