/*
 * Lets the user name a family cloud album, either creating a new one or renaming an existing one.
 * initView wires the views and a watcher that caps input at TEXT_LIMIT characters and enables the
 * confirm button. initData then reads the launch extras, labels the screen for edit or create
 * mode, and fills suggestion tags that write into the name field. On confirm, edit mode hands the
 * name back as an activity result, while create mode calls AlbumCreatePresenter. The presenter's
 * callbacks post messages to mHandler, which handleMessage turns into a toast or a jump to the
 * album detail screen.
 */
package com.chinamobile.mcloud.sdk.family.activity;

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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.config.ErrorCodeConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.activity.CloudSdkBaseActivity1;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.FamilyMainDataEvent;
import com.chinamobile.mcloud.sdk.family.presenter.AlbumCreatePresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumCreateView;
import com.chinamobile.mcloud.sdk.family.widget.tag.TagStackLabel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mcsFamily/cloudSdk/CloudSdkFamilyGalleryCreateActivity")
@NBSInstrumented
public class CloudSdkFamilyGalleryCreateActivity extends CloudSdkBaseActivity1 implements IAlbumCreateView {
    public NBSTraceUnit _nbs_trace;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCount;
    /**
     * Maximum name length, used both to truncate input and to build the counter text.
     */
    private final int TEXT_LIMIT = 16;
    private EditText edt;
    private View ivBack;
    private TextView tvTitle;
    private TagStackLabel stackLabelViewHistory;
    /**
     * labelsList holds the selected suggestion, and the click listener keeps it to at most one
     * entry; labels is the displayed suggestion list, whose first entry is a prompt.
     */
    List<String> labelsList, labels;
    boolean isEdit = false;
    AlbumCreatePresenter mPresenter;
    /**
     * Message codes that tie the presenter callbacks to the branches in handleMessage.
     */
    private final int CODE_CREATE_SUCCESS = 1;
    private final int CODE_CREATE_FAILED = 2;
    String mCloudId;
    /**
     * Starts as "" and in edit mode holds the current album name; the confirm button stays
     * disabled while the field equals it.
     */
    private String mCloudPhotoName = "";

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CODE_CREATE_SUCCESS:
                if (msg.obj instanceof CreateCloudPhotoRsp) {
                    CreateCloudPhotoRsp data = (CreateCloudPhotoRsp) msg.obj;
                    createAlbumSuccess(data);

                }
                break;
            case CODE_CREATE_FAILED:
                // A failure whose object is not a CreateCloudPhotoRsp shows no toast at all.
                if (msg.obj instanceof CreateCloudPhotoRsp) {
                    BaseRsp data = (CreateCloudPhotoRsp) msg.obj;
                    String errorMsg = "创建失败";
                    // Without a result block the default failure text is kept; otherwise
                    // ErrorCodeConfig maps the result code, falling back to the same default.
                    if (data.result != null) {
                        errorMsg = new ErrorCodeConfig().getErrorMsg(data.result.getResultCode(), "创建失败");
                    }
                    showToast(errorMsg);
                }
                break;
        }
    }

    /**
     * Builds the current CloudPhoto from the launch cloud id, the photo id returned by the server
     * and the typed name, then opens the detail screen and finishes so Back does not return to
     * this form.
     */
    private void createAlbumSuccess(CreateCloudPhotoRsp data) {
        showToast("创建成功");
        CloudPhoto cloudPhoto = new CloudPhoto();
        cloudPhoto.setCommonAccountInfo(FamilyCommonUtil.getCommonAccountInfo());
        cloudPhoto.setCloudID(mCloudId);
        cloudPhoto.setPhotoID(data.getPhotoID());
        cloudPhoto.setPhotoName(edt.getText().toString());
        FamilyCommonUtil.setCurrentCloudPhoto(cloudPhoto);
        Intent intent = new Intent(getContext(), FamilyAlbumDetailActivity.class);
        getActivity().startActivity(intent);
        finish();
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivCancel) {
            if (labelsList != null && stackLabelViewHistory != null) {
                labelsList.clear();
                stackLabelViewHistory.setSelectMode(true, labelsList);
            }
            edt.setText("");
        } else if (id == R.id.tvRight) {
            doSubmit();
        } else if (id == R.id.tvLeft) {
            finish();
        }
    }

    private void doSubmit() {
        String albumName = edt.getText().toString();
        // Empty input is ignored, although the watcher normally keeps the button disabled in that
        // case anyway.
        if (TextUtils.isEmpty(albumName)) {
            return;
        }
        if (isEdit) {
            goEditBack(albumName);//编辑返回
        } else {
            mPresenter.createFamilyAlbum(mCloudId, albumName);
        }
    }

    /**
     * Returns the new name to the caller under "MODIFY_NAME_KEY" with RESULT_OK instead of calling
     * the server.
     */
    private void goEditBack(String text) {
        //编辑返回
        Intent intent = new Intent();
        intent.putExtra("MODIFY_NAME_KEY", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    Map data;

    /**
     * The map must be Serializable at runtime or the cast throws. No "cloudId" or
     * "cloud_photo_name" extra is set here, so initData reads null for them unless the caller adds
     * them.
     */
    public static Intent getIntent(Context context, Map data, boolean isEdit) {
        Intent intent = new Intent(context, CloudSdkFamilyGalleryCreateActivity.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("isEdit", isEdit);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // The presenter is created here so it exists before any submit can reach doSubmit.
        mPresenter = new AlbumCreatePresenter(this, this);
        return R.layout.cloud_sdk_family_gallery_create_activity;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // mCloudPhotoName is read before the edit-mode setText below, because that setText fires
        // the watcher, which compares against it.
        mCloudId = intent.getStringExtra("cloudId");
        data = (Map) intent.getSerializableExtra("data");
        isEdit = intent.getBooleanExtra("isEdit", false);
        mCloudPhotoName = intent.getStringExtra("cloud_photo_name");
        // Edit mode shows the back arrow and hides the left text button; create mode does the
        // reverse.
        ivBack.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvLeft.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        tvTitle.setText(isEdit ? "编辑相册" : "创建相册");
        tvRight.setText(isEdit ? "确定" : "创建");

        if (isEdit) {
            // Prefilling fires the watcher, but the text equals mCloudPhotoName, so confirm stays
            // disabled until the name changes.
            edt.setText(mCloudPhotoName);
            edt.setHint("填写相册名称");
            findViewById(R.id.ly_view_history).setVisibility(View.GONE);
        } else {
            edt.setHint("为新相册起个名字吧~");
        }
        edt.requestFocus();


        labelsList = new ArrayList<>();
        labels = new ArrayList<>();
        labels.add("您可能想用:");
        labels.add("家庭相册");
        labels.add("节日聚会");
        labels.add("纪念日");
        labels.add("兴趣小组");
        labels.add("美食吃货");
        stackLabelViewHistory.setFirstLabel(true);
        stackLabelViewHistory.setLabels(labels);

        stackLabelViewHistory.setSelectMode(true, labelsList);
        // Tapping the selected tag deselects it and empties the field. Tapping another tag
        // replaces the selection, so selecting "家庭相册" and then "纪念日" leaves labelsList as ["纪念日"],
        // puts that text in the field and places the cursor at its end.
        stackLabelViewHistory.setOnLabelClickListener((position, v, label) -> {
            if (labelsList.contains(label)) {
                labelsList.clear();
                edt.setText("");
            } else {
                if (labelsList.size() > 0) {
                    labelsList.clear();
                }
                labelsList.add(label);
                edt.setText(label);
                edt.setSelection(label.length());
            }
            stackLabelViewHistory.setSelectMode(true, labelsList);
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.ivBack);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edt = (EditText) findViewById(R.id.edt);
        tvCount = (TextView) findViewById(R.id.tvCount);
        stackLabelViewHistory = (TagStackLabel) findViewById(R.id.stackLabelViewHistory);
        // The counter starts at "0/16" for the empty field.
        tvCount.setText(String.format("0/%1$s", TEXT_LIMIT));
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 20 characters gives exceeds = 4, so characters 16 to 20 are deleted and
                // the cursor is set to 16. The setText call re-enters this watcher, but on that
                // pass exceeds is 0, so it does not recurse further.
                int exceeds = s.length() - TEXT_LIMIT;
                if (exceeds > 0) {
                    edt.setText(s.delete(TEXT_LIMIT, s.length()));
                    edt.setSelection(TEXT_LIMIT);
                }
                // At or above the limit the counter shows "16/16"; below it, the current length.
                tvCount.setText(exceeds < 0 ? (s.length() + "/" + TEXT_LIMIT) : (TEXT_LIMIT + "/" + TEXT_LIMIT));
                String text = edt.getText().toString().trim();
                // Confirm is enabled only for a non-blank trimmed name that differs from the name
                // being edited.
                tvRight.setEnabled(!TextUtils.isEmpty(text) && !text.equals(mCloudPhotoName));
            }
        });
        // The field is still empty at this point, so confirm starts disabled.
        tvRight.setEnabled(false);
        // Only these ids reach onClickNoDouble.
        setOnNoDoubleClickListener(new int[]{R.id.tvLeft, R.id.tvRight, R.id.ivCancel, R.id.ivBack});

        SystemUtil.resizeTitleBar(findViewById(R.id.rlTop));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
    }

    @Override
    public void createFamilyAlbumSuccess(CreateCloudPhotoRsp data) {
        // UI work is deferred to handleMessage through mHandler instead of being done inside the
        // presenter callback.
        mHandler.obtainMessage(CODE_CREATE_SUCCESS, data).sendToTarget();
        // EventBus subscribers are notified with a FamilyMainDataEvent as soon as creation
        // succeeds, before the success message is handled.
        EventBus.getDefault().post(new FamilyMainDataEvent(3));
    }

    @Override
    public void createFamilyAlbumFailed(CreateCloudPhotoRsp data) {
        mHandler.obtainMessage(CODE_CREATE_FAILED, data).sendToTarget();
    }

    @Override
    protected void onResume() {
        // The instrumentation begin call comes before super and the end call after it, so the base
        // class's resume work falls inside the measured span.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Records a page-load event on every resume, not just the first display.
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.creatalbum.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work is included in
        // the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to instrumentation, then handled normally by the base class.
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
    public void onStart() {
        // The application state monitor is told about the start before the base class runs and
        // about the stop (below) before its stop logic.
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
