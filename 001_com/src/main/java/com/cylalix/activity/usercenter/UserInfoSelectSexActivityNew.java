/*
 * Lets the user pick male or female and saves each change to the server at once. The incoming
 * profile's sex code sets the initial checkbox. Each tap updates the boxes and, when the code
 * differs from the profile, sends the update. A failure puts the last confirmed code back into the
 * profile. On destroy the profile is broadcast under "bind_sex".
 */
package com.cylalix.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.req.SetUserInfo;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.net.SetUserInfoTask;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.ResultUtil;
import com.cylalix.wicity.china.R;

/**
 *
 *功    能： 选择性别
 */
public class UserInfoSelectSexActivityNew extends Activity {
	private TextView maleCheckBox;
	private TextView femaleCheckBox;
	private String sex;
	/**
	 * Last code the server confirmed; this value is restored into userInfo when an update fails.
	 */
	private String originalSex;
	private UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sex_select_new);
		maleCheckBox = (TextView) this.findViewById(R.id.img_checkbox_1);
		femaleCheckBox = (TextView) this.findViewById(R.id.img_checkbox_2);
		userInfo = (UserInfo) this.getIntent().getSerializableExtra("userInfo");
		sex = userInfo.getSex();
		originalSex = sex;
		// Only "0" selects male. Null, empty or any other value selects female, which also sets
		// sex to "1".
		if ("0".equals(sex)) {
			updateSexCheckBoxes(R.id.male);
		} else {
			updateSexCheckBoxes(R.id.female);
		}
	}

	public void onClick(View view) {
		int viewId = view.getId();
		updateSexCheckBoxes(view.getId());
		// 性别发生变化，修改用户信息
		if (false == sex.equals(userInfo.getSex())) {
			userInfo.setSex(sex);
			updateUserInfo(userInfo);
		}
	}

	private void sendBindSexBroadcast(UserInfo userInfo) {
		// 修改广播
		Intent intent = new Intent();
		intent.setAction("bind_sex");
		intent.putExtra("userInfo",userInfo);
		this.sendBroadcast(intent);
	}
	/**
	 * 功能:修改性别
	 * 
	 * @param viewId
	 */
	public void updateSexCheckBoxes(int viewId) {
		// View ids other than male and female leave both the boxes and sex unchanged.
		if (viewId == R.id.male) {
			maleCheckBox.setBackgroundResource(R.drawable.img_checkbox_on);
			femaleCheckBox.setBackgroundResource(R.drawable.img_checkbox);
			sex = "0";
		} else if (viewId == R.id.female) {
			maleCheckBox.setBackgroundResource(R.drawable.img_checkbox);
			femaleCheckBox.setBackgroundResource(R.drawable.img_checkbox_on);
			sex = "1";
		}
	}

	/**
	 * 功能:修改用户信息.
	 * 
	 * @param userInfo
	 */
	private void updateUserInfo(UserInfo userInfo) {
		String sUsessionId = Preferences.getInstance().getString(
				"usessionid", "");
		SetUserInfo setUserInfo = null;
		// Captured before the request so that the success callback records the code that was
		// actually sent.
		final String requestedSex = userInfo.getSex();
		String memevent = this.getIntent()
				.getStringExtra("memevent");
		// When the memevent extra is present and non-empty, it is added to the request.
		if (memevent != null && !"".equals(memevent)) {
			setUserInfo = new SetUserInfo(sUsessionId, userInfo, memevent);
		} else {
			setUserInfo = new SetUserInfo(sUsessionId, userInfo);
		}

		SetUserInfoTask setUserInfoTask = new SetUserInfoTask(this);
		setUserInfoTask.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onPaserEnd(Object object) {
				handleUpdateResult((CommonBean) object);
			}

			@Override
			public void onLoadStart() {

			}

			@Override
			public void onLoadError(String errorInfo) {
				// Network errors revert the profile's sex as well as showing the message.
				restoreSavedSex();
				showToast(errorInfo);
			}

			@Override
			public void onLoadEnd() {

			}

			// 处理修改用户信息结果。
			public void handleUpdateResult(CommonBean common) {
				if (common != null) {
					if (!ResultUtil.SUCCESS.equals(
							common.getResult())) {
						restoreSavedSex();
						showToast(ResultUtil.getResultMessage(common
								.getResult()));
					} else {
						originalSex = requestedSex;
					}
				} else {
					restoreSavedSex();
					showToast(getString(R.string.modify_fail));
				}
			}
		});
		setUserInfoTask.startLoad("https://api.service.example/AppClientServer/service/rpc",
				"setuserinforeq", "20041",
				setUserInfo.getMessageStr());
	}

	private void showToast(String str) {
		ToastUtil.showShortToast(str);
	}

	private void restoreSavedSex() {
		userInfo.setSex(originalSex);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
		// Broadcasts whenever the page is destroyed, carrying the profile after any reverts.
		sendBindSexBroadcast(userInfo);
    }
	
}
