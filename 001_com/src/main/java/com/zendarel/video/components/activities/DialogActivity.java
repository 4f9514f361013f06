/*
 * Shows a dialog-style activity that offers to launch another app. It reads its inputs from the
 * starting intent and sets the description text: a fixed string resource when isH5 is true,
 * otherwise the desc extra if non-empty, otherwise the layout's own text. Both buttons report a
 * click event carrying a JSON payload and then finish; the confirm button also stores the launch
 * time and asks the download SDK server to start the package with the given action. The lifecycle
 * overrides wrap the super calls in NBS instrumentation hooks, and the enter and exit transitions
 * are turned off.
 */
package com.zendarel.video.components.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.mgsv.sdk.download.tools.MGSVDownloadSharePrefer;
import com.zendarel.video.components.R;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

@NBSInstrumented
public class DialogActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span includes layout inflation;
        // activityCreateEndIns at the end of this method closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        // A zero transition lets the dialog appear with no enter animation; finish does the same
        // for exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgsv_dialogdeep_activity);

        final Intent intent = getIntent();
        final String packageName = intent.getStringExtra("packageId");
        final String action = intent.getStringExtra("action");
        String desc = intent.getStringExtra("desc");
        final String programID = intent.getStringExtra("programID");
        final String pageID = intent.getStringExtra("pageID");
        final boolean isH5 = intent.getBooleanExtra("isH5", false);
        // With no "result" extra this is 0; it is passed to the event payload as pullUpAppReason.
        final int result = intent.getIntExtra("result", 0);
        final String status = intent.getStringExtra("status");

        // These ids and the string come from the download SDK's R class, so
        // mgsv_dialogdeep_activity must contain views with those ids or the calls below throw on
        // null.
        TextView textView = findViewById(com.zendarel.mgsv.sdk.download.R.id.tv_desc);
        if (isH5) {
            textView.setText(com.zendarel.mgsv.sdk.download.R.string.goto_migu_app_video_no_right_txt);
        } else {
            if (!TextUtils.isEmpty(desc)) {
                textView.setText(desc);
            }
        }

        findViewById(com.zendarel.mgsv.sdk.download.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and Exit bracket the whole handler, so tracking and finish are counted
                // inside the instrumented click.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The element id is the only value that tells a cancel apart from a confirm in the
                // report; the other arguments are the same intent extras.
                doEventTrack("button_close", pageID, programID, result, status);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(com.zendarel.mgsv.sdk.download.R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                doEventTrack("button_pull_up_app", pageID, programID, result, status);
                //记录拉起时间
                MGSVDownloadSharePrefer.write(getApplicationContext(), "startAppCheckTime", System.currentTimeMillis()+"");
                //点击确定拉起App
                MGSVDownloadSDKServer.getInstance(getApplicationContext()).doStartApp(packageName, action);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart so the start is counted for foreground
        // tracking.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation is replaced with none.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds {"promotion":{...},"status":status} and sends its string form with the element, page
     * and program ids; an empty or null pageId is swapped for a fixed default page id, so every
     * event carries one.
     */
    private void doEventTrack(String elementId, String pageId, String programId, int pullUpAppReason, String status) {
        if (TextUtils.isEmpty(pageId)) {
            pageId = "61fb7b0ec4c745bb97b90eb2b14b83c7"; // 默认路径上报埋点
        }

        // Android's JSONObject.put with a null value removes the key, so a null programId, userId
        // or status simply leaves that field out of the payload.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject promotion = new JSONObject();
            promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
            promotion.put("pageId", pageId);
            promotion.put("programId", programId);
            promotion.put("pullUpAppReason", pullUpAppReason);
            promotion.put("udid", DeviceInfo.getUdid(this));
            promotion.put("userId", MGSVSharedPreferUtil.read(this, "userId"));
            promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(this));
            promotion.put("productId", ManifestUtils.Companion.getProductID(this));
            promotion.put("promotionSession", MGSVSqm.getPromotionSession(this));

            jsonObject.put("promotion", promotion);
            jsonObject.put("status", status); // status（扩展状态）
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The instrumented toString produces the same text as jsonObject.toString while letting
        // the NBS agent observe the call.
        MGSVSqm.elementClickEvent(this, elementId, pageId, programId, NBSJSONObjectInstrumentation.toString(jsonObject));
    }

}
