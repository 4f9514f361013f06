package com.evledex.scanlib.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evledex.scanlib.callback.ScanInfoProvider;
import com.evledex.scanlib.callback.scan.ScanCallback;
import com.evledex.scanlib.zxing.activity.CaptureActivity;

/**
 * Entry of the scan library: holds the settings and the caller's callback and provider for the
 * scan screen it starts.
 */
public class ScanManager {
    private static final String VERSION = "1.0.0";
    private static ScanManager instance;

    private Context context;
    private boolean beepEnabled;
    private int style;
    private ScanCallback scanCallback;
    private ScanInfoProvider scanInfoProvider;

    public static synchronized ScanManager getInstance(Context context) {
        ScanManager manager = getInstance();
        manager.context = context.getApplicationContext();
        return manager;
    }

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    /**
     * Back to the defaults: no beep, the library's own theme, and no callback or provider left
     * from an earlier scan.
     */
    public void initScan() {
        beepEnabled = false;
        style = 0;
        scanCallback = null;
        scanInfoProvider = null;
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    public boolean isBeepEnabled() {
        return beepEnabled;
    }

    public String getVersion() {
        return VERSION;
    }

    /** Theme of the scan screens; 0 keeps the screen's own. */
    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void startScan(Activity activity, ScanInfoProvider provider, ScanCallback callback) {
        this.scanInfoProvider = provider;
        this.scanCallback = callback;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public ScanCallback getScanCallback() {
        return scanCallback;
    }

    public ScanInfoProvider getScanInfoProvider() {
        return scanInfoProvider;
    }
}
