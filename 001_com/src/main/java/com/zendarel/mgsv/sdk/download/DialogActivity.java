/*
 * Shows a two-button confirmation screen whose text and behaviour come from the launching intent's
 * extras. onCreate reads packageId, action, desc, isH5 and an optional amberParams map, sets the
 * description text and wires the cancel and confirm buttons. If amberParams is present, each
 * button tags it with an elementId naming that button and returns it to the caller as an OK result
 * before closing. The confirm button also stores the current time under startAppCheckTime and asks
 * the MGSVDownloadSDKServer singleton to start the app. The lifecycle overrides wrap the platform
 * calls with tracing instrumentation.
 */
package com.zendarel.mgsv.sdk.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendarel.mgsv.sdk.download.tools.MGSVDownloadSharePrefer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

@NBSInstrumented
public class DialogActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Turning off the transition animation here and again in finish makes the screen appear
        // and disappear with no animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgsv_dialog_activity);

        final Intent intent = getIntent();
        final String packageId = intent.getStringExtra("packageId");
        final String action = intent.getStringExtra("action");
        final String desc = intent.getStringExtra("desc");
        intent.getStringExtra("programID");
        intent.getStringExtra("pageID");
        final boolean isH5 = intent.getBooleanExtra("isH5",false);

        TextView tv_desc = (TextView) this.findViewById(R.id.tv_desc);
        // isH5 takes precedence: when it is true, the fixed string resource is shown even if desc
        // is set. When isH5 is false and desc is null or empty, the layout's own text is left as
        // it is.
        if(isH5){
            tv_desc.setText(R.string.goto_migu_app_video_no_right_txt);

        }else if(!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
        }
        HashMap<String,String> amberParams = null;
        // A missing extra returns null, and an extra that is not a HashMap throws on the cast,
        // which is caught. In both cases amberParams stays null and neither button sets a result.
        try{
            amberParams = (HashMap<String, String>) intent.getSerializableExtra("amberParams");
        }catch (Exception e){

        }

        // Copied into a final local so that the anonymous click listeners can capture it.
        final HashMap<String,String> finalAmberParams = amberParams;
        this.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(finalAmberParams != null){
                    finalAmberParams.put("elementId","button_close");
                    Intent intent = new Intent();
                    intent.putExtra("amberParams",finalAmberParams);
                    // Sets the result before finish so that the caller receives the map with
                    // elementId set to the button that was pressed.
                    setResult(RESULT_OK,intent);
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(finalAmberParams != null){
                    finalAmberParams.put("elementId","button_pull_up_app");
                    Intent intent = new Intent();
                    intent.putExtra("amberParams",finalAmberParams);
                    setResult(RESULT_OK,intent);
                }
                // Written before doStartApp runs, so the stored value marks when the start was
                // requested; it is the millisecond clock written out as a decimal string.
                MGSVDownloadSharePrefer.write(
                        DialogActivity.this.getApplicationContext(),
                        "startAppCheckTime",
                        System.currentTimeMillis() + "");
                // packageId and action come straight from the intent and are null if those extras
                // were absent.
                MGSVDownloadSDKServer.getInstance(DialogActivity.this.getApplicationContext()).doStartApp(packageId,action);

                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the no-animation setting also applies to the closing
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // onStart and onStop report to the application state monitor, while the other overrides
        // use begin/end instrumentation hooks around the super call.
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
