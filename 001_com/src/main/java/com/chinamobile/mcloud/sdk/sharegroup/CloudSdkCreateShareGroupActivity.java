/*
 * Lets the user name a new share group and pick one of three avatars, then sends a create request
 * and, on success, opens the invite screen. onCreate loads three avatar URLs from preferences into
 * Constant. It then builds the title bar, the horizontal avatar list and the name field, in that
 * order. The avatar list is then refreshed with fixed URLs, which are also written back to
 * preferences. The avatar picker and the request body share the selection state in mHeadType,
 * mHeadUrl and mSelectIndex. The title bar's right-text handler validates the name before
 * createGroup is called.
 */
package com.chinamobile.mcloud.sdk.sharegroup;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsShareGroup;
import com.chinamobile.mcloud.sdk.base.data.creategroup.McsCreateGroupReq;
import com.chinamobile.mcloud.sdk.base.data.creategroup.McsCreateGroupRsp;
import com.chinamobile.mcloud.sdk.base.data.getsharegroupavatars.CloudSdkGroupPortrait;
import com.chinamobile.mcloud.sdk.base.data.getsharegroupavatars.GetShareGroupAvatarsRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.UpdateShareGroupEvent;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTextTitleBar;
import com.chinamobile.mcloud.sdk.sharegroup.edit.groupname.CloudSdkGroupPortraitAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建群
 */
@NBSInstrumented
public class CloudSdkCreateShareGroupActivity extends ShareGroupBaseActivity {

    /**
     * Sets both the input limit given to the name field and the length check done before sending.
     */
    private static final int MAX_GROUP_NAME_LENGTH = 20;
    public NBSTraceUnit _nbs_trace;
    private CloudSdkTextTitleBar mTitleBar;
    private EditText mEtGroupName;
    private ImageView mClearInputIv;
    private RecyclerView rvEditGroupAvatar;
    private CloudSdkGroupPortraitAdapter mPortraitAdapter;
    private List<CloudSdkGroupPortrait> mPortraitList;
    protected final int MSG_ERROR = 1001;
    protected final int MSG_GROUP_MAX_NUM = 1002;
    protected final int MSG_GROUP_DISBAND = 1003;
    /**
     * Avatar type sent as headType; set from the first portrait at start and from each later pick.
     */
    private int mHeadType;
    /**
     * Avatar URL sent as headUrl; it is re-derived through mSelectIndex whenever the portrait URLs
     * are refreshed.
     */
    private String mHeadUrl;
    /**
     * Position of the chosen portrait in mPortraitList; it starts at 0, matching the portrait
     * preselected in initRecyclerView.
     */
    private int mSelectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_sdk_create_share_group);
        // Persisted URLs go into Constant before initRecyclerView reads those Constant values to
        // build the portrait list, so URLs saved on an earlier run are shown first.
        Constant.URL_PORTRAIT_TYPE_DOCUMENT = SharePreferencesUtil.getString("SP_URL_PORTRAIT_TYPE_DOCUMENT", Constant.URL_PORTRAIT_TYPE_DOCUMENT);
        Constant.URL_PORTRAIT_TYPE_PIC = SharePreferencesUtil.getString("SP_URL_PORTRAIT_TYPE_PIC", Constant.URL_PORTRAIT_TYPE_PIC);
        Constant.URL_PORTRAIT_TYPE_MEMBER = SharePreferencesUtil.getString("SP_URL_PORTRAIT_TYPE_MEMBER", Constant.URL_PORTRAIT_TYPE_MEMBER);
        initTranslucenceProgress();
        // initTitleBar must run before initGroupName, which calls mTitleBar.setRightTextEnable;
        // the reverse order would use a null title bar.
        initTitleBar();
        initRecyclerView();
        initGroupName();
        // Runs after initRecyclerView because it returns early while mPortraitList or
        // mPortraitAdapter is still null.
        getLocalShareGroupAvatars();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Overwrites each built portrait's URL by position with a fixed URL and saves each one to
     * preferences. It then re-derives mHeadUrl from the current selection and refreshes the list
     * on the UI thread.
     */
    private void getLocalShareGroupAvatars() {
        //自定义群头像数据源
        if (!SystemUtil.isValidContext(getContext())
                || mPortraitList == null || mPortraitAdapter == null) {
            return;
        }
        List<CloudSdkGroupPortrait> portraits = new ArrayList<>();

        CloudSdkGroupPortrait portrait1 = new CloudSdkGroupPortrait();
        portrait1.portraitType = 0;
        portrait1.resource = 0;
        portrait1.selected = false;
        portrait1.url = "http://static.example/d/shareImageSource/avatar_group_img_nor.png";

        CloudSdkGroupPortrait portrait2 = new CloudSdkGroupPortrait();
        portrait2.portraitType = 0;
        portrait2.resource = 0;
        portrait2.selected = false;
        portrait2.url = "http://static.example/d/shareImageSource/avatar_group_img_pic.png";

        CloudSdkGroupPortrait portrait3 = new CloudSdkGroupPortrait();
        portrait3.portraitType = 0;
        portrait3.resource = 0;
        portrait3.selected = false;
        portrait3.url = "http://static.example/d/shareImageSource/avatar_group_img_file.png";

        portraits.add(portrait1);
        portraits.add(portrait2);
        portraits.add(portrait3);

        if (portraits.size() > 0) {
            for (int i = 0; i < portraits.size(); i++) {
                // Index i addresses mPortraitList by position, so the source list must not be
                // longer than mPortraitList's three entries: 0 is document, 1 is picture, 2 is
                // member.
                mPortraitList.get(i).url = portraits.get(i).url;
                // Saving here means the next onCreate loads these URLs into Constant before the
                // list is built.
                saveShareGroupAvatars(i, portraits.get(i).url);
            }
            // Keeps the request's headUrl in step with the refreshed URL of the selected portrait;
            // for example, with mSelectIndex 1 it takes the second URL.
            mHeadUrl = portraits.get(mSelectIndex).url;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPortraitAdapter != null) {
                        mPortraitAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void requestShareGroupAvatars() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.BASE_URL_ACTIVITIES + "/gateway/fetch_avatars";
        CloudSdkBaseNetWork.getInstance().requestJson("", url, "", headers, new CloudSdkCallback<GetShareGroupAvatarsRsp>(false, false) {
            @Override
            public void onSuccess(GetShareGroupAvatarsRsp o, String result, Response response) {
                if (!SystemUtil.isValidContext(CloudSdkCreateShareGroupActivity.this.getContext())
                        || mPortraitList == null || mPortraitAdapter == null) {
                    return;
                }
                List<CloudSdkGroupPortrait> portraits = o.avatars;
                if (portraits != null && portraits.size() > 0) {
                    for (int i = 0; i < portraits.size(); i++) {
                        mPortraitList.get(i).url = portraits.get(i).url;
                        saveShareGroupAvatars(i, portraits.get(i).url);
                    }
                    mHeadUrl = portraits.get(mSelectIndex).url;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPortraitAdapter != null) {
                                mPortraitAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, @Nullable String error, @Nullable Response response) {

            }
        });
    }

    /**
     * Maps a portrait position to its preference key: 0 to document, 1 to picture, any other index
     * (for example 2) to member, matching the keys read in onCreate.
     */
    private void saveShareGroupAvatars(int i, String url) {
        switch (i) {
            case 0:
                SharePreferencesUtil.putString("SP_URL_PORTRAIT_TYPE_DOCUMENT", url);
                break;
            case 1:
                SharePreferencesUtil.putString("SP_URL_PORTRAIT_TYPE_PIC", url);
                break;
            default:
                SharePreferencesUtil.putString("SP_URL_PORTRAIT_TYPE_MEMBER", url);
        }
    }

    private void initGroupName() {
        mClearInputIv = findViewById(R.id.clear_input_iv);
        mEtGroupName = findViewById(R.id.et_group_name);
        // Passes the same limit that the send handler checks.
        SystemUtil.setEditTextInhibitInputSpace(mEtGroupName, MAX_GROUP_NAME_LENGTH);
        // Send stays disabled until the text watcher sees at least one character.
        mTitleBar.setRightTextEnable(false);
        mEtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled for any non-empty text, including spaces only; the send handler then
                // rejects a name that is blank after trimming.
                mTitleBar.setRightTextEnable(s.length() != 0);
                if (s.length() == 0) {
                    mClearInputIv.setVisibility(View.GONE);
                } else {
                    mClearInputIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus and the soft keyboard are requested 200 ms later, after setup has returned, rather
        // than at once.
        mEtGroupName.postDelayed(() -> {
            mEtGroupName.requestFocus();
            SystemUtil.showSoftInput(getActivity(), mEtGroupName);
        }, 200);
        // Clearing the text fires onTextChanged with length 0, which disables send and hides this
        // icon.
        mClearInputIv.setOnClickListener(v -> {
            if (mEtGroupName != null) {
                mEtGroupName.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy runs.
        SystemUtil.hideSoftInput(getActivity(), mEtGroupName);
        super.onDestroy();
    }

    /**
     * 创建群
     *
     * @param mEditText 群名称
     */
    public void createGroup(final String mEditText) {
        // Builds the request from the signed-in account, the given name and the current avatar
        // selection (mHeadType, mHeadUrl), shows progress, and posts it as JSON; both callbacks
        // hide the progress.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        McsCreateGroupReq createGroupReq = new McsCreateGroupReq();
        McsShareGroup shareGroup = new McsShareGroup();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        shareGroup.accountInfo = accountInfo;
        shareGroup.groupName = mEditText;
        shareGroup.headType = mHeadType;
        shareGroup.headUrl = mHeadUrl;
        createGroupReq.groupInfo = shareGroup;
        showProgress();
        final String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/createGroup";
        String body = JsonUtil.object2JsonString(createGroupReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headers, new CloudSdkCallback<McsCreateGroupRsp>() {
            @Override
            public void onError(String errCode, @Nullable String error, @Nullable Response response) {
                hideProgress();
            }

            @Override
            public String getDefaultMsg() {
                return "创建群组失败，请稍后重试";
            }

            @Override
            public void onSuccess(McsCreateGroupRsp o, String result, Response response) {
                SystemUtil.hideSoftInput(CloudSdkCreateShareGroupActivity.this.getContext(), mEtGroupName);
                hideProgress();
                //邀请成员页面
                UpdateShareGroupEvent event = new UpdateShareGroupEvent();
                // The event carries the name as typed; groupId and headUrl are filled only when
                // the response holds groupInfo.
                event.groupName = mEditText;
                McsShareGroup shareGroup = o.groupInfo;
                if (shareGroup != null) {
                    event.groupId = shareGroup.groupID;
                    event.headUrl = shareGroup.headUrl;

                    // Invite screen parameters come from the server's groupInfo, not from the
                    // local input.
                    Map<String, Object> params = new HashMap<>();
                    params.put("groupId", shareGroup.groupID);
                    params.put("groupName", shareGroup.groupName);
                    params.put("groupNickName", shareGroup.nickName);

                    // The invite screen opens only when groupInfo is present; without it, the
                    // event is still posted and the activity still finishes.
                    ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", params);
                }
                // Posted in every success case, so listeners hear of the new group even when
                // groupInfo was absent.
                EventBus.getDefault().post(event);
                showToast(getString(R.string.created_successfully));
                finish();
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // Maps each message code to a toast; other codes are ignored.
        switch (msg.what) {
            case MSG_ERROR:
                showToast("创建群组失败，请稍后重试");
                break;
            case MSG_GROUP_MAX_NUM:
                showToast(getString(R.string.cloud_share_cloud_max_num));
                break;
            case MSG_GROUP_DISBAND:
                showToast(getString(R.string.cloud_share_cloud_disband));
                break;
        }
    }

    public void initRecyclerView() {
        this.rvEditGroupAvatar = findViewById(R.id.rv_edit_group_avatar);
        this.rvEditGroupAvatar.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Arrays.asList gives a fixed-size list of exactly three portraits, so entries can be
        // changed in place but not added or removed. The URLs come from the Constant values set in
        // onCreate.
        this.mPortraitList = Arrays.asList(CloudSdkGroupPortrait.create(R.mipmap.icon_cloud_group_type_document, Constant.TYPE_PORTRAIT_DOCUMENT, Constant.URL_PORTRAIT_TYPE_DOCUMENT),
                CloudSdkGroupPortrait.create(R.mipmap.icon_cloud_group_type_picture, Constant.TYPE_PORTRAIT_PICTURE, Constant.URL_PORTRAIT_TYPE_PIC),
                CloudSdkGroupPortrait.create(R.mipmap.icon_cloud_group_type_member, Constant.TYPE_PORTRAIT_MEMBER, Constant.URL_PORTRAIT_TYPE_MEMBER));
        // The first portrait starts selected, and mHeadType and mHeadUrl come from it, so a
        // request sent without any pick still has an avatar.
        this.mPortraitList.get(0).selected = true;
        mHeadType = mPortraitList.get(0).portraitType;
        mHeadUrl = mPortraitList.get(0).url;
        // Tapping a portrait calls setSelectedPortrait with that portrait's index.
        this.mPortraitAdapter = new CloudSdkGroupPortraitAdapter(getContext(), (index, portrait) -> setSelectedPortrait(index, portrait));
        this.rvEditGroupAvatar.setAdapter(mPortraitAdapter);
        this.mPortraitAdapter.setData(mPortraitList);
        this.mPortraitAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves exactly one portrait selected and records its URL, type and index for the request and
     * for later URL refreshes.
     */
    private void setSelectedPortrait(int selectedIndex, CloudSdkGroupPortrait selectedPortrait) {

        mHeadUrl = selectedPortrait.url;
        mHeadType = selectedPortrait.portraitType;
        mSelectIndex = selectedIndex;

        // Every flag is cleared first so the previous pick does not stay marked.
        for (CloudSdkGroupPortrait gp : mPortraitList) {
            gp.selected = false;
        }

        mPortraitList.get(selectedIndex).selected = true;
        mPortraitAdapter.notifyDataSetChanged();
    }

    public void initTitleBar() {
        this.mTitleBar = findViewById(R.id.title_bar);
        SystemUtil.resizeTitleBar(this.mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        // The back text hides the keyboard and closes without creating anything.
        this.mTitleBar.setLeftTextClickListener(v -> {
            SystemUtil.hideSoftInput(getActivity(), mEtGroupName);
            finish();
        });
        // NoDoubleClickListener wraps the send action; the checks below run in order and stop at
        // the first failure.
        this.mTitleBar.setRightTextClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The text is trimmed for this check, so a name of spaces only fails here.
                if (TextUtils.isEmpty(mEtGroupName.getText().toString().trim())) {
                    showToast("请输入名称");
                    return;
                }
                // Length is measured on the untrimmed text.
                if (mEtGroupName.getText().length() > MAX_GROUP_NAME_LENGTH) {
                    showToast(String.format("请输入少于%d个文字的名称", MAX_GROUP_NAME_LENGTH));
                    return;
                }
                // Text flagged by StringUtil.isErrorCodeStr is rejected; this toast is shown
                // directly through Toast.
                if (StringUtil.isErrorCodeStr(mEtGroupName.getText().toString())) {
                    Toast.makeText(CloudSdkCreateShareGroupActivity.this.getContext(), "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }
                SystemUtil.hideSoftInput(CloudSdkCreateShareGroupActivity.this.getContext(), mEtGroupName);
                // The untrimmed text is sent as the group name.
                createGroup(mEtGroupName.getText().toString());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The NBS instrumentation calls in this and the following lifecycle overrides wrap the
        // super call of each callback.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
