/*
 * Exposes download, install, share, toast, app-launch and logout actions to page JavaScript, and
 * keeps a WebDownloadNotifier that tracks the download URLs the page has used and pushes their
 * state back to the page. WebView calls @JavascriptInterface methods on its own background thread,
 * so the share dialog and download start are re-posted with ThreadUtil.runOnUiThread. The host
 * calls bindWebView or restoreDownloads to point both this bridge and the notifier at the current
 * WebView. The other public methods without the annotation hand straight through to the notifier's
 * shared download list.
 */
package com.cmic.cmlife.ui.web.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.tab.TextCallback;
import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.cmlife.model.body.ShareInfo;
import com.cmic.cmlife.model.login.LoginCallback;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.ui.my.share.ShareHelper;
import com.cmic.cmlife.ui.web.WebJsUtil;
import com.cmic.cmlife.common.util.download.DownloadController;
import com.cmic.cmlife.ui.web.bean.WebViewDownloadInfo;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.listener.DownloadTaskListener;
import com.cmic.filedownloader.listener.OnDeleteDownloadFileListener;
import com.cmic.filedownloader.report.DownloadStatusReporter;
import com.cmic.filedownloader.util.DateUtils;
import com.cmic.filedownloader.util.UrlUtil;
import com.cylalix.wicity.china.R;

import retrofit2.Response;

public class AndroidMmBridge {

    private static final String TAG = "a";
    /**
     * Host for the share dialog and for logout; logout finishes it only when it is a BaseActivity.
     */
    private Context context;
    /**
     * Target of the shareFinish callback; bindWebView and restoreDownloads replace it so the
     * callback reaches the page now showing.
     */
    private WebView webView;
    /**
     * Created once per bridge, so its tracked download list lasts as long as this bridge and
     * survives WebView rebinding.
     */
    private WebDownloadNotifier downloadNotifier;

    public AndroidMmBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;

        downloadNotifier = new WebDownloadNotifier(context);
    }

    @JavascriptInterface
    public void shareContent(final String title, final String summary, final String content,
                             final String imageUrl, final String link) {

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = title;
                shareInfo.summary = summary;
                // The page's summary also serves as the WeChat title and as the share id.
                shareInfo.wechatTitle = summary;
                shareInfo.id = summary;
                shareInfo.content = content;
                shareInfo.imageUrl = imageUrl;
                shareInfo.link = link;

                // Whatever text the dialog reports is passed to the page's shareFinish function,
                // posted to the UI thread again since WebView must be driven from there.
                ShareHelper.showShareDialog(context, shareInfo, new TextCallback() {
                    @Override
                    public void onTextChanged(final String text) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebJsUtil.callJsWithArgs(webView, "shareFinish", text);
                            }
                        });
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void download(final String name, final String url, final String iconUrl, final String extra,
                         final String packageName, final int size, final String price, final boolean extraFlag) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing downloader task for this URL is looked up first, so its remaining
                // bytes, network flag and stored Item are reused and the start is marked as a
                // continuation.
                FileDownloader.getDownloadFile(url, new DownloadTaskListener() {

                    @Override
                    public void onResult(DownloadFileInfo task) {
                        boolean isNetworkMobileData = false;
                        boolean isContinueDownload = false;
                        // With no task, the expected length is the page's size times 1024, e.g.
                        // size 2048 gives 2,097,152; with a task it becomes fileSize minus
                        // downloadedBytes, e.g. 10,000,000 - 4,000,000 = 6,000,000 still to fetch.
                        long actualLength = size * 1024;
                        Item realItem = null;
                        if (task != null) {
                            actualLength = task.getFileSize() - task.getDownloadedBytes();
                            // A task whose network type is 1 sets the mobile-data flag handed to
                            // startTask.
                            isNetworkMobileData = (task.getNetworkType() == 1);
                            realItem = task.getItem();
                            isContinueDownload = true;
                        }

                        // A fresh Item is built from the page's arguments when there is no task or
                        // its Item has no download URL, because startTask is keyed on
                        // realItem.downloadUrl.
                        if (realItem == null || TextUtils.isEmpty(realItem.downloadUrl)) {
                            realItem = new Item();
                            realItem.name = name;
                            realItem.downloadUrl = url;
                            realItem.iconUrl = iconUrl;
                            realItem.packageName = packageName;
                            realItem.appSize = size;
                            realItem.price = StringUtil.toInt(price);
                            String realContentId = UrlUtil.getContentId(url);
                            // When the URL yields no content id, the current time in milliseconds,
                            // as a string, is used so the Item still has one.
                            realItem.contentId = TextUtils.isEmpty(realContentId) ?
                                    System.currentTimeMillis() + "" : realContentId;
                        }
                        // The URL is tracked before the task starts, so cancelDownload can find it
                        // and restoreDownloads will report on it; the page's size is stored as the
                        // entry's file size, and a URL already tracked keeps its first entry.
                        addDownload(url, packageName, size);
                        DownloadController downloadController = new DownloadController();
                        downloadController.startTask(realItem.downloadUrl, realItem, false, actualLength,
                                isNetworkMobileData,false, isContinueDownload);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void pauseDownload(String url) {
        LogsUtil.i(TAG, "pauseDownload url = " + url);

        // Only URLs that UrlUtil accepts reach the downloader; anything else returns silently
        // after logging.
        if (!UrlUtil.isValidUrl(url)) {
            return;
        }
        FileDownloader.pause(url);
    }

    @JavascriptInterface
    public void cancelDownload(final String url) {
        LogsUtil.i(TAG, "cancelDownload url = " + url);

        if (!UrlUtil.isValidUrl(url)) {
            return;
        }

        // Deletion is reported back asynchronously; the page is told only from onDeleteSuccess.
        FileDownloader.deleteTask(url, true, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteStart(DownloadFileInfo task) {

            }

            @Override
            public void onDeleteSuccess(DownloadFileInfo task) {
                if (task == null) {
                    return;
                }
                // The tracked entry is looked up by the task's own stored URL, not the page's
                // argument; when found, the page gets state 6 with the entry's size and the entry
                // leaves tracking.
                Item local = task.getItem();
                if (local != null && !TextUtils.isEmpty(local.downloadUrl)) {
                    WebViewDownloadInfo webViewDownloadInfo = findInfoByUrl(local.downloadUrl);
                    if (webViewDownloadInfo != null) {
                        notifyDownloadState(webViewDownloadInfo.mDownloadUrl, webViewDownloadInfo.mPackageName,
                                webViewDownloadInfo.mFileSize, 6);
                        removeDownload(webViewDownloadInfo.mDownloadUrl);
                    }
                }

                // report the deletion unless the task had already finished downloading
                if (task.getStatus() != 5) {
                    DownloadStatusReporter.getInstance().reportStatus(task, "del", DateUtils.getCreateTimeMillis(task));
                }
            }

            @Override
            public void onDeleteFailed(DownloadFileInfo task, DeleteDownloadFileFailReason reason) {

            }
        });
    }

    @JavascriptInterface
    public void installAPK(String name, String packageName, final String url) {
        // Install only proceeds when the downloader still has a task for the URL; a failed install
        // shows a toast to the user.
        FileDownloader.getDownloadFile(url, new DownloadTaskListener() {
            @Override
            public void onResult(DownloadFileInfo task) {
                if (task != null) {
                    AppInstallUtil.installWithCallback(AppHolder.getApplication(),  task, new AppInstallUtil.InstallCallback() {
                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onInstalled() {
                        }

                        @Override
                        public void onFailed() {
                            ToastUtil.showToast(AppHolder.getApplication().getString(R.string.install_error), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    public void showToast(String msg, int higth, int keephightcolor, int function) {
        if (context != null) {
            ToastUtil.showShortToast(msg);
        }
    }

    @JavascriptInterface
    public void openApp(String packageName) {
        PackageUtil.launchApp(packageName);
    }

    @JavascriptInterface
    public void logout() {
        ToastUtil.showShortToast("退出成功");
        LoginManager.logout(context);

        // Only a BaseActivity host is finished; any other context stays open after logout.
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity)context).finish();
        }
    }

    /**
     * Rebinds both this bridge and the notifier; the notifier then queries all downloader tasks
     * and pushes them to callbackName.
     */
    public void bindWebView(WebView webView, String callbackName) {
        this.webView = webView;
        downloadNotifier.bindWebView(webView, callbackName);
    }

    /**
     * statusId reaches the page unchanged as its state, e.g. 6 after a delete.
     */
    public void notifyDownloadState(String downloadUrl, String packageName, long fileSize, int statusId) {
        downloadNotifier.notifyDownloadState(downloadUrl, packageName, fileSize, statusId);
    }

    public void notifyDownloadChanged(DownloadFileInfo task) {
        downloadNotifier.onDownloadChanged(task);
    }

    /**
     * Re-points at a WebView and has the notifier re-check every tracked download, re-reporting or
     * pruning each.
     */
    public void restoreDownloads(WebView webView) {
        this.webView = webView;
        downloadNotifier.restoreDownloads(webView);
    }

    /**
     * Tracks the URL with a file size of 0.
     */
    public void addDownload(String downloadUrl, String packageName) {
        downloadNotifier.addDownload(downloadUrl, packageName);
    }

    public void addDownload(String downloadUrl, String packageName, long fileSize) {
        downloadNotifier.addDownload(downloadUrl, packageName, fileSize);
    }

    public void removeDownload(String url) {
        downloadNotifier.removeDownload(url);
    }

    /**
     * True only when the task Item's URL matches a tracked entry by UrlUtil.isSameUrl.
     */
    public boolean isDownloading(DownloadFileInfo newTask) {
        return downloadNotifier.isDownloading(newTask);
    }

    public WebViewDownloadInfo findByPackage(String packageName) {
        return downloadNotifier.findByPackage(packageName);
    }

    /**
     * Used by cancelDownload to map a deleted task back to its tracked entry.
     */
    private WebViewDownloadInfo findInfoByUrl(String downloadUrl) {
        return downloadNotifier.findByUrl(downloadUrl);
    }

    @JavascriptInterface
    public void ToLoginAndroid(String phone,String pwd){
        // Starts a password login with phone and pwd as the page passed them and an empty string
        // as the third argument.
        LoginManager.loginByPassword(phone, pwd, "", new LoginCallback() {
            @Override
            public void onDynamicCodeReceived(GetDynamicCodeResponse response) {

            }

            @Override
            public void onLoginResult(int stateCode, boolean isConnected, Response<LoginResponse> response) {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onTokenReceived(String token) {

            }
        });
    }

}
