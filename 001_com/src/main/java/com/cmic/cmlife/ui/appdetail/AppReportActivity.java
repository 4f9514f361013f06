/*
 * Lets the user report an app. It shows the app's name, size, provider and icon from routed Intent
 * extras plus the stored phone number, offers a report type picker and two text fields, and
 * submits through AppReportViewModel. initWithArguments injects the extras and binds the views,
 * initData observes the view model's result, and onClick opens the picker or runs submitReport.
 * The picker dialog writes the chosen type back into selectedTypeIndex and the type label, which
 * submitReport reads when it validates and sends. A successful result shows a toast and closes the
 * screen, while failures show a toast and keep it open.
 */
package com.cmic.cmlife.ui.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.lifecycle.EditTextInputHelperLifeCycle;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.util.NetworkToastHelper;
import com.cmic.cmlife.common.util.download.FileSizeFormat;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.model.appdetail.bean.AppReportResData;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.ui.appdetail.adapter.SpinnerItemAdapter;
import com.cmic.cmlife.viewmodel.appdetail.AppReportViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.PhoneUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 举报
 *
 */
@NBSInstrumented
public class AppReportActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * The generated ARouter injector assigns these fields directly from Intent extras, so they
     * must stay public and keep their names.
     */
    public String contentId;
    public String appName;
    public String iconUrl;
    public String provider;
    /**
     * initWithArguments multiplies this by 1024 before formatting it as bytes.
     */
    public int appSize;

    private ScrollView scrollView;
    private TextView appNameView;
    private TextView providerView;
    private TextView phoneNumberView;
    private TextView reportTypeView;
    private TextView appSizeView;
    private ImageView iconView;
    private EditText reportEditText;
    private EditText emailEditText;
    private View submitButton;
    private View reportTypeLayout;

    private AppReportViewModel viewModel;
    private EditTextInputHelperLifeCycle inputHelper;

    private ArrayList<String> reportTypes;
    /**
     * Stays 0 until a type is chosen and afterwards holds the list position plus 101, so the third
     * type gives 103. submitReport tests this value against both the 1 and the 101 thresholds.
     */
    private int selectedTypeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the whole superclass setup
        // falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_report;
    }

    @Override
    public void initWithArguments(Bundle bundle) {
        // Injection has to come first, because appName, appSize, provider and iconUrl, all used
        // below, are filled by this call.
        ARouter.getInstance().inject(this);
        setTitleRes(R.string.report);
        setDownloadManagerVisible(true);

        appNameView = (TextView) findViewById(R.id.app_name);
        appNameView.setText(appName);

        appSizeView = (TextView) findViewById(R.id.app_size);
        // A value of 2048 becomes 2,097,152 bytes before it is formatted for display.
        appSizeView.setText(FileSizeFormat.formatBytes(appSize*1024));

        providerView = (TextView) findViewById(R.id.app_provider_text);
        providerView.setText(provider);

        iconView = (ImageView) findViewById(R.id.app_icon);
        GlideImageUtil.display(hostActivity, iconUrl, iconView, GlideImageUtil.defaultOptions);

        phoneNumberView = (TextView) findViewById(R.id.phonenumber_text);
        // The number is read through SpUtils under the key mobnum, and an empty string is
        // formatted when nothing is stored.
        String phoneNumber = PhoneUtil.formatPhone(
            SpUtils.getString("mobnum", ""));
        phoneNumberView.setText(phoneNumber);

        reportEditText = (EditText) findViewById(R.id.report_edittext);
        reportEditText.setOnClickListener(this);

        emailEditText = (EditText) findViewById(R.id.email_edittext);
        emailEditText.setOnClickListener(this);
        ViewUtils.disableActionMenu(emailEditText);

        String[] types = getResources().getStringArray(R.array.appreport_types);
        reportTypes = new ArrayList<String>();
        reportTypes.addAll(Arrays.asList(types));
        reportTypeView = (TextView) findViewById(R.id.report_type);
        reportTypeLayout = findViewById(R.id.report_type_layout);
        reportTypeLayout.setOnClickListener(this);

        submitButton = findViewById(R.id.submit_button);
        submitButton.setTag("btSubmit");
        submitButton.setOnClickListener(this);

        scrollView = findViewById(com.vivo.push.R.id.scrollView);
        // Registered as a lifecycle observer, the input helper follows this activity's lifecycle
        // events using the scroll view and title bar it is given.
        inputHelper = new EditTextInputHelperLifeCycle(this, scrollView, titleBarInner);
        getLifecycle().addObserver(inputHelper);
    }

    @Override
    public void initData(Bundle bundle) {
        viewModel = ViewModelProviders.of(this).get(AppReportViewModel.class);

        // The observer uses the raw Observer type, so each value is cast to
        // IndexedValue<AppReportResData>. A value of any other type would fail with a
        // ClassCastException.
        viewModel.getReportResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object reportResult) {
                handleReportResult((IndexedValue<AppReportResData>) reportResult);
            }

            public void handleReportResult(IndexedValue<AppReportResData> result){
                // 2 marks a failed request
                if (result.index == 2){
                    NetworkToastHelper.showMessageWithNetworkCheck(hostActivity, "举报失败");
                } else {
                    AppReportResData resData = result.value;
                    // A result that is not a failure but carries no data shows nothing and leaves
                    // the screen open.
                    if (resData == null){
                        return;
                    }
                    if (resData.resultCode == 0) {
                        ToastUtil.showActivityToast(AppReportActivity.this, "您的举报已成功提交，等待审核");
                        finish();
                    } else {
                        // Any nonzero result code shows the response's errorDescription, or a
                        // generic failure text when it is null, and keeps the screen open so the
                        // user can submit again.
                        ToastUtil.showActivityToast(AppReportActivity.this,
                            resData.errorDescription != null ?
                                resData.errorDescription : "举报失败");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the type row and the submit button are handled here. The two edit texts also
        // register this listener, but their clicks match no case and do nothing.
        switch (view.getId()) {
        case R.id.report_type_layout:
            showReportTypeDialog(selectedTypeIndex);
            break;
        case R.id.submit_button:
            submitReport();
            break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reopens the picker with the current choice highlighted. A typeIndex of 103 highlights
     * position 2, and 0 (nothing chosen yet) highlights position 0.
     */
    private void showReportTypeDialog(int typeIndex) {
        showListDialog(hostActivity, "请选择", reportTypes,
            new DialogItemClickListener() {
                Dialog dialog;
                SpinnerItemAdapter adapter;

                @Override
                public void setupDialog(Dialog d, SpinnerItemAdapter spinner) {
                    this.dialog = d;
                    this.adapter = spinner;
                    if (typeIndex >= 101) {
                        spinner.setSelectedPosition(typeIndex - 101);
                    } else {
                        spinner.setSelectedPosition(0);
                    }

                    // Dismissing while position 0 is highlighted commits the first type. So
                    // closing the dialog without picking, when no other row is highlighted, still
                    // sets selectedTypeIndex to 101 and fills the type label.
                    d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface di) {
                            if (spinner.getSelectedPosition() == 0){
                                reportTypeView.setText(reportTypes.get(0));
                                selectedTypeIndex = 101;
                            }
                        }
                    });
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (position >= 0 && position <= reportTypes.size()) {
                        String selectedType = reportTypes.get(position);
                        reportTypeView.setText(selectedType);
                        // Updating the adapter before the dismiss call below lets the dismiss
                        // listener see the newly picked position instead of the old one.
                        selectedTypeIndex = position + 101;
                        adapter.setSelectedPosition(position);
                    }
                    CommonDialogs.dismissDialogIfSafe(hostActivity, dialog);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
    }

    /**
     * Builds a titled single-choice list dialog at 85% of the display width (1080 px gives 918)
     * and shows it through CommonDialogs. The listener handles item clicks and receives the dialog
     * and adapter through setupDialog before the dialog is shown, so it can preselect a row and
     * attach its own dismiss listener.
     */
    public static void showListDialog(Context context, String title,
        List<String> datas, DialogItemClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.wt_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.wt_list_dialog, null, false);
        TextView titleTV = (TextView) layout.findViewById(R.id.tv_title);
        ListView listView = (ListView) layout.findViewById(R.id.custom_dialog_listview);
        SpinnerItemAdapter adapter = new SpinnerItemAdapter(context);
        if (datas != null){
            adapter.setItems(datas, 0);
        }
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        titleTV.setText(title);
        if (listener != null) {
            listView.setOnItemClickListener(listener);
            listener.setupDialog(dialog, adapter);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = (int) (d.getWidth() * 0.85);
            window.setAttributes(p);
        }
        CommonDialogs.showDialogIfSafe(context, dialog);
    }

    /**
     * Combines item clicks with a setup hook, so one object can hold the dialog and adapter it
     * later needs to dismiss and update.
     */
    public interface DialogItemClickListener extends AdapterView.OnItemClickListener {
        void setupDialog(Dialog dialog, SpinnerItemAdapter adapter);
    }

    /**
     * toastIndex counts missing inputs: an empty reason, an empty email, and no type chosen
     * (selectedTypeIndex still 0). With two or more missing, one generic message is shown.
     * Otherwise the checks run in the order reason, email, email format, type, network, and the
     * first failure picks the toast. For example, a filled reason and a valid email with no type
     * give a count of 1 and the choose-type message.
     */
    private void submitReport() {
        SystemUtil.hideSoftInput(hostActivity, reportEditText);

        int toastIndex = 0;
        String reportReason = reportEditText.getText().toString();
        String email = emailEditText.getText().toString();

        if (TextUtils.isEmpty(reportReason)) {
            ++toastIndex;
        }
        if (TextUtils.isEmpty(email)) {
            ++toastIndex;
        }
        if (selectedTypeIndex < 1) {
            ++toastIndex;
        }
        LogsUtil.i(logTag, "submitReport=" + selectedTypeIndex + "," + reportReason + "," + email);

        String formatString = "邮件地址格式不正确";
        if (toastIndex > 1) {
            formatString = "请完成所有的必填项内容后再提交";
        } else if (TextUtils.isEmpty(reportReason)) {
            formatString = "请填写举报内容描述";
        } else if (TextUtils.isEmpty(email)) {
            formatString = "请填写电子邮箱地址";
        } else if (StringUtil.isEmail(email)) {
            if (selectedTypeIndex < 101) {
                formatString = "请选择举报的类型";
            } else {
                // The network is checked only after every input passes, so input errors are
                // reported before connectivity problems.
                if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                    formatString = "网络连接失败，请检查网络";
                } else {
                    formatString = "您的举报已正在提交中";
                    ToastUtil.showShortToast(formatString);
                    // The type is sent as a decimal string such as 101. The outcome arrives later
                    // through the observer set up in initData. Returning here skips the final
                    // toast, so only the in-progress message is shown.
                    viewModel.submitReport("add_report_cs", contentId, "app",
                        "" + selectedTypeIndex,
                        reportReason, email);
                    return;
                }
            }
        } else {
            formatString = "邮件地址格式不正确";
        }

        ToastUtil.showShortToast(formatString);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass calls with the tracing
        // agent's hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
