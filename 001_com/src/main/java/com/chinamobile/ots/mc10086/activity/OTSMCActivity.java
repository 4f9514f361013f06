package com.chinamobile.ots.mc10086.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.chinamobile.ots.saga.license.OTSRegister;
import com.chinamobile.ots.util.common.FileReadUtil;
import com.chinamobile.ots.util.common.FileUtil2;
import com.chinamobile.ots.util.common.NetworkUtil2;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.io.File;

import app.update2.UpdateChecker;
import app.util.ZipUtils;
import permission.PermissionHelper2;
import permission.ResourceUtil;
import permission.StoragePaths;
import sdk.SdkCore;
import sdk.SdkOptions;

/**
 * The home of the broadband speed test: an H5 page that reports its events through "ots" URLs
 * (ActivityWebViewClient). It starts the OTS SDK once storage may be used, registers the tester
 * with the region that the page gives, and opens the test screen.
 */
public class OTSMCActivity extends Activity {
    WebView wv;
    boolean isInitSucess = false;
    String province = "";
    String city = "";
    String phoneNumber_Broadband = "";
    int wifi_rssi = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(getApplicationContext(), "layout", "activity_ots_mc_home"));
        StoragePaths.initPaths(this);
        StoragePaths.setAppPackage(getPackageName());
        wv = (WebView) findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_wv"));
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        NBSWebLoadInstrument.setWebViewClient(wv, new ActivityWebViewClient(this));
        // The bundled pages (this one and the result page) until an H5 update replaces them.
        for (String h5 : new String[] {"index.html", "result_feedback_star.html"}) {
            if (!new File(StoragePaths.h5Path, h5).exists()) {
                FileUtil2.writeFile(StoragePaths.h5Path, h5, FileReadUtil.readString(this, "h5/" + h5), "utf-8", false);
            }
        }
        wv.loadUrl("file://" + StoragePaths.h5Path + "index.html");
        if (PermissionHelper2.getInstance().hasMissingPermissions(this)) {
            PermissionHelper2.getInstance().requestPermissions(this);
        } else {
            initDSK();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper2.getInstance().handlePermissionResult(this, requestCode, new DskInitListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StoragePaths.flag = NetworkUtil2.isWifiAvailable(this) ? 1 : 0;
    }

    /** Starts the SDK and the check for a newer H5 page. */
    final void initDSK() {
        SdkOptions options = new SdkOptions();
        options.setAppId(getPackageName());
        SdkCore.start(getApplication(), options, new SdkInitListener(this));
        UpdateChecker checker = new UpdateChecker();
        checker.setListener(new H5VersionUpdateListener(this));
        checker.start();
    }

    /** Passes the region and broadband number from the page on to the registration. */
    final void upDataInfoSDK() {
        SdkCore.update(province, city, phoneNumber_Broadband);
    }

    /** Applies for the tester's licence. */
    final void registSDK() {
        OTSRegister register = new OTSRegister();
        register.setProjectCode(StoragePaths.taskCode);
        register.setProvince(province);
        register.setCity(city);
        register.setPhoneNum(phoneNumber_Broadband);
        SdkCore.requestLicense(register, new LicenseCallback(this));
    }

    /** Opens the test on Wi-Fi only. */
    final void start() {
        if (StoragePaths.flag == 1) {
            startTest();
        } else {
            Toast.makeText(this, "请连接WIFI", Toast.LENGTH_SHORT).show();
        }
    }

    final void startTest() {
        Intent intent = new Intent(this, OTSMCTestActivity.class);
        intent.putExtra("wifi_rssi", wifi_rssi);
        intent.putExtra("city", city);
        startActivity(intent);
    }

    /** Unpacks the downloaded H5 archives over the page and shows it again. */
    final void h5_version_updateFile() {
        File[] archives = new File(StoragePaths.h5TmpPath).listFiles();
        if (archives == null) {
            return;
        }
        for (File archive : archives) {
            if (archive.getName().endsWith(".zip") && ZipUtils.unzipEntries(archive.getAbsolutePath(), StoragePaths.h5Path, "")) {
                archive.delete();
            }
        }
        wv.post(new Runnable() {
            @Override
            public void run() {
                wv.reload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        SdkCore.close();
        super.onDestroy();
    }
}
