/*
 * Object exposed to page JavaScript. Methods marked @JavascriptInterface let the page log in and
 * out, start, pause, cancel and install downloads, open apps, share and show toasts; the other
 * public methods let the download classes read and change per-URL records held by
 * WebDownloadManager. A start request goes through DownloadRunnable on a worker thread and then
 * DownloadStartCallback, which saves a record here before the download is prepared. The stored
 * context finishes the activity on logout and shows the share dialog, and the stored WebView
 * receives the share result.
 */
package app.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import downloader.DownloadManager2;
import downloader.DownloadTask2;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.ui.web.bean.WebViewDownloadInfo;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.listener.OnDeleteDownloadFileListener;
import com.cylalix.wicity.china.R;

import app.share2.ShareContent;
import app.share3.ShareHelper;
import app.webview.WebViewUtil;

import download.callback.DownloadCallback;
import download.report.DownloadStatusReporter;

import login.LoginCallback;
import login.LoginManager;

import downloadutil.ContentIdUtil;
import downloadutil.ReportHelper;

import retrofit2.Response;

import share.ShareCallback;

import appcontext.AppContextHolder;

public class WebJsBridge {
    private static final String TAG = "a";

    private Context context;
    private WebView webView;
    /**
     * Keeps the per-URL download records and its own WebView reference; setWebView and initWebView
     * update both.
     */
    private WebDownloadManager downloadBridge;

    /**
     * The download manager is created with the same context as this bridge.
     */
    public WebJsBridge(Context ctx, WebView webView) {
        this.context = ctx;
        this.webView = webView;
        this.downloadBridge = new WebDownloadManager(ctx);
    }

    /**
     * Looks up the record for a URL; the delete callback uses it to find the size and package to
     * record.
     */
    private WebViewDownloadInfo findDownloadInfo(String dURL) {
        return downloadBridge.findRecord(dURL);
    }

    @JavascriptInterface
    public void ToLoginAndroid(String account, String credential) {
        // The second argument is passed empty and all four callbacks are empty, so the page gets
        // no result back.
        LoginManager.loginWithAccount(account, "", credential, new LoginCallback() {
            @Override
            public void onLoginResult(int statusCode, boolean isLogined, Response<LoginResponse> loginResponse) {
            }

            @Override
            public void onVerifyCaptchaSuccess() {
            }

            @Override
            public void onDynamicCode(GetDynamicCodeResponse response) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    @JavascriptInterface
    public void cancelDownload(String str) {
        LogsUtil.i(TAG, "cancelDownload url = " + str);
        // URLs that fail the check are ignored without any reply to the page.
        if (!ContentIdUtil.isValidUrl(str))
            return;

        // Only the success callback acts; failure and start are ignored.
        DownloadManager2.deleteDownload(str, true, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteFailed(DownloadTask2 task, OnDeleteDownloadFileListener.DeleteDownloadFileFailReason reason) {
            }

            @Override
            public void onDeleteStart(DownloadTask2 task) {
            }

            @Override
            public void onDeleteSuccess(DownloadTask2 task) {
                // Nothing is reported for a null task.
                if (task == null)
                    return;
                Item item = task.getItem();
                if (item != null && !TextUtils.isEmpty(item.downloadUrl)) {
                    WebViewDownloadInfo info = findDownloadInfo(item.downloadUrl);
                    if (info != null) {
                        // Status 6 is written while the record still exists, then the record is
                        // removed.
                        recordDownloadState(info.mDownloadUrl, info.mPackageName, info.mFileSize, 6);
                        removeDownloadRecord(info.mDownloadUrl);
                    }
                }
                // The del report is sent for every status except 5.
                if (task.getStatus() != 5) {
                    DownloadStatusReporter.getInstance().reportStatus(task, "del", ReportHelper.getElapsedMillis(task));
                }
            }
        });
    }

    public void updateDownloadRecord(String s, String dStatus) {
        downloadBridge.updateRecord(s, dStatus);
    }

    /**
     * @param name        名称
     * @param url         下载地址
     * @param imgUrl      图片
     * @param packageName 应用包名
     * @param size        大小
     * @param price       价格
     */
    @JavascriptInterface
    public void download(String name, String url, String imgUrl, String pic, String packageName, int size, String price, boolean forceRequest) {
        // The task lookup and the record saving run on a ThreadUtil worker, not on the JavaScript
        // bridge thread.
        ThreadUtil.execute(new DownloadRunnable(this, url, size, name, imgUrl, packageName, price));
    }

    /**
     * Called by DownloadStartCallback before each download is prepared.
     */
    public void saveDownloadRecord(String downloadUrl, String packageName, long fileSize) {
        downloadBridge.saveRecord(downloadUrl, packageName, fileSize);
    }

    public WebViewDownloadInfo getDownloadInfo(String s) {
        return downloadBridge.getRecord(s);
    }

    public boolean hasDownloadTask(DownloadTask2 task) {
        return downloadBridge.hasTask(task);
    }

    public void removeTask(DownloadTask2 task) {
        downloadBridge.removeTask(task);
    }

    /**
     * 安装
     *
     * @param downloadUrl 下载地址
     */
    @JavascriptInterface
    public void installAPK(String id, String version, final String downloadUrl) {
        // Installation works from the stored task, so a URL never started through download has
        // nothing to install.
        DownloadManager2.getTaskByUrl(downloadUrl, new DownloadCallback() {
            @Override
            public void onTaskReady(DownloadTask2 task) {
                // With no task for the URL nothing happens; only a failed install shows a toast,
                // and the other callbacks are empty.
                if (task != null) {
                    AppInstallUtil.installDownloadWithCallback(AppContextHolder.getContext(), task,
                            new AppInstallUtil.InstallCallback() {
                                @Override
                                public void onInstallStarted() {
                                }

                                @Override
                                public void onInstalled() {
                                }

                                @Override
                                public void onInstallFailed() {
                                    ToastUtil2.showCenterToastWithDuration(AppContextHolder.getContext().getString(R.string.install_error),
                                            Toast.LENGTH_SHORT);
                                }
                            });
                }
            }
        });
    }

    /**
     * @param dUrl 下载地址
     * @param packageName app包名
     * @param fileSize 文件大小
     * @param downloadStatus 下载状态
     */
    public void recordDownloadState(String dUrl, String packageName, long fileSize, int downloadStatus) {
        // Also called from the cancelDownload delete callback with status 6.
        downloadBridge.recordState(dUrl, packageName, fileSize, downloadStatus);
    }

    public void setWebView(WebView w) {
        this.webView = w;
        this.downloadBridge.attachWebView(w);
    }

    public void removeDownloadRecord(String s) {
        this.downloadBridge.removeRecord(s);
    }

    /**
     * 登出
     */
    @JavascriptInterface
    public void logout() {
        // The window is finished only when the context is a BaseActivity, after the toast and the
        // logout call.
        ToastUtil2.showCenterToast("退出成功");
        LoginManager.logout(context);
        // 如果是界面上去调用的，主动的结束当前窗口
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }

    /**
     * Unlike setWebView, this also passes the JavaScript bridge name to the manager.
     */
    public void initWebView(WebView view, String jsBridgeName) {
        this.webView = view;
        this.downloadBridge.initWebView(view, jsBridgeName);
    }

    /**
     * 根据包名打开app
     * @param packageName 包名
     */
    @JavascriptInterface
    public void openApp(String packageName) {
        PackageUtil.launchApp(packageName);
    }

    /**
     * 暂停下载
     */
    @JavascriptInterface
    public void pauseDownload(String str) {
        LogsUtil.i(TAG, "pauseDownload url = " + str);
        if (!ContentIdUtil.isValidUrl(str))
            return;
        // Same URL check as cancelDownload; no record is changed here.
        DownloadManager2.pauseTask(str);
    }

    /**
     * 要求分享该资源
     *
     * @param imageUrl    图标地址
     * @param subtitle    子标题
     */
    @JavascriptInterface
    public void shareContent(final String title, final String description, final String url, final String imageUrl,
                             final String subtitle) {
        // Building the content and opening the dialog happen on a ThreadUtil worker.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ShareContent shareContent = new ShareContent();
                shareContent.title = title;
                // The chained assignment puts description into qqTitle, mediaUrl and description
                // alike.
                shareContent.qqTitle = shareContent.mediaUrl = shareContent.description = description;
                shareContent.link = url;
                shareContent.imageUrl = imageUrl;
                shareContent.subtitle = subtitle;
                ShareHelper.showShareDialog(context, shareContent, new ShareCallback() {
                    @Override
                    public void onShareResult(final String result) {
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The share result is sent back by calling the page function
                                // shareFinish with it, from another ThreadUtil task.
                                WebViewUtil.evaluateJs(webView, "shareFinish", result);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 用于客户端用户提示
     */
    @JavascriptInterface
    public void showToast(String message, final int duration, final int gravity, final int offsetValue) {
        if (context != null) {
            // Shown centered, and only when a context exists.
            ToastUtil2.showCenterToast(message);
        }
    }
}
