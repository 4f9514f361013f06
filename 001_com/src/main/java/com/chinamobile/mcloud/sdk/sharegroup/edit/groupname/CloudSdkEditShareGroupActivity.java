/*
 * Lets the user rename a share group and pick one of three avatar slots, then sends the change to
 * the server. onCreate reads the group id, name and avatar URL from the intent and loads cached
 * slot URLs from SharedPreferences into Constant. It then builds the title bar, the avatar row and
 * the name field, and overwrites the slot URLs with fixed ones that it also caches. Typing and
 * avatar taps both compare against the starting name and starting slot to decide whether the save
 * button is enabled. Saving posts an update request; on success the new name is returned as the
 * activity result and EventBus events are posted, while one server error code opens a dialog that
 * posts ShareGroupFinishEvent and finishes.
 */
package com.chinamobile.mcloud.sdk.sharegroup.edit.groupname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.chinamobile.mcloud.sdk.base.data.getsharegroupavatars.CloudSdkGroupPortrait;
import com.chinamobile.mcloud.sdk.base.data.getsharegroupavatars.GetShareGroupAvatarsRsp;
import com.chinamobile.mcloud.sdk.base.data.updategroup.McsUpdateGroupReq;
import com.chinamobile.mcloud.sdk.base.data.updategroup.McsUpdateGroupRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.ShareGroupFinishEvent;
import com.chinamobile.mcloud.sdk.common.event.UpdateShareGroupEvent;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTextTitleBar;
import com.chinamobile.mcloud.sdk.sharegroup.CloudSdkGroupEvent;
import com.chinamobile.mcloud.sdk.sharegroup.R;
import com.chinamobile.mcloud.sdk.sharegroup.ShareGroupBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 修改共享群组名页面
 */
@NBSInstrumented
public class CloudSdkEditShareGroupActivity extends ShareGroupBaseActivity {
    /**
     * Typed text is cut to this length in afterTextChanged, and longer text is rejected on save;
     * the cut itself uses a literal 20, so both places must change together.
     */
    private final static int MAX_GROUP_NAME_LENGTH = 20;
    /**
     * Sent through mHandler from the update error callback, so the dialog is built in
     * handleMessage rather than inside the network callback.
     */
    private static final int MSG_GROUP_NOT_IN = 4; // 群组不存在
    public NBSTraceUnit _nbs_trace;
    private RecyclerView rvEditGroupAvatar;
    /**
     * Built by Arrays.asList, so it has a fixed size of three; slots 0, 1 and 2 line up with the
     * document, pic and member preference keys in saveShareGroupAvatars.
     */
    private List<CloudSdkGroupPortrait> mPortraitList;
    private CloudSdkGroupPortraitAdapter mPortraitAdapter;

    private EditText mEtGroupName;
    private ImageView mClearInputIv;
    private CloudSdkTextTitleBar mTitleBar;

    /**
     * Sent as headType in the update request; it changes only in setSelectedPortrait, so it keeps
     * its default 0 until a portrait is tapped.
     */
    private int mHeadType; // 群头像类型
    /**
     * Starts as the intent value and is replaced when a slot is tapped or when slot URLs are
     * refreshed; requestEditGroup sends it and UpdateShareGroupEvent carries it.
     */
    private String mHeadUrl; // 头像url
    private String mGroupId;
    private String mGroupName;

    /**
     * The save button is enabled by an avatar change exactly when this differs from
     * mDefaultHeadIndex; initRecyclerView starts both at the same value.
     */
    private int mCurrentHeadIndex; // 当前头像的索引
    private int mDefaultHeadIndex; // 初始默认头像的索引

    /**
     * Only MSG_GROUP_NOT_IN is handled here; other messages reach only the base class.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (MSG_GROUP_NOT_IN == msg.what) {
            new CloudSdkConfirmDialog(this)
                    .setTitle(getString(R.string.comm_sdk_tips))
                    .setMessage(getString(R.string.share_group_not_exists))
                    .setSingle(true)
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            EventBus.getDefault().post(new ShareGroupFinishEvent());
                            CloudSdkEditShareGroupActivity.this.finish();
                        }

                        @Override
                        public void onNegtiveClick() {
                        }
                    }).show();
        }
    }

    /*
     * 获取本地缓存中的共享群组头像信息
     */
    private void getLocalShareGroupAvatars() {
        // Stops if SystemUtil.isValidContext rejects the current context, so no list or preference
        // is touched.
        if (!SystemUtil.isValidContext(getContext())) {
            return;
        }

        // Needs initRecyclerView to have created the list and adapter; onCreate calls this after
        // initView, and otherwise the method does nothing.
        if (mPortraitList != null && mPortraitAdapter != null) {
            // Only the url field of these three entries is used; each one replaces the URL of the
            // slot with the same index.
            List<CloudSdkGroupPortrait> list = new ArrayList<>();
            CloudSdkGroupPortrait document = new CloudSdkGroupPortrait();
            document.portraitType = 0;
            document.resource = 0;
            document.selected = false;
            document.url = "http://avatars.example/d/shareImageSource/avatar_group_img_nor.png";

            CloudSdkGroupPortrait pic = new CloudSdkGroupPortrait();
            pic.portraitType = 0;
            pic.resource = 0;
            pic.selected = false;
            pic.url = "http://avatars.example/d/shareImageSource/avatar_group_img_pic.png";

            CloudSdkGroupPortrait file = new CloudSdkGroupPortrait();
            file.portraitType = 0;
            file.resource = 0;
            file.selected = false;
            file.url = "http://avatars.example/d/shareImageSource/avatar_group_img_file.png";

            list.add(document);
            list.add(pic);
            list.add(file);

            if (list.size() > 0) {
                // Copies URL i into slot i and caches it. For example, i = 1 writes
                // SP_URL_PORTRAIT_TYPE_PIC, which initData reads into Constant on the next launch.
                for (int i = 0; i < list.size(); i++) {
                    mPortraitList.get(i).url = list.get(i).url;
                    saveShareGroupAvatars(i, list.get(i).url);
                }
                // The headUrl passed in the intent is kept unless another slot is selected, in
                // which case the fixed URL for that slot is what requestEditGroup sends.
                if (mCurrentHeadIndex != mDefaultHeadIndex) {
                    mHeadUrl = list.get(mCurrentHeadIndex).url;
                }
                // This runs from onCreate on the main thread, so runOnUiThread refreshes the
                // adapter at once.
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
    }

    private void initData() {
        // Extra keys match those written by launch and launchForResult.
        Intent intent = getIntent();
        if (intent != null) {
            mGroupId = intent.getStringExtra("groupId");
            mGroupName = intent.getStringExtra("groupName");
            mHeadUrl = intent.getStringExtra("headUrl");
            // refreshSelectHeadEnable also calls mGroupName.equals and relies on this replacement.
            if (mGroupName == null) {
                mGroupName = "";
            }
        }

        // Replaces the static Constant URLs with the values cached by saveShareGroupAvatars,
        // falling back to the current Constant value. This must run before initRecyclerView, which
        // builds the portrait list from these fields.
        Constant.URL_PORTRAIT_TYPE_DOCUMENT = SharePreferencesUtil.getString("SP_URL_PORTRAIT_TYPE_DOCUMENT", Constant.URL_PORTRAIT_TYPE_DOCUMENT);
        Constant.URL_PORTRAIT_TYPE_PIC = SharePreferencesUtil.getString("SP_URL_PORTRAIT_TYPE_PIC", Constant.URL_PORTRAIT_TYPE_PIC);
        Constant.URL_PORTRAIT_TYPE_MEMBER = SharePreferencesUtil.getString("SP_URL_PORTRAIT_TYPE_MEMBER", Constant.URL_PORTRAIT_TYPE_MEMBER);
    }

    private void initGroupName() {
        mEtGroupName = findViewById(R.id.et_group_name);
        mClearInputIv = findViewById(R.id.clear_input_iv);
        // The text is set before the watcher is attached, so the starting name fires no
        // onTextChanged and the save button stays disabled as initTitleBar left it.
        mEtGroupName.setText(mGroupName);
        mEtGroupName.setSelection(mEtGroupName.length());//把光标移动到文字末尾
        mEtGroupName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saving is allowed only for a non-empty name that differs from the original,
                // or a non-empty name when a different avatar is selected.
                // mGroupName is never null here because initData replaces null with "".
                boolean enable = s.length() != 0 && (!mGroupName.equals(s.toString())
                        || mCurrentHeadIndex != mDefaultHeadIndex);
                // Needs mTitleBar, which initView sets up before calling initGroupName.
                mTitleBar.setRightTextEnable(enable);
                if (s.length() == 0) {
                    mClearInputIv.setVisibility(View.GONE);
                } else {
                    mClearInputIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newStr;
                String str = s.toString();
                newStr = str;
                // Spaces, carriage returns and newlines are all stripped, so "my group\n" becomes
                // "mygroup".
                if (str.contains(" ") || str.contains("\r") || str.contains("\n")) {
                    newStr = str.replaceAll(" ", ""); //去除空格
                    newStr = newStr.replaceAll("\r", ""); //去除回车
                    newStr = newStr.replaceAll("\n", ""); //去除换行
                }

                // A 25-character result keeps its first 20 characters.
                if (newStr.length() > MAX_GROUP_NAME_LENGTH) { //截取前20个字符
                    newStr = newStr.substring(0, 20);
                }

                // setText fires this watcher again; the second pass has nothing to strip or cut,
                // so the equals check ends the loop. The caret is then put back at the end because
                // setText moves it.
                if (!s.toString().equals(newStr)) {
                    mEtGroupName.setText(newStr);
                    mEtGroupName.setSelection(mEtGroupName.getText().length());
                }
            }
        });

        // Focus and the soft keyboard are requested 200 ms later through the view's message queue,
        // not during onCreate.
        mEtGroupName.postDelayed(() -> {
            mEtGroupName.requestFocus();
            SystemUtil.showSoftInput(getContext(), mEtGroupName);
        }, 200);

        // Clearing the text fires the watcher, which hides this icon and disables save.
        mClearInputIv.setOnClickListener(v -> {
            if (mEtGroupName != null) {
                mEtGroupName.setText("");
            }
        });
    }

    private void initTitleBar() {
        mTitleBar = (CloudSdkTextTitleBar) findViewById(R.id.title_bar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        mTitleBar.setLeftImgClickListener(v -> {
            mEtGroupName.clearFocus();
            SystemUtil.hideSoftInput(getContext(), mEtGroupName);
            finish();
        });
        // Checks run in order and the first failure shows a toast and returns without a request.
        // For example, a name of only whitespace trims to empty and stops at the first check.
        mTitleBar.setRightTextClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(mEtGroupName.getText().toString().trim())) {
                    showToast("请输入名称");
                    return;
                }
                if (mEtGroupName.getText().length() > MAX_GROUP_NAME_LENGTH) {
                    showToast(String.format("请输入少于%d个文字的名称",MAX_GROUP_NAME_LENGTH));
                    return;
                }
                if (StringUtil.isErrorCodeStr(mEtGroupName.getText().toString())) {
                    Toast.makeText(getContext(), "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }
                SystemUtil.hideSoftInput(getContext(), mEtGroupName);
                // The untrimmed field text is sent; the watcher has already removed spaces and
                // line breaks from it.
                requestEditGroup(mEtGroupName.getText().toString());
            }
        });

        // Save starts disabled; only the text watcher and refreshSelectHeadEnable can enable it.
        mTitleBar.setRightTextEnable(false);
    }

    /**
     * initTitleBar runs before initGroupName because the watcher uses mTitleBar. initRecyclerView
     * must run before getLocalShareGroupAvatars, which needs the list and adapter.
     */
    private void initView() {
        initTranslucenceProgress();
        initTitleBar();
        initRecyclerView();
        initGroupName();
    }

    /**
     * Starts the screen with no result callback, so the RESULT_OK intent set on success goes
     * unread.
     */
    public static void launch(Context context, String groupId, String groupName, String headUrl) {
        Intent intent = new Intent(context, CloudSdkEditShareGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("headUrl", headUrl);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK with the new name under the groupName extra once the update
     * succeeds.
     */
    public static void launchForResult(Activity activity, int requestCode, String groupId, String groupName, String headUrl) {
        Intent intent = new Intent(activity, CloudSdkEditShareGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("headUrl", headUrl);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 刷新右上角按钮可用状态
     */
    private void refreshSelectHeadEnable() {
        // Unlike onTextChanged, this does not test for an empty name. For example, with original
        // name Team, a cleared field and the original avatar tapped again, the empty text differs
        // from Team, so save is enabled; the save handler then rejects the empty name.
        boolean enable;
        // 是否选了新头像
        boolean isChangeHead = mCurrentHeadIndex != mDefaultHeadIndex;
        if (isChangeHead) {
            enable = true;
        } else {
            // 群名称是否有变化
            enable = !mGroupName.equals(mEtGroupName.getText().toString());
        }

        mTitleBar.setRightTextEnable(enable);
    }

    /**
     * Builds the update from the signed-in account and token plus mGroupId, mHeadType and
     * mHeadUrl, shows progress, and posts the JSON to the updateGroup endpoint.
     */
    private void requestEditGroup(String groupName) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> head = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        McsUpdateGroupReq updateGroupReq = new McsUpdateGroupReq();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        updateGroupReq.accountInfo = accountInfo;
        updateGroupReq.groupName = groupName;
        updateGroupReq.headType = mHeadType;
        updateGroupReq.groupID = mGroupId;
        updateGroupReq.headType = mHeadType;
        updateGroupReq.headUrl = mHeadUrl;
        showProgress();
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/updateGroup";
        String json = JsonUtil.object2JsonString(updateGroupReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, head, new CloudSdkCallback<McsUpdateGroupRsp>(false) {
            @Override
            public String getDefaultMsg() {
                return CloudSdkEditShareGroupActivity.this.getString(R.string.modification_failed_please_try_again_later);
            }

            @Override
            public void onError(String errCode, @Nullable String errMsg, @Nullable Response response) {
                hideProgress();
                if (errCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errCode);
                }
            }

            @Override
            public void onSuccess(McsUpdateGroupRsp result, String desc, Response response) {
                Intent intent = new Intent();
                intent.putExtra("groupName", groupName);
                setResult(RESULT_OK, intent);

                CloudSdkGroupEvent groupEvent = new CloudSdkGroupEvent("com.chinamobile.mcloud.sdk.sharegroup.setting.EditShareGroup");
                EventBus.getDefault().post(groupEvent);

                UpdateShareGroupEvent updateGroupEvent = new UpdateShareGroupEvent();
                updateGroupEvent.groupId = mGroupId;
                updateGroupEvent.headUrl = mHeadUrl;
                updateGroupEvent.groupName = groupName;

                EventBus.getDefault().post(updateGroupEvent);
                showToast("已修改");
                finish();
                hideProgress();
            }
        });
    }

    /**
     * Fetches avatar URLs with an empty request body and fills the slots the same way
     * getLocalShareGroupAvatars does; errors are ignored and the current URLs stay.
     */
    private void requestShareGroupAvatars(){
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> head = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        String url = CloudSdkBaseUrlConfig.BASE_URL_ACTIVITIES + "/gateway/fetch_avatars";

        CloudSdkBaseNetWork.getInstance().requestJson("", url, "", head, new CloudSdkCallback<GetShareGroupAvatarsRsp>(false, false) {
            @Override
            public void onSuccess(GetShareGroupAvatarsRsp result, String resultMsg, Response response) {
                // The callback may arrive after the screen is gone, so an invalid context or a
                // missing list ends it here.
                if (!SystemUtil.isValidContext(getContext())) {
                    return;
                }
                if (mPortraitList == null || mPortraitAdapter == null) {
                    return;
                }
                List<CloudSdkGroupPortrait> list = result.avatars;
                if (list == null || list.size() <= 0) {
                    return;
                }
                // Entry i of the response goes to slot i, so the response must hold no more than
                // three entries and at least mCurrentHeadIndex + 1 of them.
                for (int i = 0; i < list.size(); i++) {
                    mPortraitList.get(i).url = list.get(i).url;
                    saveShareGroupAvatars(i, list.get(i).url);
                }
                // Unlike the local refresh, this always sets the head URL to the fetched URL of
                // the current slot, even when that slot is unchanged.
                mHeadUrl = list.get(mCurrentHeadIndex).url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPortraitAdapter != null) {
                            mPortraitAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onError(String errCode, @Nullable String errMsg, @Nullable Response response) {
            }
        });
    }
    /**
     * 保存共享群组头像信息
     */
    private void saveShareGroupAvatars(int position, String url){
        // Maps a slot index to its preference key; 0 uses the document key, 1 the pic key, and any
        // other index the member key.
        switch (position) {
            case 0:
                SharePreferencesUtil.putString("SP_URL_PORTRAIT_TYPE_DOCUMENT", url);
                break;
            case 1:
                SharePreferencesUtil.putString("SP_URL_PORTRAIT_TYPE_PIC", url);
                break;
            default:
                SharePreferencesUtil.putString("SP_URL_PORTRAIT_TYPE_MEMBER", url);
                break;
        }
    }

    /**
     * Called from the adapter's click callback. It records the slot and its URL and type, clears
     * every selected flag so only one slot stays marked, redraws, and recomputes whether save is
     * enabled.
     */
    private void setSelectedPortrait(int index, CloudSdkGroupPortrait portrait) {
        // 记录选择的头像
        mCurrentHeadIndex = index;
        mHeadUrl = portrait.url;
        mHeadType = portrait.portraitType;

        for (CloudSdkGroupPortrait bean : mPortraitList) {
            bean.selected = false;
        }
        mPortraitList.get(index).selected = true;
        mPortraitAdapter.notifyDataSetChanged();
        refreshSelectHeadEnable();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must come before initView because initRecyclerView reads mHeadUrl and the
        // Constant URLs; getLocalShareGroupAvatars comes last because it needs the adapter.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_sdk_edit_share_group);
        initData();
        initView();
        getLocalShareGroupAvatars();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化列表
     */
    public void initRecyclerView(){
        rvEditGroupAvatar = findViewById(R.id.rv_edit_group_avatar);
        // Lays the three avatars out horizontally.
        rvEditGroupAvatar.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        /**
         * 头像列表
         */
        mPortraitList  = Arrays.asList(
                CloudSdkGroupPortrait.create(R.mipmap.icon_cloud_group_type_document,
                        Constant.TYPE_PORTRAIT_DOCUMENT,
                        Constant.URL_PORTRAIT_TYPE_DOCUMENT),
                CloudSdkGroupPortrait.create(R.mipmap.icon_cloud_group_type_picture,
                        Constant.TYPE_PORTRAIT_PICTURE,
                        Constant.URL_PORTRAIT_TYPE_PIC),
                CloudSdkGroupPortrait.create(R.mipmap.icon_cloud_group_type_member,
                        Constant.TYPE_PORTRAIT_MEMBER,
                        Constant.URL_PORTRAIT_TYPE_MEMBER));

        // Switching on a null String throws NullPointerException, so a missing headUrl becomes
        // empty and falls to the default case.
        if(mHeadUrl==null){
            mHeadUrl="";
        }
        // 确定列表中默认选中的头像，如果没有则默认选中第一个
        switch (mHeadUrl) {
            case "https://avatars.example/private_share/groupavatar_file.png":
            case "http://avatars.example/d/shareImageSource/avatar_group_img_nor.png":
            case "https://avatars.example/d/shareImageSource/avatar_group_img_nor.png":
            case "http://avatars.example/private_share/groupavatar_file.png":
                mDefaultHeadIndex = 0;
                break;
            case "https://avatars.example/private_share/groupavatar_pic.png":
            case "http://avatars.example/private_share/groupavatar_pic.png":
            case "http://avatars.example/d/shareImageSource/avatar_group_img_pic.png":
            case "https://avatars.example/d/shareImageSource/avatar_group_img_pic.png":
                mDefaultHeadIndex = 1;
                break;
            case "http://avatars.example/d/shareImageSource/avatar_group_img_file.png":
            case "https://avatars.example/d/shareImageSource/avatar_group_img_file.png":
            case "https://avatars.example/private_share/groupavatar_video.png":
            case "http://avatars.example/private_share/groupavatar_video.png":
                mDefaultHeadIndex = 2;
                break;
            default:
                mDefaultHeadIndex = 0;
        }

        // Starting both indices equal means the avatar alone does not enable save until a
        // different slot is tapped.
        mCurrentHeadIndex = mDefaultHeadIndex;
        mPortraitList.get(mCurrentHeadIndex).selected = true;

        // Tapping any avatar goes through setSelectedPortrait, which keeps the selection flags,
        // mHeadUrl and the save button in step.
        mPortraitAdapter = new CloudSdkGroupPortraitAdapter(getContext(), (index, portrait) -> {
            //头像选择列表
            setSelectedPortrait(index, portrait);
        });

        rvEditGroupAvatar.setAdapter(mPortraitAdapter);
        mPortraitAdapter.setData(mPortraitList);
        mPortraitAdapter.notifyDataSetChanged();

    }

    /**
     * Each lifecycle override brackets the super call with NetworkBench begin and end calls and
     * adds no other behaviour.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Reports the key press to NetworkBench, then leaves handling to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

}
