/*
 * Builds and refreshes a home-screen card that lists cloud functions as a RecyclerView row of
 * SdkCardFunctionBean items, with a title, a "more" link and a ViewFlipper of member and advert
 * texts. The first layout with a real width builds the row list from cached advert data or the
 * login's module types, then request() fetches adverts and, in their callbacks, per-card state
 * through CloudSdkCardManager with mCardCallback as the shared callback. Each answer lands in
 * notifyState, which posts to the UI thread, edits the matching bean and notifies the adapter;
 * some results are also cached in SharePreferencesUtil. The static CLICK_ID links an item click to
 * the next refresh, so only the clicked card is re-queried. Taps on cards and links need a login,
 * otherwise they start the SMS login flow.
 */
package com.chinamobile.mcloud.community.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.community.adapter.CloudSdkCardAdapter;
import com.chinamobile.mcloud.community.manager.CloudSdkCardManager;
import com.chinamobile.mcloud.community.manager.CloudSdkJumpManager;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.CloudSdkMiniProgramManager;
import com.chinamobile.mcloud.community.manager.MainDataManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.community.util.CloudSdkFunctionUtil;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleItemClickListener;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsShareGroup;
import com.chinamobile.mcloud.sdk.base.data.McsUserLatestDynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.DynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist.QueryDynamicInfoListRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.AdvertInfo;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertRsp;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsDiskInfo;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.queryGroupLatestFlag.McsQueryGroupLatestFlagRsp;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsQuerySubscribeRelationRes;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsQuerySubscribeRelationRsp;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupRsp;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordConstant;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Base64Util;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.NumberUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.SdkCardFunctionBean;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkIndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CloudSdkFunctionCardView extends RelativeLayout {

    /**
     * Card ids compared with SdkCardFunctionBean.id in click handling, notifyState,
     * setRead/setNoRead and requestState; requestState also tests the raw numbers 1, 3, 4 and 6 to
     * 9, which equal these constants. The values written to CloudCacheMemoryUtil under
     * "FUNCTION_ID" are a separate numbering, e.g. the share-group card (4) stores 2.
     */
    public static final int ID_PERSONAL = 1, ID_BACKUP = 2, ID_FAMILY = 3, ID_SHARE_GROUP = 4, ID_MEMBER = 5, ID_BACKUP_ALBUM = 6,
            ID_BACKUP_CONTACTS = 7, ID_BACKUP_WECHAT = 8, ID_BACKUP_SMS = 9, ID_MY_CARD = 10, ID_DISCOVERY=11;
    /**
     * Matches a whole string made only of characters in U+4E00 to U+9FA5; setTitle needs this, so
     * a title with any Latin letter, digit or space fails.
     */
    private static final Pattern CHINESE_CHARACTER_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /**
     * showIndicatorView shows the page indicator only when the row holds more than this many
     * cards.
     */
    private static final int MAX_COUNT = 3;
    /** The key that the backup times and the account databases are kept under, as their writers keep them. */
    private static final String AES_KEY_LOGIN = CloudSdkAppConfig.AES_KEY_LOGIN;

    /**
     * Cleared by the first onLayout that sees a positive width, so the list build and first
     * request run once per view.
     */
    private boolean isFirstLayout = true;
    private String mTitle;
    private CloudSdkCardAdapter mAdapter;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private ImageView imageRefresh;

    /**
     * True until the first visible call of onVisibilityChanged, which only clears it, so the
     * refresh on return from background does not fire on first display.
     */
    private boolean mCardViewVisibility = true;
    private CloudSdkIndicatorView mIndicatorView;
    /**
     * Newest family dynamic from the last QueryDynamicInfoListRsp; passed to FamilyMainActivity
     * when the family card is clicked, null until one arrives.
     */
    private DynamicInfo mFamilyDynamicInfo = null;
    private ViewFlipper mViewFlipper;
    private TextView mTvMember;
    private TextView mOpenCloud;
    /**
     * Static, so shared by every card instance. Holds the id of the last clicked module card so
     * requestState re-queries only that card, then resets it to 0; the refresh button also sets 0
     * to force a full refresh.
     */
    private static int CLICK_ID;
    /**
     * SystemClock.uptimeMillis of the last refresh that got through; starts at 0, so the first
     * refresh passes once uptime is at least 15 s.
     */
    private long lastOnExecutionTime = 0;
    /**
     * TextViews built by getAdvertList from the card advert list; handleViewFlipper places them
     * after the member text.
     */
    private List<TextView> mAdvertTvList;
    /**
     * Set false when a manual refresh starts and true again in either callback of
     * requestAdvertForCard, so a second refresh waits for the first advert answer.
     */
    private boolean isCanRefresh = true;
    /**
     * Family count from the last QueryFamilyCloudRsp, clamped at 0; notifyState reads it when a
     * dynamic list arrives to choose the no-family text.
     */
    private int mFamilyCount = 0;

    public CloudSdkFunctionCardView(Context context) {
        this(context, null);
    }

    public CloudSdkFunctionCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All other constructors end here. When the SDK is not initialized it logs and returns before
     * init, so no layout is inflated and the view fields stay null; onLayout and
     * onVisibilityChanged make the same check and return early.
     */
    public CloudSdkFunctionCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!McsCloudSDK.getInstance().checkSdkInitialized()) {
            Logger.e("==CloudSdkFunctionCardView.Constructor==", "卡片使用错误(SDK未初始化)");
            return;
        }
        init();
    }

    /**
     * 创建会员 文本
     */
    private TextView createMemberTv() {
        // Member text shown first in the ViewFlipper; its text switches between the member and
        // member-right strings in notifyState, and initFunctionList or resetState set its
        // visibility.
        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.parseColor("#ffffff"));
        tv.setText(R.string.comm_sdk_member);
        tv.setTextColor(Color.parseColor("#0060E6"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter/exit calls wrap the click body; the exit call comes
                // last so the whole handler is inside the measured span.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CloudSdkJumpManager.getInstance().jumpMemberWeb();
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.vip");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return tv;
    }

    /**
     * Builds one flipper line from an advert: one line with an end ellipsis, 10 sp, colored by the
     * advert's fontColor or the default blue when that is empty.
     */
    private TextView createAdvertTv(AdvertInfo advertInfo) {
        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.parseColor("#ffffff"));
        String fontColor = TextUtils.isEmpty(advertInfo.fontColor) ? "#0060E6" : advertInfo.fontColor;
        // Color.parseColor throws IllegalArgumentException on a malformed color string such as
        // "blue1"; the catch logs it and the TextView keeps its default text color.
        try {
            tv.setTextColor(Color.parseColor(fontColor));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        tv.setLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        if (!TextUtils.isEmpty(advertInfo.title)) {
            tv.setText(advertInfo.title);
        }
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.ads");
                // resetToken returns null for an empty link, in which case the tap only records
                // the event and opens nothing.
                String url = resetToken(advertInfo.linkUrl);
                if (url != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("URL", url);
                    ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity",map);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return tv;
    }

    private void initViewFlipper() {
        mViewFlipper = new ViewFlipper(getContext());
        Animation inFromBottom = AnimationUtils.loadAnimation(getContext(), R.anim.cloud_sdk_flipper_in);
        mViewFlipper.setInAnimation(inFromBottom);
        Animation outFromTop = AnimationUtils.loadAnimation(getContext(), R.anim.cloud_sdk_flipper_out);
        mViewFlipper.setOutAnimation(outFromTop);
        mViewFlipper.setFlipInterval(3000);
    }

    /**
     * 初始化view
     */
    private void init() {
        // Inflates the card layout into this RelativeLayout, finds its views and wires the shared
        // clickListener to the refresh icon and the "more" text.
        inflate(getContext(), R.layout.widget_function_card_view, this);
        imageRefresh = findViewById(R.id.image_refresh);
        imageRefresh.setOnClickListener(clickListener);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewFlipper = findViewById(R.id.vf_card_view);
        // The member text is the first child of the layout's ViewFlipper; with no adverts yet,
        // flipping is stopped so it stays still.
        mTvMember = createMemberTv();
        mViewFlipper.addView(mTvMember);
        mViewFlipper.stopFlipping();
        mOpenCloud = findViewById(R.id.tv_open_cloud);
        mRecyclerView = findViewById(R.id.recyclerView);
        mIndicatorView = findViewById(R.id.card_view_indicator_view);
        mOpenCloud.setOnClickListener(clickListener);
        // Assumes the RecyclerView's item animator is a DefaultItemAnimator; turning off change
        // animations keeps notifyItemChanged from cross-fading a card each time its message is
        // updated.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mAdapter = new CloudSdkCardAdapter();
        // NoDoubleItemClickListener filters rapid repeat taps. A tap while logged out goes to
        // startSmsLogin; when logged in the bean's type picks the action: 0 opens a module page by
        // id, 1 opens an H5 page, 2 opens a mini program.
        mAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View view, int position) {
                if (McsCloudSDK.getInstance().checkIsLogined()) {
                    SdkCardFunctionBean pojo = mAdapter.getItem(position);
                    // getItem can yield null for the position, in which case the tap does nothing.
                    if (pojo == null) return;
                    final int type = pojo.type;
                    if (type == 0) {//模块功能
                        // Remembered so the next requestState, run when the card is shown again,
                        // refreshes only this card.
                        CLICK_ID = pojo.id;
                        switch (pojo.id) {
                            case ID_PERSONAL: // 个人云
                                ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity");
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.pcloud");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
                                break;
                            case ID_BACKUP: // 手机备份
                                onItemBackupClick();
                                break;
                            case ID_FAMILY: // 家庭云
                                // The family page shown depends on the SDK's family-movie flag;
                                // only FamilyMainActivity receives the cached latest dynamic.
                                if (McsCloudSDK.getInstance().isFamilyAlbumMovie()) {
                                    ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMovieActivity");
                                } else {
                                    Map<String, Object> map = new HashMap<>(1);
                                    map.put("INTENT_FAMILY_DYNAMIC_INFO", mFamilyDynamicInfo);
                                    ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMainActivity", map);
                                }
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.fcloud");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 3);
                                break;
                            case ID_SHARE_GROUP: // 群组
                                ActivityUtil.startActivity("/mcsShareGroup/cloudSdk/CloudSdkShareGroupActivity");
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.share.center");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 2);
                                break;
                            case ID_BACKUP_ALBUM: // 我的相册
                                ActivityUtil.startActivity("/mcsBackup/cloudSdk/ImageBackupActivity");
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.album");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 7);
                                break;
                            case ID_BACKUP_CONTACTS: // 通讯录
                                ActivityUtil.startActivity("/mcsBackup/cloudSdk/ContactBackupActivity");
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.address");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 8);
                                break;
                            case ID_BACKUP_WECHAT: // 微信文件
                                ActivityUtil.startActivity("/mcsBackup/cloudSdk/WeChatBackupActivity");
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.wechat");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 9);
                                break;
                            case ID_BACKUP_SMS: // 短彩信
                                ActivityUtil.startActivity("/mcsBackup/cloudSdk/MainSMSActivity");
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.message");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 10);
                                break;
                            case ID_MY_CARD:
                                McsCatalogInfo mcsCatalogInfo = new McsCatalogInfo();
                                mcsCatalogInfo.catalogName = "我的卡包";
                                mcsCatalogInfo.catalogID = "00019700101000000288";
                                Map<String, Object> map = new HashMap<>();
                                map.put("INTENT_PARAM_CLASS", mcsCatalogInfo);
                                map.put("INTENT_BACK_FINISH", true);
                                map.put("INTENT_NEED_TRANS", false);
                                ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity",map);
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.mycard");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 11);
                                break;
                            case ID_DISCOVERY:
                                ActivityUtil.startActivity("/opencontent/ui/CloudsContentOpenActivity");
                                CloudCacheMemoryUtil.put("FUNCTION_ID", 12);

                                break;
                        }
                    } else if (type == 1) {//广告-H5
                        String url = resetToken(pojo.linkUrl);
                        if (url != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("URL", url);
                            ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity",map);
                        }
                    } else if (type == 2) {//广告-小程序
                        // The link is passed through resetToken here, so a mini program with an
                        // empty link receives null as its link.
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.mini", "id: " + pojo.id);
                        CloudSdkMiniProgramManager.getInstance().onFunctionMiniProgramClick(getContext(), true, pojo.tips, resetToken(pojo.linkUrl));
                    }
                } else {
                    startSmsLogin();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Starts the page-load timing that onVisibilityChanged pauses with the same key when the
        // card is hidden.
        CloudSdkRecordUtil.onPageLoad("SDK.Android.card.mainpage.load");
        // Runs on every construction after the SDK check; each rename only happens when the file
        // under the plain account name exists.
        initDataBase();//判断数据库是否存在，如果存则加密
    }


    /**
     * 手机备份
     */
    private void doMobileBackup() {
        // Reads the four last-backup times and writes the backup card's message; posted so the
        // work runs on the UI thread after pending posts such as the list build in
        // initFunctionList.
        post(() -> {
            // Each time is first read under a key built with the encrypted account and, when that
            // gives 0, under a key built with the plain account.
            String sms_backup_id = "sms_the_lastest_operate_time" + CloudSdkAesCryptUtil.encrypt(AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount());
            long smsTime = SharePreferencesUtil.getLong(sms_backup_id, 0L);
            if (smsTime == 0) {
                smsTime = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + CloudSdkAccountManager.getUserInfo().getAccount(), 0L);
            }
            long wechatTime = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()) + "wechat_backup_sp_key_backup_succeed_time", 0L);
            if (wechatTime == 0) {
                wechatTime = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + "wechat_backup_sp_key_backup_succeed_time", 0L);
            }
            long contactsTime = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount() + "contacts_the_lastest_operate_time"), 0L);
            if (contactsTime == 0) {
                contactsTime = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + CloudSdkAccountManager.getUserInfo().getAccount() + "contacts_the_lastest_operate_time", 0L);
            }
            long photoTime = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()) + "last_photo_backup_time", 0L);
            if (photoTime == 0) {
                photoTime = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + "last_photo_backup_time", 0L);
            }
            Logger.i(getClass().getName(), "photoTime:" + photoTime);
            List<Long> list = new ArrayList<>();
            list.add(smsTime);
            list.add(wechatTime);
            list.add(contactsTime);
            list.add(photoTime);
            // Picks the smallest positive time, i.e. the oldest backup among the four kinds, and
            // skips zero or negative values as never backed up. Example: sms 0, wechat 300,
            // contacts 100, photo 200 gives 100, so the contacts label is used.
            long time = 0L;
            for (Long aLong : list) {
                if (aLong <= 0L) {
                    continue;
                }
                if (time == 0L) {
                    time = aLong;
                } else {
                    if (aLong < time) {
                        time = aLong;
                    }
                }
            }
            // Only the first bean with id ID_BACKUP is updated; if the row has no backup card, the
            // loop ends without calling isHasNoRead.
            for (SdkCardFunctionBean pojo : mAdapter.getData()) {
                if (pojo.id != ID_BACKUP) {
                    continue;
                }
                // DateUtil.getDays turns the chosen time into a day count; 0 selects the
                // backed-up-today text, any other count is placed in the "%2$s" slot of the
                // not-backed-up text.
                int days = DateUtil.getDays(time);
                // No backup time at all: the message is empty when the business state is logged
                // out and the never-backed-up text otherwise.
                if (time == 0L) {
                    if (!CloudSdkRecordConstant.Business.isLogined()) {
                        pojo.message = "";
                    } else {
                        pojo.message = "未备份";
                    }
                } else {
                    if (days == 0) {
                        pojo.message = "今日已备份";
                    } else {
                        String t = "";
                        // Finds which kind owns the chosen time by comparing in order sms, wechat,
                        // contacts, photo; if two kinds share the same time the earlier one in
                        // that order names the message.
                        if (time == smsTime) {
                            t = "短彩信";
                        } else if (time == wechatTime) {
                            t = "微信文件";
                        } else if (time == contactsTime) {
                            t = "通讯录";
                        } else if (time == photoTime) {
                            t = "相册";
                        }
                        pojo.message = String.format("%1$s已有%2$s天未备份", t, days);
                    }
                }
                // Called after the message is set so that the notifyDataSetChanged it posts also
                // redraws the new backup message.
                isHasNoRead();
                break;
            }
        });
    }

    private void addShareGroupCount() {
    }

    private void addFamilyCount() {
    }


    /**
     * 页面是否需要小红点
     */
    private void isHasNoRead() {
        // Each card's last-read day is stored as a yyyyMMdd string; the default "100" can never
        // equal an eight-digit date, so a card never opened counts as unread.
        String familyDate = SharePreferencesUtil.getString("key_card_family_cloud_date", "100");
        String shareGroupDate = SharePreferencesUtil.getString("key_card_share_group_date", "100");
        String mobileBackupDate = SharePreferencesUtil.getString("key_card_mobile_backup_date", "100");
        String albumDate = SharePreferencesUtil.getString("key_card_album_backup_date", "100");
        String contactDate = SharePreferencesUtil.getString("key_card_contact_backup_date", "100");
        String wechatDate = SharePreferencesUtil.getString("key_card_wechat_backup_date", "100");
        String smsDate = SharePreferencesUtil.getString("key_card_sms_backup_date", "100");

        String nowDate = DateUtil.format(System.currentTimeMillis(), "yyyyMMdd");

        //没登录时点击gone
        if (!McsCloudSDK.getInstance().checkIsLogined()) {
            familyDate = nowDate;
            shareGroupDate = nowDate;
            mobileBackupDate = nowDate;
            albumDate = nowDate;
            contactDate = nowDate;
            wechatDate = nowDate;
            smsDate = nowDate;
        }

        // Only these seven ids get a read state; others keep whatever isRead their bean already
        // has.
        updateReadStatus(familyDate, nowDate, ID_FAMILY);
        updateReadStatus(shareGroupDate, nowDate, ID_SHARE_GROUP);
        updateReadStatus(mobileBackupDate, nowDate, ID_BACKUP);
        updateReadStatus(albumDate, nowDate, ID_BACKUP_ALBUM);
        updateReadStatus(contactDate, nowDate, ID_BACKUP_CONTACTS);
        updateReadStatus(wechatDate, nowDate, ID_BACKUP_WECHAT);
        updateReadStatus(smsDate, nowDate, ID_BACKUP_SMS);
        // setRead and setNoRead only change bean fields, so this posted notifyDataSetChanged is
        // what redraws the red dots.
        post(() -> {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A card is read only when its stored date equals today's, e.g. stored "20240101" with today
     * "20240102" sets it unread.
     */
    private void updateReadStatus(String dateDiff, String nowDate, int type) {
        if (!nowDate.equals(dateDiff)) {
            setNoRead(type);
        } else {
            setRead(type);
        }
    }


    /**
     * Rebuilds the whole card list. The cached card advert is read on the calling thread and the
     * list is built and applied in a post on the UI thread. When the advert list has entries it
     * decides the cards and their order; otherwise the login's module types do.
     */
    public void initFunctionList() {
        McsGetAdvertRsp advertRsp = MainDataManager.getInstance().getAdvertForCard();
        post(() -> {
            List<SdkCardFunctionBean> functionBeans = new ArrayList<>();
            // Despite its name, true makes the member text VISIBLE at the end. With adverts it is
            // false unless a MOD_MEMBER_CENTER entry appears; without adverts it becomes whether
            // the modules include MEMBER or ALL, or stays true when there are none.
            boolean isGoneMember = true;
            if (advertRsp != null && advertRsp.advertInfos != null && !advertRsp.advertInfos.isEmpty()) {
                isGoneMember = false;
                AdvertInfo advertInfo;
                for (int i = 0; i < advertRsp.advertInfos.size(); i++) {

                    advertInfo = advertRsp.advertInfos.get(i);
                    // linkType "0" maps the advert title to a built-in module card; "1" and "2"
                    // make advert cards of bean type 1 (H5) and 2 (mini program) that the item
                    // click handles by type. Any other linkType or unknown title adds nothing.
                    if ("0".equals(advertInfo.linkType)) {
                        if ("MOD_BACKUP".equals(advertInfo.title)) {
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP));
                        } else if ("MOD_FAMILY".equals(advertInfo.title)) {
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.FAMILY));
                        } else if ("MOD_FILE".equals(advertInfo.title)) {
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.FILE));
                        }
                        else if("MOD_MEMBER_CENTER".equals(advertInfo.title)){
                            isGoneMember = true;
                        }else if("MOD_SHAREGROUP".equals(advertInfo.title)){
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.SHARE_GROUP));
                        }else if("MOD_BACKUP_ALBUM".equals(advertInfo.title)){
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_ALBUM));
                        }else if("MOD_BACKUP_CONTACTS".equals(advertInfo.title)){
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_CONTACTS));
                        }else if("MOD_BACKUP_WECHAT".equals(advertInfo.title)){
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_WECHAT));
                        }else if("MOD_BACKUP_SMS".equals(advertInfo.title)){
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_SMS));
                        }else if("MOD_MY_CARD".equals(advertInfo.title)){
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.MY_CARD));
                        }else if("MOD_DISCOVERY".equals(advertInfo.title)){
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.DISCOVERY));
                        }
                    } else if ("1".equals(advertInfo.linkType)) {
                        SdkCardFunctionBean pojo = new SdkCardFunctionBean();
                        pojo.type = 1;
                        pojo.name = advertInfo.title;
                        pojo.message = advertInfo.content;
                        pojo.imgUrl = advertInfo.imgUrl;
                        pojo.linkUrl = advertInfo.linkUrl;
                        // The advert id becomes the bean id, so if it equals a card id constant,
                        // notifyState and setRead treat the advert card as that module.
                        pojo.id = advertInfo.id;
                        safeAddFunction(functionBeans, pojo);
                    } else if ("2".equals(advertInfo.linkType)) {
                        SdkCardFunctionBean pojo = new SdkCardFunctionBean();
                        pojo.type = 2;
                        pojo.name = advertInfo.title;
                        pojo.message = advertInfo.content;
                        pojo.imgUrl = advertInfo.imgUrl;
                        pojo.linkUrl = advertInfo.linkUrl;
                        pojo.tips = advertInfo.tips;
                        pojo.id = advertInfo.id;
                        safeAddFunction(functionBeans, pojo);
                    }
                }
            } else {
                final McsLoginInfo loginInfo = CloudSdkLoginManager.getInstance().getLoginInfo();
                // No login info or an empty module list gives all ten module cards in a fixed
                // order, and the member text stays visible.
                if (loginInfo == null || loginInfo.getCloudModuleTypes() == null || loginInfo.getCloudModuleTypes().length == 0) {
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.FILE));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.FAMILY));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.SHARE_GROUP));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_ALBUM));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_CONTACTS));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_WECHAT));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_SMS));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.MY_CARD));
                    safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.DISCOVERY));

                } else {
                    boolean isGone = false;
                    boolean hasMember = false;
                    for (McsCloudModuleType type : loginInfo.getCloudModuleTypes()) {
                        // ALL anywhere in the list wins: the full ten-card list is used and the
                        // loop stops at once.
                        if (type == McsCloudModuleType.ALL) {
                            isGone = true;
                            hasMember = true;
                            break;
                        } else if (type == McsCloudModuleType.MEMBER) {
                            hasMember = true;
                        }
                    }
                    if (isGone) {
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.FILE));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.FAMILY));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.SHARE_GROUP));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_ALBUM));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_CONTACTS));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_WECHAT));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.BACKUP_SMS));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.MY_CARD));
                        safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(McsCloudModuleType.DISCOVERY));

                    } else {
                        // Otherwise one card per listed type, in the login's order; beans that
                        // come back null are dropped by safeAddFunction.
                        for (McsCloudModuleType type : loginInfo.getCloudModuleTypes()) {
                            safeAddFunction(functionBeans, CloudSdkFunctionUtil.getFunctionBean(type));
                        }
                    }
                    isGoneMember = hasMember;
                }
            }
            // mTvMember and mAdapter are only null when the constructor skipped init.
            if (mTvMember != null) {
                mTvMember.setVisibility(isGoneMember ? VISIBLE : GONE);
            }
            if (mAdapter != null) {
                // The indicator is set up before the data is swapped in, from the same list.
                showIndicatorView(functionBeans);
                mAdapter.setData(functionBeans);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops null beans and tolerates a null list, so callers can pass
     * CloudSdkFunctionUtil.getFunctionBean results straight through.
     */
    private void safeAddFunction(List<SdkCardFunctionBean> list, SdkCardFunctionBean function) {
        if (list == null || function == null) {
            return;
        }
        list.add(function);
    }

    /**
     * Shared handler for the "more" text and the refresh icon; NoDoubleClickListener filters quick
     * repeat taps, and a tap while logged out goes to startSmsLogin.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {


        @Override
        public void onNoDoubleClick(View v) {
            if (McsCloudSDK.getInstance().checkIsLogined()) {
                int i = v.getId();
                if (i == R.id.tv_open_cloud) {
                    handleOpenCloudJump();
                    CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.more");
                } else if (i == R.id.image_refresh) {
                    // Spins the icon one full turn about its center for 1250 ms on every tap, even
                    // when the refresh itself is skipped.
                    RotateAnimation mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    mAnimation.setDuration(1250);
                    imageRefresh.startAnimation(mAnimation);

                    CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.refresh");

                    long current = SystemClock.uptimeMillis();
                    // 0 makes the coming requestState refresh every card, not just the last
                    // clicked one.
                    CLICK_ID = 0;
                    if (NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                        // A refresh runs only when 15000 ms have passed since the last one and no
                        // advert request is pending. Example: refreshes at uptime 100000 and
                        // 110000 differ by 10000, so the second is skipped and lastOnExecutionTime
                        // stays 100000.
                        if ((current - lastOnExecutionTime) >= (1000 * 15) && isCanRefresh) {
                            isCanRefresh = false;
                            request();
                            lastOnExecutionTime = current;
                        }
                    } else {
                        // With no active network only a toast is shown; lastOnExecutionTime and
                        // isCanRefresh stay unchanged.
                        Toast.makeText(getContext(), getContext().getResources().getString(com.chinamobile.mcloud.community.R.string.comm_network_anomaly), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                startSmsLogin();
            }
        }

    };

    /**
     * The unregistered flag is checked before the service-closed flag; the dialogs need an
     * Activity context, so from any other context neither dialog nor login page appears for those
     * two cases.
     */
    private void startSmsLogin() {
        boolean isNotReg = SharePreferencesUtil.getBoolean("cloud_sdk_login_unregister", false);
        boolean isStopService = SharePreferencesUtil.getBoolean("cloud_sdk_service_closed", false);
        if (isNotReg) {
            if (getContext() instanceof Activity) {
                CloudSdkDialogUtil.showUnRegisterDialog((Activity) getContext());
            }
        } else if (isStopService) {
            if (getContext() instanceof Activity) {
                CloudSdkDialogUtil.showCloseServiceDialog((Activity) getContext());
            }
        } else {
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity");
        }
    }

    /**
     * Shared by the backup card click and the "more" jump for a MOD_BACKUP advert.
     */
    private void onItemBackupClick() {
        ActivityUtil.startActivity("/mcsBackup/cloudSdk/NewCloudBackupActivity");
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.backup.center");
        CloudCacheMemoryUtil.put("FUNCTION_ID", 6);
    }

    /**
     * One callback instance receives every CloudSdkCardManager answer; successes go through
     * notifyState, which posts to the UI thread, so these methods may run on any thread.
     */
    private CloudSdkCardManager.CloudSdkCardCallback mCardCallback = new CloudSdkCardManager.CloudSdkCardCallback() {
        @Override
        public void onTmpTicketSuccess() {

        }

        @Override
        public void onTmpTicketFailed() {

        }

        @Override
        public void onDiskInfoSuccess(McsGetDiskInfoRsp diskInfoRsp) {
            notifyState(ID_PERSONAL, diskInfoRsp);
        }

        @Override
        public void onDiskInfoFailed() {

        }

        // The group-flag answer is applied first and then a full group query follows, and the
        // failure path also asks for the group list, so the share-group card still gets its count
        // and text.
        @Override
        public void onGroupSuccess(McsQueryGroupLatestFlagRsp queryGroupLatestFlagRsp) {
            notifyState(ID_SHARE_GROUP, queryGroupLatestFlagRsp);
            requestGroupInfo();
        }

        @Override
        public void onGroupFailed() {
            requestGroupInfo();
        }

        @Override
        public void onGroupInfoSuccess(McsQueryGroupRsp mcsQueryGroupRsp) {
            notifyState(ID_SHARE_GROUP, mcsQueryGroupRsp);
        }

        @Override
        public void onGroupInfoFailed() {
            addShareGroupCount();
        }

        @Override
        public void onFamilyCloudSuccess(QueryFamilyCloudRsp familyCloudRsp) {
            notifyState(ID_FAMILY, familyCloudRsp);
        }

        // A failed family query still recomputes the read states and redraws the list.
        @Override
        public void onFamilyCloudFailed() {
            addFamilyCount();
            isHasNoRead();
        }

        @Override
        public void onFamilyDynamicSuccess(QueryDynamicInfoListRsp dynamicRsp) {
            notifyState(ID_FAMILY, dynamicRsp);
        }

        @Override
        public void onFamilyDynamicFailed() {

        }

        @Override
        public void onSubscribeRelationSuccess(McsQuerySubscribeRelationRsp querySubscribeRelationRsp) {
            notifyState(ID_MEMBER, querySubscribeRelationRsp);
        }

        // A failed subscription query passes null, which notifyState treats as no membership and
        // shows the plain member text.
        @Override
        public void onSubscribeRelationFailed() {
            notifyState(ID_MEMBER, null);
        }
    };

    /**
     * Applies one answer to the card with id cardId on the UI thread; the response type chosen by
     * instanceof decides what changes. Only the first bean with that id is updated, and each
     * matching branch returns after it.
     */
    private void notifyState(int cardId, Object obj) {
        if (mAdapter == null) {
            return;
        }
        post(() -> {
            // The member text shows the member-right string only when the response has a non-empty
            // contractSubscriptions list; a null obj or any other type gives the plain string.
            if (cardId == ID_MEMBER) {
                final TextView view = mTvMember;
                boolean isRight = false;
                if (obj instanceof McsQuerySubscribeRelationRsp) {
                    McsQuerySubscribeRelationRsp response = (McsQuerySubscribeRelationRsp) obj;
                    final McsQuerySubscribeRelationRes res = response.querySubscribeRelationResp;
                    if (res != null && res.contractSubscriptions != null && !res.contractSubscriptions.isEmpty()) {
                        isRight = true;
                    }
                }
                //有无会员权益
                view.setText(getContext().getResources().getString(isRight ? R.string.comm_sdk_member_right : R.string.comm_sdk_member));
            } else {
                final List<SdkCardFunctionBean> pojos = mAdapter.getData();
                for (int i = 0; i < pojos.size(); i++) {
                    SdkCardFunctionBean pojo = pojos.get(i);
                    if (pojo.id != cardId) continue;
                    // Used space is diskSize minus freeDiskSize, multiplied by 1024*1024 before
                    // SystemUtil.formatSize. Example: 2048 and 1536 give 512, then 536870912. The
                    // message is also cached under "function_card_personal_message".
                    if (cardId == ID_PERSONAL && obj instanceof McsGetDiskInfoRsp) {
                        McsGetDiskInfoRsp rsp = (McsGetDiskInfoRsp) obj;
                        McsDiskInfo diskInfo = rsp.diskInfo;
                        pojo.message = String.format("已用空间：%1$s", SystemUtil.formatSize(
                                (diskInfo.diskSize - diskInfo.freeDiskSize) * 1024L * 1024L));
                        SharePreferencesUtil.putString("function_card_personal_message", pojo.message);
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                    String info = "最近更新：暂无";
                    if (cardId == ID_SHARE_GROUP) {
                        // The group-flag answer changes no field and only redraws the card.
                        if (obj instanceof McsQueryGroupLatestFlagRsp) {
                            mAdapter.notifyItemChanged(i);
                        } else if (obj instanceof McsQueryGroupRsp) {
                            McsQueryGroupRsp groupRsp = (McsQueryGroupRsp) obj;
                            // Group count goes in the name; a zero count gives the create-group
                            // hint; otherwise the message starts as the no-update text and is
                            // replaced by the group whose userLatestDynamicInfo.createTime parses
                            // to the largest value.
                            pojo.name = String.format("共享群：%1$s个", groupRsp.totalAmount);
                            if (groupRsp.totalAmount == 0) {
                                pojo.message = "创建群组后轻松共享各类文件";
                            } else {
                                if (groupRsp.groupList == null || groupRsp.groupList.isEmpty()) {
                                    pojo.message = info;
                                } else {
                                    pojo.message = info;
                                    long diffLatestValueST = 0;
                                    for (McsShareGroup info2 : groupRsp.groupList) {
                                        if (info2.userLatestDynamicInfo == null) {
                                            continue;
                                        }
                                        long valueST = NumberUtil.parseLong(info2.userLatestDynamicInfo.createTime);
                                        // Strictly greater keeps the first of equal times; groups
                                        // whose time parses to 0 or less never beat the starting
                                        // 0, so the no-update text stays.
                                        if (valueST > diffLatestValueST) {
                                            diffLatestValueST = valueST;
                                            McsUserLatestDynamicInfo info3 = info2.userLatestDynamicInfo;
                                            pojo.message = String.format("《%1$s》新增%2$s个文件", (info2.groupName == null ? "" : info2.groupName),
                                                    TextUtils.isEmpty(info3.contentAmount) ? "" : info3.contentAmount);
                                        }
                                    }
                                }
                            }
                            // Name and message are cached only for the group-list answer, since
                            // the flag answer returns from the share-group branch before this.
                            SharePreferencesUtil.putString("function_card_share_group_name", pojo.name);
                            SharePreferencesUtil.putString("function_card_share_group_message", pojo.message);
                            mAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                    if (cardId == ID_FAMILY) {
                        if (obj instanceof QueryDynamicInfoListRsp) {
                            QueryDynamicInfoListRsp dynamicRsp = (QueryDynamicInfoListRsp) obj;
                            // Depends on mFamilyCount from the family-cloud answer that comes
                            // first, since queryFamilyDynamic is only called after a positive
                            // count; at 0 the create-family text is shown.
                            if (mFamilyCount == 0) {
                                pojo.message = "创建家庭后轻松共享各类文件";
                            } else {
                                if (dynamicRsp.totalCount <= 0) {
                                    pojo.message = info;
                                } else {
                                    if (!dynamicRsp.dynamicInfoList.isEmpty()) {
                                        // Only the first entry of the dynamic list is shown; the
                                        // cloud nickname is preferred, then the plain nickname,
                                        // else empty.
                                        DynamicInfo dynamicInfo = dynamicRsp.dynamicInfoList.get(0);
                                        mFamilyDynamicInfo = dynamicInfo;
                                        String nickName = "";
                                        if (!TextUtils.isEmpty(dynamicInfo.cloudNickName)) {
                                            nickName = dynamicInfo.cloudNickName;
                                        } else {
                                            if (!TextUtils.isEmpty(dynamicInfo.nickname)) {
                                                nickName = dynamicInfo.nickname;
                                            }
                                        }
                                        String msgCotent = dynamicInfo.msgCotent;
                                        // With a positive totalCount the raw msgCotent is replaced
                                        // by an uploaded-N text naming the cloud, where
                                        // catalogType 1 counts photos and other types count files.
                                        if (dynamicInfo.totalCount > 0) {
                                            msgCotent = String.format("在《%1$s》%2$s", dynamicInfo.cloudName,
                                                    "上传了" + dynamicInfo.totalCount +
                                                            (dynamicInfo.catalogType == 1 ? "张照片" : "个文件"));
                                        }
                                        pojo.message = String.format("%1$s%2$s", nickName, msgCotent);
                                    }
                                }
                            }
                            mAdapter.notifyItemChanged(i);
                        } else if (obj instanceof QueryFamilyCloudRsp) {
                            QueryFamilyCloudRsp cloudRsp = (QueryFamilyCloudRsp) obj;
                            // A negative totalCount is clamped to 0, so the name shows at least 0
                            // and no dynamic query follows.
                            mFamilyCount = Math.max(cloudRsp.totalCount, 0);
                            pojo.name = String.format("家庭云：%1$s个", mFamilyCount);
                            if (mFamilyCount <= 0) {
                                pojo.message = "创建家庭云后轻松共享各类文件";
                            }
                            mAdapter.notifyItemChanged(i);
                            if (mFamilyCount > 0) {
                                queryFamilyDynamic();
                            }
                        }
                        // Cached after either family answer, and also when obj is neither type, in
                        // which case the current name and message are stored unchanged.
                        SharePreferencesUtil.putString("function_card_family_name", pojo.name);
                        SharePreferencesUtil.putString("function_card_family_message", pojo.message);
                        return;
                    }
                    // The four backup cards read only their own stored time and ignore obj; the
                    // contacts time comes through SharePreferencesUtil.getEncryptionLong2 instead
                    // of the two-key lookup used by the others.
                    if (cardId == ID_BACKUP_ALBUM || cardId == ID_BACKUP_CONTACTS || cardId == ID_BACKUP_WECHAT || cardId == ID_BACKUP_SMS) {
                        String infoMsg;
                        long photoTime = 0L;
                        if (cardId == ID_BACKUP_ALBUM) {
                            photoTime = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()) + "last_photo_backup_time", 0L);
                            if (photoTime == 0) {
                                photoTime = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + "last_photo_backup_time", 0L);
                            }
                        }else if(cardId == ID_BACKUP_CONTACTS){
                            photoTime = SharePreferencesUtil.getEncryptionLong2(getContext(),CloudSdkAccountManager.getUserInfo().getAccount() + "contacts_the_lastest_operate_time",0L);
                        }else if(cardId == ID_BACKUP_WECHAT){
                            photoTime = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()) + "wechat_backup_sp_key_backup_succeed_time", 0L);
                            if (photoTime == 0) {
                                photoTime = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + "wechat_backup_sp_key_backup_succeed_time", 0L);
                            }
                        }else if(cardId == ID_BACKUP_SMS){
                            photoTime = SharePreferencesUtil.getLong( "sms_the_lastest_operate_time" + CloudSdkAesCryptUtil.encrypt(AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()), 0L);
                            if (photoTime == 0) {
                                photoTime = SharePreferencesUtil.getLong( "sms_the_lastest_operate_time" + CloudSdkAccountManager.getUserInfo().getAccount(), 0L);
                            }
                        }

                        Logger.i(getClass().getName(),"photoTime:"+photoTime +" type:"+cardId);
                        // With no stored time the card is not touched, so it keeps its old
                        // message; with one, it shows the month and day of the last backup.
                        if (photoTime > 0) {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                            String str;
                            try {
                                str = "最后一次备份:" + sdf.format(new Date(photoTime));
                            } catch (Exception e) {
                                e.printStackTrace();
                                str = "";
                            }
                            infoMsg = String.format("%s", str);
                            pojo.message = infoMsg;
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                    return;
                }
            }
        });
    }

    /**
     * Called only from notifyState once the family count is positive; its answer returns to
     * onFamilyDynamicSuccess.
     */
    private void queryFamilyDynamic() {
        CloudSdkCardManager.getInstance().queryFamilyDynamic(mCardCallback);
    }

    private void showIndicatorView(List<SdkCardFunctionBean> moudule) {
        // Example: three cards hide the indicator; four or more show it and bind it to the
        // RecyclerView.
        if (moudule == null || moudule.isEmpty() || moudule.size() <= MAX_COUNT) {
            mIndicatorView.setVisibility(GONE);
        } else {
            mIndicatorView.setVisibility(VISIBLE);
            mIndicatorView.bindRecyclerView(mRecyclerView);
        }
    }

    /**
     * Returns null for a null or empty URL. Only the first token placeholder found is replaced,
     * checked in the order #ssotoken#, #token#, #rcstoken#, #rcsToken#; when the token is null it
     * stays in the URL. Then #source#, #account# and #accountbase64# are each replaced wherever
     * present.
     */
    private String resetToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String url1 = url;
        String sToken = CloudSdkAccountManager.getUserInfo().getToken();
        if (url1.contains("#ssotoken#")) {
            if (sToken != null) {
                url1 = url1.replace("#ssotoken#", sToken);
            }
        } else if (url1.contains("#token#")) {
            if (sToken != null) {
                url1 = url1.replace("#token#", sToken);
            }
        } else if (url1.contains("#rcstoken#")) {
            if (sToken != null) {
                url1 = url1.replace("#rcstoken#", sToken);
            }
        } else if (url1.contains("#rcsToken#")) {
            if (sToken != null) {
                url1 = url1.replace("#rcsToken#", sToken);
            }
        }

        if (url1.contains("#source#")) {
            url1 = url1.replace("#source#", "android");
        }
        if (url1.contains("#account#")) {
            // The #account# placeholder gets the plain account, while #accountbase64# gets the
            // Base64 of its platform-default bytes; if encoding throws or gives an empty string,
            // that placeholder is left as it is.
            url1 = url1.replace("#account#", CloudSdkAccountManager.getUserInfo().getAccount());
        }
        if (url1.contains("#accountbase64#")) {
            String accountbase64 = null;
            try {
                accountbase64 = Base64Util.encrypt(CloudSdkAccountManager.getUserInfo().getAccount().getBytes());
            } catch (Exception e) {
            }
            if (accountbase64 != null && accountbase64.length() > 0) {
                url1 = url1.replace("#accountbase64#", accountbase64);
            }
        }
        return url1;
    }

    /**
     * Marks the first bean with this id as read without notifying the adapter; isHasNoRead redraws
     * afterwards.
     */
    private void setRead(int id) {
        if (mAdapter == null) {
            return;
        }
        List<SdkCardFunctionBean> list = mAdapter.getData();
        for (SdkCardFunctionBean pojo : list) {
            if (pojo.id == id) {
                pojo.isRead = true;
                break;
            }
        }
    }

    /**
     * Marks the first bean with this id as unread, shown as the red dot once isHasNoRead posts its
     * redraw.
     */
    private void setNoRead(int id) {
        if (mAdapter == null) {
            return;
        }
        List<SdkCardFunctionBean> list = mAdapter.getData();
        for (SdkCardFunctionBean pojo : list) {
            if (pojo.id == id) {
                pojo.isRead = false;
                break;
            }
        }
    }

    /**
     * Public so the host can refresh only the share-group card; the answer comes back through
     * onGroupInfoSuccess or onGroupInfoFailed.
     */
    public void requestGroupInfo() {
        CloudSdkCardManager.getInstance().requestGroupInfo(mCardCallback);
    }

    private void requestSubscribeRelation() {
        CloudSdkCardManager.getInstance().requestSubscribeRelation(mCardCallback);
    }

    private void requestMessage() {
        CloudSdkCardManager.getInstance().requestMessage(mCardCallback);
    }

    /**
     * Public entry that refreshes the family card; a positive count in the answer goes on to the
     * dynamic query.
     */
    public void queryFamilyCloud() {
        CloudSdkCardManager.getInstance().queryFamilyCloud(mCardCallback);
    }

    private void requestDiskInfo() {
        CloudSdkCardManager.getInstance().requestDiskInfo(mCardCallback);
    }

    /**
     * Sends the state requests for the current cards. With CLICK_ID 0 every card in the list is
     * handled and the membership is queried only while the member text is visible; otherwise only
     * the clicked card is handled and CLICK_ID goes back to 0. doMobileBackup runs in both cases.
     */
    private void requestState() {
        if (null != mAdapter) {
            if (CLICK_ID == 0) {
                List<SdkCardFunctionBean> sdkCardFunctionBeanList = mAdapter.getData();
                for (SdkCardFunctionBean sdkCardFunctionBean : sdkCardFunctionBeanList) {
                    if (sdkCardFunctionBean.id == 1) {
                        requestDiskInfo();
                    } else if (sdkCardFunctionBean.id == 4) {
                        requestGroupInfo();
                    } else if (sdkCardFunctionBean.id == 3) {
                        queryFamilyCloud();
                    } else if (sdkCardFunctionBean.id == 6) {
                        notifyState(ID_BACKUP_ALBUM, null);
                    } else if (sdkCardFunctionBean.id == 7) {
                        notifyState(ID_BACKUP_CONTACTS, null);
                    } else if (sdkCardFunctionBean.id == 8) {
                        notifyState(ID_BACKUP_WECHAT, null);
                    } else if (sdkCardFunctionBean.id == 9) {
                        notifyState(ID_BACKUP_SMS, null);
                    }
                }
                if (mTvMember != null && mTvMember.getVisibility() == VISIBLE){
                    requestSubscribeRelation();
                }
            } else {
                // Ids 1 and 10 (personal and my-card) both refresh disk info; any other clicked
                // id, including backup, discovery and advert ids, re-reads the four backup cards.
                switch (CLICK_ID) {
                    case 1:
                        requestDiskInfo();
                        break;
                    case 3:
                        queryFamilyCloud();
                        break;
                    case 4:
                        requestGroupInfo();
                        break;
                    case 10:
                        requestDiskInfo();
                        break;
                    default:
                        notifyState(ID_BACKUP_ALBUM, null);
                        notifyState(ID_BACKUP_CONTACTS, null);
                        notifyState(ID_BACKUP_WECHAT, null);
                        notifyState(ID_BACKUP_SMS, null);
                        break;
                }
                CLICK_ID = 0;
            }
        }
        doMobileBackup();
    }


    /**
     * Applied when logged out: every message is cleared and the four main cards get their default
     * names, while any other card gets an empty name; the member text is then hidden.
     */
    private void resetState() {
        if (mAdapter != null) {
            List<SdkCardFunctionBean> list = mAdapter.getData();
            for (SdkCardFunctionBean pojo : list) {
                pojo.message = "";
                String titel = "";
                switch (pojo.id) {
                    case ID_PERSONAL: // 个人云
                        titel = "个人云";
                        break;
                    case ID_BACKUP: // 手机备份
                        titel = "手机备份";
                        break;
                    case ID_FAMILY: // 家庭云
                        titel = "家庭云：0个";
                        break;
                    case ID_SHARE_GROUP: // 群组
                        titel = "共享群：0个";
                        break;
                }
                pojo.name = titel;
            }
            showIndicatorView(list);
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
            // mTvMember is hidden here but not the flipper, so advert lines already in it keep
            // flipping.
            mTvMember.setVisibility(GONE);
        }
    }

    /**
     * Logged in, the three advert requests run in parallel and the card states follow from the
     * card-advert callbacks; logged out, the card is reset with no network call.
     */
    public void request() {
        if (McsCloudSDK.getInstance().checkIsLogined()) {
            requestAdvertForCard();
            requestAdvertForCardOpenCloud();
            getAdvertList();
        } else {
            resetState();
        }
    }

    /**
     * 请求卡片广告
     */
    private void requestAdvertForCard() {
        // initFunctionList fills the rows in a post, and requestState asks for the state of the rows
        // there are, so it is posted after it.
        MainDataManager.getInstance().requestAdvertForCard(new MainDataManager.AdvertCallback() {
            @Override
            public void onSuccess(McsGetAdvertRsp mcsGetAdvertRsp) {
                // Both outcomes rebuild from whatever advert is cached and re-query card state, so
                // a failed request still shows the fallback module list.
                isCanRefresh = true;
                initFunctionList();
                post(() -> requestState());
            }

            @Override
            public void onFailed() {
                isCanRefresh = true;
                initFunctionList();
                post(() -> requestState());
            }
        });
    }

    /**
     * 请求卡片首页title广告
     */
    private void requestAdvertForCardOpenCloud() {
        // Either outcome re-reads the cached open-cloud advert, so the "more" text falls back to
        // the default string on failure when nothing is cached.
        MainDataManager.getInstance().requestAdvertForCardOpenCloud(new MainDataManager.AdvertCallback() {
            @Override
            public void onSuccess(McsGetAdvertRsp mcsGetAdvertRsp) {
                readOpenCloudText();
            }

            @Override
            public void onFailed() {
                readOpenCloudText();
            }
        });
    }

    /**
     * 读取卡片标题
     */
    private void readOpenCloudText() {
        // Only the first advert's content is used. With adverts cached but no login the text is
        // left as it is; with no advert list the default open-cloud string is set.
        McsGetAdvertRsp advertRsp = MainDataManager.getInstance().getAdvertForCardOpenCloud();
        post(() -> {
            if (advertRsp != null) {
                List<AdvertInfo> advertInfos = null;
                advertInfos = advertRsp.advertInfos;
                if (advertInfos != null && !advertInfos.isEmpty()) {
                    if (McsCloudSDK.getInstance().checkIsLogined()) {
                        for (int i = 0; i < advertRsp.advertInfos.size(); i++) {
                            AdvertInfo advertInfo = advertRsp.advertInfos.get(i);
                            if (mOpenCloud != null) {
                                mOpenCloud.setText(advertInfo.content);
                            }
                            return;
                        }
                    }
                    return;
                }
            }
            if (mOpenCloud != null) {
                mOpenCloud.setText(getResources().getString(R.string.comm_sdk_open_cloud));
            }
        });
    }


    /**
     * The first layout with a positive width sets up the list; a zero width leaves isFirstLayout
     * true so a later layout tries again.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!McsCloudSDK.getInstance().checkSdkInitialized()) {
            Logger.e("==CloudSdkFunctionCardView.onLayout==", "卡片使用错误(SDK未初始化)");
            return;
        }
        if (isFirstLayout) {
            int cardViewWidth = r - l;
            if (cardViewWidth > 0) {
                isFirstLayout = false;
                if (mAdapter != null) {
                    // The adapter gets the measured width before initFunctionList builds the items
                    // it sizes.
                    mAdapter.setWith(cardViewWidth);
                }
                initFunctionList();
                request();
            }
        }
    }

    /**
     * getVisibility() is this view's own visibility, while visibility is that of changedView,
     * which may be an ancestor. So the last branch is reached only when this view is VISIBLE and
     * an ancestor turns INVISIBLE, which marks the app as not running.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!McsCloudSDK.getInstance().checkSdkInitialized()) {
            Logger.e("==CloudSdkFunctionCardView.onVisibilityChanged==", "卡片使用错误(SDK未初始化)");
            return;
        }
        if (getVisibility() != View.VISIBLE) {//显示时长
            CloudSdkRecordUtil.onPagePauseSimple(getContext(), "SDK.Android.card.mainpage.load");
        } else if (mCardViewVisibility) {//第一次进入调用
            mCardViewVisibility = false;
        } else if ((visibility == View.VISIBLE) && !CloudSdkApplication.isAppRun) {//App之前是从后台进入前台，首页显示 调用
            if (!CloudSdkRecordConstant.Business.isLogined()) {
                initFunctionList();
                post(() -> requestState());
            } else {
                requestState();
                isHasNoRead();
                CloudSdkLifeCycleManager.getInstance().appIsForeground();
            }
        } else if (visibility == View.INVISIBLE) {
            CloudSdkApplication.isAppRun = false;
        }
    }

    /**
     * 初始化数据库
     */
    private void initDataBase() {
        // Moves each per-account database file from its plain-account name to the
        // encrypted-account name, together with the -shm and -wal files for the auto-sync and
        // store databases. The companion files are moved only when the main file exists.
        String account = CloudSdkAccountManager.getUserInfo().getAccount();
        String encAccount = CloudSdkAesCryptUtil.encryptSpSymbols(AES_KEY_LOGIN, account);
        String oldAutoSyncDbPath = getContext().getDatabasePath(account + "_auto_sync.db").getPath();
        File autoSyncDbFile = new File(oldAutoSyncDbPath);
        if (autoSyncDbFile.exists()) {
            String newAutoSyncDbPath = getContext().getDatabasePath(encAccount + "_auto_sync.db").getPath();
            renameFile(autoSyncDbFile, new File(newAutoSyncDbPath));
            renameFile(new File(getContext().getDatabasePath(account + "_auto_sync.db-shm").getPath()), new File(getContext().getDatabasePath(encAccount + "_auto_sync.db-shm").getPath()));
            renameFile(new File(getContext().getDatabasePath(account + "_auto_sync.db-wal").getPath()), new File(getContext().getDatabasePath(encAccount + "_auto_sync.db-wal").getPath()));
        }
        String oldStoreDbPath = "STORE_DB" + account;
        String newStoreDbPath = "STORE_DB" + encAccount;
        File storeDbFile = new File(getContext().getDatabasePath(oldStoreDbPath).getPath());
        if (storeDbFile.exists()) {
            renameFile(storeDbFile, new File(getContext().getDatabasePath(newStoreDbPath).getPath()));
            renameFile(new File(getContext().getDatabasePath("STORE_DB" + account + "-shm").getPath()), new File(getContext().getDatabasePath(newStoreDbPath + "-shm").getPath()));
            renameFile(new File(getContext().getDatabasePath("STORE_DB" + account + "-wal").getPath()), new File(getContext().getDatabasePath(newStoreDbPath + "-wal").getPath()));
        }
        String oldSdkUserDbPath = "sdkUser_" + account + ".db";
        String newSdkUserDbPath = "sdkUser_" + encAccount + ".db";
        File sdkDatabaseFile = new File(getContext().getDatabasePath(oldSdkUserDbPath).getPath());
        if (sdkDatabaseFile.exists()) {
            renameFile(sdkDatabaseFile, new File(getContext().getDatabasePath(newSdkUserDbPath).getPath()));
        }
    }

    /**
     * 重命名
     */
    private void renameFile(File file, File newFile) {
        // File.renameTo reports failure by returning false rather than throwing; its result is not
        // looked at, so a file that cannot be moved stays under its old name.
        try {
            file.renameTo(newFile);
        } catch (Exception e) {
        }
    }


    /**
     * The card advert list becomes flipper lines: a non-empty list rebuilds mAdvertTvList, an
     * empty one clears it, and the flipper is rebuilt on the UI thread; a failed request leaves
     * the flipper as it was.
     */
    private void getAdvertList() {
        MainDataManager.getInstance().getCardAdvert(new MainDataManager.AdvertCallback() {
            @Override
            public void onSuccess(McsGetAdvertRsp mcsGetAdvertRsp) {
                if (mcsGetAdvertRsp != null && mcsGetAdvertRsp.advertInfos != null && !mcsGetAdvertRsp.advertInfos.isEmpty()) {
                    if (mAdvertTvList == null) {
                        mAdvertTvList = new ArrayList<>();
                    } else {
                        mAdvertTvList.clear();
                    }
                    for (AdvertInfo info : mcsGetAdvertRsp.advertInfos) {
                        TextView tv = createAdvertTv(info);
                        mAdvertTvList.add(tv);
                    }
                } else if (mAdvertTvList != null) {
                    mAdvertTvList.clear();
                }
                post(() -> handleViewFlipper());
            }

            @Override
            public void onFailed() {

            }
        });

    }

    private void handleViewFlipper() {
        // The member text is always the first child; adverts follow in list order and flipping
        // starts only when there is at least one advert.
        mViewFlipper.removeAllViews();
        if (mAdvertTvList == null || mAdvertTvList.isEmpty()) {
            mViewFlipper.addView(mTvMember);
            mViewFlipper.stopFlipping();
        } else {
            mViewFlipper.addView(mTvMember);
            for (TextView tv : mAdvertTvList) {
                mViewFlipper.addView(tv);
            }
            mViewFlipper.startFlipping();
        }
    }

    /**
     * Acts on the first open-cloud advert only: linkType "0" maps the title to a module page, "1"
     * opens the H5 link, "2" the mini program. With no advert list it opens the SDK main page;
     * with adverts but no login it does nothing.
     */
    private void handleOpenCloudJump() {
        McsGetAdvertRsp advertRsp = MainDataManager.getInstance().getAdvertForCardOpenCloud();
        post(() -> {
            if (advertRsp != null) {
                List<AdvertInfo> advertInfos = null;
                advertInfos = advertRsp.advertInfos;
                if (advertInfos != null && !advertInfos.isEmpty()) {
                    if (McsCloudSDK.getInstance().checkIsLogined()) {
                        for (int i = 0; i < advertRsp.advertInfos.size(); i++) {
                            AdvertInfo info = advertRsp.advertInfos.get(i);
                            if ("0".equals(info.linkType)) {
                                if ("MOD_BACKUP".equals(info.title)) {
                                    onItemBackupClick();
                                } else if ("MOD_FAMILY".equals(info.title)) {
                                    if (McsCloudSDK.getInstance().isFamilyAlbumMovie()) {
                                        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMovieActivity");
                                    } else {
                                        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMainActivity");
                                    }
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 3);
                                } else if ("MOD_FILE".equals(info.title)) {
                                    ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity");
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
                                } else if ("MOD_SHAREGROUP".equals(info.title)) {
                                    ActivityUtil.startActivity("/mcsShareGroup/cloudSdk/CloudSdkShareGroupActivity");
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 2);
                                }else if ("MOD_HOME".equals(info.title)) {
                                    ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMainActivity");
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 0);
                                }
                            } else if ("1".equals(info.linkType)) {
                                String url = resetToken(info.linkUrl);
                                if (url != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("URL", url);
                                    ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity",map);
                                }
                            } else if ("2".equals(info.linkType)) {
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.card.mainpage.click.mini", "id: " + info.id);
                                CloudSdkMiniProgramManager.getInstance().onFunctionMiniProgramClick(getContext(), true, info.tips, resetToken(info.linkUrl));
                            }
                            return;
                        }
                    }
                    return;
                }
            }
            ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMainActivity");
            CloudCacheMemoryUtil.put("FUNCTION_ID", 0);
        });
    }

    /**
     * The title is kept only if it is non-empty, at most 6 characters and made only of characters
     * in the CJK range; any failure shows the default name and a toast naming the rule. Example: a
     * 7-character title fails on length before the character check.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setText(getResources().getText(R.string.comm_sdk_name));
            Logger.e(getClass().getName(), "标题不能为空");
            Toast.makeText(getContext(), "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (title.length() > 6) {
            mTvTitle.setText(getResources().getText(R.string.comm_sdk_name));
            Logger.e(getClass().getName(), "标题长度不能大于6个字符");
            Toast.makeText(getContext(), "标题长度不能大于6个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CHINESE_CHARACTER_PATTERN.matcher(title).matches()) {
            mTvTitle.setText(getResources().getText(R.string.comm_sdk_name));
            Logger.e(getClass().getName(), "标题必须全部都是汉字");
            Toast.makeText(getContext(), "标题必须全部都是汉字", Toast.LENGTH_SHORT).show();
            return;
        }
        mTvTitle.setText(title);
    }

}
