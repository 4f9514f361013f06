/*
 * Lets the current user change their nickname in a share group. The starting name comes from the
 * launch Intent and is shown in an EditText; if it looks like a phone number or already contains
 * "****", it is first passed through fuzzySensitiveText. The title bar's right action sends the
 * edited text to the updateMember endpoint, and that action is enabled only while the text is
 * non-empty and differs from the shown starting text. On success, the new name is returned both as
 * the activity result and as an UpdateGroupNickNameEvent. One specific error code instead opens a
 * dialog that posts ShareGroupFinishEvent and closes the screen.
 */
package com.chinamobile.mcloud.sdk.sharegroup.edit.nickname;

import android.app.Activity;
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

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.groupupdatemember.McsGroupUpdateMemberReq;
import com.chinamobile.mcloud.sdk.base.data.groupupdatemember.McsGroupUpdateMemberRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.ShareGroupFinishEvent;
import com.chinamobile.mcloud.sdk.common.event.UpdateGroupNickNameEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTextTitleBar;
import com.chinamobile.mcloud.sdk.sharegroup.R;
import com.chinamobile.mcloud.sdk.sharegroup.ShareGroupBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CloudSdkEditShareGroupMemberNameActivity extends ShareGroupBaseActivity {
    public NBSTraceUnit _nbs_trace;
    private CloudSdkTextTitleBar mTitleBar;
    private EditText mEtGroupName;
    private String mGroupMemberName;
    private String mGroupId;
    private ImageView mClearInputIv;
    /**
     * Holds the text first placed in the EditText, possibly masked. The enable check in
     * onTextChanged compares the current input against it.
     */
    private String mFormatNickName;
    private boolean isPhoneNumber;
    /**
     * Caps how many characters the input keeps. afterTextChanged trims anything longer down to
     * this count.
     */
    private static final int MAX_LENGTH = 11;

    /**
     * Sent through mHandler from the network error callback and handled in handleMessage, so the
     * dialog is built on the handler's thread.
     */
    private static final int MSG_GROUP_NOT_IN = 4;

    /**
     * The extra keys written here are the ones onCreate reads back. The result Intent sent to the
     * caller reuses the "groupMemberName" key for the new name.
     */
    public static void launchForResult(Activity activity, int requestCode, String groupId, String groupMemberName) {
        Intent intent = new Intent(activity, CloudSdkEditShareGroupMemberNameActivity.class);
        intent.putExtra("groupMemberName", groupMemberName);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only MSG_GROUP_NOT_IN is acted on here. It shows a single-button dialog whose confirm both
     * broadcasts ShareGroupFinishEvent and closes this screen, while the negative callback does
     * nothing.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_GROUP_NOT_IN) {
            CloudSdkConfirmDialog dialog = new CloudSdkConfirmDialog(this);
            dialog.setTitle(getString(R.string.comm_sdk_tips)).setMessage(getString(R.string.share_group_not_exists))
                    .setSingle(true)
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            EventBus.getDefault().post(new ShareGroupFinishEvent());
                            finish();
                        }

                        @Override
                        public void onNegtiveClick() {
                        }
                    })
                    .show();
        }
    }

    public void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        // Back closes the screen without calling setResult, so the caller gets no OK result. Focus
        // is cleared and the keyboard hidden before finishing.
        mTitleBar.setLeftImgClickListener(v -> {
            mEtGroupName.clearFocus();
            SystemUtil.hideSoftInput(getContext(), mEtGroupName);
            finish();
        });
        // Submits the raw EditText text, not mFormatNickName. Because the button is disabled while
        // the text equals the shown starting value, the masked form is not sent unchanged.
        mTitleBar.setRightTextClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SystemUtil.hideSoftInput(getContext(), mEtGroupName);
                String editedName = mEtGroupName.getText().toString();
                requestEditGroupMemberName(editedName);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_sdk_edit_share_group_member_name);
        initTranslucenceProgress();
        Intent intent = getIntent();
        if (intent != null) {
            mGroupMemberName = intent.getStringExtra("groupMemberName");
            mGroupId = intent.getStringExtra("groupId");
            // Falls back to an empty string so the phone-number check and the indexOf call below
            // have a non-null string to work on.
            if (mGroupMemberName == null) mGroupMemberName = "";
        }

        mEtGroupName = findViewById(R.id.et_group_name);
        mClearInputIv = findViewById(R.id.clear_input_iv);

        // 判断是否手机号
        isPhoneNumber = CloudSdkStringUtil.isPhoneNumber(mGroupMemberName) || mGroupMemberName.indexOf("****") != -1;
        // If the input is treated as a phone number, the displayed text comes from
        // fuzzySensitiveText with "*" as the mask character; otherwise the raw name is shown. A
        // null result is replaced with "" on the next line, so the equals check in onTextChanged
        // always has a non-null baseline.
        mFormatNickName = isPhoneNumber ? CloudSdkStringUtil.fuzzySensitiveText(mGroupMemberName, "*") : mGroupMemberName;
        mFormatNickName = mFormatNickName == null ? "" : mFormatNickName;
        // 设置昵称显示在输入框，并将输入光标移至尾部
        mEtGroupName.setText(mFormatNickName);
        mEtGroupName.setSelection(mEtGroupName.length());
        // Clearing the text fires onTextChanged with length 0, which disables the right action and
        // hides this clear icon.
        mClearInputIv.setOnClickListener(v -> {
            if (mEtGroupName != null) {
                mEtGroupName.setText("");
            }
        });
        mEtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: with a starting text of "abc", typing "abcd" enables the action,
                // deleting back to "abc" disables it again, and clearing to "" disables it as
                // well.
                mTitleBar.setRightTextEnable(charSequence.length() != 0
                        && !mFormatNickName.equals(charSequence.toString()));
                if (charSequence.length() == 0) {
                    mClearInputIv.setVisibility(View.GONE);
                } else {
                    mClearInputIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editString = editable.toString();
                if (!TextUtils.isEmpty(editString)) {
                    // Example: pasting a 13-character string cuts it to its first 11 characters.
                    // setText then fires this watcher again, and that second pass sees 11
                    // characters and stops, so the recursion ends after one round.
                    if (editString.length() > MAX_LENGTH) {
                        editString = editString.substring(0, MAX_LENGTH);
                        mEtGroupName.setText(editString);
                    }
                }
            }
        });
        initTitleBar();

        // The watcher was attached after the first setText, so it never ran for the starting text.
        // The disabled state is set here explicitly to match the unchanged input.
        mTitleBar.setRightTextEnable(false);
        // Focus and the soft keyboard are requested 200 ms after this point, not directly inside
        // onCreate.
        mEtGroupName.postDelayed(() -> {
            mEtGroupName.requestFocus();
            SystemUtil.showSoftInput(getContext(), mEtGroupName);
        }, 200);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the update request for the signed-in account. Both the headers and accountName come
     * from CloudSdkAccountManager's current UserInfo, and the target group is mGroupId from the
     * launch Intent.
     */
    public void requestEditGroupMemberName(String groupMemberName) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        McsGroupUpdateMemberReq req = new McsGroupUpdateMemberReq();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;
        req.nickName = groupMemberName;
        req.groupID = mGroupId;

        // The progress shown here is hidden on both paths of the callback below.
        showProgress();
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/updateMember";
        String reqJson = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, reqJson, headers, new CloudSdkCallback<McsGroupUpdateMemberRsp>(false) {
            @Override
            public void onError(String code, @Nullable String msg, @Nullable Response response) {
                hideProgress();
                // Only this exact error code leads to the group-not-found dialog. Every other code
                // goes to showErrorToast.
                if (code.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(code);
                }

            }

            @Override
            public String getDefaultMsg() {
                // Fallback failure text supplied to the callback base class.
                return "修改失败，请稍后重试";
            }

            @Override
            public void onSuccess(McsGroupUpdateMemberRsp data, String requestId, Response response) {
                // The result and the event both carry the text that was submitted, not the masked
                // starting text.
                Intent intent = new Intent();
                intent.putExtra("groupMemberName", groupMemberName);
                setResult(Activity.RESULT_OK, intent);
                UpdateGroupNickNameEvent event = new UpdateGroupNickNameEvent();
                event.groupNickName = groupMemberName;
                EventBus.getDefault().post(event);

                showToast(getString(R.string.already_edited));
                // finish is called before hideProgress, and both run on the success path.
                finish();
                hideProgress();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override below only wraps the matching super call with NBS
        // tracing calls and adds no screen logic.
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
