/*
 * Lets the user top up a phone number with either a fixed money amount or a mobile data package,
 * then passes a ChargeOrder to OrderActivityNew. onCreate wires two tabs (bill and flow), rows of
 * amount and package buttons, and a phone field that can be filled from contacts or from saved
 * preferences. Each edit that brings the field to 11 characters starts a number check through
 * MobileQueryLoader and a location lookup through TelSegmentLoader. The recharge click builds the
 * order only once the check for the current tab has finished and accepted the number. Otherwise it
 * sets a pending flag, and the query callback builds and launches the order itself.
 */
package com.cylalix.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.charge.OrderActivityNew;
import com.cylalix.activity.charge.bean.ChargeOrder;
import com.cylalix.activity.common.EditTextDrawableClick;
import com.cylalix.bean.req.GetTelSegmentReq;
import com.cylalix.bean.req.QueryMoblieReq;
import com.cylalix.bean.resp.GetTelSegmentResp;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.log.PageLogger;
import com.cylalix.net.MobileQueryLoader;
import com.cylalix.net.TelSegmentLoader;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.util.AppUtil;
import com.cylalix.util.RegexUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.TitleViewNew;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 充值缴费页
 *
 */
@SuppressLint("NewApi")
public class ReChargeActivity extends BaseActivity {

	/**
	 * Data amount labels indexed as [flowCategory][button position]: row 0 goes with
	 * monthFlowButtonIds, row 1 with quarterFlowButtonIds and row 2 with halfFlowButtonIds. For
	 * example, the second quarter button gives "450M".
	 */
	public static final String[][] flowDataLabels = {
		{"30M", "70M", "150M", "500M", "700M", "1000M", "2000M", "3000M"},
		{"210M", "450M", "1500M"},
		{"420M", "900M", "3000M"}
	};
	/**
	 * Prices in the same [flowCategory][position] layout as flowDataLabels. The second quarter
	 * button gives "60.00", which becomes selectedPrice and then the order price.
	 */
	public static final String[][] flowPrices = {
		{"5.00", "10.00", "20.00", "30.00", "40.00", "50.00", "70.00", "100.00"},
		{"30.00", "60.00", "90.00"},
		{"60.00", "120.00", "180.00"}
	};
	/**
	 * Product ids looked up with the same [flowCategory][position] pair as the labels and prices.
	 * The chosen entry is stored in selectedFlowId and sent as the order's flowId.
	 */
	public static final String[][] flowProductIds = {
		{"999912121570005001", "999912121570010001", "999912121570020001",
			"999912121570030001", "999912121570040001", "999912121570050001", "999912121570070001",
			"999912121570100001", "999912121570130001", "999912121570180001", "999912121570280001"},
		{"999912120460030002", "999912120460060001", "999912120460090001"},
		{"999912120460060002", "999912120460120001", "999912120460180001"}
	};

	/**
	 * Bill amount buttons, parallel to amountValues: the button at position i charges
	 * amountValues[i].
	 */
	private static final int[] amountButtonIds = new int[] {
		R.id.tv_10, R.id.tv_30, R.id.tv_50, R.id.tv_100,
		R.id.tv_200, R.id.tv_300, R.id.tv_400, R.id.tv_500
	};
	/**
	 * Amounts for the bill tab. Tapping tv_50 makes findIndex return 2, so selectedPrice becomes
	 * "50.00".
	 */
	private static final String[] amountValues = new String[] {
		"10.00", "30.00", "50.00", "100.00",
		"200.00", "300.00", "400.00", "500.00"
	};
	/**
	 * Category tabs whose position matches flowCategory 0, 1 and 2 (month, quarter, half).
	 */
	private static final int[] flowTypeTabIds = new int[] {
		R.id.flow_month, R.id.flow_quarter, R.id.flow_half
	};
	private static final int[] monthFlowButtonIds = new int[] {
		R.id.flow_30, R.id.flow_70, R.id.flow_150, R.id.flow_500,
		R.id.flow_700, R.id.flow_1000, R.id.flow_2000, R.id.flow_3000
	};
	private static final int[] quarterFlowButtonIds = new int[] {
		R.id.flow_quarter_210, R.id.flow_quarter_450, R.id.flow_quarter_1500
	};
	private static final int[] halfFlowButtonIds = new int[] {
		R.id.flow_half_420, R.id.flow_half_900, R.id.flow_half_3000
	};
	// -------------------- UI components --------------------

	private TextView phoneTab;
	/**
	 * Tab header for data packages. Its background is flowTabDrawable, which is recoloured when
	 * the tabs swap.
	 */
	private TextView flowTab;
	private TableRow billRow;// 缴话费界面
	private TableRow flowRow;// 移动刘量界面
	/**
	 * Row of the three category tabs. It is shown only while the flow tab is active.
	 */
	private TableRow flowTypeRow;
	private TextView locationText;// 显示号码归属地

	private ImageView clearPhoneButton;// 清除号码按钮
	private EditTextDrawableClick phoneEditText; // 点击弹出通讯录

	private TextView[] monthFlowButtons;
	private TextView[] flowTypeTabs;
	private TextView[] halfFlowButtons;
	private TextView[] quarterFlowButtons;
	private TextView[] amountButtons;
	private TableRow flowQuarterRow;
	private TableRow flowHalfRow;
	private TextView flowQuarterTab;
	private TextView flowHalfTab;
	private TextView flowMonthTab;

	// 标题
    private TitleViewNew titleView;

		/**
		 * Bound to the same et_phone view as phoneEditText. It is used only to open the contact
		 * picker from the right-hand drawable.
		 */
		private EditTextDrawableClick phoneField;

		// ====================================
		//  Lifecycle
		// ====================================

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Several listeners assigned below read views and fields set here, so each
			// findViewById must run before the listener that uses it is attached.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_recharge);
			statusBarHelper.setStatusBarMode(true, this);
			setImmersiveMode(true);
			PageLogger.logEvent(this, "4", "充值_RechargeActivity");
			phoneTab = (TextView) findViewById(R.id.tv_phone);
			flowTab = (TextView) findViewById(R.id.tv_flow);
			titleView = (TitleViewNew) findViewById(com.czp.library.R.id.title);

			billRow = (TableRow) findViewById(R.id.bill_row);
			flowRow = (TableRow)findViewById(R.id.flow_row);
			flowTypeRow = (TableRow)findViewById(R.id.flow_type);
			flowQuarterRow = (TableRow)findViewById(R.id.flow_quarter_row);
			flowHalfRow = (TableRow)findViewById(R.id.flow_half_row);
			flowHalfTab = (TextView)findViewById(R.id.flow_half);
			flowQuarterTab = (TextView)findViewById(R.id.flow_quarter);
			flowMonthTab = (TextView)findViewById(R.id.flow_month);
			locationText = (TextView) findViewById(R.id.number_location_tv);
			// Matches the default highlight on amountButtons[0] set further down, so an order made
			// without tapping any amount charges "10.00".
			selectedPrice = amountValues[0];
			/**
			 * 号码输入框
			 */
	        phoneField = (EditTextDrawableClick) findViewById(R.id.et_phone);
	        // A tap on the field's right drawable starts the contact picker. The picked number
	        // comes back through onActivityResult with request code 1.
	        phoneField.setDrawableRightListener(new EditTextDrawableClick.OnDrawableRightClickListener() {
				@Override
				public void onRightClick(View v) {
					startContactPicker();
				}
			});
	        clearPhoneButton = (ImageView) findViewById(R.id.iv_tab1_phone_delete);
	        // Clearing the text also fires mobileTextWatcher, which hides this button again
	        // because the length is 0.
	        clearPhoneButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					phoneEditText.setText("");
					locationText.setText("");
				}
			});

			// Two drawables are kept so each tab switch can recolour the fill in place rather than
			// build new ones.
			phoneTabDrawable = new GradientDrawable();
			phoneTabDrawable.setColor(Color.parseColor("#00a4ff"));
			// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
			// bottom-left. This array rounds only the left corners; the flow tab's array rounds
			// only the right ones, so the two tabs join as one pill.
			phoneTabDrawable.setCornerRadii(new float[]{10,10,0,0,0,0,10,10});
			phoneTabDrawable.setStroke(2, Color.parseColor("#00a4ff"));

			flowTabDrawable = new GradientDrawable();
			flowTabDrawable.setColor(Color.parseColor("#ffffff"));
			flowTabDrawable.setCornerRadii(new float[]{0,0,10,10,10,10,0,0});
			flowTabDrawable.setStroke(2, Color.parseColor("#00a4ff"));

			// View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
			// older setBackgroundDrawable.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				phoneTab.setBackground(phoneTabDrawable);
				flowTab.setBackground(flowTabDrawable);
			}else {
				phoneTab.setBackgroundDrawable(phoneTabDrawable);
				flowTab.setBackgroundDrawable(flowTabDrawable);
			}

	        phoneEditText = (EditTextDrawableClick) findViewById(R.id.et_phone);
	        if("".equals(phoneEditText.getText()) || phoneEditText.getText() == null) {
	        	locationText.setText("");
	        }
	        // The watcher is attached before the saved number is put into the field at the end of
	        // onCreate. Because of that, a stored 11-digit number starts the number check and the
	        // location lookup at once.
	        phoneEditText.addTextChangedListener(mobileTextWatcher);

	        // Arrays are sized by hand, while each loop runs over its id array. Only the positions
	        // that the id array covers are filled.
	        amountButtons = new TextView[8];
	        for (int i = 0; i < amountButtonIds.length; i++) {
				amountButtons[i] = (TextView) findViewById(amountButtonIds[i]);
				amountButtons[i].setOnClickListener(amountClickListener);
			}

			/** 流量类型按钮集合 */
	        flowTypeTabs = new TextView[3];
	        for (int i = 0; i < flowTypeTabIds.length; i++) {
	        	flowTypeTabs[i] = ((TextView)findViewById(flowTypeTabIds[i]));
	        	flowTypeTabs[i].setOnClickListener(flowTypeClickListener);
			}

			/** 包月加油包按钮集合 */
			monthFlowButtons = new TextView[8];
	        for (int i = 0; i < monthFlowButtonIds.length; i++) {
	        	monthFlowButtons[i] = (TextView) findViewById(monthFlowButtonIds[i]);
	        	// Styles the package label before the listener is set. See applyFlowSpan.
	        	applyFlowSpan(monthFlowButtons[i]);
	        	// Package buttons share the amount listener, which uses tabMode and flowCategory
	        	// to decide which table to read.
	        	monthFlowButtons[i].setOnClickListener(amountClickListener);
			}
	        quarterFlowButtons = new TextView[8];
	        for (int i = 0; i < quarterFlowButtonIds.length; i++) {
	        	quarterFlowButtons[i] = (TextView) findViewById(quarterFlowButtonIds[i]);
	        	applyFlowSpan(quarterFlowButtons[i]);
	        	quarterFlowButtons[i].setOnClickListener(amountClickListener);
			}
	        halfFlowButtons = new TextView[8];
	        for (int i = 0; i < halfFlowButtonIds.length; i++) {
	        	halfFlowButtons[i] = (TextView) findViewById(halfFlowButtonIds[i]);
	        	applyFlowSpan(halfFlowButtons[i]);
	        	halfFlowButtons[i].setOnClickListener(amountClickListener);
			}

	        /** 默认选中缴话费10 */
	        amountButtons[0].setBackgroundResource(R.drawable.chare_slected_shape);
	        // selectedAmount tracks the highlighted bill button so the next tap can reset its
	        // background and text colour.
	        selectedAmount = amountButtons[0];
	        selectedAmount.setTextColor(0xff0292E8);
	        /** 缴话费 */
	        phoneTab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Runs only when the bill row is hidden, so tapping the tab that is already
					// active changes nothing. Switching back resets the bill selection to the
					// first amount and clears the data package highlight.
					if(billRow.getVisibility() == View.GONE) {
						selectedAmount = null;
						billRow.setVisibility(View.VISIBLE);
						flowRow.setVisibility(View.GONE);
						flowTypeRow.setVisibility(View.GONE);
						flowQuarterRow.setVisibility(View.GONE);
						flowHalfRow.setVisibility(View.GONE);

						flowTypeTabs[1].setBackgroundResource(R.drawable.shape_recharge_flow_type);
						flowTypeTabs[2].setBackgroundResource(R.drawable.shape_recharge_flow_type);
						selectedFlowButton.setBackgroundResource(R.drawable.shape_recharge_num);
						amountButtons[0].setBackgroundResource(R.drawable.chare_slected_shape);

						selectedAmount = amountButtons[0];
				        selectedAmount.setTextColor(0xff0292E8);

						phoneTab.setTextColor(getResources().getColorStateList(R.color.white));
						flowTab.setTextColor(getResources().getColorStateList(R.color.block));

						flowTabDrawable.setColor(Color.parseColor("#ffffff"));
						phoneTabDrawable.setColor(Color.parseColor("#00a4ff"));
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							phoneTab.setBackground(phoneTabDrawable);
							flowTab.setBackground(flowTabDrawable);
						}else {
							phoneTab.setBackgroundDrawable(phoneTabDrawable);
							flowTab.setBackgroundDrawable(flowTabDrawable);
						}
						flowQuarterRow.setVisibility(View.GONE);
						flowHalfRow.setVisibility(View.GONE);

						// From here on, amountClickListener and the recharge click treat input as
						// a bill top-up priced from amountValues.
						tabMode = 0;
						selectedPrice = amountValues[0];
					}
				}
			});
	        /** 包月加油包 */
	        flowTab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Runs only when the package row is hidden. It always restarts on the month
					// category with its first package, whatever category was chosen before.
					if(flowRow.getVisibility() == View.GONE) {
						if(selectedFlowButton != null) {
							selectedFlowButton.setBackgroundResource(R.drawable.shape_recharge_num);
						}
						billRow.setVisibility(View.GONE);
						flowRow.setVisibility(View.VISIBLE);
						flowTypeRow.setVisibility(View.VISIBLE);

						flowTab.setTextColor(R.color.white);
						phoneTab.setTextColor(R.color.block);
						selectedAmount.setBackgroundResource(R.drawable.charge_normorl_shape);
				        selectedAmount.setTextColor(0xff000000);

				        flowTypeTabs[0].setBackgroundResource(R.drawable.chare_slected_shape);
						flowTypeTabs[1].setBackgroundResource(R.drawable.shape_recharge_flow_type);
						flowTypeTabs[2].setBackgroundResource(R.drawable.shape_recharge_flow_type);

						monthFlowButtons[0].setBackgroundResource(R.drawable.chare_slected_shape);
						// selectedFlowButton must point at a real button before the bill tab is
						// used again, because that tab resets its background.
						selectedFlowButton = monthFlowButtons[0];
						selectedFlowButton.setTextColor(0xff0292E8);

						selectedFlowType = flowTypeTabs[0];

						flowTab.setTextColor(getResources().getColorStateList(R.color.white));
						phoneTab.setTextColor(getResources().getColorStateList(R.color.block));

						flowTabDrawable.setColor(Color.parseColor("#00a4ff"));
						phoneTabDrawable.setColor(Color.parseColor("#ffffff"));
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							phoneTab.setBackground(phoneTabDrawable);
							flowTab.setBackground(flowTabDrawable);
						}else {
							phoneTab.setBackgroundDrawable(phoneTabDrawable);
							flowTab.setBackgroundDrawable(flowTabDrawable);
						}
						flowQuarterRow.setVisibility(View.GONE);
						flowHalfRow.setVisibility(View.GONE);

						// Sets the same defaults as choosing the month category: price "5.00",
						// data "30M" and the first month product id.
						tabMode = 1;
						flowCategory = 0;
						selectedPrice = flowPrices[0][0];
						selectedFlowData = flowDataLabels[0][0];
						selectedFlowId = flowProductIds[0][0];
					}
				}
			});
	        // Prefills a stored number. Because the watcher is already attached, an 11-character
	        // value starts both queries here.
	        String mobnum = Preferences.getInstance().getString("mobnum", "");
			if(!StringUtil.isEmpty(mobnum)){
				phoneEditText.setText(mobnum);
			}
	        PageLogger.logEvent(this, "1","ReChargeActivity", "");
		}

			/** UI state */
	private int tabMode = 0;              // 0 = phone tab, 1 = flow tab
	/**
	 * Selects the row of flowDataLabels, flowPrices and flowProductIds. It is set by the flow tab
	 * and by the category tabs.
	 */
	private int flowCategory = 0;         // 0 = month, 1 = quarter, 2 = half
	/**
	 * Highlighted bill amount button. It is null only for the moment the bill tab is being reset.
	 */
	private TextView selectedAmount = null;
	private TextView selectedFlowButton = null;
	private TextView selectedFlowType;
			/**
			 * Set true only when the number check accepts the number, and reset by every edit, by
			 * a rejection and by a load error. The recharge click needs it together with the
			 * current tab's query state.
			 */
			private boolean queryResultReady = false;
			/**
			 * Price for the next order. It holds a bill amount or a package price depending on
			 * which tab last set it.
			 */
			private String selectedPrice = "";
			private String selectedFlowData = "";
			private String selectedFlowId = "";
			/**
			 * Holds "TAB1_LODING" while a check started on the bill tab is loading and "TAB1_END"
			 * once it has been handled. flowQueryState does the same for the flow tab with
			 * "TAB2_*" values.
			 */
			String phoneQueryState;
			String flowQueryState;

	// Position of targetId in ids, or 0 if it is not there
	public int findIndex(int[] ids, int targetId) {
		// Linear scan over at most eight ids. When the id is missing, index 0 is returned, so the
		// caller silently gets the first price rather than an exception.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == targetId) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Only bt_recharge is handled; any other id falls through the switch and does nothing.
	 */
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.bt_recharge:
				String mobNum = phoneEditText.getText().toString();
				// Rejects an empty field first, then any number that RegexUtils.isMobileNumber
				// refuses, with a toast for each case. No query is started for either.
				if (TextUtils.isEmpty(mobNum)) {
					ToastUtil
							.showShortToast("请您输入充值号码!");
					return;
				} else if (!RegexUtils.isMobileNumber(mobNum)) {
					ToastUtil
							.showShortToast("该号码不是移动号码，请您输入正确的移动号码!");
					return;
				}

				ChargeOrder order;
				// The tab decides both the gate and the order shape: bill orders use orderPay "0",
				// package orders use "1" and also carry flowData, flowType and flowId.
				if (this.tabMode == 0) {
					this.pendingPhoneOrder = false;
					// Orders only once this tab's check has finished and the number is still
					// marked valid. Otherwise it shows the loading indicator, records the pending
					// order and queries again, and handleQueryResult builds the same order when
					// the answer arrives.
					if (!"TAB1_END".equals(this.phoneQueryState) || !this.queryResultReady) {
						AppUtil.showLoading(this);
						this.pendingPhoneOrder = true;
						queryMobileNumber(mobNum);
						return;
					}
					order = new ChargeOrder();
					order.mobNum = mobNum;
					order.orderPrice = this.selectedPrice;
					order.orderDesc = new StringBuilder("给").append(mobNum).append("充值")
							.append(this.selectedPrice).append("元").toString();
					// orderNum is the current time as 14 digits (yyyyMMddHHmmss). orderDate keeps
					// its first eight characters, the year, month and day.
					order.orderNum = this.orderDateFormat.format(new Date());
					order.orderPay = "0";
					order.orderDate = order.orderNum.substring(0, 8);
				} else {
					this.pendingFlowOrder = false;
					// Same gate as the bill tab, but checks flowQueryState, so a check finished
					// while the bill tab was active does not count here.
					if (!"TAB2_END".equals(this.flowQueryState) || !this.queryResultReady) {
						AppUtil.showLoading(this);
						this.pendingFlowOrder = true;
						queryMobileNumber(mobNum);
						return;
					}
					order = new ChargeOrder();
					order.flowData = this.selectedFlowData;
					order.flowType = this.flowCategory;
					order.mobNum = mobNum;
					order.orderPrice = this.selectedPrice;
					order.orderDesc = new StringBuilder("给").append(mobNum).append("充流量")
							.append(this.selectedFlowData).toString();
					order.orderNum = this.orderDateFormat.format(new Date());
					// Same timestamp scheme as the bill order; only the pay code "1" and the
					// package fields differ.
					order.orderPay = "1";
					order.orderDate = order.orderNum.substring(0, 8);
					order.flowId = this.selectedFlowId;
				}

				// The order goes to OrderActivityNew as the "data" extra. The handleQueryResult
				// paths use the same key.
				Intent orderIntent = new Intent(this, OrderActivityNew.class);
				orderIntent.putExtra("data", order);
				startActivity(orderIntent);
				break;
		}
	}

	/**
	 * Sends the app's user-action broadcast, then opens the system contact list. Request code 1 is
	 * what onActivityResult matches.
	 */
	public void startContactPicker() {
		sendBroadcast(new Intent("com.cylalix.android.USER_ACTION"));
		Intent pickIntent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		this.startActivityForResult(pickIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed picks return here, before the request code is checked.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1:
				// Without the READ_CONTACTS permission the contact cannot be read, so a toast
				// explains this and the field is left unchanged.
				if (resultCode != RESULT_OK || intent == null ||
						!hasContactsPermission()) {
					if (!hasContactsPermission())
						ToastUtil.showShortToast("没有获取联系人信息权限");
					return;
				}
				// An empty result is still written to the field below, which clears it after the
				// toast.
				String number = readContactPhone(intent);
				// 号码为空时给于提示
				if (TextUtils.isEmpty(number)) {
					ToastUtil.showShortToast("号码为空,请确认是否开启通讯录权限");
				}
				this.phoneEditText.setText(number + "");
				break;
		}
	}

	/**
	 * Asks the PackageManager whether this package holds READ_CONTACTS; the result is true only
	 * for PERMISSION_GRANTED.
	 */
	public boolean hasContactsPermission() {
		int result = getPackageManager().checkPermission("android.permission.READ_CONTACTS", getPackageName());
		return result == PackageManager.PERMISSION_GRANTED;
	}

	// First 11-digit number of the picked contact, or "" if there is none
	private String readContactPhone(final Intent intent) {
		// Returns "" when the pick carries no URI, when the query yields no cursor or row, or when
		// no phone entry has 11 characters after whitespace is removed.
		Uri contactUri = intent.getData();
		if (contactUri == null) {
			return "";
		}
		Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
		if (cursor == null) {
			return "";
		}
		try {
			if (cursor.moveToFirst()) {
				// The contact's _id is the key used to select its rows in the phone data table.
				String contactId = cursor.getString(cursor.getColumnIndex("_id"));
				Cursor phoneCursor = getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								"contact_id = ?",
								new String[] {String.valueOf(contactId)}, null);
				if (phoneCursor != null) {
					String phone = "";
					// Takes the first stored number that is exactly 11 characters once whitespace
					// is stripped. A number saved in three spaced groups of 3, 4 and 4 digits
					// collapses to 11 and is accepted; one with a leading country code is longer
					// and is skipped.
					while (phoneCursor.moveToNext()) {
						String candidate = phoneCursor.getString(phoneCursor.getColumnIndex("data1"))
								.replaceAll("\\s+", "");
						if (candidate.length() == 11) {
							phone = candidate;
							break;
						}
					}
					if (!phoneCursor.isClosed()) {
						phoneCursor.close();
					}
					return phone;
				}
			}
		} finally {
			// The contact cursor is closed in finally, so it is released on every return path
			// above.
			cursor.close();
		}
		return "";
	}

	/**
	 * 查询号码
	 */
	private boolean querying = false;

	/**
	 * Starts one number check at a time: while querying is true the listener is built but the
	 * loader is not started. The response is matched against the field text, so an answer for an
	 * outdated number leads to a fresh query rather than an order.
	 */
	public void queryMobileNumber(String mobNum) {
		final String queriedNum = mobNum;
		MobileQueryLoader loader = new MobileQueryLoader(this);
		loader.setOnWebLoadListener(new OnWebLoadListener() {
			public void handleQueryResult(QueryMobileResp resp) {
				final String mobNum;
				final ChargeOrder order;
				ReChargeActivity.this.querying = false;
				mobNum = ReChargeActivity.this.phoneEditText.getText().toString();
				// The user changed the field while the request was in flight. A new 11-character
				// number is queried again and keeps any pending order; a shorter one drops both
				// pending flags and the loading indicator.
				if (!mobNum.equals(queriedNum)) {
					if (mobNum.length() == 11) {
						ReChargeActivity.this.queryMobileNumber(mobNum);
					} else {
						AppUtil.hideLoading();
						ReChargeActivity.this.pendingPhoneOrder = false;
						ReChargeActivity.this.pendingFlowOrder = false;
					}
					return;
				}
				AppUtil.hideLoading();
				// tabMode is read when the answer arrives, not when the query started, so the
				// result applies to whichever tab is active at that moment.
				if (ReChargeActivity.this.tabMode == 0) {
					// The response's ischinamobile field must be "1" for the number to be
					// accepted. A null response or any other value shows the rejection toast and
					// cancels a pending bill order.
					if (resp != null && resp.ischinamobile.equals("1")) {
						ReChargeActivity.this.queryResultReady = true;
						if (ReChargeActivity.this.pendingPhoneOrder) {
							ReChargeActivity.this.pendingPhoneOrder = false;
							order = new ChargeOrder();
							order.mobNum = mobNum;
							order.orderPrice = ReChargeActivity.this.selectedPrice;
							order.orderDesc = new StringBuilder("给").append(mobNum).append("充值")
									.append(ReChargeActivity.this.selectedPrice).append("元").toString();
							order.orderNum = ReChargeActivity.this.orderDateFormat.format(new Date());
							order.orderPay = "0";
							order.orderDate = order.orderNum.substring(0, 8);
							Intent orderIntent = new Intent(ReChargeActivity.this, OrderActivityNew.class);
							orderIntent.putExtra("data", order);
							ReChargeActivity.this.startActivity(orderIntent);
						}
					}else {
						ReChargeActivity.this.queryResultReady = false;
						ToastUtil
								.showShortToast("该号码不是移动号码，请您输入正确的移动号码!");
						if (ReChargeActivity.this.pendingPhoneOrder) {
							ReChargeActivity.this.pendingPhoneOrder = false;
						}
					}

					// Marks this tab's check as handled, whether the number was accepted or
					// rejected. The recharge click still also needs queryResultReady.
					ReChargeActivity.this.phoneQueryState = "TAB1_END";
				} else {
					if (resp != null && resp.ischinamobile.equals("1")) {
						ReChargeActivity.this.queryResultReady = true;
						if (ReChargeActivity.this.pendingFlowOrder) {
							ReChargeActivity.this.pendingFlowOrder = false;
							order = new ChargeOrder();
							order.flowData = ReChargeActivity.this.selectedFlowData;
							order.flowType = ReChargeActivity.this.flowCategory;
							order.mobNum = mobNum;
							order.orderPrice = ReChargeActivity.this.selectedPrice;
							order.orderDesc = new StringBuilder("给").append(mobNum).append("充流量")
									.append(ReChargeActivity.this.selectedFlowData).toString();
							order.orderNum = ReChargeActivity.this.orderDateFormat.format(new Date());
							order.orderPay = "1";
							order.orderDate = order.orderNum.substring(0, 8);
							order.flowId = ReChargeActivity.this.selectedFlowId;
							Intent orderIntent = new Intent(ReChargeActivity.this, OrderActivityNew.class);
							orderIntent.putExtra("data", order);
							ReChargeActivity.this.startActivity(orderIntent);
						}
					}else {
						ReChargeActivity.this.queryResultReady = false;
						ToastUtil
								.showShortToast("该号码不是移动号码，请您输入正确的移动号码!");
						if (ReChargeActivity.this.pendingFlowOrder) {
							ReChargeActivity.this.pendingFlowOrder = false;
						}
					}
					ReChargeActivity.this.flowQueryState = "TAB2_END";
				}
			}

			@Override
			public void onPaserEnd(Object obj) {
				handleQueryResult((QueryMobileResp) obj);
			}

			@Override
			public void onLoadStart() {
				// The loading state is written for the tab active now. This lets a click on the
				// other tab see that its own check has not finished.
				if (ReChargeActivity.this.tabMode == 0) {
					ReChargeActivity.this.phoneQueryState = "TAB1_LODING";
				}else {
					ReChargeActivity.this.flowQueryState = "TAB2_LODING";
				}
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onLoadError(String error) {
				// Clears the in-flight flag so later edits can query again. Each pending order for
				// the active tab is dropped with a network-error toast.
				ReChargeActivity.this.querying = false;
				ReChargeActivity.this.queryResultReady = false;
				AppUtil.hideLoading();
				if (ReChargeActivity.this.pendingPhoneOrder && ReChargeActivity.this.tabMode == 0) {
					ReChargeActivity.this.pendingPhoneOrder = false;
					ToastUtil.showShortToast("网络异常，请稍后再试");
				}
				if (ReChargeActivity.this.pendingFlowOrder && ReChargeActivity.this.tabMode == 1) {
					ReChargeActivity.this.pendingFlowOrder = false;
					ToastUtil.showShortToast("网络异常，请稍后再试");
				}

			}
		});
		// The guard flag is set only when a request is actually started, and cleared in
		// handleQueryResult and onLoadError.
		if (!this.querying) {
			QueryMoblieReq req = new QueryMoblieReq(mobNum);
			this.querying = true;
			loader.startLoad(
					"https://api.example/AppClientServer/service/rpc",
					"validaccountreq", "20001", req.getMessageStr());
		}
	}

	/**
	 * Styles a package label in two parts: text up to and including the first "M" gets style
	 * flow_1, and the rest after one skipped character gets flow_2. For a label such as "30M x",
	 * the spans cover 0–3 ("30M") and 4 to the end. 0x21 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
	 */
	public void applyFlowSpan(TextView view) {
		String rawText = view.getText().toString();
		SpannableString text = new SpannableString(view.getText());
		// With no "M" in the label, indexOf gives -1, so the first span is empty and the second
		// starts at index 1.
		int unitEnd = rawText.indexOf("M") + 1;
		text.setSpan(new TextAppearanceSpan(view.getContext(), R.style.flow_1), 0, unitEnd, 0x21);
		text.setSpan(new TextAppearanceSpan(view.getContext(), R.style.flow_2), unitEnd + 1, text.length(), 0x21);
		view.setText(text, TextView.BufferType.SPANNABLE);
	}

	//号码文本监听
	private final TextWatcher mobileTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit invalidates the last check, so the recharge click must query again before
			// ordering.
			queryResultReady = false;
			if(s.toString().length() > 0) {
				clearPhoneButton.setVisibility(View.VISIBLE);
			}else {
				clearPhoneButton.setVisibility(View.GONE);
				locationText.setText("");
			}
			// Only an exact length of 11 starts lookups. Both requests go out on every edit that
			// lands on 11 characters, including a prefill or a contact pick.
			if(s.toString().length() == 11) {
				queryMobileNumber(s.toString());
				queryTelSegment(s.toString());
			}
		}
	};

	/**
	 * Fill colours of these two shapes are swapped between blue and white by the tab click
	 * handlers, and then set again as backgrounds.
	 */
	private GradientDrawable flowTabDrawable;
	private GradientDrawable phoneTabDrawable;

	/**
	 * Shared by bill and package buttons. tabMode picks the selection to update, and flowCategory
	 * picks which price, label and id row the button's position indexes.
	 */
	private final OnClickListener amountClickListener = new OnClickListener() {
		@Override
		public void onClick(View btn) {
			int id = btn.getId();
			// Tapping the button that is already selected changes nothing in either tab.
			if(tabMode == 0) {
				if(btn != selectedAmount) {
					if(selectedAmount != null) {
						selectedAmount.setBackgroundResource(R.drawable.charge_normorl_shape);
				        selectedAmount.setTextColor(0xff000000);
					}
					btn.setBackgroundResource(R.drawable.chare_slected_shape);	
			        selectedAmount = (TextView) btn;
			        selectedAmount.setTextColor(0xff0292E8);
			        // Looks up the position of the tapped id among the bill buttons. An id that is
			        // not found falls back to "10.00" through findIndex.
			        selectedPrice = amountValues[findIndex(amountButtonIds, id)];
				}
				
			}else if(tabMode == 1){
				if(btn != selectedFlowButton) {
					if(selectedFlowButton != null) {
				        selectedFlowButton.setBackgroundResource(R.drawable.shape_recharge_num);
				        selectedFlowButton.setTextColor(0xff000000);
					}
			        btn.setBackgroundResource(R.drawable.chare_slected_shape);
			        selectedFlowButton = (TextView) btn;
			        selectedFlowButton.setTextColor(0xff0292E8);
			        // The row comes from flowCategory, while the column is the button's position
			        // in that category's id array. For example, the third month button gives
			        // "20.00", "150M" and the third month product id.
			        if(flowCategory == 0) {
			        	selectedPrice = flowPrices[0][findIndex(monthFlowButtonIds, id)];
			        	selectedFlowData = flowDataLabels[0][findIndex(monthFlowButtonIds, id)];
			        	selectedFlowId = flowProductIds[0][findIndex(monthFlowButtonIds, id)];
			        }else if(flowCategory == 1){
			        	selectedPrice = flowPrices[1][findIndex(quarterFlowButtonIds, id)];
			        	selectedFlowData = flowDataLabels[1][findIndex(quarterFlowButtonIds, id)];
			        	selectedFlowId = flowProductIds[1][findIndex(quarterFlowButtonIds, id)];
			        }else {
			        	selectedPrice = flowPrices[2][findIndex(halfFlowButtonIds, id)];
			        	selectedFlowData = flowDataLabels[2][findIndex(halfFlowButtonIds, id)];
			        	selectedFlowId = flowProductIds[2][findIndex(halfFlowButtonIds, id)];
			        }
				}
				
			}
		}
	};

	/**
	 * Switching category shows only that category's button row, selects its first package, and
	 * moves the highlight between the category tabs.
	 */
	private OnClickListener flowTypeClickListener = new OnClickListener() {
		@Override
		public void onClick(View btn) {
			int id = btn.getId();
			// The previous package button loses its selected background before the new row's first
			// button is highlighted.
			if(selectedFlowButton != null) {
				selectedFlowButton.setBackgroundResource(R.drawable.shape_recharge_num);
			}
			// Each branch sets flowCategory and column 0 of that category together, so price,
			// label and product id always come from the same package.
			if(id == R.id.flow_month) {
				flowRow.setVisibility(View.VISIBLE);
				flowQuarterRow.setVisibility(View.GONE);
				flowHalfRow.setVisibility(View.GONE);
				monthFlowButtons[0].setBackgroundResource(R.drawable.chare_slected_shape);
				selectedFlowButton = monthFlowButtons[0];
				selectedFlowButton.setTextColor(0xff0292E8);
		        flowCategory = 0;
		        selectedPrice = flowPrices[0][0];
		        selectedFlowData = flowDataLabels[0][0];
		        selectedFlowId = flowProductIds[0][0];
		        
			}else if(id == R.id.flow_quarter) {
				flowRow.setVisibility(View.GONE);
				flowQuarterRow.setVisibility(View.VISIBLE);
				flowHalfRow.setVisibility(View.GONE);
				quarterFlowButtons[0].setBackgroundResource(R.drawable.chare_slected_shape);
				selectedFlowButton = quarterFlowButtons[0];
				selectedFlowButton.setTextColor(0xff0292E8);
		        flowCategory = 1;
		        selectedPrice = flowPrices[1][0];
		        selectedFlowData = flowDataLabels[1][0];
		        selectedFlowId = flowProductIds[1][0];
		        
			}else if(id == R.id.flow_half) {
				flowRow.setVisibility(View.GONE);
				flowQuarterRow.setVisibility(View.GONE);
				flowHalfRow.setVisibility(View.VISIBLE);
				halfFlowButtons[0].setBackgroundResource(R.drawable.chare_slected_shape);
				selectedFlowButton = halfFlowButtons[0];
				selectedFlowButton.setTextColor(0xff0292E8);
		        flowCategory = 2;
		        selectedPrice = flowPrices[2][0];
		        selectedFlowData = flowDataLabels[2][0];
		        selectedFlowId = flowProductIds[2][0];
		        
			}
			// Moves the tab highlight only when a different category is tapped.
			if(btn != selectedFlowType) {
				if(selectedFlowType != null) {
					selectedFlowType.setBackgroundResource(R.drawable.shape_recharge_flow_type);
			        selectedFlowType.setTextColor(0xff0292E8);
				}
				btn.setBackgroundResource(R.drawable.chare_slected_shape);	
				selectedFlowType = (TextView) btn;
				selectedFlowType.setTextColor(0xff0292E8);
			}
		}
	};
	/**
	 * Set when a recharge click had to wait for a number check; handleQueryResult then creates the
	 * order. Cleared by the click itself, by a rejection, by a load error or by an edit to a
	 * number that is too short.
	 */
	private boolean pendingFlowOrder;
	private boolean pendingPhoneOrder;

	/**
	 * Formats the 14-digit timestamp used as orderNum; its first eight characters also become
	 * orderDate.
	 */
	SimpleDateFormat orderDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Looks up the number's location text for locationText. Unlike queryMobileNumber it has no
	 * in-flight guard, and load errors leave the field unchanged.
	 */
	private void queryTelSegment(String mobileNum){
		GetTelSegmentReq req = new GetTelSegmentReq(mobileNum);
		TelSegmentLoader loader = new TelSegmentLoader(this);
		loader.setOnWebLoadListener(new OnWebLoadListener() {
			public void handleQueryResult(GetTelSegmentResp resp) {
				// A null response leaves any earlier location text in place.
				if (resp != null) {
					String apNameStr = resp.getTelremark();
					locationText.setText(apNameStr);
				}
			}

			@Override
			public void onPaserEnd(Object obj) {
				handleQueryResult((GetTelSegmentResp) obj);
			}

			@Override
			public void onLoadStart() {
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onLoadError(String error) {
			}
		});
		// Both loaders post to the same endpoint; only the request name, the code and the message
		// body differ.
		loader.startLoad(
				"https://api.example/AppClientServer/service/rpc",
				"getTelSegmentreq", "40003", req.getMessageStr());
	}
}
