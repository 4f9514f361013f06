/*
 * Device picker fed by CastManager. A listener registered in onCreate and removed in onDestroy
 * passes each discovered device to the adapter, passes the position of a departed device to it,
 * and keeps the controller from the latest connection. Tapping a row hands that device to the
 * controller, marks the result as chosen and finishes, and onPause then reports the outcome once
 * the activity is finishing. The refresh button calls release on CastManager's shared controller.
 */
package com.cmic.video.cast;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.video.Logger;
import com.cmic.video.R;
import com.cmic.video.cast.upnp.CastController;
import com.cmic.video.cast.upnp.CastManager;
import app.dispatch.EventDispatcher;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.fourthline.cling.model.meta.b;

/**
 * Lists cast devices as they are discovered. Tapping a row selects that device and finishes. The
 * result is reported through EventDispatcher under "chooseDeviceActivity".
 */
@NBSInstrumented
public class ChooseDeviceActivity extends AppCompatActivity {

    private RecyclerView deviceList;
    private View refreshButton;
    /**
     * The value stays 1 unless a row is tapped, so leaving by back reports 1 and a selection
     * reports 0.
     */
    private int resultCode = 1;// 0 with device, 1 without device


    @Override
    protected void onPause() {
        super.onPause();

        // The check sits in onPause so the result goes out once the activity is finishing,
        // whichever way it closes. A plain pause sends nothing.
        if(isFinishing()){
            EventDispatcher.getInstance().dispatch("chooseDeviceActivity", new Bundle(), resultCode);
        }
    }

    /**
     * Set only by onConnected and cleared by onDisconnected. The row click uses whatever value it
     * holds at that moment.
     */
    private CastController castController;
    private CastManager.Listener castListener = new CastManager.Listener() {
        @Override
        public void onConnected(CastController controller) {
            castController = controller;
            castController.release();
        }

        @Override
        public void onDisconnected() {
            castController = null;
        }

        @Override
        public void onDeviceAdded(b device) {
            // Devices reach the adapter in arrival order, and no duplicate check is made here.
            deviceAdapter.a(device);
            Logger.log("CastDialogFragment onAddDMR " + device.d().b());
        }

        @Override
        public void onDeviceRemoved(b device) {
            // indexOf gives -1 for a device not found in j(), so an unknown device is skipped and
            // only logged.
            int pos = deviceAdapter.j().indexOf(device);
            if (pos >= 0) {
                deviceAdapter.b(pos);
            }
            Logger.log("CastDialogFragment onRemoveDMR " + device.d().b());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());super.onCreate(savedInstanceState);
        setContentView(R.layout.cmic_video_activity_choose_device);
        deviceList = findViewById(R.id.devices);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the listener is registered below, so device callbacks
        // reach a list that is already on screen.
        deviceList.setAdapter(deviceAdapter);

        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Refresh goes through CastManager's own controller, not the one stored from
                // onConnected.
                CastManager.getInstance().getControl().release();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        CastManager.getInstance().addListener(castListener);

        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onDestroy() {
        // Removing the listener here stops device callbacks from reaching this activity's adapter
        // after it is destroyed.
        CastManager.getInstance().removeListener(castListener);
        super.onDestroy();
    }

    /**
     * Field initialisers run in declaration order, so this adapter exists before onCreate
     * registers the listener that uses it.
     */
    private BaseQuickAdapter<b, BaseViewHolder> deviceAdapter = new BaseQuickAdapter<b, BaseViewHolder>(R.layout.cmic_video_fragment_cast_dialog_device_item) {
        @Override
        protected void a(BaseViewHolder helper, b device) {
            // Each row shows device.d().b(), the same value that is logged on add and remove.
            helper.a(R.id.name, device.d().b());
            helper.b(R.id.name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The device is selected before resultCode becomes 0 and before finish, so
                    // onPause reports 0.
                    castController.selectDevice(device);
                    resultCode = 0;
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());super.onStop();
    }
}
