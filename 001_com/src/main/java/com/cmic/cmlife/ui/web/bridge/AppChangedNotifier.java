/*
 * Tells a page which of a given list of package names are installed. subscribe hands the scan of
 * installed packages to ThreadUtil.execute and builds one event per installed name. notifyChanged
 * then posts to the UI thread and calls the page's JavaScript callback with the events as JSON.
 * Nothing is kept between calls, so each subscription gets a one-off snapshot.
 */
package com.cmic.cmlife.ui.web.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cmic.cmlife.ui.web.bean.AppChangedEvent;
import com.cmic.cmlife.ui.web.bean.AppChangedEvents;
import com.cmic.common.tool.data.android.JsonUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class AppChangedNotifier {

    private static final String TAG = "e";
    private Context context;

    public AppChangedNotifier(Context context) {
        this.context = context;
    }

    public void subscribe(WebView webView, String[] packageNames, String callbackName) {
        // A missing WebView, an empty callback name or an empty package list returns without
        // calling the page at all.
        if (webView == null || TextUtils.isEmpty(callbackName)) {
            return;
        }
        if (packageNames == null || packageNames.length <= 0) {
            return;
        }

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                LogsUtil.i(TAG, "subscribeAppChanged");
                List<PackageInfo> installedPackageInfos = PackageUtil.getInstalledPackages();
                List<AppChangedEvent> events = new ArrayList<>();
                PackageInfo foundPackageInfo;
                // Names not installed are left out, so for ["x.a", "x.b"] with only x.b installed
                // the page receives one item, (x.b, 1); if none match it still receives an empty
                // array.
                for (String packageName : packageNames) {
                    foundPackageInfo = findPackageInfo(packageName, installedPackageInfos);
                    if (foundPackageInfo != null) {
                        events.add(new AppChangedEvent(packageName, 1));
                    }
                }
                notifyChanged(webView, callbackName, events);
            }
        });
    }

    private PackageInfo findPackageInfo(String packageName, List<PackageInfo> installedPackageInfos) {
        if (packageName == null || installedPackageInfos == null) {
            return null;
        }

        PackageInfo foundPackageInfo = null;
        // The scan continues past a match, so with duplicate entries for one package the last one
        // wins; null entries are skipped.
        for (PackageInfo packageInfo : installedPackageInfos) {
            if (packageInfo == null) {
                continue;
            }
            if (packageName.equals(packageInfo.packageName)) {
                foundPackageInfo = packageInfo;
            }
        }
        return foundPackageInfo;
    }

    private void notifyChanged(final WebView webView, final String callbackName, final List<AppChangedEvent> events) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppChangedEvents changedEvents = new AppChangedEvents();
                    // subscribe always passes a list, but a null list would serialise items as
                    // null rather than an empty array.
                    changedEvents.items = events != null ? new AppChangedEvent[events.size()] : null;
                    if (events != null) {
                        events.toArray(changedEvents.items);
                    }
                    String changedJsonInfo = JsonUtil.toJson(changedEvents);
                    // The JSON is inlined as the call's argument, giving javascript:cb(<json>);
                    // any exception while building or loading is logged and not rethrown.
                    String url = String.format("javascript:%s(%s)", callbackName, changedJsonInfo);
                    LogsUtil.i(TAG, "notifyAppChangedEvents :" + url);
                    webView.loadUrl(url);
                } catch (Exception e) {
                    LogsUtil.e(TAG, "notifyDownloadProgress fail, reason=" + e);
                }
            }
        });
    }
}
