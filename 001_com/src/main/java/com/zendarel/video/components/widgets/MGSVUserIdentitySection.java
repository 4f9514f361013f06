/*
 * Shows the signed-in user's membership card: avatar, member icon, title and subtitle, a balance
 * count, and buttons that open another app's member pages through DialogActivity. The constructor
 * stores page, group, component and position ids, then reports an exposure event. setData starts a
 * chain of server calls: the identity request fills the default title texts, then getIndexContract
 * loads the contract and the balance, and a loaded contract triggers the icon request. Network
 * callbacks post every view change to the main looper. indexContractBean is the shared state that
 * isVip, fillDataToView, the icon lookup and click handling all read.
 */
package com.zendarel.video.components.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.DialogActivity;
import com.zendarel.video.components.shareDish.net.LogUtil;
import com.zendarel.video.components.widgets.bean.BalancesBean;
import com.zendarel.video.components.widgets.bean.IndexContractBean;
import com.zendarel.video.components.widgets.bean.VipIconBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.TeamsBallTimeUtils;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

@NBSInstrumented
public class MGSVUserIdentitySection extends MGSVBaseLinearLayout {
    /**
     * Context given at construction, used for text resources, image loading and preference reads.
     */
    private Context mContext;
    private ImageView ivVipFlag;
    private TextView tvMainTitle;
    private TextView tvSubTitle;
    private TextView tvOpenvip;
    private TextView tvNumSecurities;
    private TextView tvOrder;
    private View viewOrder;
    /**
     * Null until a contract response is parsed; it is written in a network callback and read later
     * on the main thread, so isVip reports false before then.
     */
    private IndexContractBean indexContractBean;
    /**
     * Non-member title and subtitle. They start with built-in texts and can be replaced by a
     * "title" entry from the identity response before the contract is shown.
     */
    private String novipTitleDefaultText = "钻石会员享特权";
    private String novipSubTitleDefaultText = "海量大片随心看";
    private String universalTitleDefaultText;
    private String universalSubTitleDefaultText;
    /**
     * Component bean passed to both the identity request and the contract request; setData
     * replaces it.
     */
    private MGSVGroupItemComponentBean data;
    private String pageId;
    /**
     * Position id, reported as posId in the exposure event.
     */
    private String index;
    private String currentCompId;
    private String currentGroupId;
    private MGSVCircleImageView mgsvCircleImageView;

    /**
     * Fields are assigned before initWidgets because initWidgets sends the exposure event using
     * pageId and index.
     */
    public MGSVUserIdentitySection(Context context,String pageId,String compId,String groupId,String index) {
        super(context);
        this.currentCompId=compId;
        this.currentGroupId=groupId;
        this.pageId=pageId;
        this.index=index;
        initWidgets(context);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_user_indentity_section;
    }

    private void initWidgets(Context mContext) {
        this.mContext = mContext;
        // Inflates with this layout as the root, so the bindView calls below find the child views.
        inflate(mContext, getResLayoutId(), this);
        mgsvCircleImageView=bindView(R.id.user_img);
        ivVipFlag = bindView(R.id.iv_vip_flag);
        tvMainTitle = bindView(R.id.tv_main_title);
        tvSubTitle = bindView(R.id.tv_sub_title);
        tvOpenvip = bindView(R.id.tv_open_vip);
        tvNumSecurities = bindView(R.id.tv_num_Securities);
        tvOrder = bindView(R.id.tv_order);
        viewOrder = bindView(R.id.view_order);

        // All four clickable views share this onClick, which tells them apart by view id.
        tvOrder.setOnClickListener(this);
        viewOrder.setOnClickListener(this);
        tvOpenvip.setOnClickListener(this);
        tvNumSecurities.setOnClickListener(this);
        //sqm统计
        sqmPositionClick(pageId,index);
    }

    /**
     * Nothing loads until this is called; each call starts a new request chain beginning with the
     * identity request.
     */
    public void setData(MGSVGroupItemComponentBean data) {
        this.data = data;
        getUserIndentity();
    }

    private void getIndexContract() {
        // The contract request and the balance request are sent back to back and complete
        // independently; the balance does not wait for the contract.
        MGSVServer.getMGSVServer(getContext()).getIndexContract(data, new MGSVNetHandler() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    // Parsed on the callback thread; the posted runnable and getVipIconMsg both
                    // read this field afterwards.
                    indexContractBean = MGSVParseTools.parseIndexContractBean(data);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            fillDataToView();
                        }
                    });

                    // The icon request is chained only after a non-null contract response, because
                    // its handler reads indexContractBean.
                    getVipIconMsg();
                }
            }

            // A failed contract request changes no views, so the texts already on screen stay.
            @Override
            public void onFail(String data) {

            }
        });
        MGSVServer.getMGSVServer(getContext()).queryBalance(new MGSVNetHandler() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    BalancesBean balancesBean = MGSVParseTools.parseBalanceBean(data);
                    // The amount arrives as a string; a null amount leaves the count unchanged.
                    if (balancesBean.getAmount() != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Caps the display at three digits: amount "1200" shows "999+",
                                // and "35" shows "35".
                                if (Integer.parseInt(balancesBean.getAmount()) >999) {
                                    tvNumSecurities.setText("999+");
                                }else {
                                    tvNumSecurities.setText(balancesBean.getAmount());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String data) {

            }
        });
    }

    private void getVipIconMsg() {
        MGSVServer.getMGSVServer(getContext()).getVipIconMsg(new MGSVNetHandler() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    // A null icon set, or a contract without a member record, leaves the flag
                    // unchanged.
                    VipIconBean.IconsDTO iconsDTO = MGSVParseTools.parseVipIconBean(data);
                    if (iconsDTO != null) {
                        // The icon appears for any user with a member record, whether or not the
                        // membership is still effective.
                        if (indexContractBean.getIndexMember() != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A member type not listed in the switch leaves url empty, yet
                                    // the image load and the VISIBLE call still run.
                                    String url = "";
                                    String memberType = indexContractBean.getIndexMember().getMemberType();
                                    switch (memberType) {
                                        case "ma":
                                            url = iconsDTO.getMa().getSmallIcon();
                                            break;
                                        case "nba":
                                            url = iconsDTO.getNba().getSmallIcon();
                                            break;
                                        case "golden_sub":
                                            url = iconsDTO.getGolden_sub().getSmallIcon();
                                            break;
                                        case "zuqiuvip":
                                            url = iconsDTO.getZuqiuvip().getSmallIcon();
                                            break;
                                        case "trial_5g":
                                            url = iconsDTO.getTrial_5g().getSmallIcon();
                                            break;
                                        case "black_diamond":
                                            url = iconsDTO.getBlack_diamond().getSmallIcon();
                                            break;
                                        case "nonmember":
                                            url = iconsDTO.getNonmember().getSmallIcon();
                                            break;
                                        case "trial":
                                            url = iconsDTO.getTrial().getSmallIcon();
                                            break;
                                        case "golden":
                                            url = iconsDTO.getGolden().getSmallIcon();
                                            break;
                                        case "diamond":
                                            url = iconsDTO.getDiamond().getSmallIcon();
                                            break;
                                    }
                                    MGSVGlideTools.setImageWithGlide(mContext, url, ivVipFlag);
                                    ivVipFlag.setVisibility(VISIBLE);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(String data) {
                // On failure the titles fall back to the non-member texts when no member record exists.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isVip()) {
                            tvMainTitle.setText(novipTitleDefaultText);
                            tvSubTitle.setText(novipSubTitleDefaultText);
                        }
                    }
                });
            }
        });
    }

    /**
     * The identity response only refreshes the default text fields and never touches views. Both
     * success and failure continue to getIndexContract, so the contract loads even when this
     * request fails.
     */
    private void getUserIndentity() {
        MGSVServer.getMGSVServer(getContext()).getUserIndentity(data, new MGSVNetHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    MGSVLogUtil.i("zhaolei", "getUserIndentity data: " + String.valueOf(MGSVUserIdentitySection.this.data));
                    JSONObject object = new JSONObject(data);
                    // Only code 200 with a body.data array is read; anything else keeps the
                    // current defaults.
                    if (object.optInt("code") == 200) {
                        if (object.optJSONObject("body") != null) {
                            JSONArray jSONArray = object.optJSONObject("body").optJSONArray("data");
                            if (jSONArray != null) {
                                int length = jSONArray.length();
                                //获取 数据
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObject = jSONArray.optJSONObject(i);
                                    if (jsonObject == null) {
                                        continue;
                                    }
                                    JSONObject extraData = jsonObject.getJSONObject("extraData");
                                    if (extraData == null) {
                                        continue;
                                    }
                                    // Each entry is matched by extraData.type: "title" sets the
                                    // non-member pair from name and title, and "universal" sets
                                    // the universal pair.
                                    String dataType = extraData.optString("type");
                                    if ("title".equals(dataType)) {
                                        novipTitleDefaultText = jsonObject.getString("name");
                                        novipSubTitleDefaultText = jsonObject.getString("title");
                                        if(novipTitleDefaultText==null){
                                            novipTitleDefaultText="钻石会员享特权";
                                        }
                                        if(novipSubTitleDefaultText==null){
                                            universalSubTitleDefaultText="海量大片随心看";
                                        }
                                    }

                                    if ("universal".equals(dataType)) {
                                        universalTitleDefaultText = jsonObject.getString("name");
                                        universalSubTitleDefaultText = jsonObject.getString("title");
                                        if(universalTitleDefaultText==null){
                                            universalTitleDefaultText="钻石会员享特权";
                                        }
                                        if(universalSubTitleDefaultText==null){
                                            universalSubTitleDefaultText="海量大片随心看";
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parsing errors are logged and swallowed, so the chain still reaches
                    // getIndexContract below.
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                getIndexContract();
            }

            @Override
            public void onFail(String data) {
                getIndexContract();
            }
        });
    }

    /**
     * True only when a contract has been parsed and it carries a member record; an expired member
     * still counts as true here.
     */
    private boolean isVip() {
        return indexContractBean != null && indexContractBean.getIndexMember() != null;
    }

    @SuppressLint("SetTextI18n")
    private void fillDataToView() {

        // Without a contract the texts stay as they are and only the avatar is refreshed.
        if (indexContractBean != null) {
            if (isVip()) {
                IndexContractBean.IndexMemberDTO indexMember = indexContractBean.getIndexMember();
                // EffectiveFlag "1" means the membership is current; any other value, including
                // null, takes the expired branch.
                if ("1".equals(indexMember.getEffectiveFlag())) {
                    //会员有效
                    if (indexMember.getMemberName() != null) {
                        tvMainTitle.setText(indexMember.getMemberName());
                    } else {
                        tvMainTitle.setText(novipTitleDefaultText);
                    }
                    if (indexMember.getExpireTime() != null && !indexMember.getExpireTime().isEmpty()) {
                        // TimesFlag "0" shows the auto-renew label; any other value shows the
                        // expiry date formatted by str2YearDay.
                        if ("0".equals(indexMember.getTimesFlag())) {
                            tvSubTitle.setText("自动续费");
                        }else {
                            tvSubTitle.setText("有效期:"+TeamsBallTimeUtils.str2YearDay(indexMember.getExpireTime()));
                        }
                    } else {
                        tvSubTitle.setText(novipSubTitleDefaultText);
                    }
                    // Current members get the "see" label and everyone else gets the "open" label.
                    // onClick picks its target from isVip, not from this label, so an expired
                    // member still opens the benefits page.
                    tvOpenvip.setText(mContext.getText(R.string.see));
                } else {
                    //会员已过期
                    tvMainTitle.setText(novipTitleDefaultText);
                    // ExpireDay "0" reads as just expired. A value over 90, such as "120",
                    // switches to the not-a-member texts. A smaller value, such as "30", appends
                    // the day count.
                    if (indexMember.getExpireDay() != null) {
                        if ("0".equals(indexMember.getExpireDay())) {
                            tvSubTitle.setText("会员已过期");
                        } else {
                            int days = Integer.parseInt(indexMember.getExpireDay());
                            if (days > 90) {
                                tvMainTitle.setText("您还不是会员");
                                tvSubTitle.setText("开通会员享特权");
                            } else {
                                tvSubTitle.setText("会员已过期" + indexMember.getExpireDay() + "天");
                            }
                        }
                    } else {
                        tvSubTitle.setText(novipSubTitleDefaultText);
                    }
                    tvOpenvip.setText(mContext.getText(R.string.open));
                }

            } else {
                //未开通
                tvMainTitle.setText(novipTitleDefaultText);
                tvSubTitle.setText(novipSubTitleDefaultText);
                tvOpenvip.setText(mContext.getText(R.string.open));
            }
        }
        //头像
        String imgUrl = MGSVSharedPreferUtil.read(mContext, "headimageurl");
        // The avatar URL is read from the preference key headimageurl on each fill, not from the
        // server responses.
        MGSVGlideTools.setImageWithGlide(mContext,imgUrl,mgsvCircleImageView);
    }


    /**
     * Both order views open the member center with index "2". The membership button opens the
     * benefits page for members and the member center with index "1" otherwise. Each path then
     * sends its own click event.
     */
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler for the click instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.tv_order || viewId == R.id.view_order) {
            doStartApp("com.cmcc.valrerex", "MEMBER_CENTER", "2", pageId, "请打开咪咕视频客户端进行订购",16,"");
            //SQM埋点 按钮点击事件_订单入口
            if(viewId==R.id.tv_order){
                sqmElementonClick("button_order_entry", pageId, currentGroupId,currentCompId);
            }else if(viewId==R.id.view_order){
                sqmElementonClick("button_order_entry", pageId, currentGroupId,currentCompId);
            }
        } else if (viewId == R.id.tv_open_vip) {
            if (isVip()) {
                doStartApp("com.cmcc.valrerex", "MEMBERSHIP_BENEFITS_PAGE", "", pageId, "请打开咪咕视频客户端查看会员权益",16,"");
                //SQM埋点 按钮点击事件_了解更多
                sqmElementonClick("button_learn_more", pageId, currentGroupId,currentCompId);
            } else {
                doStartApp("com.cmcc.valrerex", "MEMBER_CENTER", "1", pageId, "请打开咪咕视频客户端开通会员权益",16,"");
                //SQM埋点 按钮点击事件_会员订阅
                sqmElementonClick("button_member_subscription", pageId, currentGroupId,currentCompId);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a JUMP_INNER_NEW_PAGE action and hands it to DialogActivity, together with the
     * package id, prompt text, source page, result code and status. pageID is the target page, and
     * pageIdFrom is the page reported as the source.
     */
    private void doStartApp(String packageid, String pageID, String index, String pageIdFrom, String desc,int result,String status) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("type", "JUMP_INNER_NEW_PAGE");
            JSONObject object2 = new JSONObject();
            object2.put("frameID", "default-frame");
            object2.put("location", "provinicialsdk");
            object2.put("pageID", pageID);
            // An empty index is left out of params entirely.
            if (!"".equals(index)) {
                object2.put("index", index);
            }
            object.put("params", object2);
            // Index "2" also adds extra {"index":"1"}. It still shows up inside object even though
            // object2 was attached earlier, because org.json stores the nested object by
            // reference.
            if ("2".equals(index)) {
                JSONObject extra = new JSONObject();
                extra.put("index", "1");
                object2.put("extra", extra);
            }
            Intent intent = new Intent(getContext(), DialogActivity.class);
            // NEW_TASK is required because getContext() need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageId", packageid);
            intent.putExtra("action",NBSJSONObjectInstrumentation.toString(object));
            intent.putExtra("desc", desc);
            intent.putExtra("pageID",pageIdFrom);
            intent.putExtra("result",result);
            intent.putExtra("status",status);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure, whether a JSON error or a failed startActivity, is only logged and the
            // click does nothing else.
            LogUtil.info(e.getMessage());
        }
    }

    /**
     * Sends a button click event. Its extra is a promotion object built from manifest ids, the
     * device id, the stored user id and the current promotion session; eventId names the button.
     */
    private void sqmElementonClick(String eventId, String pageId, String groupId, String compId) {
        JSONObject extraObjectData = new JSONObject();
        try {
            JSONObject promotion = new JSONObject();
            promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
            promotion.put("pageId", pageId);
            promotion.put("pullUpAppReason", 16);
            promotion.put("udid", DeviceInfo.getUdid(getContext()));
            promotion.put("userId", MGSVSharedPreferUtil.read(getContext(), "userId"));
            promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(getContext()));
            promotion.put("productId", ManifestUtils.Companion.getProductID(getContext()));
            promotion.put("promotionSession",MGSVSqm.getPromotionSession(getContext()));
            extraObjectData.put("promotion", promotion);
        } catch (JSONException e) {
            // A JSON error leaves the extra without a promotion object, but the event is still
            // sent.
            e.printStackTrace();
        }
        String mgsvExtra= NBSJSONObjectInstrumentation.toString(extraObjectData);
        MGSVSqm.elementClickEvent(mContext, eventId, pageId, groupId, compId,
                "", mgsvExtra);
    }

    /**
     * Builds the same promotion payload as sqmElementonClick and sends it as a position exposure,
     * with posId as the position. It runs once, from initWidgets, when the widget is built.
     */
    private void sqmPositionClick(String pageId, String posId) {
        JSONObject extraObjectData = new JSONObject();
        try {
            JSONObject promotion = new JSONObject();
            promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
            promotion.put("pageId", pageId);
            promotion.put("pullUpAppReason", 16);
            promotion.put("udid", DeviceInfo.getUdid(getContext()));
            promotion.put("userId", MGSVSharedPreferUtil.read(getContext(), "userId"));
            promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(getContext()));
            promotion.put("productId", ManifestUtils.Companion.getProductID(getContext()));
            promotion.put("promotionSession",MGSVSqm.getPromotionSession(getContext()));
            JSONObject extraData = new JSONObject();
            extraObjectData.put("promotion", promotion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mgsvExtra= NBSJSONObjectInstrumentation.toString(extraObjectData);
        MGSVSqm.positionExposeEvent(mContext, pageId, currentGroupId,currentCompId,
                "", posId, "", "",
                mgsvExtra);
    }
}
