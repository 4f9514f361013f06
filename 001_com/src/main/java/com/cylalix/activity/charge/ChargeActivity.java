/*
 * A two-page recharge screen built on a ViewPager, with page 0 for topping up a phone number by
 * amount and page 1 for buying a data pack by period. Both pages share one text watcher, one
 * amount listener and one remote number check, and `curPos` tells each of them which page's views
 * to use. A charge press builds a ChargeOrder and opens OrderActivity, but only once the number
 * check for the current page has finished and passed. If the check has not finished, the press
 * shows a dialog, sets that page's `isOnClick` flag and reruns the check, so `onPaserEnd` builds
 * the order instead.
 */
package com.cylalix.activity.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.charge.bean.ChargeOrder;
import com.cylalix.adapter.NormalViewPagerAdapter;
import com.cylalix.bean.req.QueryMoblieReq;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.log.LogUtils;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.ValidateNumManager;
import com.cylalix.util.RegexUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChargeActivity extends BaseActivity {

	private EditText et_money;

	private EditText et_phone;

	private EditText et_tab2_phone;

	private TextView et_tab2_money;

	private TextView tv_phone;

	private TextView tv_flow;

	private TitleView titleView;

	private ViewPager viewpager;

	/**
	 * Values for `tab1_state` and `tab2_state`. Both fields start as null, so the first charge
	 * press on a page always goes through the remote check before an order is built.
	 */
	private static final String TAB1_STATE_LOADING = "TAB1_LODING";

	private static final String TAB1_STATE_END = "TAB1_END";

	private static final String TAB2_STATE_LOADING = "TAB2_LODING";

	private static final String TAB2_STATE_END = "TAB2_END";

	private TextView tv_tab1_chinaMobile;

	private ImageView iv_tab1_phone_delete;

	/**
	 * Six amount buttons on page 0. The `textViews` array in `getViewList` is sized 6 to match
	 * this list.
	 */
	private static final int[] TAB1_CHARGE_IDS = { R.id.tv_30, R.id.tv_50, R.id.tv_100, R.id.tv_200, R.id.tv_300,
			R.id.tv_500 };

	/**
	 * Three period buttons on page 1, read through the first three entries of TAB1_CHARGE_IDS,
	 * which hold the same ids.
	 */
	private static final int[] TAB2_CHARGE_IDS = { R.id.tv_30, R.id.tv_50, R.id.tv_100 };

	private PopupWindow popupWindow;

	private ListView popListView;

	/**
	 * The rows are indexed by `flowType`: row 0 for "包月", row 1 for "包季" and row 2 for any other
	 * period. FLOW_DATA, FLOW_MONEY and ORDER_ID are parallel arrays, so every row must have the
	 * same length in all three. For example, index [1][2] gives "1500M" at "90.00" with the third
	 * row-1 id.
	 */
	public static final String[][] FLOW_DATA = { { "30M", "70M", "150M", "500M", "700M", "1G", "2G", "3G", "4G", "6G",
			"11G" }, { "210M", "450M", "1500M" }, { "420M", "900M", "3000M" } };

	public static final String[][] FLOW_MONEY = { { "5.00", "10.00", "20.00", "30.00", "40.00", "50.00", "70.00",
			"100.00", "130.00", "180.00", "280.00" }, { "30.00", "60.00", "90.00" },
			{ "60.00", "120.00", "180.00" } };

	/**
	 * The chosen entry is stored as the tag of `et_tab2_money` and becomes `order.flowId`.
	 */
	public static final String[][] ORDER_ID = {
			{ "999912121570005001", "999912121570010001", "999912121570020001", "999912121570030001",
					"999912121570040001", "999912121570050001", "999912121570070001", "999912121570100001",
					"999912121570130001", "999912121570180001", "999912121570280001" },
			{ "999912120460030002", "999912120460060001", "999912120460090001" },
			{ "999912120460060002", "999912120460120001", "999912120460180001" } };

	private TextView tv_tab2_money;

	private ImageView iv_tab2_phone_delete;

	private TextView tv_tab2_chinaMobile;

	/**
	 * Shared by both phone fields. `curPos`, not the field that fired, decides which page's label
	 * and delete icon are updated, so this relies on each field being edited only while its page
	 * is showing.
	 */
	private TextWatcher phonetextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (curPos == 0) {
				// Any edit hides the failed-check label, and the next check result shows it again
				// if the number fails.
				tv_tab1_chinaMobile.setVisibility(View.GONE);
				if (s.toString().length() > 0) {
					iv_tab1_phone_delete.setVisibility(View.VISIBLE);
				} else {
					iv_tab1_phone_delete.setVisibility(View.GONE);
				}
				// Only a full 11-character entry starts a lookup. For example, typing the 11th
				// digit queries the number, while 10 or 12 characters query nothing.
				if (s.toString().length() == 11) {
					isChinaMobile(s.toString());
				}
			} else {
				tv_tab2_chinaMobile.setVisibility(View.GONE);
				if (s.toString().length() > 0) {
					iv_tab2_phone_delete.setVisibility(View.VISIBLE);
				} else {
					iv_tab2_phone_delete.setVisibility(View.GONE);
				}
				if (s.toString().length() == 11) {
					isChinaMobile(s.toString());
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_flow = (TextView) findViewById(R.id.tv_flow);
		titleView = (TitleView) this.findViewById(R.id.title);
		titleView.setLeftButtonGone();
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// `getViewList` also binds every page field used later, so it must run before the
		// listeners or the receiver can fire.
		viewpager.setAdapter(new NormalViewPagerAdapter(getViewList()));
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setPostion(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Logs the first visit under the phone page name, because page 0 is shown first and
		// `setPostion` only logs on a change.
		LogUtils.AddstartVisit(this, "1", "ReChargeActivity", "");
		// Registers the receiver here, and `onDestroy` unregisters it.
		registReceiver();
	}

	/**
	 * 加载ViewPager中两个View
	 * 
	 * @return
	 */
	private ArrayList<View> getViewList() {
		ArrayList<View> list = new ArrayList<View>();
		View v1 = LayoutInflater.from(this).inflate(R.layout.view_charge_phone, null);
		et_money = (EditText) v1.findViewById(R.id.et_money);
		et_phone = (EditText) v1.findViewById(R.id.et_phone);
		tv_tab1_chinaMobile = (TextView) v1.findViewById(R.id.tv_tab1_chinabile);
		iv_tab1_phone_delete = (ImageView) v1.findViewById(R.id.iv_tab1_phone_delete);
		v1.findViewById(R.id.bt_getPerson).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumToPhoneSelected();
			}
		});

		iv_tab1_phone_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_phone.setText("");
			}
		});
		et_phone.addTextChangedListener(phonetextWatcher);
		// Sized to the six TAB1_CHARGE_IDS entries.
		TextView[] textViews = new TextView[6];
		for (int i = 0; i < TAB1_CHARGE_IDS.length; i++) {
			textViews[i] = (TextView) v1.findViewById(TAB1_CHARGE_IDS[i]);
			textViews[i].setOnClickListener(viewListener);
		}
		list.add(v1);
		// 流量
		View v2 = LayoutInflater.from(this).inflate(R.layout.view_charge_flow, null);
		et_tab2_phone = (EditText) v2.findViewById(R.id.et_phone);
		// A TextView despite its prefix. Its text is the chosen pack, its tag is the ORDER_ID
		// entry, and tapping it toggles the pack popup.
		et_tab2_money = (TextView) v2.findViewById(R.id.et_money);
		et_tab2_money.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPopWindow();
			}
		});
		iv_tab2_phone_delete = (ImageView) v2.findViewById(R.id.iv_tab2_phone_delete);
		tv_tab2_chinaMobile = (TextView) v2.findViewById(R.id.tv_tab2_chinabile);
		tv_tab2_money = (TextView) v2.findViewById(R.id.tv_tab2_money);
		et_tab2_phone.addTextChangedListener(phonetextWatcher);
		iv_tab2_phone_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_tab2_phone.setText("");
			}
		});
		v2.findViewById(R.id.bt_getPerson).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumToPhoneSelected();
			}
		});
		TextView[] textViews2 = new TextView[3];
		for (int i = 0; i < TAB2_CHARGE_IDS.length; i++) {
			textViews2[i] = (TextView) v2.findViewById(TAB1_CHARGE_IDS[i]);
			textViews2[i].setOnClickListener(viewListener);
		}
		list.add(v2);
		return list;
	}

	/**
	 * Ignores a repeat of the current position. Otherwise it swaps the highlight colours of the
	 * two header tabs, logs a visit for the new page and updates `curPos` last.
	 */
	private void setPostion(int position) {
		if (curPos != position) {
			switch (position) {
			case 0:
				tv_flow.setBackgroundColor(0xffe2e1e1);
				tv_flow.setTextColor(0xff3a3a3b);
				LogUtils.AddstartVisit(this, "1", "ReChargeActivity", "");
				tv_phone.setBackgroundColor(0xff0292e8);
				tv_phone.setTextColor(Color.WHITE);
				break;
			case 1:
				LogUtils.AddstartVisit(this, "1", "ReChargeFlowActivity", "");
				tv_flow.setBackgroundColor(0xff0292e8);
				tv_flow.setTextColor(Color.WHITE);
				tv_phone.setBackgroundColor(0xffe2e1e1);
				tv_phone.setTextColor(0xff3a3a3b);
				break;
			default:
				break;
			}
			curPos = position;
		}
	}

	/**
	 * Dispatches by view id: the two header tabs switch pages, and the charge button validates the
	 * current page and either builds the order now or defers it to the number check.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_phone:
			viewpager.setCurrentItem(0);
			break;
		case R.id.tv_flow:
			viewpager.setCurrentItem(1);
			break;
		case R.id.bt_charge:
			String mobNum;
			ChargeOrder order;
			if (curPos == 0) {
				// 手机充值
				mobNum = et_phone.getText().toString();
				if (TextUtils.isEmpty(mobNum)) {
					ToastUtil.showShortToast("请您输入充值号码");
					return;
				}
				// A visible label means the last check for this page failed.
				if (tv_tab1_chinaMobile.isShown() || !RegexUtils.isPhoneOrMobile(mobNum)) {
					ToastUtil.showShortToast("请您输入正确的移动号码");
					return;
				}
				String money = et_money.getText().toString();
				if (TextUtils.isEmpty(money)) {
					ToastUtil.showShortToast("请您选择充值金额");
					return;
				}
				// Cleared before deciding, so a flag left over from an earlier deferred press
				// cannot build an order twice.
				tab1_isOnClick = false;
				// Builds the order directly only when the last check has ended and the label is
				// hidden. Otherwise the flag is set and the check is rerun, and `onPaserEnd`
				// completes the order.
				if (TAB1_STATE_END.equals(tab1_state) && !tv_tab1_chinaMobile.isShown()) {
					// Drops a trailing unit character, so "50元" becomes "50".
					if (money.endsWith("元") || money.endsWith("圆")) {
						money = money.substring(0, money.length() - 1);
					}
					order = new ChargeOrder();
					order.mobNum = mobNum;
					order.orderPrice = money;
					order.orderDesc = "给" + mobNum + "充值" + money + "元";
					// `sdf` yields 14 digits, year through seconds. The first 8 digits are the
					// year, month and day, which is why `orderDate` is `substring(0, 8)`.
					order.orderNum = sdf.format(new Date());
					// "0" marks a phone top-up and "1" marks a data pack, as set in the data
					// branch.
					order.orderPay = "0";
					order.orderDate = order.orderNum.substring(0, 8);
				} else {
					Tools.showDialog(this);
					tab1_isOnClick = true;
					isChinaMobile(mobNum);// 检查充值手机号码是否为移动手机号码
					return;
				}
			} else {
				// 流量充值
				mobNum = et_tab2_phone.getText().toString();
				if (TextUtils.isEmpty(mobNum)) {
					ToastUtil.showShortToast("请您输入充值号码");
					return;
				}
				if (tv_tab2_chinaMobile.isShown() || !RegexUtils.isPhoneOrMobile(mobNum)) {
					ToastUtil.showShortToast("请您输入正确的移动号码");
					return;
				}
				// The period must be chosen first, because it fills the pack, the price and both
				// tags.
				if (tab2_curSelcetTextView == null) {
					ToastUtil.showShortToast("请选择有效期");
					return;
				}
				tab2_isOnClick = false;
				if (TAB2_STATE_END.equals(tab2_state) && !tv_tab2_chinaMobile.isShown()) {
					// The tag holds the price without the "元" suffix, unlike the shown text.
					String money = tv_tab2_money.getTag().toString();
					order = new ChargeOrder();
					order.flowData = et_tab2_money.getText().toString();
					order.flowType = flowType;
					order.mobNum = mobNum;
					order.orderPrice = money;
					order.orderDesc = "给" + mobNum + "充流量" + order.flowData;
					order.orderNum = sdf.format(new Date());
					order.orderPay = "1";
					order.orderDate = order.orderNum.substring(0, 8);
					order.flowId = et_tab2_money.getTag().toString();

				} else {
					Tools.showDialog(this);
					isChinaMobile(mobNum);
					tab2_isOnClick = true;
					return;
				}
			}
			Intent intent = new Intent(this, OrderActivity.class);
			intent.putExtra("data", order);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * Row index into the three pack tables, set when a period is picked.
	 */
	int flowType;

	/**
	 * Instance field reused by every order, on the main thread only as shown.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * 0 is the phone page and 1 is the data page. It is changed only by `setPostion`.
	 */
	private int curPos = 0;

	/**
	 * Period text captured by `openPopWindow` on each open. The popup's item and dismiss listeners
	 * read it to choose the row.
	 */
	String ta2_txt;

	private TextView tab1_curSelcetTextView = null;

	private TextView tab2_curSelcetTextView = null;

	/**
	 * Keeps one selected button per page, and clicking the selected one again does nothing. On
	 * page 0 the button text is copied into `et_money`. On page 1 the pack is reset to the first
	 * entry of the chosen row; for example, "包季" gives "210M", "30.00元" and `flowType` 1.
	 */
	private final View.OnClickListener viewListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (curPos == 0) {
				if (v != tab1_curSelcetTextView) {
					if (tab1_curSelcetTextView != null) {
						tab1_curSelcetTextView.setBackgroundResource(R.drawable.charge_normorl_shape);
						tab1_curSelcetTextView.setTextColor(0xff000000);
					}
					v.setBackgroundResource(R.drawable.chare_slected_shape);
					et_money.setText(((TextView) v).getText());
					tab1_curSelcetTextView = (TextView) v;
					tab1_curSelcetTextView.setTextColor(0xff0292e8);

				}
			} else {
				if (v != tab2_curSelcetTextView) {
					if (tab2_curSelcetTextView != null) {
						tab2_curSelcetTextView.setBackgroundResource(R.drawable.charge_normorl_shape);
						tab2_curSelcetTextView.setTextColor(0xff000000);
					}
					v.setBackgroundResource(R.drawable.chare_slected_shape);
					tab2_curSelcetTextView = (TextView) v;
					tab2_curSelcetTextView.setTextColor(0xff0292e8);
					String ta2_txt = tab2_curSelcetTextView.getText().toString();
					tv_tab2_money.setVisibility(View.VISIBLE);
					et_tab2_money.setGravity(Gravity.CENTER_VERTICAL);
					if (ta2_txt.equals("包月")) {
						et_tab2_money.setText(FLOW_DATA[0][0]);
						tv_tab2_money.setText(FLOW_MONEY[0][0] + "元");
						tv_tab2_money.setTag(FLOW_MONEY[0][0]);
						et_tab2_money.setTag(ORDER_ID[0][0]);
						flowType = 0;
					} else if (ta2_txt.equals("包季")) {
						et_tab2_money.setText(FLOW_DATA[1][0]);
						tv_tab2_money.setText(FLOW_MONEY[1][0] + "元");
						tv_tab2_money.setTag(FLOW_MONEY[1][0]);
						et_tab2_money.setTag(ORDER_ID[1][0]);
						flowType = 1;
					} else {
						et_tab2_money.setText(FLOW_DATA[2][0]);
						tv_tab2_money.setText(FLOW_MONEY[2][0] + "元");
						tv_tab2_money.setTag(FLOW_MONEY[2][0]);
						et_tab2_money.setTag(ORDER_ID[2][0]);
						flowType = 2;
					}
				}
			}
		}
	};

	/**
	 * Request code 1 is the only one `onActivityResult` handles.
	 */
	public void jumToPhoneSelected() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 1);
	}

	/**
	 * Writes the picked number into the current page's field. This fires the text watcher and, for
	 * 11 characters, a lookup.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor c = managedQuery(contactData, null, null, null, null);
				c.moveToFirst();
				String phoneResult = getContactPhone(c);
				if (curPos == 0) {
					et_phone.setText(phoneResult);
				} else {
					et_tab2_phone.setText(phoneResult);
				}
			}
			break;
		}
	}

	/**
	 * Reads HAS_PHONE_NUMBER from the picked contact row and then queries that contact's phone
	 * rows by id. It returns the first number that has 11 characters once whitespace is removed,
	 * and "" if there is none. For example, "123 4567 8901" becomes "12345678901" and is returned.
	 */
	private String getContactPhone(Cursor cursor) {
		int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
		int phoneNum = cursor.getInt(phoneColumn);
		String phoneResult = "";
		if (phoneNum > 0) {
			// 获得联系人的ID号
			int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
			String contactId = cursor.getString(idColumn);
			// 获得联系人电话的cursor
			Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
			if (phones.moveToFirst()) {
				for (; !phones.isAfterLast();) {
					int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					// Stripping whitespace before the length test lets spaced numbers match.
					String phoneNumber = phones.getString(index).replaceAll("\\s+", "");
					if (phoneNumber.length() == 11) {
						phoneResult = phoneNumber;
						break;
					}
					phones.moveToNext();
				}
				// Closes the phone cursor on the found and not-found paths, because the loop can
				// exit by break.
				if (!phones.isClosed()) {
					phones.close();
				}
				return phoneResult;
			}
			phones.close();
		}
		return phoneResult;
	}

	/**
	 * Page states, set to LOADING when a lookup starts and to END when an answer arrives.
	 */
	private String tab1_state;

	private String tab2_state;

	/**
	 * True while a charge press on that page is waiting for the check to finish.
	 */
	private boolean tab1_isOnClick = false;

	private boolean tab2_isOnClick = false;

	/**
	 * True while a lookup request is out. Calls made during that time send nothing, and the
	 * running request's `onPaserEnd` catches up.
	 */
	private boolean isGet = false;

	/**
	 * 检查手机号码是否是移动号码
	 * 
	 * @param account
	 */
	public void isChinaMobile(final String account) {
		// Each call makes a new manager whose listener captures `account`. The request is sent
		// only when no other lookup is running.
		ValidateNumManager manager = new ValidateNumManager(this);
		manager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<QueryMobileResp>() {

			@Override
			public void onLoadStart() {
				// Marks the page showing at start time, so a press made now defers instead of
				// trusting an old answer.
				if (curPos == 0) {
					tab1_state = TAB1_STATE_LOADING;
				} else {
					tab2_state = TAB2_STATE_LOADING;
				}

			}

			@Override
			public void onLoadError(String error) {
				// Clears the in-flight flag so the next call can send again. The error toast
				// appears only if a press on the page now showing was waiting.
				isGet = false;
				Tools.dismissDialog();
				if (tab1_isOnClick && curPos == 0) {
					tab1_isOnClick = false;
					ToastUtil.showLongToast("网络异常，请稍后再试");
				}
				if (tab2_isOnClick && curPos == 1) {
					tab2_isOnClick = false;
					ToastUtil.showLongToast("网络异常，请稍后再试");
				}
			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(QueryMobileResp result) {
				isGet = false;
				// An answer for a number that is no longer in the field is dropped, and the
				// current number is looked up instead.
				String current = curPos == 0 ? et_phone.getText().toString() : et_tab2_phone.getText().toString();
				// For example, if "12345678901" was queried but the field now reads "1234567890",
				// the answer is dropped. Because the field no longer has 11 characters, the dialog
				// closes and both waiting flags clear.
				if (!account.equals(current)) {
					if (current.length() == 11) {
						isChinaMobile(current);
					} else {
						Tools.dismissDialog();
						tab1_isOnClick = false;
						tab2_isOnClick = false;
					}
					return;
				}
				Tools.dismissDialog();
				if (curPos == 0) {
					// A value of "1" passes. A null result or any other value shows the label and,
					// if a press was waiting, a toast instead of an order.
					if (result != null && result.ischinamobile.equals("1")) {
						tv_tab1_chinaMobile.setVisibility(View.GONE);
						// Builds the same order as the phone branch of `onClick`, because this
						// path finishes a deferred press.
						if (tab1_isOnClick) {
							tab1_isOnClick = false;
							String mobNum = et_phone.getText().toString();
							String money = et_money.getText().toString();
							if (money.endsWith("元") || money.endsWith("圆")) {
								money = money.substring(0, money.length() - 1);
							}
							ChargeOrder order = new ChargeOrder();
							order.mobNum = mobNum;
							order.orderPrice = money;
							order.orderDesc = "给" + mobNum + "充值" + money + "元";
							order.orderNum = sdf.format(new Date());
							order.orderPay = "0";
							order.orderDate = order.orderNum.substring(0, 8);
							Intent intent = new Intent(getActivity(), OrderActivity.class);
							intent.putExtra("data", order);
							startActivity(intent);
						}
					} else {
						tv_tab1_chinaMobile.setVisibility(View.VISIBLE);
						if (tab1_isOnClick) {
							tab1_isOnClick = false;
							ToastUtil.showLongToast("请输入正确的移动号码");
						}
					}
					// Set after either outcome, so a later press builds directly when the label is
					// hidden and is refused by `onClick` when it is shown.
					tab1_state = TAB1_STATE_END;
				} else {
					if (result != null && result.ischinamobile.equals("1")) {
						tv_tab2_chinaMobile.setVisibility(View.GONE);
						if (tab2_isOnClick) {
							tab2_isOnClick = false;
							String mobNum = et_tab2_phone.getText().toString();
							String money = tv_tab2_money.getTag().toString();
							ChargeOrder order = new ChargeOrder();
							order.flowData = et_tab2_money.getText().toString();
							order.flowType = flowType;
							order.mobNum = mobNum;
							order.orderPrice = money;
							order.orderDesc = "给" + mobNum + "充流量" + order.flowData;
							order.orderNum = sdf.format(new Date());
							order.orderPay = "1";
							order.orderDate = order.orderNum.substring(0, 8);
							order.flowId = et_tab2_money.getTag().toString();
							Intent intent = new Intent(getActivity(), OrderActivity.class);
							intent.putExtra("data", order);
							startActivity(intent);
						}
					} else {
						tv_tab2_chinaMobile.setVisibility(View.VISIBLE);
						if (tab2_isOnClick) {
							tab2_isOnClick = false;
							ToastUtil.showLongToast("请输入正确的移动号码");
						}
					}
					tab2_state = TAB2_STATE_END;
				}

			}
		});
		// Set before `startLoad` so that calls arriving while this request is out do not send a
		// second one.
		if (!isGet) {
			QueryMoblieReq req = new QueryMoblieReq(account);
			isGet = true;
			manager.startLoad("https://client.service.example/client/service/rpc", "validaccountreq", "20001",
					req.getMessageStr());
		}
	}

	/**
	 * Replaced on each popup open with a PopListAdapter for the current row.
	 */
	BaseAdapter adapter;

	private boolean isOpen;// 是否已经打开

	/**
	 * 弹出PopupWindow
	 */
	public void openPopWindow() {
		// A second tap on the pack field closes the open popup. The dismiss listener then resets
		// `isOpen`.
		if (isOpen) {
			popupWindow.dismiss();
		} else {
			// A period must be chosen, since it sets `ta2_txt` and the row.
			if (tab2_curSelcetTextView == null) {
				ToastUtil.showShortToast("请选择有效期");
				return;
			}
			ta2_txt = tab2_curSelcetTextView.getText().toString();
			// Built once, on the first open. Its width is taken from `et_tab2_money` at that
			// moment, and its listeners are attached only here.
			if (popupWindow == null) {
				View v = LayoutInflater.from(this).inflate(R.layout.popwindow_charge_flow, null);
				popupWindow = new PopupWindow(v, et_tab2_money.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				popListView = (ListView) v.findViewById(R.id.listview1);

				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Restores the pack field's look and the price label that opening had
						// hidden.
						isOpen = false;
						et_tab2_money.setGravity(Gravity.CENTER_VERTICAL);
						et_tab2_money.setBackgroundResource(R.drawable.user_press_befor);
						et_tab2_money.setTextColor(Color.BLACK);
						tv_tab2_money.setVisibility(View.VISIBLE);
						// Closed without picking, the placeholder text is still there. The first
						// pack's text, price and order id of the current period are restored.
						if (et_tab2_money.getText().toString().trim().equals("选择流量包")) {
							if (ta2_txt.equals("包月")) {
								et_tab2_money.setText(FLOW_DATA[0][0]);
								tv_tab2_money.setText(FLOW_MONEY[0][0] + "元");
								tv_tab2_money.setTag(FLOW_MONEY[0][0]);
								et_tab2_money.setTag(ORDER_ID[0][0]);
							} else if (ta2_txt.equals("包季")) {
								et_tab2_money.setText(FLOW_DATA[1][0]);
								tv_tab2_money.setText(FLOW_MONEY[1][0] + "元");
								tv_tab2_money.setTag(FLOW_MONEY[1][0]);
								et_tab2_money.setTag(ORDER_ID[1][0]);
							} else {
								et_tab2_money.setText(FLOW_DATA[2][0]);
								tv_tab2_money.setText(FLOW_MONEY[2][0] + "元");
								tv_tab2_money.setTag(FLOW_MONEY[2][0]);
								et_tab2_money.setTag(ORDER_ID[2][0]);
							}
						}
					}
				});
				popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// `position` indexes the same row in all three tables, which is why their
						// rows must match in length.
						if (ta2_txt.equals("包月")) {
							et_tab2_money.setText(FLOW_DATA[0][position]);
							tv_tab2_money.setText(FLOW_MONEY[0][position] + "元");
							tv_tab2_money.setTag(FLOW_MONEY[0][position]);
							et_tab2_money.setTag(ORDER_ID[0][position]);
						} else if (ta2_txt.equals("包季")) {
							et_tab2_money.setText(FLOW_DATA[1][position]);
							tv_tab2_money.setText(FLOW_MONEY[1][position] + "元");
							tv_tab2_money.setTag(FLOW_MONEY[1][position]);
							et_tab2_money.setTag(ORDER_ID[1][position]);
						} else {
							et_tab2_money.setText(FLOW_DATA[2][position]);
							tv_tab2_money.setText(FLOW_MONEY[2][position] + "元");
							tv_tab2_money.setTag(FLOW_MONEY[2][position]);
							et_tab2_money.setTag(ORDER_ID[2][position]);
						}
						// Dismissing runs the dismiss listener, which finds real pack text and
						// leaves the pick in place.
						popupWindow.dismiss();
					}
				});
			}
			// The adapter is rebuilt on every open, because the period may have changed since the
			// last one.
			if (ta2_txt.equals("包月")) {
				adapter = new PopListAdapter(0);
			} else if (ta2_txt.equals("包季")) {
				adapter = new PopListAdapter(1);
			} else {
				adapter = new PopListAdapter(2);
			}
			popListView.setAdapter(adapter);

			isOpen = true;// 设置弹窗的状态为已打开
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// Paired with focusable and outside-touchable, so a tap outside the popup can close
			// it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(et_tab2_money);
			et_tab2_money.setBackgroundColor(0xff47b5f5);
			et_tab2_money.setGravity(Gravity.CENTER);
			// The dismiss listener compares against this exact text to tell a pick from a plain
			// close.
			et_tab2_money.setText("选择流量包");
			et_tab2_money.setTextColor(Color.WHITE);
			tv_tab2_money.setVisibility(View.GONE);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intenttab = new Intent("com.cylalix.wicity.china.main_tabchange");
			intenttab.putExtra("show_tab_index", 0);
			this.sendBroadcast(intenttab);
			result = true;
		}
		return result;
	}

	/**
	 * Listens for the action that asks this screen to change page.
	 */
	private void registReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.cylalix.action.charge_change");
		registerReceiver(callBackBroadcastReceiver, myIntentFilter);
	}

	private final BroadcastReceiver callBackBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Reads the "TAB" extra as the page index. A missing extra reads as 0, which
				// selects the phone page.
				int tab = intent.getExtras().getInt("TAB");
				viewpager.setCurrentItem(tab);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in `onCreate`.
		unregisterReceiver(callBackBroadcastReceiver);
	}

	/**
	 * Lists one FLOW_DATA row, with `tab` (0 to 2) as the row index, showing each pack size next
	 * to its price with "元" appended.
	 */
	class PopListAdapter extends BaseAdapter {

		public PopListAdapter(int tab) {
			this.tab = tab;
		}

		int tab;

		@Override
		public int getCount() {
			return FLOW_DATA[tab].length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, since the item listener reads the tables by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row reuses the holder stored in its tag instead of looking its views up
			// again.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ChargeActivity.this).inflate(R.layout.pop_list_adapterview, null);
				viewHolder.tv_flow = (TextView) convertView.findViewById(R.id.tv_flow);
				viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_flow.setText(FLOW_DATA[tab][position]);
			if (tab == 0) {
				viewHolder.tv_money.setText(FLOW_MONEY[tab][position] + "元");
			} else if (tab == 1) {
				viewHolder.tv_money.setText(FLOW_MONEY[tab][position] + "元");
			} else {
				viewHolder.tv_money.setText(FLOW_MONEY[tab][position] + "元");
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_flow;
			TextView tv_money;

		}

	}
}
