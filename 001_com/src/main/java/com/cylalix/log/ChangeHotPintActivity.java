/*
 * Prompt shown when mobile data use passes its threshold, suggesting a move to WLAN. The connect
 * button opens WifiConnnectActivity and closes this prompt. The other button only closes it. The
 * window is widened to the display width and centered, the same way as the cache prompt.
 */
package com.cylalix.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.more.WifiConnnectActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import java.text.DecimalFormat;

public class ChangeHotPintActivity extends BaseActivity implements
		View.OnClickListener {
	private Button connectButton;
	private Button closeButton;
	private TextView noticeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_hot_pint);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display display = getWindowManager().getDefaultDisplay();
		lp.width = display.getWidth();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		initViews();
	}

	private void initViews() {
		noticeText = (TextView) findViewById(R.id.notice_msg);
		connectButton = (Button) findViewById(R.id.wanl);
		connectButton.setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.current_net);
		closeButton.setOnClickListener(this);
		// Converts the stored size to a float by dividing by 1024, e.g. the default 2048 gives
		// 2.0.
		float totalFlowKb = (float) (Preferences.getInstance().getInt("PreferredWlanChoiceSize", 2048) / 1024.0);
		DecimalFormat df = new DecimalFormat("#.00");
		// The notice text is a fixed string resource, so it does not depend on the computed size.
		noticeText.setText(getString(R.string.net_notice_content));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wanl:
			Intent intent2 = new Intent(this, WifiConnnectActivity.class);
			startActivity(intent2);
			// Finishing after the start removes the prompt, so going back from the WLAN screen
			// does not show it again.
			finish();
			break;
		case R.id.current_net:
			finish();
			break;
		default:
			break;
		}
	}
}
