/*
 * Keeps a list of the download URLs a page is following and pushes their state to a JavaScript
 * callback in a bound WebView. Entries are added when the page starts a download or when
 * downloader tasks are reported, kept unique by UrlUtil.isSameUrl. They are removed on delete, or
 * when restoreDownloads finds neither a task nor an installed app. Each push builds a
 * WebViewDownloadEventsInfo, serialises it with JsonUtil and loads javascript:callback(json) on
 * the UI thread. Pushes are skipped while no WebView is bound or the callback name is empty.
 */
package com.cmic.cmlife.ui.web.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cmic.cmlife.ui.web.bean.WebViewDownloadEventData;
import com.cmic.cmlife.ui.web.bean.WebViewDownloadEventsInfo;
import com.cmic.cmlife.ui.web.bean.WebViewDownloadInfo;
import com.cmic.common.tool.data.android.JsonUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener;
import com.cmic.filedownloader.util.UrlUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebDownloadNotifier {

    private static final String TAG = "b";
    /**
     * Default page callback until bindWebView replaces it; an empty name set there turns off all
     * pushes.
     */
    private String callbackName = "_mm_dl_app_callback";
    /**
     * Copy-on-write: iterators see a snapshot, so restoreDownloads can remove entries while
     * looping over them.
     */
    private List<WebViewDownloadInfo> downloads = new CopyOnWriteArrayList<>();
    private WebView webView;
    private Context context;

    public WebDownloadNotifier(Context context) {
        this.context = context;
    }

    public void bindWebView(WebView newWebView, String newCallbackName) {
        this.webView = newWebView;
        this.callbackName = newCallbackName;

        // Binding at once queries all downloader tasks and reports them, so a newly bound page
        // sees current state without waiting for the next change.
        FileDownloader.queryDownloadFiles(new OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> tasks) {
                notifyDownloads(tasks);
            }
        });
    }

    /**
     * Wraps one task so single updates take the same path as the full report, including tracking
     * its URL.
     */
    public void onDownloadChanged(DownloadFileInfo task) {
        notifyDownloads(Collections.singletonList(task));
    }

    private void notifyDownloads(final List<DownloadFileInfo> downloadInfos) {
        if (TextUtils.isEmpty(callbackName) || webView == null) {
            return;
        }

        // An empty or null list sends nothing; otherwise events are built and sent on the UI
        // thread, where loadUrl must run.
        if (downloadInfos != null && downloadInfos.size() > 0) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebViewDownloadEventsInfo eventsInfo = buildEvents(downloadInfos);
                        WebViewDownloadEventData[] items = eventsInfo.getWebViewDownloadEventDatas();
                        // Each reported task's URL is tracked as it goes out; addInfo ignores URLs
                        // already present, so an earlier entry keeps its file size.
                        for (int i = 0, value = items.length; i < value; i++) {
                            addDownload(items[i].getDownloadurl(), items[i].getPackagename());
                        }
                        sendEvents(eventsInfo);
                    } catch (Exception e) {
                        LogsUtil.e(TAG, "notifyDownloadProgress fail, reason=" + e);
                    }
                }
            });
        }
    }

    /**
     * Reports one state without asking the downloader, e.g. 5 or 6 from restoreDownloads, or 6
     * after a delete in AndroidMmBridge.
     */
    public void notifyDownloadState(final String downloadUrl, final String packageName, final long fileSize, final int statusId) {
        if (TextUtils.isEmpty(callbackName) || webView == null) {
            return;
        }

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebViewDownloadEventsInfo eventsInfo = buildSingleEvent(downloadUrl, packageName, fileSize, statusId);
                    sendEvents(eventsInfo);
                } catch (Exception e) {
                    LogsUtil.e(TAG, "notifyDownloadProgress fail, reason=" + e);
                }
            }
        });
    }

    /**
     * Callers must already be on the UI thread, as both notify methods arrange; callback cb and
     * its JSON become javascript:cb(<json>).
     */
    private void sendEvents(WebViewDownloadEventsInfo eventsInfo) {
        String eventsInfoJson = JsonUtil.toJson(eventsInfo);
        StringBuilder builder = new StringBuilder().append("javascript:").append(callbackName)
                .append("(").append(eventsInfoJson).append(")");
        String url = builder.toString();
        LogsUtil.i(TAG, "notifyDownloadProgress :" + url + "     ,eventsInfoJson = " + eventsInfoJson);
        webView.loadUrl(url);
    }

    public void restoreDownloads(final WebView webView) {
        this.webView = webView;

        // One full task query is issued per tracked entry, so N entries mean N queries, each
        // callback looking only for its own URL.
        for (final WebViewDownloadInfo webViewDownloadInfo : downloads) {
            FileDownloader.queryDownloadFiles(new OnDownloadFilesLoadedListener() {
                @Override
                public void onDownloadFilesLoaded(List<DownloadFileInfo> tasks) {
                    boolean taskExists = false;
                    for (DownloadFileInfo task : tasks) {
                        if (task == null || task.getItem() == null) {
                            continue;
                        }

                        // A matching task is re-reported through onDownloadChanged, which carries
                        // its real status and progress.
                        if (UrlUtil.isSameUrl(webViewDownloadInfo.mDownloadUrl, task.getItem().downloadUrl)) {
                            taskExists = true;
                            onDownloadChanged(task);
                            break;
                        }
                    }
                    if (!taskExists) {
                        // With no task, the installed version is compared against "0" to learn
                        // whether the package is on the device at all.
                        int versionCodeCompareResult = PackageUtil.compareVersionCode(context,
                                webViewDownloadInfo.mPackageName, "0");

                        // 0, 1 and -1 mean the package is installed on the device
                        if (versionCodeCompareResult == 0
                                || versionCodeCompareResult == 1
                                || versionCodeCompareResult == -1) {
                            notifyDownloadState(webViewDownloadInfo.mDownloadUrl, webViewDownloadInfo.mPackageName,
                                    webViewDownloadInfo.mFileSize, 5);
                        } else {
                            // With neither a task nor an installed package, the page gets state 6
                            // and the entry is dropped, so later restores skip it; an installed
                            // package keeps its entry and gets 5.
                            notifyDownloadState(webViewDownloadInfo.mDownloadUrl, webViewDownloadInfo.mPackageName,
                                    webViewDownloadInfo.mFileSize, 6);
                            downloads.remove(webViewDownloadInfo);
                        }
                    }
                }
            });
        }
    }

    public void addDownload(final String downloadUrl, final String packageName) {
        addDownload(downloadUrl, packageName, 0);
    }

    public void addDownload(final String downloadUrl, final String packageName, final long fileSize) {
        WebViewDownloadInfo webViewDownloadInfo = new WebViewDownloadInfo();
        webViewDownloadInfo.mDownloadUrl = downloadUrl;
        webViewDownloadInfo.mPackageName = packageName;
        webViewDownloadInfo.mFileSize = fileSize;

        addInfo(webViewDownloadInfo);
    }

    /**
     * The first entry for a URL wins; later adds for the same URL with a different size or package
     * are ignored.
     */
    private void addInfo(WebViewDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        WebViewDownloadInfo webViewDownloadInfo = findByUrl(downloadInfo.mDownloadUrl);
        if (webViewDownloadInfo == null) {
            downloads.add(downloadInfo);
        }
    }

    /**
     * Empty URLs are ignored; only the first entry matching by isSameUrl is removed, and addInfo
     * allows no second one.
     */
    public void removeDownload(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        WebViewDownloadInfo webViewDownloadInfo = findByUrl(downloadUrl);
        if (webViewDownloadInfo != null) {
            downloads.remove(webViewDownloadInfo);
        }
    }

    /**
     * Matches on the task Item's download URL only; a null task, a task without an Item or an
     * empty list gives false.
     */
    public boolean isDownloading(DownloadFileInfo newTask) {
        List<WebViewDownloadInfo> items = getDownloads();
        if (items == null || items.size() == 0 || newTask == null || newTask.getItem() == null) {
            return false;
        }

        for (WebViewDownloadInfo webViewDownloadInfo : items) {
            if (webViewDownloadInfo == null) {
                continue;
            }

            if (UrlUtil.isSameUrl(webViewDownloadInfo.mDownloadUrl, newTask.getItem().downloadUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact package-name match; the first entry wins, and an empty name gives null.
     */
    public WebViewDownloadInfo findByPackage(String packageName) {
        List<WebViewDownloadInfo> items = getDownloads();
        if (items == null || items.size() == 0 || TextUtils.isEmpty(packageName)) {
            return null;
        }

        for (WebViewDownloadInfo webViewDownloadInfo : items) {
            if (webViewDownloadInfo == null) {
                continue;
            }

            if (packageName.equals(webViewDownloadInfo.mPackageName)) {
                return webViewDownloadInfo;
            }
        }
        return null;
    }

    /**
     * Matches by UrlUtil.isSameUrl rather than equals; the first entry wins, and an empty url or
     * list gives null.
     */
    public WebViewDownloadInfo findByUrl(String url) {
        if (downloads == null || downloads.size() == 0 || TextUtils.isEmpty(url)) {
            return null;
        }

        for (WebViewDownloadInfo webViewDownloadInfo : downloads) {
            if (webViewDownloadInfo == null) {
                continue;
            }

            if (UrlUtil.isSameUrl(webViewDownloadInfo.mDownloadUrl, url)) {
                return webViewDownloadInfo;
            }
        }
        return null;
    }

    private List<WebViewDownloadInfo>  getDownloads() {
        return downloads;
    }

    /**
     * Static because it needs no tracked state: builds a one-element events array with only state,
     * URL, size and package set.
     */
    public static WebViewDownloadEventsInfo buildSingleEvent(String downloadUrl, String packageName, long fileSize, int statusId) {
        WebViewDownloadEventData eventData = new WebViewDownloadEventData();
        eventData.setState(statusId);
        eventData.setDownloadurl(downloadUrl);
        eventData.setFilesize(fileSize);
        eventData.setPackagename(packageName);

        WebViewDownloadEventsInfo eventsInfo = new WebViewDownloadEventsInfo(1);
        eventsInfo.getWebViewDownloadEventDatas()[0] = eventData;
        return eventsInfo;
    }

    /**
     * One event per task, in list order; a null task yields an event with no fields set.
     */
    public WebViewDownloadEventsInfo buildEvents(List<DownloadFileInfo> tasks) {
        int size = tasks.size();
        WebViewDownloadEventsInfo eventsInfo = new WebViewDownloadEventsInfo(size);
        WebViewDownloadEventData[] events = eventsInfo.getWebViewDownloadEventDatas();
        for (int i = 0; i < size; i++) {
            events[i] = buildEventData(tasks.get(i));
        }
        return eventsInfo;
    }

    private WebViewDownloadEventData buildEventData(DownloadFileInfo task) {
        WebViewDownloadEventData eventData = new WebViewDownloadEventData();
        if (task != null) {
            // map the downloader's task status to the state code the page expects
            switch (task.getStatus()) {
                case 1:
                    eventData.setState(0);
                    break;
                // Statuses 2, 3, 4 and 9 all become page state 2, e.g. a task in status 3 is
                // reported as 2.
                case 2:
                case 3:
                case 4:
                case 9:
                    eventData.setState(2);
                    break;
                case 5:
                    // A task in status 5 is reported as 5 only when
                    // PackageUtil.isVersionCompatible accepts its package and version code;
                    // otherwise, or with no Item, it is reported as 4.
                    if (task.getItem() != null) {
                        Item item = task.getItem();
                        if (PackageUtil.isVersionCompatible(context, item.packageName, item.versionCode)) {
                            eventData.setState(5);
                        } else {
                            eventData.setState(4);
                        }
                    } else {
                        eventData.setState(4);
                    }
                    break;
                case 6:
                    eventData.setState(3);
                    break;
                case 7:
                case 8:
                    eventData.setState(255);
                    break;
                case 10:
                    eventData.setState(11);
                    break;
                // Any status not listed, such as 0 or 11, becomes -1.
                default:
                    eventData.setState(-1);
                    break;
            }
            // Speed is set only for status 4; other statuses leave it at its default.
            if (task.getStatus() == 4) {
                eventData.setSpeed(task.getDownloadSpeed());
            }
            eventData.setOffset(task.getDownloadedBytes());
            eventData.setFilesize(task.getFileSize());
            // Saved size is always sent as 0, while offset and file size come straight from the
            // task.
            eventData.setSavedsize(0);
            // Package and URL are filled only when the task has an Item; otherwise they stay
            // unset.
            if (task.getItem() != null) {
                eventData.setPackagename(task.getItem().packageName);
                eventData.setDownloadurl(task.getItem().downloadUrl);
            }
        }
        return eventData;
    }
}
