/*
 * Runs an already installed widget by the id in its intent, with no download step. Each time it
 * pauses, it stores a reduced-size bitmap of its web view under the resource's service id, and
 * onResume restores the view's saved size. On destroy it logs the end of the visit with the
 * widget's access records and inserts or updates the history entry.
 */
package com.cylalix.activity.bae;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import com.cylalix.db.MyHistoryDatabase;
import com.cylalix.bean.AppAccessRecord;
import com.cylalix.bean.resp.HistoryApp;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.log.LogUtils;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.AppLogger;
import com.cylalix.wicity.core.cache.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import saf.framework.bae.appmanager.common.entity.WidgetApplication;
import saf.framework.bae.appmanager.entity.AccessRecord;
import saf.framework.bae.wrt.view.AbstractBAEActivity;
import saf.framework.bae.wrt.view.BAEWebView;

public class AppNameActivity extends AbstractBAEActivity {
    private MyHistoryDatabase historyHelper;
    private ResourceSchema resourceSchema;

    private BAEWebView webView;
    private String widgetUuid;
    /**
     * Right and bottom of the web view saved by captureSnapshot; both stay 0 until the first
     * pause.
     */
    private int webRight, webBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        historyHelper = MyHistoryDatabase.getInstance(this);
        resourceSchema = (ResourceSchema) getIntent().getSerializableExtra("resourceschema");
        if (!AppUtil.isEmpty(resourceSchema)) {
            LogUtils.AddstartVisit(this, "1", resourceSchema.getRescode() + "");
        }
        Bundle extras = getIntent().getExtras();
        // Without extras no widget id is read and nothing is loaded.
        if (extras != null) {
            Tools.kvEnventBegin(this, resourceSchema, "widget");
            widgetUuid = extras.getString("widget_uuid");
            loadWidget(widgetUuid);
        }
        webView = getBAEWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
        // Each pause replaces the cached snapshot for this service id.
        captureSnapshot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restore the size saved before the snapshot shrank the view
        if (webRight != 0 && webBottom != 0 && webView != null) {
            webView.layout(0, 0, 0 + webRight, 0 + webBottom);
        }
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WidgetApplication w = BAEManager.getInstance(this).getWgtEntity(this, widgetUuid);
        if (!AppUtil.isEmpty(resourceSchema)) {
            LogUtils.updateEndVisitLog(this, "" + resourceSchema.getRescode());
            // The visit log takes the installed widget's version code with the access records
            // converted from the runtime.
            LogUtils.AddstartAppVisit(this, "" + resourceSchema.getRescode(), "2", w.getVersionCode(), convertRecords(getRecords()), 1);
        }
        try {
            saveHistory();
        } catch (Exception e) {
            Log.e("AppNameActivity", "saveHistory failed", e);
        }
        Tools.kvEventEnd(this, "widget");
    }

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

    @Override
    public void launchOtherWidget(String widgetUuid, HashMap<String, String> params) {

    }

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
        // With no officiallogo param, the small logo of the first portal entry is used.
        if (AppUtil.isEmpty(smallLogo)) {
            List<PortalSchema> pls = resourceSchema.getPortallist();
            smallLogo = pls.get(0).getSmalllogo();
        }
        history.setUrl(smallLogo);
        history.setMcserviceid(appIDWidget);
        // getSourceId returning false means an insert; otherwise the existing entry is updated.
        if (!historyHelper.getSourceId(appIDWidget)) {
            historyHelper.insert(history, resourceSchema);
        } else {
            historyHelper.update(history);
        }
    }

    // Shrinks the web view, caches a bitmap of it under the service id
    private void captureSnapshot() {
        webView = getBAEWebView();
        Display d = getWindowManager().getDefaultDisplay();
        webRight = webView.getRight();
        webBottom = webView.getBottom();
        // On a 1080x1920 display the view is laid out from (10,100) to (540,960) before drawing,
        // so the bitmap has that reduced size.
        webView.layout(10, 100, d.getWidth() / 2, d.getHeight() / 2);
        webView.setDrawingCacheEnabled(true);
        // The drawing cache is copied into a new bitmap before caching is turned off.
        Bitmap b = Bitmap.createBitmap(webView.getDrawingCache());
        webView.setDrawingCacheEnabled(false);
        AppLogger.debug(widgetUuid, "" + b.getHeight());
        AppConfig.getInstance().putSnapshot(resourceSchema.getMcserviceid(), b);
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
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onWidgetClose() {
        Tools.kvEventEnd(this, "widget");
        // Closes right away, without the delay or main-tab return that AppBAEActivity uses.
        finish();
    }
}
