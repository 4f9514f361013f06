/*
 * Receives a launch intent, shrinks its own window to a single pixel in the top-left corner,
 * forwards the intent's "AppEntity" and "MsgEvent" string extras to a service, and finishes within
 * onCreate. Each forwarded intent uses the "cn.evledex.push.ENTER_SERVICE_ACTION" action and is
 * limited to the package from Constant.getPackageName(). The two extras are handled independently,
 * so an intent carrying both causes two startService calls: the AppEntity one first, then the
 * MsgEvent one. The lifecycle overrides wrap each superclass call in tracing begin and end calls.
 */
package cn.evledex.richpush.distribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.evledex.richpush.Constant;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.water.richprocess.CLogUtil;

@NBSInstrumented
public class DistributeActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    /**
     * 处理发送过来的Intent
     */
    private void handleIntent() {
        Intent i = getIntent();
        if (i != null) {
            CLogUtil.D("DistributeActivity", "intent!=null");
            // An intent with no extras bundle returns here, so neither forwarding branch runs.
            if (i.getExtras() == null) {
                return;
            }
            CLogUtil.D("DistributeActivity", "Activity启动  pkg-->" + DistributeActivity.this.getPackageName());
            // 取出其中的 应用信息
            String appEntity = i.getStringExtra("AppEntity");
            if (!TextUtils.isEmpty(appEntity)) {
                CLogUtil.D("DistributeActivity", "Activity唤醒， appEntity-->" + appEntity);
                // getStringExtra returns null when this extra is absent, and that null is put into
                // the forwarded intent unchanged.
                String startEnterByDaemon = i.getStringExtra("startEnterByDaemon");
                // 发送给Service
                Intent intent = new Intent();
                // Setting the package makes the service intent explicit, which startService
                // requires on Android 5.0 and later for an action-only intent.
                intent.setPackage(Constant.getPackageName());
                intent.putExtra("AppEntity", appEntity);
                intent.putExtra("startEnterByDaemon", startEnterByDaemon);
                intent.setAction("cn.evledex.push.ENTER_SERVICE_ACTION");
                // Every exception is caught here, so a failed start neither skips the MsgEvent
                // branch nor stops onCreate from reaching finish().
                try {
                    startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 取出其中的 消息事件信息
            String msgJosn = i.getStringExtra("MsgEvent");
            // A message extra is forwarded on its own, without the startEnterByDaemon value.
            if (!TextUtils.isEmpty(msgJosn)) {
                CLogUtil.D("DistributeActivity", "Activity消息分发， msgJson-->" + msgJosn);
                // 发送给Service
                Intent intent = new Intent();
                intent.putExtra("MsgEvent", msgJosn);
                intent.setPackage(Constant.getPackageName());
                intent.setAction("cn.evledex.push.ENTER_SERVICE_ACTION");
                // Only IllegalStateException is caught in this branch, so other exceptions from
                // startService propagate out of onCreate.
                try {
                    startService(intent);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so that the whole creation is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        long t2 = System.currentTimeMillis();
        CLogUtil.D("DistributeActivity", "Activity启动   t2-->" + t2);
        final Window window = getWindow();
        // Gravity plus a 1x1 size at offset 0,0 keeps the window to one pixel in the corner for
        // its short life.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.x = 0;
        attrs.y = 0;
        attrs.height = 1;
        attrs.width = 1;
        window.setAttributes(attrs);
        // The intent is handled before finish(), which only marks the activity to close after
        // onCreate returns, so the services are started while the activity is still alive.
        handleIntent();
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
}
