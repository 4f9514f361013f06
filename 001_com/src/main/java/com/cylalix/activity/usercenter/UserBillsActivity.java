/*
 * Shows three tabs on one host, each holding a BillsFragment that gets its state flag (0, 1 or 2)
 * under the key "FLAG_STATE". onCreate logs a page event, hides the title bar, sets the layout and
 * then builds the views, in that order. The tab-change listener moves the highlight (blue text
 * plus bottom drawable) from the label kept in selectedTabText to the label of the new current
 * tab, so that field always names the highlighted label. The back image finishes the activity, and
 * onDestroy records the end of the visit.
 */
package com.cylalix.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cylalix.activity.usercenter.bills.BillsFragment;
import com.cylalix.log.LogUtils;
import com.cylalix.log.PageLogger;
import com.cylalix.wicity.china.R;

/**
 * 我的账户，我的优惠券
 */
public class UserBillsActivity extends FragmentActivity {
	private ImageView backButton;
	private FragmentTabHost tabHost;
	/**
	 * Index-parallel with stateFlags: tab i shows statusNames[i] and passes stateFlags[i]. The
	 * loop runs over statusNames.length, so stateFlags needs at least as many entries.
	 */
	private static final String[] statusNames = {"未使用", "已使用", "已过期"};
	public static final int[] stateFlags = {0, 1, 2};
	private TextView selectedTabText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageLogger.logEvent(this, "4", "我的票券_UserBillsActivity");
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_bills);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_message);
		backButton.setImageResource(R.drawable.use_back_new);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab; getActivity() just returns this activity as the context.
		tabHost.setup(this.getActivity(), getSupportFragmentManager(), android.R.id.tabcontent);
		for (int i = 0; i < statusNames.length; ++i) {
			// Tab ids are the loop index as text, so "0", "1" and "2".
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(i));
			View tabItemLayout = LayoutInflater.from(this.getActivity()).inflate(R.layout.activity_user_bills_tab_item, null);
			TextView tabItemText = (TextView) tabItemLayout.findViewById(com.czp.library.R.id.text);
			tabItemText.setText(statusNames[i]);
			// Measures the label with unspecified size constraints; its result is not read here.
			tabItemText.measure(0, 0);
			Bundle billsBundle = new Bundle();
			billsBundle.putInt("FLAG_STATE", stateFlags[i]);
			tabSpec.setIndicator(tabItemLayout);
			tabHost.addTab(tabSpec, BillsFragment.class, billsBundle);
		}
		// After the tabs are added, the first tab is current, so its label starts highlighted.
		// findViewById returns the first view with that id inside the host's first child.
		selectedTabText = (TextView) tabHost.getChildAt(0).findViewById(com.czp.library.R.id.text);
		selectedTabText.setTextColor(Color.parseColor("#4cbcf1"));
		selectedTabText.setBackgroundResource(R.drawable.shape_blue_bottom);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Clears the old label first; a background resource of 0 removes the drawable.
				selectedTabText.setTextColor(Color.parseColor("#999999"));
				selectedTabText.setBackgroundResource(0);
				TextView tabText = (TextView) tabHost.getCurrentTabView().findViewById(com.czp.library.R.id.text);
				tabText.setTextColor(Color.parseColor("#4cbcf1"));
				tabText.setBackgroundResource(R.drawable.shape_blue_bottom);
				// Remembered so the next tab change knows which label to reset.
				selectedTabText = tabText;
			}
		});
	}

	/**
	 * 由其他activity 激活此方法
	 * 
	 * @param activity
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, UserBillsActivity.class);
		activity.startActivity(intent);
	}

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.updateEndVisitLog(this, "我的票券_UserBillsActivity");
	}

}
