/*
 * Shows a scannable invitation code image in one of two modes chosen by the "INTENT_CLOUD_TYPE"
 * extra: group mode (value 1, the default) and family mode (value 2). onCreate reads the extras
 * through initParam, builds the views, wires the buttons, then starts a network request. In group
 * mode it first fetches an invitation URL and derives a scene from it; in family mode the
 * invitation code is the scene. requestQrCode decodes the returned image into mQRBitmap and posts
 * it to handleMessage, which displays it. The share and save buttons act only once mQRBitmap is
 * non-null, and both capture the whole invite layout.
 */
package com.chinamobile.mcloud.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.getInvitationQrCode.McsGenerateInvitationQrCodeReq;
import com.chinamobile.mcloud.sdk.base.data.groupgenerateinvitationurl.McsGroupGenerateInvitationUrlReq;
import com.chinamobile.mcloud.sdk.base.data.groupgenerateinvitationurl.McsGroupGenerateInvitationUrlRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.ShareGroupFinishEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkViewUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkZxingUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请加入群组二维码界面
 */
@Route(path = "/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity")
@NBSInstrumented
public class CloudSdkQrCodeInviteActivity extends CloudSdkBaseActivity {
    /**
     * Page path sent with the group scene to requestQrCode; the family page path is held in
     * QRCODE_PAGE_FAMILY_INVITEFRIEDS.
     */
    private static final String QRCODE_PAGE_GROUP_INVITEFRIEDNS = "pages/sub_pages/group_audit/index";

    /**
     * Message id whose obj carries the freshly built or downloaded bitmap; both generateQrCode and
     * requestQrCode post it.
     */
    protected final int MSG_REFRESH_URL = 0x3E9;
    /**
     * Posted only when the invitation URL request fails with error code 1909011503, and it opens
     * the dialog in handleMessage.
     */
    private static final int MSG_GROUP_NOT_IN = 4;

    public NBSTraceUnit _nbs_trace;

    private CloudSdkTitleBar mTitleBar;
    private ImageView mIvInvite;
    private TextView mTvGroupName;
    private TextView mTvDownload;
    private TextView mTvShareFriend;
    private TextView mTvTips;
    private ConstraintLayout mInviteImgLayout;

    private String mGroupId;
    private String mGroupName;
    private String mGroupNickName;
    private String mInviteUrl;
    private Bitmap mQRBitmap;

    private CloudSdkCommonMultiStatusLayout mMultiStatusLayout;
    private static final String QRCODE_PAGE_FAMILY_INVITEFRIEDS = "pages/family/InviteFriends/main";

    private String mQrCodeUrl;
    private String mInvitationCode;
    private String mTitle;
    /**
     * Any value other than 2 takes the group branches in initParam, initView and onCreate, but the
     * share click records its event only for exactly 1.
     */
    private int mCloudType = 1;

    /**
     * Group launch; it sets no cloud type extra, so initParam keeps the default of 1.
     */
    public static void launch(Context context, String groupId, String groupName, String groupNickName) {
        Intent intent = new Intent(context, CloudSdkQrCodeInviteActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupNickName", groupNickName);
        context.startActivity(intent);
    }



    /**
     * Opens family mode when cloudType is 2. The "invitationCode" extra is taken from the
     * invitationCode parameter of qrCodeUrl, which the family screens build as
     * invitationURL + "?invitationCode=" + code.
     */
    public static void launch(Context context, int cloudType, String title, String qrCodeUrl) {
        Intent intent = new Intent(context, CloudSdkQrCodeInviteActivity.class);
        intent.putExtra("INTENT_CLOUD_TYPE", cloudType);
        intent.putExtra("title", title);
        intent.putExtra("qrCodeUrl", qrCodeUrl);
        // If qrCodeUrl has no invitationCode parameter, getQueryParameter yields null, and
        // initParam then shows a toast and finishes.
        intent.putExtra("invitationCode", Uri.parse(qrCodeUrl).getQueryParameter("invitationCode"));
        context.startActivity(intent);
    }

    /**
     * Builds an 800x800 code locally with error correction level "H", margin "1" and a logo scaled
     * from a 420x420 decode. The logo is the mini-program icon for family mode and the full icon
     * otherwise. The result goes through the same MSG_REFRESH_URL path as a downloaded image.
     */
    public void generateQrCode(String content) {
        int icon;
        if (mCloudType == 2) {
            icon = R.mipmap.icon_mcloud_mini_program;
        } else {
            icon = R.mipmap.icon_mcloud_full;
        }
        mQRBitmap = CloudSdkZxingUtil.createLogoQRCodeBitmap(content, 800, 800, "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE, SystemUtil.decodeBitmapFromRes(getResources(), icon, 420, 420), 0.3f);
        Message msg = mHandler.obtainMessage(MSG_REFRESH_URL, mQRBitmap);
        mHandler.sendMessage(msg);
    }


    @Override
    protected void handleMessage(Message msg) {
        // Runs on the handler thread, so network callbacks reach the views by posting here rather
        // than touching them directly.
        switch (msg.what) {
            case MSG_REFRESH_URL:
                // A null obj means no image was produced; progress is hidden either way, but the
                // image view keeps whatever it showed before.
                if (msg.obj != null) {
                    mIvInvite.setImageBitmap(mQRBitmap);
                    hideProgress();
                } else {
                    hideProgress();
                }
                break;
            case MSG_GROUP_NOT_IN:
                // Single-button dialog. Confirming posts ShareGroupFinishEvent before finishing,
                // so subscribers learn the group flow ended.
                new CloudSdkConfirmDialog(CloudSdkQrCodeInviteActivity.this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.community_group_not_exists)).setSingle(true)
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {

                            @Override
                            public void onPositiveClick() {
                                EventBus.getDefault().post(new ShareGroupFinishEvent());
                                finish();
                            }

                            @Override
                            public void onNegtiveClick() {
                            }
                        }).show();

                break;

        }

    }

    public void initListener() {

        // Storage permission is requested on every tap; the bitmap check happens only after the
        // grant.
        mTvShareFriend.setOnClickListener(v -> {

            CloudPermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new CloudPermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            if (mQRBitmap == null) {
                                showToast(getString(R.string.no_group_information_obtained_please_try_again_later));
                                return;
                            }
                            // Captures the whole invite layout rather than mQRBitmap, so the
                            // shared picture also contains the title and tip text around the code.
                            Bitmap clB = CloudSdkViewUtil.getBitmapFromView(mInviteImgLayout);
                            SystemUtil.shareImage(getContext(), clB, "邀请加入[" + mTitle + "]");
                            // Only cloud type 1 records the share event; family shares are not
                            // recorded.
                            if (mCloudType == 1) {
                                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.mainpage.click.wechat.invite");
                            }
                        }

                        @Override
                        public void onDenied() {
                            showToast("需要获取存储权限,以正常使用分享功能。");
                            CloudPermissionUtils.launchAppDetailsSettings();
                        }
                    }).request();

        });

        // Same permission gate and null check as sharing. The captured layout is written to the
        // gallery under a name built from mTitle.
        mTvDownload.setOnClickListener(v -> {
            CloudPermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new CloudPermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {

                            if (mQRBitmap == null) {
                                showToast(getString(R.string.no_group_information_obtained_please_try_again_later));
                                return;
                            }
                            try {
                                Bitmap clB1 = CloudSdkViewUtil.getBitmapFromView(mInviteImgLayout);
                                SystemUtil.saveBitmap2Gallery(getContext(), clB1, "邀请加入[" + mTitle + "]");
                                showToast(getString(R.string.save_successfully_please_go_to_the_album_to_view));
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast(getString(R.string.save_failed_please_try_again_later));
                            }
                        }

                        @Override
                        public void onDenied() {
                            showToast("需要获取存储权限,以正常使用保存图片功能。");
                            CloudPermissionUtils.launchAppDetailsSettings();
                        }
                    }).request();
        });
    }

    public void initParam(Intent intent) {
        // The current mCloudType (1) is the fallback, so intents from the group launch, which have
        // no such extra, stay in group mode.
        mCloudType = intent.getIntExtra("INTENT_CLOUD_TYPE", mCloudType);
        if (mCloudType == 2) {
            mTitle = intent.getStringExtra("title");
            mQrCodeUrl = intent.getStringExtra("qrCodeUrl");
            mInvitationCode = intent.getStringExtra("invitationCode");
            // finish() only schedules closing; the return leaves initParam, but onCreate still
            // goes on to initView, initListener and requestQrCode.
            if (TextUtils.isEmpty(mInvitationCode)) {
                showToast("未获取到信息，请稍后重试");
                finish();
                return;
            }
        } else {
            mGroupId = intent.getStringExtra("groupId");
            mGroupName = intent.getStringExtra("groupName");
            mGroupNickName = intent.getStringExtra("groupNickName");
            // In group mode the group name doubles as the title shown on screen and used in share
            // and save file names.
            mTitle = mGroupName;
        }
    }

    public void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        mTitleBar.setBackClickListener(v -> finish());
    }

    /**
     * Must run after initParam, because the mode texts and the group name label read mCloudType
     * and mTitle.
     */
    public void initView() {

        initDefaultProgress();
        mIvInvite = findViewById(R.id.iv_invite);
        mTvGroupName = findViewById(R.id.tv_group_name);
        mTvDownload = findViewById(R.id.tv_download);
        mTvShareFriend = findViewById(R.id.tv_share_friend);
        mTvTips = findViewById(R.id.tv_tips);
        mInviteImgLayout = findViewById(R.id.cl_invite_img);
        mMultiStatusLayout = findViewById(R.id.multi_status_layout);
        // Gives the status layout an opaque white background, so its loading and refresh states
        // cover the content behind it.
        mMultiStatusLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_color_white));
        initTitleBar();

        if (mCloudType == 2) {
            mTvTips.setText(getString(R.string.press_sweep_join_mcloud_family));
            mTitleBar.setTitle(getString(R.string.invite_member));
        } else {
            mTitleBar.setTitle(getString(R.string.share_group_invite_friends));
            mTvTips.setText(getString(R.string.press_sweep_join_mcloud_share_group));
        }

        // The retry button always re-runs requestInviteInfo, the group URL request, whichever mode
        // the screen is in.
        mMultiStatusLayout.setRefreshBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                requestInviteInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTvGroupName.setText("《"+mTitle+"》");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.share.center.mainpage.invite.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 邀请加群接口
     */
    public void requestInviteInfo() {
        // First step of group mode. It asks the server for an invitation URL with the current
        // account as inviter, the group id and the WeChat invitation channel.
        McsGroupGenerateInvitationUrlReq req = new McsGroupGenerateInvitationUrlReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo account = new McsAccountInfo();
        account.accountName = userInfo.getAccount();
        account.accountType = "1";
        req.inviter = account;
        req.groupID = mGroupId;
        req.channelType = Constant.TYPE_INVITATION_CHANNEL_WX;
        // The header carries the account and token; requestQrCode uses a different header builder
        // for its service.
        Map<String, String> header = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/generateInvitationUrl";
        String bodyJson = JsonUtil.object2JsonString(req);
        mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, bodyJson, header, new CloudSdkCallback<McsGroupGenerateInvitationUrlRsp>(false) {

            @Override
            public void onError(String errorCode, @Nullable String errorMessage, @Nullable Response response) {
                hideProgress();
                // Every error leaves the layout in REFRESH so the user can retry; the code then
                // picks a toast, the group-missing dialog or a generic error toast.
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
                if (errorCode.equals("1909011536")) {
                    showToast("邀请方式不支持");
                } else if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
            }

            @Override
            public void onSuccess(McsGroupGenerateInvitationUrlRsp mcsGroupGenerateInvitationUrlRsp, String errorMessage, @Nullable Response response) {
                mInviteUrl = mcsGroupGenerateInvitationUrlRsp.invitationUrl;
                // The scene is whatever follows the last "=" in the URL. For a URL ending in
                // "?msgId=abc123" the scene is "abc123"; if another parameter followed, its value
                // would be taken instead. A URL without "msgId" shows no code and no retry.
                if (!TextUtils.isEmpty(mInviteUrl) && mInviteUrl.contains("msgId")) {
                    String scene = mInviteUrl.substring(mInviteUrl.lastIndexOf("=") + 1, mInviteUrl.length());
                    requestQrCode(scene, QRCODE_PAGE_GROUP_INVITEFRIEDNS);
                } else {
                    // 走异常分支
                    mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
                }
            }
        });
    }


    /**
     * 请求小程序码图片
     */
    public void requestQrCode(String scene, String page) {
        // Asks the code-image service for a code pointing at the given page with the given scene,
        // at width "280"; the response body is the raw image, not JSON.
        McsGenerateInvitationQrCodeReq req = new McsGenerateInvitationQrCodeReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo account = new McsAccountInfo();
        account.accountName = userInfo.getAccount();
        account.accountType = "1";
        req.scene = scene;
        req.page = page;
        req.width = "280";
        // Its own header builder, distinct from the XML header used for the invitation URL
        // request.
        Map<String, String> header = NetworkUtil.constructQrCodeHeader(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_CSBO_SERVER + "/csbo/api/wechat/getacode";
        String bodyJson = JsonUtil.object2JsonString(req);
        // Shows loading until the failure or response callback sets NONE.
        mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, bodyJson, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure clears the loading state without showing the refresh button,
                // unlike the group URL error path.
                hideProgress();
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cleared first so an undecodable body leaves null rather than an old image;
                // BitmapFactory returns null for data it cannot decode.
                mQRBitmap = null;
                try {
                    // A missing body throws here; the finally still closes the response, but no
                    // refresh message is sent.
                    InputStream inputStream = Objects.requireNonNull(response.body()).byteStream();
                    mQRBitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
                } finally {
                    // Closing in finally releases the connection whether or not decoding
                    // succeeded.
                    response.close();
                }
                // The bitmap travels in obj so handleMessage can tell a decoded image from a null
                // result.
                Message msg = mHandler.obtainMessage(MSG_REFRESH_URL, mQRBitmap);
                mHandler.sendMessage(msg);
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
            }
        });
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key press to the monitoring agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

	@Override
    public void onRestart() {
        // Wraps the default restart with the agent's begin and end timing calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before anything else, and every exit path calls activityCreateEndIns so
        // the trace is closed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_cloud_sdk_qr_code_invite);
        Intent intent = getIntent();
        // Without an intent there are no parameters to read, so the screen closes before any view
        // setup.
        if (intent == null) {
            showToast("未获取到信息，请稍后重试");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Order matters: parameters set the mode, the views depend on it, the listeners need the
        // views, and the request updates the status layout.
        initParam(intent);
        initView();
        initListener();
        if (mCloudType == 2) {
            // Family mode skips the invitation URL step and passes the invitation code itself as
            // the scene.
            requestQrCode(mInvitationCode, QRCODE_PAGE_FAMILY_INVITEFRIEDS);
            // Set right after requestQrCode has switched to LOADING, so family mode shows no
            // loading state while the image downloads.
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
        } else {
            requestInviteInfo();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
	@Override
    public void onStart() {
        // Tells the agent's state monitor the activity started before running the default start.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
	@Override
    public void onStop() {
        // Tells the agent's state monitor the activity stopped before running the default stop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
