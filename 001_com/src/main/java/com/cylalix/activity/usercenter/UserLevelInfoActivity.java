/*
 * Shows the three membership-rights tiers for the signed-in user and lets them open, change or
 * unsubscribe a tier. onCreate requests the rights data. getVipInfoListener turns the response
 * into the three-row vipInfo through conformUserMember and then calls initViews. initViews sets
 * the status text, may start a remote phone-number check, and binds VipInfoListAdapter. The fields
 * vipInfo, vipLevel, VIP_OPEN and cityIsOpen decide how each row's button looks. A button click
 * records flag and the chosen tier and shows a dialog. The dialog's result reaches
 * getChangeMemberTypeReqListener, which picks a message from the flag and result code and then
 * calls initData, which reloads the user class and runs initViews again.
 */
package com.cylalix.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.MemberRightSchema;
import com.cylalix.bean.req.GetUserInfo;
import com.cylalix.bean.req.QueryMoblieReq;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserInfoSchema;
import com.cylalix.bean.userinfo.VipInfo;
import com.cylalix.control.city.CityHelper;
import com.cylalix.dialog.VIPCloseDialog;
import com.cylalix.dialog.VIPOpenDialog;
import com.cylalix.log.LogUtils;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.UserInfoManager;
import com.cylalix.manager.ValidateNumManager;
import com.cylalix.network.UserLevelConn;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.views.MyListView;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员权益
 */
public class UserLevelInfoActivity extends BaseActivity {

	/**
	 * Membership level values stored under the "user_class" preference, indexed by tier position.
	 * Position 0, 1 and 2 match righttype "0", "1" and "2", and parseLevle maps a righttype back
	 * to one of these values.
	 */
	private static final int[] VIP_TYPES = new int[] { 2, 3, 4 };
	/**
	 * Tier icons, indexed the same way as VIP_TYPES.
	 */
	private static final int[] VIP_ICONS = {
			R.drawable.vip_putong, R.drawable.vip_jinyin, R.drawable.vip_zhizeng };
	private static final String[] VIP_CONTENT_HEAD = {
			"0元用户-普通会员权益:\n", "3元用户-精英会员权益:\n", "5元用户-至尊会员权益:\n" };
	/**
	 * Filled by initData from a successful user-info response.
	 */
	protected UserInfo bean;

	private MyListView vipListView;

	/**
	 * Starts empty, so the adapter shows no rows until a rights response succeeds. It is then
	 * replaced as a whole by conformUserMember's three-entry list.
	 */
	ArrayList<MemberRightSchema> vipInfo = new ArrayList<MemberRightSchema>();
	/**
	 * Trimmed copy of the "user_class" preference, reread on each initViews. An empty value means
	 * no membership; any other value goes through Integer.parseInt, so it must be numeric.
	 */
	String vipLevel;
	String mobile;
	private TextView current_rule, current_province_no_vip;

	/**
	 * 1 keeps every row's button disabled. Only a passed number check in isChinaMobile sets it to
	 * 0, and no shown code sets it back to 1.
	 */
	int VIP_OPEN = 1;  //默认不可以开通

	/**
	 * Set to true by conformUserMember as soon as any tier has data. No shown code resets it.
	 */
	boolean cityIsOpen = false;
	private VIPCloseDialog closeDiolog;
	private VIPOpenDialog openDialog;
	Dialog mProgressDialog;
	/**
	 * Tier whose button was clicked last. The result listener reads its rightname for the success
	 * messages.
	 */
	private MemberRightSchema memberRightSchema;
	/**
	 * Written at click time, before the dialog sends its request, so
	 * getChangeMemberTypeReqListener knows which set of result codes applies. It stays -1 until
	 * the first click.
	 */
	private int flag = -1; // 标识为0是用户退订，1是用户开通，2是用户变更

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_level_info);
		LogUtils.AddstartVisit(this, "4", "会员权益_UserLevelInfoActivity");
		vipListView = (MyListView) findViewById(R.id.list);
		current_rule = (TextView) findViewById(R.id.current_rule);
		current_province_no_vip = (TextView) findViewById(R.id.current_province_no_vip);
		// Read only once here. A number bound later is not seen until the activity is recreated.
		mobile = PreferenceUtils.getInstance().getSettingStr("mobnum", "");

		// initViews is not called directly. It runs from this listener's callbacks, whether the
		// load succeeds or fails.
		UserLevelConn.getInstance().QueryRightInfo(this, getVipInfoListener);
	}

	/**
	 * Runs after every rights load and after every initData refresh, so each step must be safe to
	 * repeat.
	 */
	private void initViews() {
		vipLevel = PreferenceUtils.getInstance().getSettingStr("user_class", "").trim();
		if (TextUtils.isEmpty(vipLevel)) {
			current_rule.setText(R.string.vip_not);
		} else {
			// Levels 2 to 4 show their name from VipInfo.nameMap, looked up with the original
			// string; for example "3" looks up "3". Any other number shows the no-membership text.
			int level = Integer.parseInt(vipLevel);
			switch (level) {
			case 2:
			case 3:
			case 4:
				current_rule.setText(VipInfo.nameMap.get(vipLevel));
				break;
			default:
				current_rule.setText(R.string.vip_not);
				break;
			}
		}
		// With no bound number the validation step is skipped, so the progress dialog is dismissed
		// here. The hint depends on whether a passportid is stored.
		if (TextUtils.isEmpty(mobile)) {
			dismissDialog();
			String passId = PreferenceUtils.getInstance().getSettingStr("passportid", "");
			if(TextUtils.isEmpty(passId)) {
				current_province_no_vip.setVisibility(View.VISIBLE);
				current_province_no_vip.setVisibility(View.VISIBLE);
				current_province_no_vip.setText("请先升级为通行证并绑定移动手机号码！");
			}
			else {
				current_province_no_vip.setVisibility(View.VISIBLE);
				current_province_no_vip.setVisibility(View.VISIBLE);
				current_province_no_vip.setText("请先绑定移动手机号码！");
			}
		} else {
			// 根据城市会员开通情况决定是否校验手机号
			if (!cityIsOpen) {
				current_province_no_vip.setVisibility(View.VISIBLE);
				dismissDialog();
				// 根据用户所在城市开通情况，显示之
				current_province_no_vip.setVisibility(View.VISIBLE);
				current_province_no_vip.setText("当前城市暂未开通会员权益，敬请期待！");
			} else {
				// The progress dialog stays up until this check's onPaserEnd dismisses it.
				isChinaMobile(mobile); // 验证中国移动手机号
			}
		}
		// A new adapter on each call picks up the current vipInfo, VIP_OPEN and vipLevel. The
		// height call that follows sizes the list to show every row at full height.
		vipListView.setAdapter(new VipInfoListAdapter());
		setListViewHeightBasedOnChildren(this, vipListView);
	}

	/**
	 * Sends the number to the validation service. Only onPaserEnd acts on the reply. On an error
	 * nothing changes, so VIP_OPEN stays 1 and the buttons stay disabled.
	 */
	public void isChinaMobile(String account) {
		ValidateNumManager manager = new ValidateNumManager(this);
		manager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<QueryMobileResp>() {
			@Override
			public void onLoadStart() {
			}

			@Override
			public void onLoadError(String err) {
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onPaserEnd(QueryMobileResp result) {
				UserLevelInfoActivity.this.dismissDialog();
				// A value of "0" keeps the buttons disabled and shows the only-mobile-numbers
				// message. Any other outcome sets VIP_OPEN to 0 and refreshes the current adapter,
				// so the rows re-render with enabled buttons.
				if (result != null && result.ischinamobile.equals("0")) {
					current_province_no_vip.setVisibility(View.VISIBLE);
					// 根据用户所在城市开通情况，显示之
					current_province_no_vip.setText("目前只支持移动号码开通会员！");
				} else {
					current_province_no_vip.setVisibility(View.GONE);
					VIP_OPEN = 0;  //可以开通
					BaseAdapter adapter = (BaseAdapter) vipListView.getAdapter();
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			}
		});
		manager.startLoad("https://rpc.host.example/client/service/rpc", "validaccountreq", "20001", new QueryMoblieReq(account).getMessageStr());
	}

	/**
	 * The text argument is ignored. One progress dialog is created on first use and reused
	 * afterwards.
	 */
	private void showDialog(String string) {
		if (mProgressDialog == null)
			mProgressDialog = new SwitchCityProgressDialog(this);
		mProgressDialog.show();
	}

	/**
	 * Does nothing if showDialog was never called.
	 */
	private void dismissDialog() {
		if (mProgressDialog != null)
			mProgressDialog.cancel();
	}

	private void showToast(String string) {
		ToastUtil.showShortToast(string);
	}

	/**
	 * Maps a righttype to a user level: "0" gives 2, "1" gives 3, and any other value gives 4; for
	 * example "2" gives 4. A null argument throws NullPointerException.
	 */
	public final static int parseLevle(String levle) {
		return levle.equals("0") ? 2 : levle.equals("1") ? 3 : 4;
	}

	/**
	 * Adds up the measured height of every row plus one divider per row and sets that as the
	 * list's height. For example, three 100px rows with a 2px divider give 306. The list's layout
	 * params must be LinearLayout.LayoutParams, or the cast throws. With no adapter it returns 0
	 * and changes nothing.
	 */
	public static int setListViewHeightBasedOnChildren(Context context,
			ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i++) {

				// Rows are inflated fresh with no recycled view. measure(0, 0) uses an unspecified
				// size, so each row reports its natural height.
				View listItem = listAdapter.getView(i, null, listView);

				listItem.measure(0, 0);

				totalHeight += listItem.getMeasuredHeight()
						+ listView.getDividerHeight();

			}

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
					.getLayoutParams();

			params.height = totalHeight;

			listView.setLayoutParams(params);
			return totalHeight;
		}
		return 0;
	}

	public static void enterIn(Activity currentActivity) {
		Intent intent = new Intent(currentActivity, UserLevelInfoActivity.class);
		currentActivity.startActivity(intent);//启动进入权益页面的activity
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.updateEndVisitLog(this, "会员权益_UserLevelInfoActivity");
	}

	/* 按righttype 0、1、2组装三档会员权益，缺失的档位用占位项补齐 */
	public final ArrayList<MemberRightSchema> conformUserMember(
			HashMap<String, ArrayList<MemberRightSchema>> maps) {
		// A null map gives an empty list and leaves cityIsOpen unchanged. Any other input always
		// gives exactly three entries, in the order righttype 0, 1, 2.
		if (maps == null) {
			return new ArrayList<MemberRightSchema>();
		}
		ArrayList<MemberRightSchema> memberRightSchemas = new ArrayList<MemberRightSchema>();
		MemberRightSchema memberRightSchema;
		// righttype为0
		if ((maps.get("0") != null) && maps.get("0").size() > 0) {
			// The first entry of a tier's list becomes that tier's row. Its allDesc collects the
			// desc of every entry in list order, with a null desc becoming the text "null". For
			// example, a list of three entries yields one row whose allDesc has length 3. Its
			// rightname is then overwritten with the tier name from VipInfo.nameMap.
			memberRightSchema = maps.get("0").get(0);
			memberRightSchemas.add(memberRightSchema);
			int index = 0;
			memberRightSchema.allDesc = new String[maps.get("0").size()];
			for (MemberRightSchema temp : maps.get("0")) {
				memberRightSchema.allDesc[index++] = new StringBuilder(String
						.valueOf(temp.desc)).toString();
			}
			memberRightSchema.rightname = VipInfo.nameMap.get(String
					.valueOf(VIP_TYPES[0]));
			// One non-empty tier is enough to mark the city as open.
			cityIsOpen = true;
		} else {
			// A placeholder row has its righttype set so the adapter can still label it, and one
			// "no content" description. Its isOpen is false, so the row renders disabled.
			memberRightSchema = new MemberRightSchema();
			memberRightSchemas.add(memberRightSchema);
			memberRightSchema.righttype = "0";
			memberRightSchema.allDesc = new String[1];
			memberRightSchema.allDesc[0] = "暂无内容";
			memberRightSchema.rightname = VipInfo.nameMap.get(String
					.valueOf(VIP_TYPES[0]));
			memberRightSchema.isOpen = false;
		}

		// righttype为1
		if ((maps.get("1") != null) && maps.get("1").size() > 0) {
			memberRightSchema = maps.get("1").get(0);
			memberRightSchemas.add(memberRightSchema);
			int index = 0;
			memberRightSchema.allDesc = new String[maps.get("1").size()];
			for (MemberRightSchema temp : maps.get("1")) {
				memberRightSchema.allDesc[index++] = new StringBuilder(String
						.valueOf(temp.desc)).toString();
			}
			memberRightSchema.rightname = VipInfo.nameMap.get(String
					.valueOf(VIP_TYPES[1]));
			cityIsOpen = true;
		} else {
			memberRightSchema = new MemberRightSchema();
			memberRightSchemas.add(memberRightSchema);
			memberRightSchema.righttype = "1";
			memberRightSchema.allDesc = new String[1];
			memberRightSchema.allDesc[0] = "暂无内容";
			memberRightSchema.rightname = VipInfo.nameMap.get(String
					.valueOf(VIP_TYPES[1]));
			memberRightSchema.isOpen = false;
		}

		// righttype为2
		if ((maps.get("2") != null) && maps.get("2").size() > 0) {
			memberRightSchema = maps.get("2").get(0);
			memberRightSchemas.add(memberRightSchema);
			int index = 0;
			memberRightSchema.allDesc = new String[maps.get("2").size()];
			for (MemberRightSchema temp : maps.get("2")) {
				memberRightSchema.allDesc[index++] = new StringBuilder(String
						.valueOf(temp.desc)).toString();
			}
			memberRightSchema.rightname = VipInfo.nameMap.get(String
					.valueOf(VIP_TYPES[2]));
			cityIsOpen = true;
		} else {
			memberRightSchema = new MemberRightSchema();
			memberRightSchemas.add(memberRightSchema);
			memberRightSchema.righttype = "2";
			memberRightSchema.allDesc = new String[1];
			memberRightSchema.allDesc[0] = "暂无内容";
			memberRightSchema.rightname = VipInfo.nameMap.get(String
					.valueOf(VIP_TYPES[2]));
			memberRightSchema.isOpen = false;
		}
		return memberRightSchemas;
	}

	/**
	 * Receives the rights response requested in onCreate.
	 */
	AbstractWebManager.OnWebLoadListener<ConnResult<HashMap<String, ArrayList<MemberRightSchema>>>> getVipInfoListener = new AbstractWebManager.OnWebLoadListener<ConnResult<HashMap<String, ArrayList<MemberRightSchema>>>>() {

		@Override
		public void onLoadStart() {
			showDialog("加载中");
		}

		@Override
		public void onLoadError(String err) {
			// initViews runs even on failure, using whatever vipInfo already holds. It dismisses
			// the progress dialog in the branches that skip number validation, which includes the
			// case where cityIsOpen was never set.
			initViews();
			if (err.equals("java.net.ConnectException")) {
				showToast(getString(R.string.connect_timeout));
			} else {
				showToast(err);
			}
		}

		@Override
		public void onLoadEnd() {
		}

		@Override
		public void onPaserEnd(ConnResult<HashMap<String, ArrayList<MemberRightSchema>>> result) {
			dismissDialog();
			// On an unsuccessful or null result, vipInfo keeps its previous contents.
			if (result != null && result.isSuccess()) {
				vipInfo = conformUserMember(result.resultObject);
			}
			initViews();
		}
	};

	/**
	 * Lists a tier's descriptions inside its row, capped at three; for example, five descriptions
	 * show three. The full list is reached through the row's tv_more link.
	 */
	class DescAdapter extends BaseAdapter {
		MemberRightSchema memberRightSchema;

		public DescAdapter(MemberRightSchema memberRightSchema) {
			this.memberRightSchema = memberRightSchema;
		}

		@Override
		public int getCount() {
			return memberRightSchema.allDesc.length <= 3 ? memberRightSchema.allDesc.length : 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.adpter_vip_desc_view, null);
				viewHolder.tv_desc = (TextView) convertView
						.findViewById(R.id.tv_desc);
				viewHolder.tv_quanyi = (TextView) convertView
						.findViewById(R.id.tv_tequan);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// position is always below getCount, so the index stays within allDesc.
			viewHolder.tv_desc.setText(memberRightSchema.allDesc[position]);
			return convertView;
		}

		class ViewHolder {
			TextView tv_desc;
			TextView tv_quanyi;
		}
	}

	/**
	 * Each getView inflates a new row and never reuses convertView.
	 */
	private class VipInfoListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return vipInfo.size();
		}

		@Override
		public Object getItem(int item) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.user_level_info_item, null);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			final TextView open = (TextView) convertView.findViewById(R.id.open);
			ListView content = (ListView) convertView
					.findViewById(R.id.content);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.iv_yikaitong);
			TextView tv_more = (TextView) convertView
					.findViewById(R.id.tv_more);
			// Holds one tier. The click listeners below capture it.
			final MemberRightSchema memberRightSchema = vipInfo.get(position);
			if (memberRightSchema != null) {
				// Opens UserQuanyiActivity with this tier passed under the "data" extra.
				tv_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UserLevelInfoActivity.this,
								UserQuanyiActivity.class);
						intent.putExtra("data", memberRightSchema);
						startActivity(intent);
					}
				});
				// Builds the row label from the tier name in VipInfo.nameMap plus a price suffix,
				// and shows the matching VIP_ICONS entry on its left.
				if (memberRightSchema.righttype.equals("0")) {
					String nameStr = new StringBuilder(String.valueOf(VipInfo.nameMap.get(String.valueOf(VIP_TYPES[position]))))
							.append("(0元)").toString();
					name.setText(nameStr);
					Drawable nameDraw = getResources().getDrawable(VIP_ICONS[0]);
					nameDraw.setBounds(0, 0, nameDraw.getMinimumWidth(), nameDraw.getMinimumHeight());
					name.setCompoundDrawables(nameDraw, null, null, null);
				} else if (memberRightSchema.righttype.equals("1")) {
					String nameStr = new StringBuilder(
							String.valueOf(VipInfo.nameMap
									.get(String.valueOf(VIP_TYPES[1]))))
							.append("(3元)").toString();
					name.setText(nameStr);
					// 修改vip等级图片
					Drawable nameDraw = getResources().getDrawable(
							VIP_ICONS[1]);
					// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					nameDraw.setBounds(0, 0, nameDraw.getMinimumWidth(),
							nameDraw.getMinimumHeight());
					name.setCompoundDrawables(nameDraw, null, null, null);
				} else if (memberRightSchema.righttype.equals("2")) {
					String nameStr = new StringBuilder(
							String.valueOf(VipInfo.nameMap
									.get(String.valueOf(VIP_TYPES[2]))))
							.append("(5元)").toString();
					name.setText(nameStr);
					Drawable nameDraw = getResources().getDrawable(
							VIP_ICONS[2]);
					nameDraw.setBounds(0, 0, nameDraw.getMinimumWidth(),
							nameDraw.getMinimumHeight());
					name.setCompoundDrawables(nameDraw, null, null, null);
				}

				// Until the number check passes, every button is disabled and the subscribed badge
				// is hidden.
				if (VIP_OPEN == 1) {

					open.setEnabled(false);
					open.setBackgroundResource(R.drawable.shape_vip_enable);
					imageView.setVisibility(View.GONE);
				} else {
					open.setEnabled(true);
					// The button text decides what a click does. No level gives the open text.
					// Levels 2 to 4 give the change text, and the row whose tier equals the
					// current level gets the unsubscribe text and the badge. For example, with
					// vipLevel "3", the row with righttype "1" maps to 3 and shows unsubscribe,
					// while the row with righttype "2" shows change.
					if (vipLevel.length() == 0) {
						open.setText("我要开通");
						open.setBackgroundResource(R.drawable.shape_vip_kaitong);
					} else {
						int level = Integer.parseInt(vipLevel);
						switch (level) {
						case 2:
						case 3:
						case 4:
							open.setText("我要变更");
							open.setBackgroundResource(R.drawable.shape_vip_kaitong);
							break;
						default:
							open.setText("我要开通");
							open.setBackgroundResource(R.drawable.shape_vip_kaitong);
							break;
						}

						if (level == parseLevle(memberRightSchema.righttype)) {
							open.setText("我要退订");
							open.setTextColor(Color.BLACK);
							open.setBackgroundResource(R.drawable.shape_vip_tuiding);
							imageView.setVisibility(View.VISIBLE);
						} else {
							imageView.setVisibility(View.GONE);
						}
					}

					// 开通
					open.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stores the clicked tier for getChangeMemberTypeReqListener before
							// any request is sent.
							UserLevelInfoActivity.this.memberRightSchema = memberRightSchema;
							if (open.getText().equals("我要退订")) {
								// 弹出退订对话框
								flag = 0;
								// The unsubscribe dialog is created on first use and reused
								// afterwards.
								if (closeDiolog == null) {
									closeDiolog = new VIPCloseDialog(
											UserLevelInfoActivity.this,
											memberRightSchema,
											getChangeMemberTypeReqListener);
								}
								if (!closeDiolog.isShowing())
									closeDiolog.show();
							} else if (open.getText().equals("我要开通")) {// 先查询当前城市是否允许开通
								// Asks the server whether opening is allowed here. "1" sets flag 1
								// and shows the open dialog. Any other success value shows a
								// notice naming the city from the "citycode" preference, or from a
								// default code if none is stored.
								UserLevelConn.getInstance().getAttributeInfo(
										getActivity(),
										new AbstractWebManager.OnWebLoadListener<ConnResult<String>>() {
											@Override
											public void onLoadStart() {
												Tools.showDialog(getActivity());
												
											}

											@Override
											public void onLoadError(String err) {
												Tools.dismissDialog();
												ToastUtil.showShortToast("网络不给力，请稍后再试");
											}

											@Override
											public void onLoadEnd() {

											}

											@Override
											public void onPaserEnd(ConnResult<String> result) {
												Tools.dismissDialog();
												if (result.isSuccess()) {
													if ("1".equals(result.resultObject)) {
														flag = 1;
														memberRightSchema.isOpen = true;
														openDialog = new VIPOpenDialog(UserLevelInfoActivity.this,
										                                  memberRightSchema, getChangeMemberTypeReqListener);
														openDialog.show();
													}
													else {
														DialogUtils.showOneButtonDialog(
																getActivity(),
																"",
																"当前城市仅为" +CityHelper.getCityName(getActivity(),PreferenceUtils.getInstance().getSettingStr("citycode", "440100")) 
																+ "移动手机用户提供会员服务。",
																"返回");
													}
												}
												else {
													// A failed check shows the server message, with a
													// null message shown as "null".
													ToastUtil.showShortToast(new StringBuilder(
															String.valueOf(result.message))
															.toString());
												}
												
											}
										});
							} else if (open.getText().equals("我要变更")) {// 弹出变更对话框
								// A change reuses VIPOpenDialog with isOpen cleared on the shared
								// tier object.
								flag = 2;
								memberRightSchema.isOpen = false;
								openDialog = new VIPOpenDialog(UserLevelInfoActivity.this,
										                       memberRightSchema, getChangeMemberTypeReqListener);
								if (!openDialog.isShowing())
									openDialog.show();
							}
						}
					});
				}
				
				// Applied after the branches above and overrides them. A tier without isOpen, or a
				// city without rights data, gets a disabled open button, no badge and no more
				// link.
				if (memberRightSchema.isOpen && cityIsOpen) {
					if (memberRightSchema.isOpen) {
						tv_more.setVisibility(View.VISIBLE);
					}
				} else {
					open.setEnabled(false);
					open.setText("我要开通");
					open.setBackgroundResource(R.drawable.shape_vip_enable);
					imageView.setVisibility(View.GONE);
					tv_more.setVisibility(View.GONE);
				}
				
				// Each row gets its own nested description list.
				content.setAdapter(new DescAdapter(memberRightSchema));
			}
			return convertView;
		}
	}
	
	/**
	 * Handles the result of the open, change and unsubscribe requests sent by the dialogs.
	 */
	AbstractWebManager.OnWebLoadListener<ConnResult<String>> getChangeMemberTypeReqListener = new AbstractWebManager.OnWebLoadListener<ConnResult<String>>() {

		@Override
		public void onLoadStart() {
			showDialog("加载中");
		}

		@Override
		public void onLoadError(String err) {
			dismissDialog();
			if (err.equals("java.net.ConnectException")) {
				showToast(getString(R.string.connect_timeout));
			} else {
				showToast(err);
			}
			// A request error closes the whole page.
			finish();
		}

		@Override
		public void onLoadEnd() {
		}

		@Override
		public void onPaserEnd(ConnResult<String> result) {
			dismissDialog();
			// flag selects which result codes are checked. With flag still -1, a non-null result
			// shows nothing.
			if (result != null) {
				//退订
				if(flag == 0){
					// For unsubscribe, 303025 means a request already exists, and the success code
					// means the request was accepted. 301005 or 301006 means a wrong verification
					// code, and 20071 means the code expired. Anything else shows the busy toast.
					if("303025".equalsIgnoreCase(result.code)){
						DialogUtils.showOneButtonDialog(getActivity(), "您已经申请退订，下月生效，无须重复申请!");
						initData();
					}else if(ErrorCodeDefinition.isSuccess(result.code)){
						if (closeDiolog != null) closeDiolog.dismiss();
						String warnStr = "您已成功退订" + memberRightSchema.rightname + "，将于当月生效，请您留意10086发送的短信进行确认！";
						SpannableString sp = new SpannableString(warnStr);
						int startIndex = warnStr.indexOf(memberRightSchema.rightname);
						// Colours red the five characters that start where rightname appears in
						// the message.
						sp.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						DialogUtils.showOneButtonDialog(getActivity(), sp);
						// Reloads the user class, which refreshes user_class and reruns initViews.
						initData();
					}else if("301005".equalsIgnoreCase(result.code) || "301006".equalsIgnoreCase(result.code)){
						DialogUtils.showOneButtonDialog(getActivity(),"您输入的验证码不正确！");
					}else if("20071".equalsIgnoreCase(result.code)){
						ToastUtil.showShortToast("验证码已过期，请重新获取");
					}
					else{
						ToastUtil.showShortToast("网络繁忙，请稍后再试");//其他错误
					}    
				}
				//变更
				else if(flag == 2){
					// For a change, 301213 means the change already exists. Success offers a
					// button that opens the rights page for the tier.
					if("301005".equalsIgnoreCase(result.code) || "301006".equalsIgnoreCase(result.code)){
						DialogUtils.showOneButtonDialog(getActivity(),"您输入的验证码不正确！");
					}else if("301213".equalsIgnoreCase(result.code)){
						DialogUtils.showOneButtonDialog(getActivity(), "您已经成功变更，下月生效，无须重复申请!");
						initData();
					}else if(ErrorCodeDefinition.isSuccess(result.code)){
						if(null != openDialog){
							openDialog.dismiss();
						}
						String warnStr = "您已成功变更为" + memberRightSchema.rightname + "，即刻扣费并生效，请您留意10086发送的短信进行确认！";
						SpannableString sp = new SpannableString(warnStr);
						int startIndex = warnStr.indexOf(memberRightSchema.rightname);
						sp.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						DialogUtils.showTwoButtonDialog(getActivity(), "", sp, "我的权益", "取消", new DialogUtils.DialogListener() {
							
							@Override
							public void onClick(Dialog dialog) {
								dialog.dismiss();
								Intent intent = new Intent(UserLevelInfoActivity.this, UserQuanyiActivity.class);
								intent.putExtra("data", memberRightSchema);
								startActivity(intent);
							}
						}, null);
						initData();
					}else{
						ToastUtil.showShortToast("网络繁忙，请稍后再试");//其他错误
					}
				}
				//开通
				else if(flag == 1){
					// For opening, 303007 means the tier is already open. Success is handled the
					// same way as a change, with different wording.
					if("301005".equalsIgnoreCase(result.code) || "301006".equalsIgnoreCase(result.code)){
						DialogUtils.showOneButtonDialog(getActivity(),"您输入的验证码不正确！");
					}else if("303007".equalsIgnoreCase(result.code)){
						DialogUtils.showOneButtonDialog(getActivity(), "您已经成功开通，即刻生效，无须重复申请!");
						initData();
					}else if(ErrorCodeDefinition.isSuccess(result.code)){
						if(null != openDialog){
							openDialog.dismiss();
						}
						String warnStr = "您已成功开通" + memberRightSchema.rightname + "，即刻扣费并生效，请您留意10086发送的短信进行确认！";
						SpannableString sp = new SpannableString(warnStr);
						int startIndex = warnStr.indexOf(memberRightSchema.rightname);
						sp.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						DialogUtils.showTwoButtonDialog(getActivity(), "", sp, "我的权益", "取消", new DialogUtils.DialogListener() {
							
							@Override
							public void onClick(Dialog dialog) {
								dialog.dismiss();
								Intent intent = new Intent(UserLevelInfoActivity.this, UserQuanyiActivity.class);
								intent.putExtra("data", memberRightSchema);
								startActivity(intent);
							}
						}, null);
						initData();
					}else{
						ToastUtil.showShortToast("网络繁忙，请稍后再试");//其他错误
					}
				}
			} else {
				ToastUtil.showShortToast("网络繁忙，请稍后再试");//其他错误
			}

		}
	};

	/**
	 * Refreshes the user's class from the server. The account is the first non-empty value among
	 * username, mobnum and mail, or empty if all three are empty, and passportid is sent with it.
	 */
	private void initData() {
		String account = "";
		String username = PreferenceUtils.getInstance().getSettingStr("username", "");
		String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
		String mail = PreferenceUtils.getInstance().getSettingStr("mail", "");
		String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");
		if (!"".equals(username)) {
			account = username;
		} else if (!"".equals(mobnum)) {
			account = mobnum;
		} else if (!"".equals(mail)) {
			account = mail;
		}
		GetUserInfo getUserInfo = new GetUserInfo(account, passportid);
		UserInfoManager manager = new UserInfoManager(this);
		manager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<UserInfoSchema>() {

			@Override
			public void onLoadStart() {

			}

			@Override
			public void onLoadError(String error) {
			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(UserInfoSchema result) {
				// Only a parsed response dismisses the progress dialog. An error callback leaves
				// the page as it was.
				dismissDialog();
				if (null != result && ErrorCodeDefinition.isSuccess(result.getResult())) {
					bean = result.getUserInfo();
					// Stores the new class before initViews runs, because initViews reads vipLevel
					// from this preference.
					PreferenceUtils.getInstance().SetSettingString("user_class", bean.getUserclass());
					
					//发送广播--vip申请状况发生变化
					UserLevelInfoActivity.this.sendBroadcast(new Intent("com.cylalix.wicity.wicity_vip_change"));
					
					initViews();
				}
			}
		});
		manager.startLoad("https://rpc.host.example/client/service/rpc", "getuserinforeq",
				"20040", getUserInfo.getMessageStr());
	}
}
