/*
 * Shows and edits download settings held in DownloadSettingViewModel: a confirm size with a
 * never-alert flag, a task count picked from 1 to 3, a delete-installed-package flag, and the
 * download path. init binds the views, attaches row click listeners that open dialogs or toggle
 * the checkbox, and observes the view model's LiveData. The dialogs write back only through the
 * view model setters. The observers then copy the values into the downloadSize, neverAlert and
 * taskSize fields and refresh the labels, so these fields mirror the view model and seed each
 * dialog. The lifecycle overrides wrap the superclass calls with NBS instrumentation calls.
 */
package com.cmic.cmlife.ui.me.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.ui.me.adapter.DownloadTaskSizeAdapter;
import com.cmic.cmlife.viewmodel.DownloadSettingViewModel;
import com.cmic.common.app.AppContext;
import com.cmic.common.tool.data.android.DensityUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载设置页
 */
@NBSInstrumented
public class DownloadSettingActivity extends BaseTitleBarActivity {

    /**
     * Upper bound applied to values typed in the confirm dialog; for example, typing 750 is
     * replaced by 500.
     */
    private static final int MAX_DOWNLOAD_SIZE = 500;
    private LinearLayout sizeConfirmLayout;
    private LinearLayout taskSizeLayout;
    private LinearLayout deleteInstalledLayout;
    private TextView sizeConfirmText;
    private TextView taskSizeText;
    private TextView pathText;
    private CheckBox deleteInstalledCheckBox;

    private DownloadSettingViewModel viewModel;

    /**
     * Default until the confirm-size observer delivers a value; it seeds the dialog's text field
     * and seek bar.
     */
    private int downloadSize = 500;
    /**
     * Copied from the view model by its observer and read when the confirm-size label is built.
     */
    private boolean neverAlert = false;

    /**
     * Default until the task-size observer delivers a value.
     */
    private int taskSize = 2;

    /**
     * Holds the uncommitted dialog value. Only the positive button copies it into downloadSize, so
     * cancelling discards the edits.
     */
    private int pendingSize;


    @Override
    public int getLayoutId() {
        return R.layout.activity_download_setting;
    }

    /**
     * Left empty because the views are bound in init.
     */
    @Override
    public void initWidget(Bundle savedInstanceState) {
    }

    /**
     * Builds the size-confirm dialog, with a seek bar and a text field that feed each other plus a
     * never-alert checkbox. Nothing is stored until the positive button is pressed.
     */
    private void showConfirmDialog(){
        final Dialog dialog = new Dialog(activity,R.style.UserinfoSelectCityDialog);
        dialog.setContentView(R.layout.dialog_setting_download_confirm_layout);
        Window dialogWindow = dialog.getWindow();
        if(null != dialogWindow){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is 83.3% of the screen width; for example, a 1080 px screen gives (int)
            // 899.64 = 899 px.
            lp.width = (int) (DensityUtil.getScreenWidth()*0.833);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }
        final EditText sizeEditText;
        // Local copy of the committed flag. It sets the initial enabled state of the inputs and
        // the checkbox, while the field itself changes only on confirm.
        boolean neverAlert = this.neverAlert;
        // start from the current size so confirming without edits keeps it
        pendingSize = downloadSize;

        sizeEditText = (EditText) dialog.findViewById(R.id.tv_download_value);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.downloadseekbar);
        if(null != seekBar){
            seekBar.setProgress(downloadSize);
            seekBar.setEnabled(!neverAlert);
            // Moving the bar rewrites the text, and the text watcher below turns that text into
            // pendingSize, so both inputs end up on the same value.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    sizeEditText.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if(null != sizeEditText){
            // Set before the watcher is added, so filling in the initial value doesn't run the
            // watcher.
            sizeEditText.setText(String.valueOf(downloadSize));
            sizeEditText.setSelection(sizeEditText.getText().length());
            sizeEditText.setEnabled(!neverAlert);
            sizeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        try {
                            // Empty or non-numeric text throws here, and pendingSize keeps its
                            // previous value.
                            pendingSize = Integer.valueOf(s.toString());
                        } catch (Exception ex) {

                        }
                        // The setText inside the watcher runs the watcher again. That second pass
                        // parses 500, which is not above the cap, so the capping stops there.
                        if (pendingSize > MAX_DOWNLOAD_SIZE) {
                            pendingSize = MAX_DOWNLOAD_SIZE;
                            sizeEditText.setText(String.valueOf(MAX_DOWNLOAD_SIZE));
                        }
                        // Keeps the cursor at the end after the text is rewritten.
                        sizeEditText.setSelection(sizeEditText.getText().length());
                        if(null != seekBar){
                            // Moves the bar to the parsed or capped value.
                            seekBar.setProgress(pendingSize);
                        }
                    }
                }
            });

            if(neverAlert){
                sizeEditText.setTextColor(activity.getResources().getColor(R.color.download_confirm_value_disable_text_color));
            }else{
                sizeEditText.setTextColor(activity.getResources().getColor(R.color.download_confirm_value_text_color));
            }
        }

        LinearLayout checkLayout = (LinearLayout)dialog.findViewById(R.id.ll_check);
        TextView checkText = (TextView) dialog.findViewById(R.id.tv_check);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_check);
        if(null != checkLayout && null != checkBox && null != checkText){
            // The dialog checkbox starts from the committed flag.
            checkBox.setChecked(neverAlert);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if(null != seekBar){
                        // Here the checkbox only disables and greys out the inputs; the flag
                        // itself is saved on confirm.
                        seekBar.setEnabled(!checkBox.isChecked());
                    }
                    if(null != sizeEditText){
                        sizeEditText.setEnabled(!checkBox.isChecked());
                        sizeEditText.setTextColor(!checkBox.isChecked()?AppContext.getContext().getResources().getColor(R.color.download_confirm_value_text_color):
                                AppContext.getContext().getResources().getColor(R.color.download_confirm_value_disable_text_color));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
        Button negativeBtn = (Button) dialog.findViewById(R.id.btn_negative);
        if(null != negativeBtn){
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    DialogUtil.dismissDialog(activity,dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        Button positiveBtn = (Button) dialog.findViewById(R.id.btn_positive);
        if(null != positiveBtn){
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if(null != checkBox){
                        // Set before the setters below, so the confirm-size observer, which reads
                        // neverAlert, builds its label from the new flag.
                        DownloadSettingActivity.this.neverAlert = checkBox.isChecked();
                    }

                    // The pending size is saved even when never-alert is checked.
                    downloadSize = pendingSize;
                    viewModel.setConfirmSize(downloadSize);
                    viewModel.setNeverAlert(DownloadSettingActivity.this.neverAlert);
                    DialogUtil.dismissDialog(activity,dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Shown only after every listener is attached.
        DialogUtil.showDialog(activity,dialog);

    }


    /**
     * Offers task counts 1, 2 and 3 in a list dialog. A tap saves the chosen count through the
     * view model and closes the dialog.
     */
    private void showTaskSizeDialog(){
        final List<Integer> list = new ArrayList<>();
        for(int i = 1;i<=3;i++){
            list.add(i);
        }
        final DownloadTaskSizeAdapter adapter = new DownloadTaskSizeAdapter(list);
        final Dialog dialog = DialogUtil.showListDialog(activity,activity.getString(R.string.download_task_size_title),adapter);
        adapter.a(new BaseQuickAdapter.b() {
            @Override
            public void a(BaseQuickAdapter quickAdapter, View view, int position) {
                try {
                    // If the lookup or the cast fails, taskSize keeps its previous value.
                    taskSize = (Integer) quickAdapter.j().get(position);
                }catch (Exception e){

                }
                // Runs even after a failed lookup, writing the unchanged count back.
                viewModel.setTaskSize(taskSize);
                DialogUtil.dismissDialog(activity,dialog);
            }
        });
        adapter.notifyDataSetChanged();

    }

    @Override
    public void init(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        setTitleText("下载设置");
        // Scoped to this activity, so the same view model is returned across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(DownloadSettingViewModel.class);
        sizeConfirmLayout = (LinearLayout) findViewById(R.id.ll_download_size_confirm);
        taskSizeLayout = (LinearLayout) findViewById(R.id.ll_download_task_size);
        deleteInstalledLayout = (LinearLayout) findViewById(R.id.ll_download_delete_installed_pkg);
        sizeConfirmText = (TextView) findViewById(R.id.tv_download_size_confirm);
        taskSizeText = (TextView) findViewById(R.id.tv_download_task_size);
        pathText = (TextView) findViewById(R.id.tv_download_path);
        deleteInstalledCheckBox = (CheckBox) findViewById(R.id.cb_download_delete_installed_pkg);
        sizeConfirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showConfirmDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Registered before the confirm-size observer, whose label depends on this flag.
        viewModel.getNeverAlert().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                neverAlert = aBoolean;
            }
        });
        viewModel.getConfirmSize().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                downloadSize = integer;
                // Uses the never-alert text when the flag is set; otherwise the size, for example
                // 500, is formatted into the alert text.
                String sizeConfirm = neverAlert ?
                        activity.getString(R.string.download_confirm_size_never_alert) :
                        activity.getString(R.string.download_confirm_size_alert, String.valueOf(integer));
                sizeConfirmText.setText(sizeConfirm);
            }
        });
        taskSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showTaskSizeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewModel.getTaskSize().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                taskSize = integer;
                String task_size = activity.getString(R.string.download_task_size_alert,String.valueOf(integer));
                taskSizeText.setText(task_size);
            }
        });

        deleteInstalledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap anywhere on the row toggles the checkbox. The new state is the inverse of
                // the current one and is saved at once.
                boolean checked = !deleteInstalledCheckBox.isChecked();
                deleteInstalledCheckBox.setChecked(checked);
                viewModel.setDeleteInstalledPackage(checked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewModel.getDeleteInstalledPackage().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Keeps the checkbox in step with the view model value.
                deleteInstalledCheckBox.setChecked(aBoolean);
            }
        });

        viewModel.getDownloadPath().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                pathText.setText(s);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base-class creation falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onRestart() {
        // The restart is bracketed by begin and end markers around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The resume is bracketed by begin and end markers around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the activity as started to the state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the activity as stopped to the state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
