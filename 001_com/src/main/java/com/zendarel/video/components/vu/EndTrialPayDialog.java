/*
 * Shows the payment result screen after a trial ends, as an Activity with transitions disabled.
 * onCreate reads "isPaySuccess" from the launching Intent and sets the icon, text, text colour and
 * button style for success or failure. Pressing the finish button reports that same outcome to
 * MGSVSDK.endTrialPayListener and closes the screen. Lifecycle and key events are also forwarded
 * to the networkbench agent.
 */
package com.zendarel.video.components.vu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class EndTrialPayDialog extends Activity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Set once in onCreate and read again in onClick, so the callback always matches what the
     * screen showed; a missing extra counts as failure.
     */
    private boolean isPaySuccess;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Only the finish button is handled, and with no listener registered the screen still
        // closes.
        if (i == R.id.btn_pay_finish) {
            if (MGSVSDK.endTrialPayListener != null) {
                if (isPaySuccess) {
                    MGSVSDK.endTrialPayListener.paySuccess(this);
                } else {
                    MGSVSDK.endTrialPayListener.payFailed(this);
                }
            }
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Runs before super.onCreate so the screen opens with no entering animation; finish does
        // the same for exiting.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isPaySuccess = intent.getBooleanExtra("isPaySuccess", false);

        setContentView(R.layout.mgsv_endtrial_pay_dialog);

        ImageView payStatus = findViewById(R.id.iv_pay_status);
        TextView tvPayStatus = findViewById(R.id.tv_pay_status);
        Button btnPayFinish = findViewById(R.id.btn_pay_finish);
        btnPayFinish.setOnClickListener(this);

        if (isPaySuccess) {
            payStatus.setImageResource(R.drawable.ic_mgsv_pay_success);
            tvPayStatus.setText(getResources().getString(R.string.mgsv_pay_success));
            tvPayStatus.setTextColor(getResources().getColor(R.color.mgsv_FFB325));
            btnPayFinish.setBackgroundResource(R.drawable.mgsv_bg_jump_btn);
            btnPayFinish.setText(getResources().getString(R.string.mgsv_pay_finish));

        } else {
            payStatus.setImageResource(R.drawable.ic_mgsv_pay_fail);
            tvPayStatus.setText(getResources().getString(R.string.mgsv_pay_fail));
            tvPayStatus.setTextColor(getResources().getColor(R.color.mgsv_6C6C6C));
            // Clearing the background leaves only the label, so the failure button looks unlike
            // the styled success button.
            btnPayFinish.setBackground(null);
            btnPayFinish.setText(getResources().getString(R.string.snap_shot_remove));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling stays, so Back closes the screen without reaching paySuccess or
        // payFailed.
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
