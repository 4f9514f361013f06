/*
 * Shows and edits download preferences on a screen backed by DownloadSettingViewModel.
 * initWithArguments binds the views, wires three row clicks and subscribes to five LiveData
 * values, copying each into a field or a view. The fields sizeLimit, neverAlert and taskCount hold
 * the last observed or confirmed values. The size-confirm dialog and the task-size list start from
 * these fields and write back through the view model on confirm or item click. The lifecycle
 * overrides only wrap the super calls with NBS instrumentation.
 */
package com.cmic.cmlife.ui.my.setting;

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
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.ui.my.adapter.DownloadTaskSizeAdapter;
import com.cmic.cmlife.viewmodel.DownloadSettingViewModel;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DownloadSettingActivity extends BaseTitleBarActivity {

    private LinearLayout confirmSizeLayout;
    private LinearLayout taskSizeLayout;
    private LinearLayout deleteInstalledLayout;
    private TextView confirmSizeText;
    private TextView taskSizeText;
    private TextView pathText;
    private CheckBox deleteInstalledCheck;

    /**
     * These defaults apply until the observers deliver view-model values; sizeLimit seeds the
     * dialog's input and seek bar, and 500 is also the cap applied to typed input.
     */
    private int sizeLimit = 500;
    /**
     * When true, the size row shows the never-alert text and the dialog opens with its input and
     * seek bar disabled.
     */
    private boolean neverAlert = false;
    /**
     * Holds the last task count observed or picked; it is kept when a list click cannot read its
     * item.
     */
    private int taskCount = 2;

    private DownloadSettingViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_setting;
    }

    @Override
    public void initWithArguments(Bundle args) {
        ARouter.getInstance().inject(this);
        setTitle("下载设置");

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes and the observers below attach to that same instance.
        viewModel = ViewModelProviders.of(this).get(DownloadSettingViewModel.class);

        confirmSizeLayout = findViewById(R.id.ll_download_size_confirm);
        taskSizeLayout = findViewById(R.id.ll_download_task_size);
        deleteInstalledLayout = findViewById(R.id.ll_download_delete_installed_pkg);
        confirmSizeText = findViewById(R.id.tv_download_size_confirm);
        taskSizeText = findViewById(R.id.tv_download_task_size);
        pathText = findViewById(R.id.tv_download_path);
        deleteInstalledCheck = findViewById(R.id.cb_download_delete_installed_pkg);

        // Tapping the size row builds and shows the size-confirm dialog in bindTitleBarListeners.
        confirmSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                bindTitleBarListeners();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Each observer uses this activity as its lifecycle owner, so it receives values only
        // while the activity is started and is removed on destroy.
        viewModel.getWifiOnly().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // This only stores the flag; the size text is redrawn by the thread-count
                // observer, which reads neverAlert at the moment it runs.
                setNeverAlert(aBoolean);
            }

            public void setNeverAlert(Boolean value) {
                neverAlert = value;
            }
        });

        viewModel.getThreadCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setSizeLimit(integer);
            }

            public void setSizeLimit(Integer value) {
                sizeLimit = value;
                // Example: with neverAlert false and value 300, the row shows the alert string
                // formatted with "300"; with neverAlert true the number is not shown.
                String alert = neverAlert ? hostActivity.getString(R.string.download_confirm_size_never_alert) :
                        hostActivity.getString(R.string.download_confirm_size_alert, String.valueOf(value));
                confirmSizeText.setText(alert);
            }
        });


        // Tapping the task row opens the list of counts in showTaskSizeDialog.
        taskSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showTaskSizeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewModel.getSpeedLimit().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setTaskCount(integer);
            }

            public void setTaskCount(Integer count) {
                taskCount = count;
                // Example: count 3 formats the task-size alert string with "3".
                String alert = hostActivity.getString(R.string.download_task_size_alert, String.valueOf(count));
                taskSizeText.setText(alert);
            }
        });

        deleteInstalledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This flips the box, then sends the new state to the view model; the notify
                // observer below sets the same state again when the value comes back.
                boolean checked = !deleteInstalledCheck.isChecked();
                deleteInstalledCheck.setChecked(checked);
                viewModel.setNotify(checked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewModel.getNotify().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setDeleteInstalled(aBoolean);
            }

            public void setDeleteInstalled(Boolean value) {
                deleteInstalledCheck.setChecked(value);
            }
        });

        viewModel.getDownloadPath().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setPath(s);
            }

            public void setPath(String path) {
                pathText.setText(path);
            }
        });
    }

    /**
     * Builds and shows the size-confirm dialog. Edits stay in pendingSize and the dialog's own
     * check box until the positive button copies them into sizeLimit and neverAlert and passes
     * them to the view model. Cancel only dismisses, so the fields keep their old values.
     */
    private void bindTitleBarListeners() {
        final Dialog dialog = new Dialog(hostActivity, R.style.UserinfoSelectCityDialog);
        dialog.setContentView(R.layout.dialog_setting_download_confirm_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog takes 83.3% of the screen width, truncated to an int: a 1080-pixel screen
            // gives 899.
            lp.width = (int) (ViewUtils.getScreenWidth() * 0.833);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }

        // This snapshot is taken when the dialog opens, so the initial enabled state and text
        // colour follow the saved flag and not later toggles.
        final boolean initNeverAlert = neverAlert;
        // A one-element array lets the anonymous listeners update the value. It starts at
        // sizeLimit and is copied back into sizeLimit only on confirm.
        final int[] pendingSize = {sizeLimit};

        final EditText valueInput = dialog.findViewById(R.id.tv_download_value);
        final SeekBar seekBar = dialog.findViewById(R.id.downloadseekbar);
        // Every widget lookup is null-checked, so if the layout lacks a view, that control is
        // simply not wired.
        if (seekBar != null) {
            seekBar.setProgress(sizeLimit);
            seekBar.setEnabled(!initNeverAlert);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Moving the bar rewrites the text, which triggers afterTextChanged and sets
                    // the bar to the same progress; the round trip stops there because the value
                    // no longer changes.
                    valueInput.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }


        if (valueInput != null) {
            // The text is seeded before the watcher is attached, so this first set does not run
            // the parse-and-clamp logic.
            valueInput.setText(String.valueOf(sizeLimit));
            valueInput.setSelection(valueInput.getText().length());
            valueInput.setEnabled(!initNeverAlert);
            valueInput.addTextChangedListener(new TextWatcher() {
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
                            // The dialog value changes on every edit; sizeLimit changes only on
                            // confirm. Text that does not parse as an int, such as an empty
                            // field, leaves the previous value.
                            pendingSize[0] = Integer.valueOf(s.toString());
                        } catch (Exception ignored) {
                        }

                        // Clamp example: typing 750 stores 500 and rewrites the text to "500".
                        // That rewrite re-enters this method, parses 500 and passes the check, so
                        // the nesting ends after one step.
                        if (pendingSize[0] > 500) {
                            pendingSize[0] = 500;
                            valueInput.setText(String.valueOf(500));
                        }

                        // setText resets the cursor, so it is moved back to the end after the
                        // clamp rewrite and on every edit.
                        valueInput.setSelection(valueInput.getText().length());
                        if (seekBar != null) {
                            seekBar.setProgress(pendingSize[0]);
                        }
                    }
                }
            });
            // The colour matches the enabled state set above, so a disabled input also looks
            // disabled.
            if (initNeverAlert) {
                valueInput.setTextColor(hostActivity.getResources().getColor(R.color.download_confirm_value_disable_text_color));
            } else {
                valueInput.setTextColor(hostActivity.getResources().getColor(R.color.download_confirm_value_text_color));
            }
        }


        LinearLayout checkLayout = dialog.findViewById(R.id.ll_check);
        final CheckBox checkBox = dialog.findViewById(R.id.cb_check);
        TextView checkText = dialog.findViewById(R.id.tv_check);

        if (checkLayout != null && checkBox != null && checkText != null) {
            // The box starts from the saved flag. Clicks only enable or disable the inputs and
            // change the text colour; neverAlert itself changes only on confirm.
            checkBox.setChecked(initNeverAlert);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (seekBar != null) {
                        seekBar.setEnabled(!checkBox.isChecked());
                    }
                    if (valueInput != null) {
                        valueInput.setEnabled(!checkBox.isChecked());
                        if (!checkBox.isChecked()) {
                            valueInput.setTextColor(AppHolder.getApplication().getResources().getColor(R.color.download_confirm_value_text_color));
                        } else {
                            valueInput.setTextColor(AppHolder.getApplication().getResources().getColor(R.color.download_confirm_value_disable_text_color));
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        Button cancelButton = dialog.findViewById(R.id.btn_negative);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Cancel discards pendingSize and the box state, because neither has been
                    // copied into the fields yet.
                    CommonDialogs.dismissDialogIfSafe(hostActivity, dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        Button confirmButton = dialog.findViewById(R.id.btn_positive);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (checkBox != null) {
                        neverAlert = checkBox.isChecked();
                    }

                    // Example: typing "120" and confirming sets sizeLimit to 120 and sends 120
                    // through setThreadCount and the box state through setWifiOnly. The row text
                    // changes only when the observed values update.
                    sizeLimit = pendingSize[0];
                    viewModel.setThreadCount(sizeLimit);
                    viewModel.setWifiOnly(neverAlert);

                    CommonDialogs.dismissDialogIfSafe(hostActivity, dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Both show and dismiss go through the CommonDialogs helpers, which receive the host
        // activity along with the dialog.
        CommonDialogs.showDialogIfSafe(hostActivity, dialog);
    }

    /**
     * This offers task counts 1 to 3 in a list dialog and sends the tapped count to the view
     * model.
     */
    private void showTaskSizeDialog() {
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i <= 3; ++i) {
            data.add(i);
        }

        final DownloadTaskSizeAdapter adapter = new DownloadTaskSizeAdapter(data);
        final Dialog dialog = CommonDialogs.showListDialog(hostActivity,
                hostActivity.getString(R.string.download_task_size_title), adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    // If reading or casting the item throws, taskCount keeps its previous value;
                    // that value is still sent and the dialog still closes.
                    taskCount = (Integer) baseQuickAdapter.j().get(i);
                } catch (Exception ignored) {
                }

                viewModel.setSpeedLimit(taskCount);
                CommonDialogs.dismissDialogIfSafe(hostActivity, dialog);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * This is empty; all setup happens in initWithArguments.
     */
    @Override
    public void initData(Bundle args) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to instrumentation, then the default handling runs and its
        // result is returned.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only the stop event is reported here; there is no matching end call as in the other
        // hooks.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
