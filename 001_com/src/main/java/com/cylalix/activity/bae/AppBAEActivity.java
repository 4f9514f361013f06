/*
 * Hosts one widget inside the BAE runtime, chosen by the resource record and widget id in the
 * launching intent. An installed widget is loaded at once. An uninstalled one is downloaded and
 * installed; if only an id is known, the resource record is first fetched from the server. Install
 * results and login success arrive as broadcasts to receivers that initWidget registers and
 * onDestroy unregisters, and those receivers carry the launch on. Login gating shares the is_login
 * preference and the loadAfterLogin flag among launchWidgetWithLogin, the login receiver and
 * onResume. On destroy it writes visit logs, access records and the history entry.
 */
package com.cylalix.activity.bae;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.evledex.scanlib.zxing.activity.CaptureActivity;
import com.cylalix.WicityApplication;
import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.PermissionHelperBAEActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.db.MyHistoryDatabase;
import com.cylalix.bean.AppAccessRecord;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.bean.resp.HistoryApp;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.log.LogUtils;
import com.cylalix.manager.AbstractWebJSONManager;
import com.cylalix.manager.AoiResourceManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.InputValidator;
import com.cylalix.util.LogUtil2;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.views.MyCustomDialog;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StorageUtil;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.afinal.http.HttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;
import saf.framework.bae.appmanager.entity.AccessRecord;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class AppBAEActivity extends PermissionHelperBAEActivity {

    private AppManagerReceiver appManagerReceiver = null;
    private String widgetUuid;
    private ResourceSchema resourceSchema;

    /**
     * Kept so the dialog's cancel listener can stop the running download.
     */
    private HttpHandler<File> downloadTask;
    private Bundle extras;
    private MyHistoryDatabase historyHelper;
    /**
     * Referrer passed to the start-visit log, read from the last_jump extra.
     */
    private String lastJump = "";
    /**
     * Set only when this activity sent the user to log in before loading the widget; onResume and
     * the login receiver both check it.
     */
    private boolean loadAfterLogin = false;
    /**
     * When true, returnToMain opens the main tab before finishing instead of just finishing.
     */
    private boolean reloadMainPage;
    private ThirdPartyAppLauncher thirdPartyAppLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map SDK start-up errors are caught, including Errors, so a failed map init does not stop
        // the widget from opening.
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Both outcomes call initWidget, so the widget flow runs either way; a denial only adds a
        // short toast.
        checkAndRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onGranted() {
                initWidget();
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
                ToastUtil.showShortToast("无法获取权限，下载失败");
                initWidget();
            }
        });
    }

    private void initWidget() {
        if(!WicityApplication.getInstance().offlineReady) {
            WicityApplication.getInstance().initModules(this);
        }
        // Clears any process-wide default uncaught exception handler installed earlier.
        Thread.setDefaultUncaughtExceptionHandler(null);

        WidgetManager.getInstance().setLoginActivity(WicityLoginActivity.class);
        WidgetManager.getInstance().setBinaryScanActivity(CaptureActivity.class);
        WidgetManager.getInstance().setUpdateImpl(new BAEUpdateImpl(this));
        thirdPartyAppLauncher = new ThirdPartyAppLauncher(this);
        setThirdPartyAppLauncher(thirdPartyAppLauncher);

        historyHelper = MyHistoryDatabase.getInstance(this);

        resourceSchema = (ResourceSchema) getIntent().getSerializableExtra("resourceschema");
        // The context menu and shortcut icon are set here only when the schema came in the intent;
        // when it is fetched later, handleSchema sets them instead.
        if (resourceSchema != null) {
            setContextMenuLauncher(new BAEIContextMenu(this, resourceSchema));
            setContextShortcutIcon(new BAEIContextShortcutIcon(this, resourceSchema));
        }

        String resId = getIntent().getStringExtra("resId");

        // Falls back to the locally stored resource when only a resId was passed.
        if (resourceSchema == null && !TextUtils.isEmpty(resId)) {
            resourceSchema = MyHistoryDatabase.getInstance(this).getResource(resId);
        }
        lastJump = getIntent().getStringExtra("last_jump");
        if (!AppUtil.isEmpty(resourceSchema)) {
            LogUtils.AddstartVisit(this, "1", resourceSchema.getRescode() + "", lastJump);
        }
        appManagerReceiver = new AppManagerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.app.manager.broadcast");
        registerReceiver(appManagerReceiver, filter);
        registerInstallReceiver();

        registerLoginReceiver();

        extras = getIntent().getExtras();

        reloadMainPage = getIntent().getBooleanExtra("isReloadMainPage", false);
        // The login dialog does not block: the install or load below still runs, and only the
        // confirm button opens login and finishes this activity.
        if (extras != null) {
            widgetUuid = extras.getString("widget_uuid");
            String sso = extras.getString("sso");
            boolean isLogin = Preferences.getInstance().getBoolean("is_login", false);
            if ("1".equals(sso) && !isLogin) {
                MyCustomDialog dialog = new MyCustomDialog(this, R.style.CommonDialog);
                dialog.setMyMessage("当前应用需要登录才能使用，是否登录?");
                dialog.setOnLeftClickListenr("取消", new MyCustomDialog.OnLeftClickListener() {

                    @Override
                    public void OnLeftClick() {
                    }
                });
                dialog.setOnRightClickListener("确定", new MyCustomDialog.OnRightClickListener() {

                    @Override
                    public void OnRightClick() {
                        Intent it = new Intent(AppBAEActivity.this, WicityLoginActivity.class);
                        it.putExtra("isSingleLogin", true);
                        it.putExtra("resourceschema", resourceSchema);
                        startActivity(it);
                        finish();
                    }
                });
                dialog.show();
            }
            // Older callers pass the id as StartWidgetUUID; it is used only when widget_uuid is
            // missing or empty.
            if (TextUtils.isEmpty(widgetUuid)) {
                widgetUuid = extras.getString("StartWidgetUUID");
            }
        }
        if (extras != null) {
            Tools.kvEnventBegin(this, resourceSchema, "widget");
            LogUtil2.debug("AppBAEActivity", "appId->" + widgetUuid);
            // Three paths: installed loads now; not installed with a schema downloads; not
            // installed without one queries the server first, and that query then downloads.
            if (!WidgetManager.getInstance().isInstalled(widgetUuid)) {
                if (resourceSchema == null) {
                    queryWidgetInfo(widgetUuid);
                } else {
                    downloadWidget();
                }
            } else {
                loadWidget(widgetUuid);
            }
        }
    }

    private void queryWidgetInfo(String widgetUuid) {
        AoiResourceManager loader = new AoiResourceManager(this);
        loader.setOnWebLoadListener(new AbstractWebJSONManager.OnWebLoadListener() {

            @Override
            public void onPaserEnd(Object object) {
                handleSchema((ResourceSchema) object);
            }

            @Override
            public void onLoadStart() {
                LogUtil2.debug("AppBAE-queryWidget", "onLoadStart--->" + AppBAEActivity.this.widgetUuid);
                AppUtil.showLoading(getActivity(), R.string.loading_widget_info);
            }

            @Override
            public void onLoadError(String errorCode) {
                // A failed lookup leaves the widget unopened and shows the main tab.
                AppUtil.hideLoading();
                MainTabActivity.startMainTab(getActivity());
            }

            @Override
            public void onLoadEnd() {
            }

            // A null schema ends the activity through returnToMain; otherwise it becomes the
            // current schema and the download starts.
            public void handleSchema(ResourceSchema resSchema) {
                AppUtil.hideLoading();
                if (resSchema != null) {
                    if (resourceSchema == null) {
                        setContextMenuLauncher(new BAEIContextMenu(AppBAEActivity.this, resSchema));
                        setContextShortcutIcon(new BAEIContextShortcutIcon(AppBAEActivity.this, resSchema));
                    }
                    resourceSchema = resSchema;
                    downloadWidget();
                } else {
                    returnToMain();
                }
            }
        });
        String url = "http://server.example/AppClientServer/service/rpc";
        // Drops the last path segment of the RPC address, so the request goes to
        // resource/findWidgetById beside it.
        url = url.substring(0, url.lastIndexOf("/"));
        loader.startLoad(url + "/resource/findWidgetById", buildQueryEntity(widgetUuid));
    }

    // JSON body with a signed auth block; null if it cannot be built.
    private HttpEntity buildQueryEntity(String widgetUuid) {
        HttpEntity entity = null;
        try {
            String timeStamp = AppUtil.getTimestamp();
            // The signature is the uppercase MD5 of opcode, password, timestamp and secret key
            // joined in that order, and the same timestamp is sent with it.
            String signature = md5Hex("YOUR_OPCODE" + "YOUR_OPPASS" + timeStamp + "YOUR_USER_SECRET_KEY");
            signature = signature.toUpperCase();
            JSONObject params = new JSONObject();
            JSONObject auth = new JSONObject();
            auth.put("opcode", "YOUR_OPCODE");
            auth.put("oppass", "YOUR_OPPASS");
            auth.put("signature", signature);
            auth.put("timestamp", timeStamp);
            params.put("auth", auth);
            params.put("widgetid", widgetUuid);
            entity = new StringEntity(params.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    // Lowercase hex MD5 of the string, each char taken as a single byte.
    public String md5Hex(String md5) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                .getInstance("MD5");
            char[] charArray = md5.toCharArray();
            byte[] byteArray = new byte[charArray.length];

            for (int i = 0; i < charArray.length; i++) {
                byteArray[i] = (byte) charArray[i];
            }
            byte[] md5Bytes = md.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking turns the signed byte into 0 to 255; for example byte -1 becomes 255 and
                // gives ff, while 10 gives a and gets the leading zero to make 0a, so the result
                // is always 32 characters.
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();

        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
    }

    private void downloadWidget() {
        final Dialog dialog = new Dialog(this, R.style.CommonDialogBAE);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_loading_view, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog takes 85 percent of the screen width, for example 918 pixels on a 1080-wide
        // display.
        p.width = (int) (d.getWidth() * 0.85);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        final TextView textView = (TextView) view.findViewById(R.id.loading_tv);
        PortalSchema ps = Tools.getClientPortalSchema(resourceSchema.getPortallist());
        if (ps != null) {
            String downloadUrl = ps.getUrl();
            // The portal's widget id replaces the current one, so the install and every later
            // lookup use it.
            widgetUuid = ps.getWidgetid();
            // A missing, empty or literal "null" URL stops here with a toast, before the dialog is
            // shown or any download starts.
            if (downloadUrl == null || "null".equals(downloadUrl)
                    || "".equals(downloadUrl)) {
                Toast.makeText(getActivity(), getString(R.string.download_url_invalid),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Turns the HTML numeric entities for minus and plus back into the characters before
            // the URL is used.
            downloadUrl = downloadUrl.replace("&#45;", "-");
            downloadUrl = downloadUrl.replace("&#43;", "+");
            String saveTargetPath = StorageUtil.getWidgetDir(getActivity())
                .getPath()
                + File.separator
                + String.format("%08x.wgt", downloadUrl.hashCode());
            FinalHttp httpClient = new FinalHttp();
            httpClient.configTimeout(20000);
            Log.e("downloader", "download----->" + downloadUrl);
            downloadTask = httpClient.download(downloadUrl, saveTargetPath,
                new AjaxCallBack<File>() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // Only a failure that carries a message closes the dialog and leaves the
                        // activity.
                        if (!TextUtils.isEmpty(strMsg)) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            returnToMain();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is not shown once the activity is finishing, because a
                        // finishing window cannot host it.
                        if (!isFinishing())
                            dialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        if (dialog != null && dialog.isShowing()
                                && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (file != null) {
                            // Installing does not launch the widget; the launch follows when
                            // AppManagerReceiver gets result flag 2.
                            installWidget2(file, widgetUuid);
                        }
                        WidgetApplication widget = BAEManager.getInstance(AppBAEActivity.this).getWgtEntity(AppBAEActivity.this, widgetUuid);
                        Log.e("-----2----", "----2-----" + widget);
                        if (widget != null) {
                            Log.e("-----2----", "----2-----" + widget.getNeedwcitySSO());
                        }
                    }

                    @Override
                    public void onLoading(long count, long current) {
                        super.onLoading(count, current);
                        // Percentage of bytes received, for example 512 of 2048 shows 25%.
                        int per = (int) (current * 100.0 / count);
                        textView.setText(per + "%");
                    }
                });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling, such as with the back key since outside touches are ignored,
                    // stops the download and leaves the activity.
                    downloadTask.stop();
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    returnToMain();
                }
            });
        }
    }

    private void installWidget2(File file, String widgetUuid) {
        WidgetApplication widget = new WidgetApplication();
        widget.setFilePath(file.getPath());
        widget.setID(widgetUuid);
        WidgetManager.getInstance().installWidget(widget);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Returning here still logged out after this activity sent the user to log in closes it
        // instead of showing an unloaded widget.
        if (!Preferences.getInstance().getBoolean("is_login", false)) {
            if (loadAfterLogin) {
                finish();
            }
        }
    }

    /**
     * Writes the resource to the history store, inserting when getSourceId reports false and
     * updating otherwise. The icon is the value of the last param keyed officiallogo, or empty if
     * none. It needs resourceSchema to be set; onDestroy calls it inside a catch.
     */
    public void saveHistory() {
        String appIDWidget = resourceSchema.getMcserviceid();
        HistoryApp history = new HistoryApp();
        history.setName(resourceSchema.getResname());
        history.setMessage(resourceSchema.getDescription());
        List<ParamSchema> list = resourceSchema.getParamSchemas();
        String smallLogo = "";
        if (!AppUtil.isEmpty((Object) list)) {
            int len = list.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    smallLogo = "officiallogo".equals(list.get(i).getKey()) ? list.get(i).getValue()
                            : smallLogo;
                }
            }
        }
        if (AppUtil.isEmpty(smallLogo)) {
        }
        history.setUrl(smallLogo);
        history.setMcserviceid(appIDWidget);
        if (!historyHelper.getSourceId(appIDWidget)) {
            historyHelper.insert(history, resourceSchema);
        } else {
            historyHelper.update(history);
        }
    }

    @Override
    protected ProgressDialog getLoadingProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void urlPay(String url) {
        Intent intent = new Intent(this, AppPayActivity.class);
        intent.putExtra("FEATURE_CM_PAY", url);
        // The payment URL goes to AppPayActivity under request code 1001.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onWidgetClose() {
        Tools.kvEventEnd(this, "widget");
        // The close is delayed 500 ms before returnToMain runs.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                returnToMain();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    private void returnToMain() {
        // Posting defers the finish until the current callback has returned.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (reloadMainPage) {
                    MainTabActivity.startMainTab(getActivity());
                    AppBAEActivity.this.finish();
                } else {
                    AppBAEActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three receivers are registered in initWidget, so each is unregistered here.
        unregisterReceiver(appManagerReceiver);
        unregisterInstallReceiver();
        unregisterLoginReceiver();
        WidgetApplication w = BAEManager.getInstance(this).getWgtEntity(this, widgetUuid);
        if (resourceSchema != null) {
            LogUtils.updateEndVisitLog(this, "" + resourceSchema.getRescode());
        }
        // The app visit log needs both the installed widget entry, for its version code, and the
        // resource code.
        if (w != null && resourceSchema != null) {
            LogUtils.AddstartAppVisit(this, "" + resourceSchema.getRescode(), "2", w.getVersionCode(), convertRecords(getRecords()), 1);
        }

        try {
            saveHistory();
        } catch (Exception e) {
        }

        Tools.kvEventEnd(this, "widget");
        AbstractBAEActivity.destroyBMapManager();

    }

    /**
     * Copies access time and page name from each runtime record in order; an empty input gives an
     * empty list.
     */
    private ArrayList<AppAccessRecord> convertRecords(ArrayList<AccessRecord> records) {
        ArrayList<AppAccessRecord> result = new ArrayList<AppAccessRecord>();
        for (AccessRecord record : records) {
            AppAccessRecord info = new AppAccessRecord();
            info.setAccessTime(record.getAccessTime());
            info.setPageName(record.getPageName());
            result.add(info);
        }
        return result;
    }

    /**
     * Login is required when the resource's access right is "1" or the installed widget needs SSO.
     * Logged out, it flags loadAfterLogin and opens login, and the login receiver then loads the
     * widget. Otherwise it runs SSO for the resource and loads the widget now.
     */
    private void launchWidgetWithLogin(Context context) {
        String sso = resourceSchema.getAccessright();
        WidgetApplication widget = BAEManager.getInstance(context).getWgtEntity(context, widgetUuid);
        if ((!TextUtils.isEmpty(sso) && sso.equals("1"))
                || (widget != null && widget.getNeedwcitySSO()) ) {
            boolean isLogin = Preferences.getInstance().getBoolean("is_login", false);
            if (!isLogin) {
                loadAfterLogin = true;
                Intent intent = new Intent(context, WicityLoginActivity.class);
                intent.putExtra("isSingleLogin", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                JumpUtils.sso(this, resourceSchema);
                loadWidget(widgetUuid);
            }
        } else {
            JumpUtils.sso(this, resourceSchema);
            loadWidget(widgetUuid);
        }
    }

    public class AppManagerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultId = -1;
            // Missing extras read as -1 and fall to the default case, which does nothing.
            int resultflag = intent.getIntExtra("result_app_manager", -1);
            int detailResultFlag = intent.getIntExtra("result_details_app_manager", -1);
            switch (resultflag) {
                case 5:
                    resultId = R.string.app_uninstall_fail;
                    break;
                case 2:
                    resultId = R.string.app_install_success;
                    // Flag 2 is an install success and continues straight to the login check and
                    // launch.
                    launchWidgetWithLogin(context);
                    break;
                case 3:
                    resultId = R.string.app_install_fail;
                    switch (detailResultFlag) {
                        case 7:
                            resultId = R.string.app_has_installed;
                            break;
                        case 8:
                            resultId = R.string.app_no_spaces;
                            break;
                        default:
                            break;
                    }
                    // Any install failure flag 3, whatever its detail code, closes the activity.
                    finish();
                    break;
                default:
                    break;
            }
        }

    }

    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // For a package: data URI the scheme-specific part is the package name, which the
                // launcher matches against the app it is waiting for.
                String target = intent.getData().getSchemeSpecificPart();
                thirdPartyAppLauncher.setInstallResult(target, true);
            }
        }

    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cylalix.wicity.china.wicity_login_success".equals(intent.getAction())) {
                // An installed widget gets SSO at once and, if this activity had sent the user to
                // log in, loads after a 1000 ms delay; an uninstalled one is downloaded again.
                if (WidgetManager.getInstance().isInstalled(widgetUuid)) {
                    JumpUtils.sso(AppBAEActivity.this, resourceSchema);
                    if (loadAfterLogin) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadWidget(widgetUuid);
                            }
                        }, 1000);
                    }
                } else {
                    downloadWidget();
                }
            }
        }
    };

    private void registerInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED is sent with a package: data URI, so the filter needs that scheme
        // to match.
        intentFilter.addDataScheme("package");
        registerReceiver(installReceiver, intentFilter);
    }

    private void unregisterInstallReceiver() {
        unregisterReceiver(installReceiver);
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cylalix.wicity.china.wicity_login_success");
        registerReceiver(loginReceiver, intentFilter);
    }

    private void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

    @Override
    public void launchOtherWidget(String widgetUuid, HashMap<String, String> params) {
        // An uninstalled target is looked up and downloaded in this activity, replacing the
        // current schema; an installed one is launched and this activity closes.
        if(!WidgetManager.getInstance().isInstalled(widgetUuid)){
            queryWidgetInfo(widgetUuid);
        } else {
            WidgetApplication widget = BAEManager.getInstance(this).getWgtEntity(this, widgetUuid);
            WidgetManager.getInstance().launchWidget(widget);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputValidator.onActivityPause(this);

        MobclickAgent.onPause(this);
    }

}
