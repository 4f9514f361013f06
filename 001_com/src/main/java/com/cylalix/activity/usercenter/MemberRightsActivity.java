/*
 * Shows the user's current membership level and the list of membership tiers with their benefits,
 * and lets the user open, change or cancel a tier. State comes from two cached JSON strings in
 * Preferences: one for the user's membership status and one for the tier-to-benefits map.
 * refreshMemberInfo rebuilds the screen from those strings. After an order succeeds and the user
 * confirms the result dialog, memberInfoListener fetches fresh tier data and stores it, and
 * loadUserInfo refreshes the user class. Each then calls refreshMemberInfo again. Order requests
 * go through the subscribe dialogs with orderListener, and the button's action is recorded in
 * pendingAction so the shared handler can tell which message fits each server code.
 */
package com.cylalix.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.statusbar.util.StatusBarUtil;
import com.cylalix.activity.PermissionHelperActivity;
import com.cylalix.bean.MemberRightSchema;
import com.cylalix.bean.req.GetUserInfo;
import com.cylalix.bean.req.QueryMoblieReq;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserInfoSchema;
import com.cylalix.dialog.CancelSubscribeCallback;
import com.cylalix.dialog.SubscribeCallback;
import com.cylalix.loader.MemberInfoLoader;
import com.cylalix.loader.response.ApiResponse;
import com.cylalix.log.PageLogger;
import com.cylalix.task.GetUserInfoTask;
import com.cylalix.task.QueryMobileTask;
import com.cylalix.task.WebLoader5;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MemberRightsActivity extends PermissionHelperActivity {
    /**
     * Maps a tier key ("0", "3", "5") to its display label; the same keys appear as vip_type in
     * the cached member info and as keys of the cached tier map. The first four characters of each
     * label are the bare tier name, which refreshMemberInfo and handleOrderResult cut out.
     */
    public static final Map<String, String> RIGHT_NAMES = new HashMap();
    /**
     * Same keys as RIGHT_NAMES, but each value is a drawable resource id stored as a decimal
     * string; getView turns it back into an int with Integer.parseInt.
     */
    public static final Map<String, String> RIGHT_ICONS;
    /**
     * RIGHT_TYPES, RIGHT_ICON_IDS and RIGHT_DESCS are parallel arrays: index 0, 1 and 2 stand for
     * the 0, 3 and 5 tiers in that order.
     */
    private static final int[] RIGHT_TYPES;
    private static final int[] RIGHT_ICON_IDS;
    private static final String[] RIGHT_DESCS;

    static {
        RIGHT_NAMES.put("0", "普通会员 ( 0 元 )");
        RIGHT_NAMES.put("3", "精英会员 ( 3 元 )");
        RIGHT_NAMES.put("5", "至尊会员 ( 5 元 )");

        RIGHT_ICONS = new HashMap<String, String>();
        RIGHT_ICONS.put("0", String.valueOf(R.drawable.vip_common));
        RIGHT_ICONS.put("3", String.valueOf(R.drawable.vip_elite));
        RIGHT_ICONS.put("5", String.valueOf(R.drawable.vip_enjoy));

        RIGHT_TYPES = new int[]{0, 3, 5};
        RIGHT_ICON_IDS = new int[]{R.drawable.vip_common, R.drawable.vip_elite, R.drawable.vip_enjoy};
        RIGHT_DESCS = new String[]{"0元用户-普通会员权益:\n", "3元用户-精英会员权益:\n", "5元用户-至尊会员权益:\n"};
    }

    /**
     * Rows shown in the list, one per tier, built by buildRightList; RightsAdapter.getCount reads
     * its size from this field.
     */
    ArrayList<MemberRightSchema> rightsList = new ArrayList<MemberRightSchema>();
    private RightsAdapter rightsAdapter;
    /**
     * Starts at 1 and is set to 0 in handleMobileResult when the carrier check does not report
     * "0".
     */
    int chinaMobileFlag = 1;
    /**
     * Set only inside buildRightList, and only when at least one tier has a non-null benefit list;
     * refreshMemberInfo runs the carrier check only once this is true.
     */
    boolean hasRightsData = false;
    // 0 退订，1 开通，2 变更
    private int pendingAction = -1;
    /**
     * The tier row whose button was tapped last; both the dialogs and the order result text read
     * it.
     */
    private MemberRightSchema selectedRight;

    /**
     * Created on first use by showLoading and reused after that; hideLoading cancels it and
     * onDestroy dismisses it.
     */
    Dialog progressDialog; // 加载提示

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_member_rights_new);

        setWindowStyle(true);
        setPageStyle(true, this);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), true);

        rightsListView = (ListView) findViewById(R.id.list);
        currentRuleView = (TextView) findViewById(R.id.current_rule);
        noVipTipView = (TextView) findViewById(R.id.current_province_no_vip);

        // Empty when no phone number has been bound; refreshMemberInfo uses that to decide which
        // hint to show.
        mobileNum = Preferences.getInstance().getString("mobnum", "");
        refreshMemberInfo();
        Log.i("权益USER_user_id：", "USER_user_id==>" + Preferences.getInstance().getString("user_id", ""));
    }

    /**
     * Rebuilds the whole screen from cached Preferences and may start a carrier check. It runs
     * from onCreate, after each member-info or user-info load, and after an order is confirmed, so
     * it must not depend on the view state it leaves behind. A missing cache key parses as "{}",
     * which gives an empty map.
     */
    private void refreshMemberInfo() {
        // 更新用户等级
        memberInfo = (HashMap) new Gson().fromJson(Preferences.getInstance().getString("current_member_info", "{}"), HashMap.class);
        // 展示用户等级
        userClass = Preferences.getInstance().getString("user_class", "").trim();
        // Only the literal string "true" counts as a member. For vip_type "3" the label "精英会员 ( 3
        // 元 )" is cut to its first four characters, "精英会员".
        if ("true".equals((String) memberInfo.get("uservipinfo"))) {
            String type = (String) memberInfo.get("vip_type");
            String chinese = RIGHT_NAMES.get(type);
            currentRuleView.setText(chinese.substring(0, 4));
        } else {
            currentRuleView.setText("未开通会员");
        }

        // 展示用户权益
        memberRightsMap = new Gson().fromJson(Preferences.getInstance().getString("current_member_info_list", "{}"), new TypeToken<TreeMap<String, ArrayList<MemberRightSchema>>>() {
        }.getType());
        // If the cached tier map is absent or empty, the adapter and list from any earlier call
        // stay as they are.
        if (memberRightsMap != null && memberRightsMap.size() > 0) {
            rightsList = buildRightList(memberRightsMap);
            rightsAdapter = new RightsAdapter(rightsList);
            rightsListView.setAdapter(rightsAdapter);
        }

        // 判断手机号码是否登录
        if (TextUtils.isEmpty(mobileNum)) {
            // With no bound number no network check follows, so any loading dialog is closed here.
            // Which hint appears depends on whether a passport id is stored.
            hideLoading();
            if (TextUtils.isEmpty(Preferences.getInstance().getString("passportid", ""))) {
                noVipTipView.setVisibility(View.VISIBLE);
                noVipTipView.setVisibility(View.VISIBLE);
                noVipTipView.setText("请先升级为通行证并绑定移动手机号码！");
            } else {
                noVipTipView.setVisibility(View.VISIBLE);
                noVipTipView.setVisibility(View.VISIBLE);
                noVipTipView.setText("请先绑定移动手机号码！");
            }
        } else {
            // The carrier check runs only when a bound number exists and the tier data held at
            // least one real benefit list.
            if (hasRightsData) {
                checkChinaMobile(mobileNum);
            }
        }
    }

    /**
     * Asks the server whether the number belongs to the supported carrier and updates the hint
     * view from the reply. Errors only show a toast and leave the hint as it was.
     */
    public void checkChinaMobile(String mobileNum) {
        QueryMobileTask queryMobileTask = new QueryMobileTask(this);
        queryMobileTask.setOnWebLoadListener(new WebLoader5.WebLoadListener<QueryMobileResp>() {

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(String errorMsg) {
                ToastUtil.showShortToast("网络不给力，请稍后再试");
            }

            @Override
            public void onPaserEnd(QueryMobileResp mQueryMobileResp) {
                handleMobileResult(mQueryMobileResp);
            }

            @Override
            public void onLoadEnd() {
            }

            // Only an explicit ischinamobile of "0" shows the "mobile numbers only" hint. A null
            // response, like any other value, hides the hint and sets chinaMobileFlag to 0.
            public void handleMobileResult(QueryMobileResp mQueryMobileResp) {
                hideLoading();
                if (mQueryMobileResp != null && mQueryMobileResp.ischinamobile.equals("0")) {
                    noVipTipView.setVisibility(View.VISIBLE);
                    noVipTipView.setText("目前只支持移动号码开通会员！");
                } else {
                    noVipTipView.setVisibility(View.GONE);
                    chinaMobileFlag = 0;
                }
            }
        });
        queryMobileTask.startLoad("https://rpc.example/AppClientServer/service/rpc", "validaccountreq", "20001", new QueryMoblieReq(mobileNum).getMessageStr());
    }

    /**
     * The text argument is not shown; the same progress dialog is shown each time.
     */
    private void showLoading(String loadingStr) {
        if (progressDialog == null) {
            progressDialog = new SwitchCityProgressDialog(this);
        }
        progressDialog.show();
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    private void showToast(String toastString) {
        ToastUtil.showShortToast(toastString);
    }

    /**
     * Holds the dialog for both open and change; despite the names, it is a
     * CancelSubscribeCallback, and cancelDialog holds the SubscribeCallback. handleOrderResult
     * dismisses whichever one matches pendingAction.
     */
    private CancelSubscribeCallback openDialog;
    private SubscribeCallback cancelDialog;
    private ListView rightsListView;
    private TextView currentRuleView;
    private TextView noVipTipView;
    String mobileNum;
    private HashMap memberInfo;
    String userClass;

    /**
     * The progress dialog is dismissed before the Activity is torn down, so it does not outlive
     * its window.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        PageLogger.logPageEnd(this, "会员权益_UserLevelInfoActivity");
    }

    /**
     * Caches a row's views plus the open button's original background and text colours, so a
     * recycled row can be reset before it is styled again.
     */
    private static class RightViewHolder {
        TextView openButton;
        TextView nameView;
        TextView descView;
        ImageView openedIcon;
        View contentView;
        Drawable defaultButtonBackground;
        ColorStateList defaultButtonTextColor;
    }

    private class RightsAdapter extends BaseAdapter {
        List<MemberRightSchema> rights = new ArrayList<MemberRightSchema>();

        public RightsAdapter(List<MemberRightSchema> rights) {
            this.rights = rights;
        }

        @Override
        public int getCount() {
            return rightsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null only when the list is empty; otherwise the position is looked up in the
            // list passed to the constructor.
            return getCount() > 0 ? rights.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Binds one tier row. It sets the button label and action tag from the user's
            // vip_type, sets the tier icon, and shows at most three benefit lines. Tapping the row
            // expands the benefit text or collapses it again.
            final MemberRightSchema right = (MemberRightSchema) getItem(position);
            final RightViewHolder holder;
            // A new row is inflated and its original button style saved once; recycled rows reuse
            // the holder stored as the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.member_right_item_new, null);
                holder = new RightViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.descView = (TextView) convertView.findViewById(R.id.right_desc);
                holder.openedIcon = (ImageView) convertView.findViewById(R.id.iv_has_opened);
                holder.openButton = (TextView) convertView.findViewById(R.id.vip_open);
                holder.contentView = convertView.findViewById(R.id.lv_content);
                holder.defaultButtonBackground = holder.openButton.getBackground();
                holder.defaultButtonTextColor = holder.openButton.getTextColors();
                convertView.setTag(holder);
            } else {
                holder = (RightViewHolder) convertView.getTag();
            }

            // 展示开通按钮
            String vipType = "";
            // vipType stays null when the cached info has no vip_type entry, and every row then
            // offers "open".
            if (memberInfo != null && memberInfo.size() >= 0) {
                vipType = (String) memberInfo.get("vip_type");
            }
            // Recycled rows may still carry the red "cancel" style and the opened icon from
            // another tier, so they are reset to the defaults before the state is chosen.
            holder.openedIcon.setVisibility(View.GONE);
            holder.openButton.setBackgroundDrawable(holder.defaultButtonBackground);
            holder.openButton.setTextColor(holder.defaultButtonTextColor);
            // The tag sets the action for the click handler. 0 means open (no current tier), 1
            // means cancel (this row is the current tier), and 2 means change (the user is on
            // another tier).
            if (vipType == null) {
                holder.openButton.setText("我要开通");
                holder.openButton.setTag(0);
            } else {
                if (vipType.equals(right.righttype)) {
                    holder.openButton.setText("退订会员");
                    holder.openButton.setBackgroundResource(R.drawable.shape_vip_cancel_white);
                    holder.openButton.setTextColor(Color.parseColor("#fb6f3e"));
                    holder.openButton.setTag(1);
                    holder.openedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.openButton.setText("我要变更");
                    holder.openButton.setTag(2);
                }
            }

            // The tag is mapped to pendingAction in a different order. Tag 0 (open) gives 1, tag 1
            // (cancel) gives 0, and tag 2 (change) gives 2, matching the branch codes in
            // handleOrderResult.
            holder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    // The row is looked up again by position at click time and stored as
                    // selectedRight before any dialog opens, because the dialogs and the order
                    // result read it.
                    selectedRight = (MemberRightSchema) getItem(position);
                    switch ((Integer) textView.getTag()) {
                        case 0:
                            openMembership();
                            pendingAction = 1;
                            break;
                        case 1:
                            cancelMembership();
                            pendingAction = 0;
                            break;
                        case 2:
                            changeMembership();
                            pendingAction = 2;
                            break;
                        default:
                            break;
                    }
                }
            });

            holder.nameView.setText(right.rightname);
            // Finds the icon whose key equals this tier's type and draws it left of the name; a
            // type with no entry gets no new icon.
            for (Map.Entry<String, String> rule : RIGHT_ICONS.entrySet()) {
                if (right.righttype.equals(rule.getKey())) {
                    Drawable drawableLeft = getResources().getDrawable(Integer.parseInt(rule.getValue()));
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    holder.nameView.setCompoundDrawables(drawableLeft, null, null, null);
                }
            }

            // The collapsed view joins the first three benefit lines. Each line but the last ends
            // in "\n". When there are more than three lines, the trailing newline is swapped for
            // "...". With five lines a, b, c, d, e this gives "a\nb\nc...". With exactly three,
            // the third has no newline and nothing is cut.
            String descBeforeAction = "";
            for (int i = 0; i < 3; i++) {
                if (i == right.allDesc.length) {
                    break;
                }
                descBeforeAction = descBeforeAction + right.allDesc[i];
            }
            if (right.allDesc.length > 3) {
                descBeforeAction = descBeforeAction.substring(0, descBeforeAction.length() - 1) + "...";
            }
            holder.descView.setText(descBeforeAction);

            // Toggles this row between full and collapsed text. The state lives in the tv_more
            // view's tag: "0" expands and sets it to "1". Any other tag, null included, collapses
            // and sets it to "0".
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String descAfterAction;
                    TextView tvMore = (TextView) view.findViewById(com.obvalin.rongfly.R.id.tv_more);
                    String tag = (String) tvMore.getTag();
                    MemberRightSchema right = (MemberRightSchema) getItem(position);
                    // Expanding joins every benefit line and switches the arrow to "up".
                    if ("0".equals(tag)) {
                        int len = right.allDesc.length;
                        descAfterAction = "";
                        tvMore.setBackgroundResource(R.drawable.up_arrow);
                        tvMore.setTag("1");
                        for (int i = 0; i < len; i++) {
                            descAfterAction = descAfterAction + right.allDesc[i];
                        }
                    } else {
                        tvMore.setBackgroundResource(R.drawable.down_arrow);
                        tvMore.setTag("0");
                        descAfterAction = "";
                        for (int i = 0; i < 3; i++) {
                            if (i == right.allDesc.length) {
                                break;
                            }
                            descAfterAction = descAfterAction + right.allDesc[i];
                        }
                        if (right.allDesc.length > 3) {
                            descAfterAction = descAfterAction.substring(0, descAfterAction.length() - 1) + "...";
                        }
                    }
                    holder.descView.setText(descAfterAction);
                }
            });
            return convertView;
        }
    }

    private TreeMap<String, ArrayList<MemberRightSchema>> memberRightsMap;

    /**
     * Turns the tier map into one row per key, in the TreeMap's sorted key order ("0", "3", "5").
     * For each tier the first element of its list becomes the row, and every element's desc is
     * copied into that row's allDesc.
     */
    public final ArrayList<MemberRightSchema> buildRightList(TreeMap<String, ArrayList<MemberRightSchema>> memberRightsMap) {
        ArrayList<MemberRightSchema> rights = null;
        if (memberRightsMap == null) {
            rights = new ArrayList<MemberRightSchema>();
        } else {
            rights = new ArrayList<MemberRightSchema>();
            Iterator<Map.Entry<String, ArrayList<MemberRightSchema>>> it = memberRightsMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<MemberRightSchema>> entry = it.next();
                ArrayList<MemberRightSchema> rightList = entry.getValue();
                String type = entry.getKey();
                // A null benefit list gives a placeholder row with one "no content" line and
                // isOpen false. Such a row does not set hasRightsData.
                if (rightList != null) {
                    int rightTypeCount = rightList.size();
                    // The first element is reused as the row itself, so its righttype comes from
                    // the JSON rather than from the map key.
                    MemberRightSchema right = rightList.get(0);
                    right.allDesc = new String[rightTypeCount];
                    // Every line but the last gets a trailing "\n" so the lines stack when joined.
                    // For three descs x, y, z this gives "x\n", "y\n", "z".
                    for (int i = 0; i < rightTypeCount; i++) {
                        right.allDesc[i] = rightList.get(i).desc + "\n";
                        if (i == rightTypeCount - 1) {
                            right.allDesc[i] = rightList.get(i).desc;
                        }
                    }
                    // The display name comes from RIGHT_NAMES by map key; a key not in that table
                    // gives a null name.
                    right.rightname = RIGHT_NAMES.get(type);
                    hasRightsData = true;
                    rights.add(right);
                } else {
                    MemberRightSchema right = new MemberRightSchema();
                    right.righttype = type;
                    right.allDesc = new String[1];
                    right.allDesc[0] = "暂无内容";
                    right.rightname = RIGHT_NAMES.get(type);
                    right.isOpen = false;
                    rights.add(right);
                }
            }
        }

        return rights;
    }


    /**
     * Receives the tier map from MemberInfoLoader. On success it stores the data as JSON under
     * "current_member_info_list" and redraws the screen.
     */
    WebLoader5.WebLoadListener<ApiResponse<TreeMap<String, ArrayList<MemberRightSchema>>>> memberInfoListener = new WebLoader5.WebLoadListener<ApiResponse<TreeMap<String, ArrayList<MemberRightSchema>>>>() {
        @Override
        public void onLoadStart() {
            showLoading("加载中");
        }

        // On failure the screen is redrawn from whatever is already cached. A ConnectException
        // message is swapped for the localized timeout text; any other message is shown as it is.
        @Override
        public void onLoadError(String errorMsg) {
            hideLoading();
            refreshMemberInfo();
            if (errorMsg.equals("java.net.ConnectException")) {
                showToast(getString(R.string.connect_timeout));
            } else {
                showToast(errorMsg);
            }
        }

        @Override
        public void onPaserEnd(ApiResponse<TreeMap<String, ArrayList<MemberRightSchema>>> memberInfo) {
            handleMemberInfo(memberInfo);
        }

        @Override
        public void onLoadEnd() {
        }

        public void handleMemberInfo(ApiResponse<TreeMap<String, ArrayList<MemberRightSchema>>> memberInfo) {
            hideLoading();
            // Only the data part is saved; refreshMemberInfo then parses it back as a TreeMap of
            // tier key to benefit list.
            String memberInfoJson = new Gson().toJson(memberInfo.data);
            Preferences.getInstance().putString("current_member_info_list", memberInfoJson);
            refreshMemberInfo();
        }
    };

    /**
     * Shared by the open/change and cancel dialogs. Its handler uses pendingAction to choose the
     * messages for each result code.
     */
    WebLoader5.WebLoadListener<ApiResponse<String>> orderListener = new WebLoader5.WebLoadListener<ApiResponse<String>>() {

        @Override
        public void onLoadStart() {
            showLoading("加载中");
        }

        // Any network failure on an order closes this screen after the toast.
        @Override
        public void onLoadError(String errorMsg) {
            hideLoading();
            if (errorMsg.equals("java.net.ConnectException")) {
                showToast(getString(R.string.connect_timeout));
            } else {
                showToast(errorMsg);
            }
            finish();
        }

        @Override
        public void onPaserEnd(ApiResponse<String> result) {
            handleOrderResult(result);
        }

        @Override
        public void onLoadEnd() {
        }

        // A null result only shows a "network busy" toast. Otherwise the branch follows
        // pendingAction (0 cancel, 2 change, 1 open). In each branch, 301005 and 301006 mean a
        // wrong verification code, and 20071 means an expired code. A branch-specific code means
        // the request was already made, so only user info is reloaded. Success shows a
        // confirmation dialog, and any other code shows the server message.
        public void handleOrderResult(ApiResponse<String> result) {
            hideLoading();
            if (null != result) {
                String righname = selectedRight.rightname;
                // Cuts the label to the bare tier name: in "精英会员 ( 3 元 )" the "(" is at index 5,
                // so substring(0, 4) keeps "精英会员".
                righname = righname.substring(0, righname.indexOf("(") - 1);
                if (pendingAction == 0) {
                    // In the cancel branch, 303025 means a cancellation request is already
                    // pending.
                    if ("303025".equalsIgnoreCase(result.code)) {
                        DialogUtil.showMessageDialog((Context) getActivity(), (CharSequence) "您已经申请退订，下月生效，无须重复申请!");
                        loadUserInfo();
                    } else if (ResultUtil.isSuccess(result.code)) {
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }

                        String content = "您已成功退订" + righname + "，将于当月生效，请您留意10086发送的短信进行确认！";
                        final SpannableString ss = new SpannableString(content);// 定义需要添加格式的字符串
                        int startIndex = content.indexOf(righname);
                        ss.setSpan(new AbsoluteSizeSpan(32), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The red span covers four characters from where the name starts, which is
                        // the length of each tier name in RIGHT_NAMES.
                        ss.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // After the user confirms, the tier data and the user info are both
                        // fetched again. refreshMemberInfo runs at once from the cache, and again
                        // when each load comes back.
                        DialogUtil.showConfirmDialog(getActivity(), ss, new DialogUtil.DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                MemberInfoLoader.getInstance().loadMemberInfo(MemberRightsActivity.this, memberInfoListener);
                                refreshMemberInfo();
                                loadUserInfo();
                            }
                        });
                    } else if ("301005".equalsIgnoreCase(result.code) || "301006".equalsIgnoreCase(result.code)) {
                        DialogUtil.showMessageDialog((Context) getActivity(), (CharSequence) "您输入的验证码不正确！");
                    } else if ("20071".equalsIgnoreCase(result.code)) {
                        ToastUtil.showShortToast("验证码已过期，请重新获取");
                    } else {
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                        ToastUtil.showShortToast(result.message);
                    }
                } else if (pendingAction == 2) {
                    if ("301005".equalsIgnoreCase(result.code) || "301006".equalsIgnoreCase(result.code)) {
                        DialogUtil.showMessageDialog((Context) getActivity(), (CharSequence) "您输入的验证码不正确！");
                    } else {
                        if ("20071".equalsIgnoreCase(result.code)) {
                            ToastUtil.showShortToast("验证码已过期，请重新获取");
                        }
                        // In the change branch, 301213 means the change was already requested.
                        if ("301213".equalsIgnoreCase(result.code)) {
                            DialogUtil.showMessageDialog((Context) getActivity(), (CharSequence) "您已经成功变更，下月生效，无须重复申请!");
                            loadUserInfo();
                        } else if (ResultUtil.isSuccess(result.code)) {
                            if (openDialog != null) {
                                openDialog.dismiss();
                            }

                            String content = "您已成功变更为" + righname + "，即刻扣费并生效，请您留意10086发送的短信进行确认！";
                            final SpannableString ss = new SpannableString(content);// 定义需要添加格式的字符串
                            int startIndex = content.indexOf(righname);
                            ss.setSpan(new AbsoluteSizeSpan(32), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            DialogUtil.showConfirmDialog(getActivity(), ss, new DialogUtil.DialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    MemberInfoLoader.getInstance().loadMemberInfo(MemberRightsActivity.this, memberInfoListener);
                                    refreshMemberInfo();
                                    // 切换会员等级
                                    loadUserInfo();
                                }
                            });

                        } else {
                            if (openDialog != null) {
                                openDialog.dismiss();
                            }
                            ToastUtil.showShortToast(result.message);
                        }
                    }
                } else if (pendingAction == 1) {
                    if ("301005".equalsIgnoreCase(result.code) || "301006".equalsIgnoreCase(result.code)) {
                        DialogUtil.showMessageDialog((Context) getActivity(), (CharSequence) "您输入的验证码不正确！");
                    } else {
                        if ("20071".equalsIgnoreCase(result.code)) {
                            ToastUtil.showShortToast("验证码已过期，请重新获取");
                        }
                        // In the open branch, 303007 means the tier is already open.
                        if ("303007".equalsIgnoreCase(result.code)) {
                            DialogUtil.showMessageDialog((Context) getActivity(), (CharSequence) "您已经成功开通，即刻生效，无须重复申请!");
                            loadUserInfo();
                        } else if (ResultUtil.isSuccess(result.code)) {
                            if (openDialog != null) {
                                openDialog.dismiss();
                            }

                            String content = "您已成功开通" + righname + "，即刻扣费并生效，请您留意10086发送的短信进行确认！";
                            final SpannableString ss = new SpannableString(content);// 定义需要添加格式的字符串
                            int startIndex = content.indexOf(righname);
                            ss.setSpan(new AbsoluteSizeSpan(32), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            DialogUtil.showConfirmDialog(getActivity(), ss, new DialogUtil.DialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    MemberInfoLoader.getInstance().loadMemberInfo(MemberRightsActivity.this, memberInfoListener);
                                    refreshMemberInfo();
                                    // 切换会员等级
                                    loadUserInfo();
                                }
                            });
                        } else {
                            if (openDialog != null) {
                                openDialog.dismiss();
                            }
                            ToastUtil.showShortToast(result.message);
                        }
                    }
                }
            } else {
                ToastUtil.showShortToast("网络繁忙，请稍后再试");
            }
        }
    };
    protected UserInfo userInfo;

    /**
     * Fetches the user's profile so the stored user class matches the new tier. The account id
     * falls back from "username" to "mobnum" to "mail", and stays empty when none is stored.
     */
    private void loadUserInfo() {
        String mobileNum = Preferences.getInstance().getString("username", "");
        String mobnum = Preferences.getInstance().getString("mobnum", "");
        String mail = Preferences.getInstance().getString("mail", "");
        String passportId = Preferences.getInstance().getString("passportid", "");

        if ("".equals(mobileNum)) {
            if ("".equals(mobnum)) {
                if ("".equals(mail)) {

                } else {
                    mobileNum = mail;
                }
            } else {
                mobileNum = mobnum;
            }
        }

        GetUserInfo getUserInfo = new GetUserInfo(mobileNum, passportId);
        getUserInfo.setUserid(Preferences.getInstance().getString("user_id", ""));
        GetUserInfoTask getUserInfoTask = new GetUserInfoTask(this);

        getUserInfoTask.setOnWebLoadListener(new WebLoader5.WebLoadListener<UserInfoSchema>() {

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(String errorMsg) {
                ToastUtil.showShortToast("网络不给力，请稍后再试");
            }

            @Override
            public void onPaserEnd(UserInfoSchema userInfoSchema) {
                handleUserInfo(userInfoSchema);
            }

            @Override
            public void onLoadEnd() {
            }

            // Only a response whose result passes ResultUtil.isSuccess updates "user_class". It
            // also sends the vip-change broadcast so other listeners can react, then redraws this
            // screen. Failures are dropped silently apart from closing the loading dialog.
            public void handleUserInfo(UserInfoSchema userInfoSchema) {
                hideLoading();
                if (userInfoSchema != null && ResultUtil.isSuccess(userInfoSchema.getResult())) {
                    // 更新个人信息
                    userInfo = userInfoSchema.getUserInfo();
                    Preferences.getInstance().putString("user_class", userInfo.getUserclass());
                    sendBroadcast(new Intent("com.cylalix.wicity.wicity_vip_change"));
                    refreshMemberInfo();

                }
            }
        });
        getUserInfoTask.startLoad("https://rpc.example/AppClientServer/service/rpc", "getuserinforeq", "20040", getUserInfo.getMessageStr());
    }

    @Override
    public Activity getActivity() {
        return MemberRightsActivity.this;
    }

    /**
     * Marks the selected tier with isOpen true before handing it to the open/change dialog, which
     * sends its request through orderListener.
     */
    public void openMembership() {
        selectedRight.isOpen = true;
        openDialog = new CancelSubscribeCallback(MemberRightsActivity.this, selectedRight, orderListener);
        openDialog.show();
    }

    /**
     * Shares the dialog class with openMembership but passes isOpen false. A new dialog object is
     * built on every call.
     */
    public void changeMembership() {
        selectedRight.isOpen = false;
        openDialog = new CancelSubscribeCallback(MemberRightsActivity.this, selectedRight, orderListener);
        if (!openDialog.isShowing()) {
            openDialog.show();
        }
    }

    /**
     * The cancel dialog is built on the first tap, with the tier selected then, and the same
     * object is shown on later taps.
     */
    public void cancelMembership() {
        if (cancelDialog == null) {
            cancelDialog = new SubscribeCallback(this, selectedRight, orderListener);
        }
        cancelDialog.show();
    }
}
