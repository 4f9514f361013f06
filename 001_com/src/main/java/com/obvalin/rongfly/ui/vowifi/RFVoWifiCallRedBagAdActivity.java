/*
 * Shows the missed-call red bag ad page. It records in the rfsetting preferences that the ad was
 * shown today, shows the operating period from RFConfig, and either opens the ad in the in-app
 * browser or closes when the icons are tapped. The record is written again on each new intent,
 * while the period is set only in onCreate.
 */
package com.obvalin.rongfly.ui.vowifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;
import com.obvalin.util.DateUtil;

import java.util.Date;

/**
 * 未接来电红包广告页面
 */
public class RFVoWifiCallRedBagAdActivity extends Activity implements View.OnClickListener {

	private ImageView closeIcon;

	private ImageView detailIcon;

	private TextView durationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.rf_activity_vowifi_call_redbag_ad_layout);

		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		saveShownDate();
	}

	/**
	 * 初始化参数.
	 */
	private void init() {
		findViews();
		saveShownDate();
		showDuration();
	}

	/**
	 * 初始化Views.
	 */
	private void findViews() {
		closeIcon = (ImageView) findViewById(R.id.iv_vowifi_call_redbag_ad_cancel);
		detailIcon = (ImageView) findViewById(R.id.iv_vowifi_call_redbag_ad_detail);
		durationText = (TextView) findViewById(R.id.tv_vowifi_call_redbag_ad_duration);

		closeIcon.setOnClickListener(this);
		detailIcon.setOnClickListener(this);
	}

	private void saveShownDate() {
		// Saves today's date in yyyy-MM-dd form together with a false rf_oa_redbag_show flag,
		// overwriting any earlier values.
		String todayStr = DateUtil.formatDateStr(new Date(), "yyyy-MM-dd");
		SharedPreferenceUtils sharedPreference = SharedPreferenceUtils.getSharedPreference(RFCoreUtils.getApp()
				.getApplication(), "rfsetting");
		sharedPreference.setValue("rf_oa_redbag_date", todayStr);
		sharedPreference.setValue("rf_oa_redbag_show", false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The detail icon opens a fixed ad address in RFBrowserActivity without closing this page.
		if (id == R.id.iv_vowifi_call_redbag_ad_detail) {
			// 点击详情图标直接打开广告页面
			RFBrowserActivity
					.openWebView(this,
							"http://ad.example/HttpInterface/SMsg/show/sdx/MzczNTk4OTY4/idx/MjYzNTcw/tk/TOKEN_PLACEHOLDER");
		} else if (id == R.id.iv_vowifi_call_redbag_ad_cancel) {
			finish();
		}
	}

	private void showDuration() {
		String operationTime = RFConfig.OPERATION_TIME;
		// The period is shown only when the setting is non-empty and holds both a tilde and a
		// hyphen; otherwise the layout's text stays. For A-B~C-D every hyphen becomes a dot and
		// the tilde becomes a spaced dash, giving A.B — C.D.
		if (!TextUtils.isEmpty(operationTime) && operationTime.contains("~") && operationTime.contains("-")) {
			String string = operationTime.replaceAll("-", ".").replaceAll("~", " — ");
			durationText.setText(string);
		}
	}

}
