/*
 * Screen for three name-entry jobs chosen by the "type" extra: creating a family, renaming one, or
 * setting the user's nickname in one. initView wires the views and a text watcher that strips line
 * breaks, caps the length, updates the counter and enables the confirm button; initData then fills
 * titles, hint and starting text for the chosen mode. The confirm click goes to
 * FamilyCreateEditPresenter, and its callbacks post messages to mHandler. handleMessage then
 * finishes with a result Intent or shows the failure. The presenter is built in getLayoutId and
 * must exist before initData or any click uses it.
 */
package com.chinamobile.mcloud.sdk.family.activity;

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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.config.ErrorCodeConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ServiceDiskInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud.CreateFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember.ModifyCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud.ModifyFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.activity.CloudSdkBaseActivity1;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.presenter.FamilyCreateEditPresenter;
import com.chinamobile.mcloud.sdk.family.view.IFamilyCreateEditView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Route(path = "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity")
@NBSInstrumented
public class CloudSdkFamilyCreateActivity extends CloudSdkBaseActivity1 implements IFamilyCreateEditView {
    /**
     * Mode codes read from the "type" extra; they pick the labels, the length limit, which
     * presenter call the confirm button makes and how results are reported.
     */
    public static final int TYPE_FAMILY_CREATE = 1;
    public static final int TYPE_FAMILY_EDIT = 2;
    public static final int TYPE_FAMILY_NICKNAME = 3;

    int type;
    private String cloudId, cloudName, cloudNickName;

    /**
     * View属性
     */
    private TextView tvRight, tvTitle, tvCount, tvSpace;
    private EditText edt;
    private FamilyCreateEditPresenter mPresenter;

    /**
     * Dereferences tvRight, tvTitle, tvSpace, tvCount, edt and mPresenter, so it requires initView
     * and getLayoutId to have run first.
     */
    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        cloudId = intent.getStringExtra("cloudId");
        cloudNickName = intent.getStringExtra("cloudNickName");
        cloudName = intent.getStringExtra("cloudName");
        // A missing "type" extra falls back to create mode.
        type = intent.getIntExtra("type", TYPE_FAMILY_CREATE);

        // Nicknames allow 11 characters, family names 10; the watcher and the counter both read
        // this field.
        TEXT_LIMIT = type == TYPE_FAMILY_NICKNAME ? 11 : 10;

        tvRight.setText(type == TYPE_FAMILY_CREATE ? "创建" : "确定");
        tvTitle.setText(type == TYPE_FAMILY_NICKNAME ? "我在本家庭的昵称" : type == TYPE_FAMILY_EDIT ? "修改家庭名称" : "创建家庭");

        /** 重命名页面不显示可用空间 */
        tvSpace.setVisibility(type == TYPE_FAMILY_EDIT ? View.GONE : View.VISIBLE);
        // In create mode "3GB" is only a starting value; queryUserInfoSuccess replaces it once the
        // disk query returns.
        tvSpace.setText(type == TYPE_FAMILY_NICKNAME ? "您设置的这个昵称只会在此家庭显示" : getString(R.string.family_space_label, "3GB"));
        tvCount.setText(String.format("0/%1$s", TEXT_LIMIT));
        String hint = "";
        switch (type) {
            case TYPE_FAMILY_CREATE:
                hint = "填写家庭名称";
                break;
            case TYPE_FAMILY_NICKNAME:
                hint = "为自己起个家庭昵称吧";
                break;
            case TYPE_FAMILY_EDIT:
                hint = "填写家庭名称";
                break;
        }
        edt.setHint(hint);
        String editTxt = "";
        // The field starts with the nickname if one was passed, otherwise the family name,
        // otherwise empty.
        if (!TextUtils.isEmpty(cloudNickName)) {
            editTxt = cloudNickName;
        } else if (!TextUtils.isEmpty(cloudName)) {
            editTxt = cloudName;
        }
        // Set before setText because setText fires the watcher, which compares against this value;
        // an unchanged starting text therefore leaves the confirm button disabled.
        mEditOldContent = editTxt;
        edt.setText(editTxt);
        edt.setSelection(edt.getText().toString().length()); // 设置光标位置
        // Nickname mode skips the disk query, so tvSpace keeps its explanatory note instead of a
        // space figure.
        if (type != TYPE_FAMILY_NICKNAME) {
            mPresenter.queryFamilyDiskInfo();
        }


    }

    @Override
    public int getLayoutId() {
        mPresenter = new FamilyCreateEditPresenter(this, this);
        return R.layout.cloud_sdk_family_create_activity;
    }

    /**
     * Holds the starting text; the confirm button stays disabled while the trimmed input equals
     * it.
     */
    private int TEXT_LIMIT = 10;
    private String mEditOldContent = ""; //修改家庭名称相关；限制操作按钮不可点击

    @Override
    public void initView() {
        super.initView();
        tvRight = findViewById(R.id.tvRight);
        tvTitle = findViewById(R.id.tvTitle);
        edt = findViewById(R.id.edt);
        edt.requestFocus();
        tvCount = findViewById(R.id.tvCount);
        tvSpace = findViewById(R.id.tvSpace);

        // Calling setText inside afterTextChanged fires this watcher again; on that second pass
        // the text is already clean, so the equality check stops further recursion.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String txt = editable.toString();
                // Line breaks are removed before the length check, so a pasted multi-line name is
                // joined and then counted.
                if (txt.contains("\r") || txt.contains("\n")) {
                    txt = txt.replaceAll("\r", "").replaceAll("\n", "");
                }
                // Example with a limit of 10: pasting 12 characters keeps the first 10, rewrites
                // the field, moves the cursor to the end and shows "10/10".
                if (txt.length() > TEXT_LIMIT) {
                    txt = txt.substring(0, TEXT_LIMIT);

                }
                if (!editable.toString().equals(txt)) {
                    edt.setText(txt);
                    edt.setSelection(txt.length());
                }
                String st = txt.length() > TEXT_LIMIT ? TEXT_LIMIT + "/"+ TEXT_LIMIT : txt.length() + "/"+ TEXT_LIMIT;
                tvCount.setText(st);

                // Whitespace-only input trims to empty and keeps the button disabled, as does text
                // equal to mEditOldContent.
                String newFamilyName = edt.getText().toString().trim();
                tvRight.setEnabled(!TextUtils.isEmpty(newFamilyName) && !newFamilyName.equals(mEditOldContent)); // 新旧名称一样按钮不可用
            }
        });
        tvRight.setEnabled(false);
        // These three views get the no-double-click listener, so repeated taps are handled by
        // onClickNoDouble.
        setOnNoDoubleClickListener(new int[]{R.id.tvRight, R.id.ivCancel, R.id.ivBack});
        SystemUtil.resizeTitleBar(findViewById(R.id.rlTop));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.ivCancel) {
            // Clearing fires the watcher, which resets the counter and disables the confirm
            // button.
            edt.setText("");
        } else if (v.getId() == R.id.tvRight) {
            String txt = edt.getText().toString();
            // The emptiness check uses the untrimmed text, unlike the watcher's trimmed check.
            if (TextUtils.isEmpty(txt)) {
                showToast("名称不能为空");
                return;
            }
            // Create sends only the name; rename and nickname also send cloudId from the launching
            // Intent.
            if (type == TYPE_FAMILY_CREATE) {
                mPresenter.createFamily(txt);
            } else if (type == TYPE_FAMILY_EDIT) {
                mPresenter.modifyFamily(edt.getText().toString(), cloudId);
            } else if (type == TYPE_FAMILY_NICKNAME) {
                mPresenter.modifyMember(edt.getText().toString(), cloudId);
            }
        }

    }

    /**
     * Message codes for mHandler, kept distinct from one another. Each presenter callback below
     * posts one of them with its response as msg.obj, so the view work happens in handleMessage
     * rather than inside the callback.
     */
    final int CREATE_FAMILY_SUCCESS = 1;
    final int CREATE_FAMILY_FAILED = 2;
    final int MODIFY_CLOUD_NAME_SUCCESS = 3;
    final int MODIFY_CLOUD_NAME_FAILED = 4;
    final int MODIFY_NICK_NAME_SUCCESS = 5;
    final int MODIFY_NICK_NAME_FAILED = 6;
    final int FAMILY_DISK_INFO_SUCCESS = 7;
    final int FAMILY_DISK_INFO_FAILED = 8;

    @Override
    public void createFamilyFailed(CreateFamilyCloudRsp rsp) {
        mHandler.obtainMessage(CREATE_FAMILY_FAILED, rsp).sendToTarget();
    }

    @Override
    public void createFamilySuccess(CreateFamilyCloudRsp rsp) {
        mHandler.obtainMessage(CREATE_FAMILY_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void modifyFamilyFailed(ModifyFamilyCloudRsp rsp) {
        mHandler.obtainMessage(MODIFY_CLOUD_NAME_FAILED, rsp).sendToTarget();
    }

    @Override
    public void modifyFamilySuccess(ModifyFamilyCloudRsp rsp) {
        mHandler.obtainMessage(MODIFY_CLOUD_NAME_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void modifyMemberFailed(ModifyCloudMemberRsp rsp) {
        mHandler.obtainMessage(MODIFY_NICK_NAME_FAILED, rsp).sendToTarget();
    }

    @Override
    public void modifyMemberSuccess(ModifyCloudMemberRsp rsp) {
        mHandler.obtainMessage(MODIFY_NICK_NAME_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void queryFamilyDiskInfoSuccess(GetUserInfoRsp rsp) {
        mHandler.obtainMessage(FAMILY_DISK_INFO_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void queryFamilyDiskInfoFailed() {
        mHandler.obtainMessage(FAMILY_DISK_INFO_FAILED).sendToTarget();
    }

    @Override
    protected void handleMessage(Message msg) {
        // All three success codes go to setResult(Object) and all three failure codes go to
        // doFailed; both then branch on the current type, not on the message code.
        switch (msg.what) {
            case CREATE_FAMILY_SUCCESS:
            case MODIFY_CLOUD_NAME_SUCCESS:
            case MODIFY_NICK_NAME_SUCCESS: // 成功之后的页面关闭和返回参数等逻辑
                setResult(msg.obj);
                break;
            case CREATE_FAMILY_FAILED:
            case MODIFY_CLOUD_NAME_FAILED:
            case MODIFY_NICK_NAME_FAILED:
                doFailed(msg.obj);
                break;

            case FAMILY_DISK_INFO_SUCCESS:
                // The instanceof check skips a null or unexpected payload instead of casting it.
                if (msg.obj instanceof GetUserInfoRsp) {
                    queryUserInfoSuccess((GetUserInfoRsp) msg.obj);
                }
                break;
            case FAMILY_DISK_INFO_FAILED:
                queryUserInfoFailed();
                break;
        }
    }

    private void queryUserInfoFailed() {
    }

    private void queryUserInfoSuccess(GetUserInfoRsp response) {
        ServiceDiskInfo serviceDiskInfo = response.serviceDiskInfo;
        if (serviceDiskInfo != null) {
            // The free amount is scaled by 1024 * 1024 in long arithmetic before formatting; for
            // example totalSize 3072 and usedSize 1024 give 2048 * 1048576 = 2147483648. When
            // serviceDiskInfo is null, the default text stays.
            long freeSize = (serviceDiskInfo.totalSize - serviceDiskInfo.usedSize) * 1024L * 1024L;
            String space = SystemUtil.formatSize(freeSize);
            tvSpace.setText(getString(R.string.family_space_label, space));
        }
    }

    private void doFailed(Object response) {
        // Any response that is not a BaseRsp, null included, yields a null result, and the fixed
        // default message is used.
        Result result = response instanceof BaseRsp ? ((BaseRsp) response).result : null;
        ErrorCodeConfig config = new ErrorCodeConfig();
        if (type == TYPE_FAMILY_CREATE) {
            // In create mode the dialog appears only for a CreateFamilyCloudRsp; any other payload
            // shows nothing.
            if (response instanceof CreateFamilyCloudRsp) {
                CreateFamilyCloudRsp rsp = (CreateFamilyCloudRsp) response;
                // The dialog has only its right button and can't be closed with back or an outside
                // touch, so the user must acknowledge it.
                new CloudSdkBaseDialog.Builder(getContext())
                        .setTitle("创建失败")
                        .setMessage(result != null ? config.getErrorMsg(result.getResultCode(), "创建家庭失败") : "创建家庭失败")
                        .canBack(false)
                        .showLeft(false)
                        .setRight("好的，我知道了")
                        .setTouchOutside(false)
                        .setWidthScale(0.7f)
                        .create()
                        .show();
            }
        } else if (type == TYPE_FAMILY_NICKNAME) {
            // Rename and nickname failures show a toast with the code's error text, or "修改失败" when
            // there is no result.
            showToast(result != null ? config.getErrorMsg(result.getResultCode(), "修改失败") : "修改失败");
        } else if (type == TYPE_FAMILY_EDIT) {
            showToast(result != null ? config.getErrorMsg(result.getResultCode(), "修改失败") : "修改失败");
        }

    }

    /**
     * Overload of Activity.setResult that builds the result Intent for the current mode and then
     * finishes the screen.
     */
    private void setResult(Object response) {
        if (type == TYPE_FAMILY_CREATE) {
            // Create mode returns only the new cloudID from the response; without a
            // CreateFamilyCloudRsp the screen stays open.
            if (response instanceof CreateFamilyCloudRsp) {
                CreateFamilyCloudRsp rsp = (CreateFamilyCloudRsp) response;
                showToast("创建成功");
                Intent intent = new Intent();
                intent.putExtra("cloudID", rsp.cloudID);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (type == TYPE_FAMILY_NICKNAME) {
            showToast("修改成功");
            Intent intent = new Intent();
            // The nickname is returned untrimmed, exactly as typed, together with descriptive
            // extras.
            intent.putExtra("Nickname", edt.getText().toString());
            intent.putExtra("Nickname" + "_describe", "Nickname：新家庭云昵称");
            intent.putExtra("action_describe", "动作描述：修改家庭云昵称成功");
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else if (type == TYPE_FAMILY_EDIT) {
            showToast("修改成功");

            Intent intent = new Intent();
            // The new family name is also taken from the field untrimmed, not from the response.
            intent.putExtra("cloudName", edt.getText().toString());
            intent.putExtra("cloudName" + "_describe", "cloudName：新家庭名");
            intent.putExtra("action_describe", "action描述：修改家庭名成功");

            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }
    public NBSTraceUnit _nbs_trace;

    /**
     * Each lifecycle and key override wraps its super call with tracing instrumentation calls and
     * adds no screen logic of its own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
