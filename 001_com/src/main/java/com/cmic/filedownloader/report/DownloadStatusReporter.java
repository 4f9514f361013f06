/*
 * Reports download lifecycle events for downloaded files (start, finish, installed, del, and an
 * extra errMd5 event) to a report endpoint. The singleton must be set up with init first;
 * reportStatus or reportStatusAsync then gather ids, MD5 values and sizes on a worker thread. They
 * build a query URL and a ReportExtraParams body from this data. sendReport sends the report over
 * HTTP at once, or stores it in a database table when no network is available. flushPendingReports
 * later resends every stored row and deletes it, and a failed HTTP request is retried once after a
 * short pause.
 */
package com.cmic.filedownloader.report;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cmic.common.app.AppHolder;
import com.cmic.common.http.client.ApiClient;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.FileUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.java.SignUtil;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.been.reportdownloadstatus.ReportExtraParams;
import com.cmic.filedownloader.database.TableOperations;
import com.cmic.filedownloader.database.table.DatabaseManager;
import com.cmic.filedownloader.database.table.ReportDownloadStatus;
import com.cmic.filedownloader.http.ReportService;
import com.cmic.filedownloader.util.UrlUtil;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadStatusReporter {
    private final static String TAG = "b";
    private Context context;
    /**
     * Base report endpoint; each report appends the requestid query to it, and an empty value
     * falls back to a built-in default endpoint.
     */
    private String url;
    /**
     * While false, reportStatus, reportStatusAsync and flushPendingReports do nothing; it stays
     * false until init sets it.
     */
    private boolean enabled;
    private ApiClient httpClient;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Call this before reporting or flushing, since the worker threads use context and httpClient
     * directly. Only the application context is kept, because the singleton outlives any single
     * screen.
     */
    public void init(Context context, String url, ApiClient httpClient, boolean enabled) {
        this.context = context.getApplicationContext();
        setUrl(url);
        this.httpClient = httpClient;
        this.enabled = enabled;
    }

    /**
     * 单例模式实现
     */
    private static DownloadStatusReporter instance;

    /**
     * Lazily creates the shared instance; it does nothing useful until init has been called on it.
     */
    public static DownloadStatusReporter getInstance() {
        if (instance == null) {
            synchronized (DownloadStatusReporter.class) {
                if (instance == null) {
                    instance = new DownloadStatusReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Normal entry point; it passes deleteAfterInstalled as false, so this path never deletes the
     * downloaded file.
     */
    public void reportStatus(DownloadFileInfo info, String status, long taskId) {
        if (enabled) {
            reportStatusAsync(info, status, taskId, false);
        }
    }

    // 异步线程上报
    public void reportStatusAsync(final DownloadFileInfo info, final String status, final long taskId,
                                  final boolean deleteAfterInstalled) {
        if (!enabled) {
            return;
        }
        if (info == null) {
            LogsUtil.w(TAG, "reportDownloadStatus fail," + "reason: downloadurl is null");
            return;
        }
        Item item = info.getItem();
        // Events for an item whose package name equals this app's own package are skipped
        // entirely.
        if (item != null && context.getPackageName().equals(item.packageName)) {
            return;
        }
        // All id lookup, file hashing, DNS lookup and network work runs on a ThreadUtil worker, so
        // callers are not blocked by them.
        ThreadUtil.execute(new Runnable() {
            public void run() {

                String fileMd5 = "";
                String downloadAdress = info.getUrl();
                Item item = info.getItem();
                String baseAdress = null;
                if (null != item) {
                    baseAdress = item.downloadUrl;
                }
                // An empty address is only logged; the report still goes on with whatever ids the
                // item can supply.
                if (TextUtils.isEmpty(downloadAdress)) {
                    if (TextUtils.isEmpty(baseAdress)) {
                        LogsUtil.w(TAG, "reportDownloadStatus fail," + "reason: downloadurl is empty");
                    }
                }
                // cid is taken from the task URL, then the item's download URL, then
                // item.contentId. gid follows the same order, ending with item.goodsid and finally
                // cid itself, so when no gid is found anywhere, gid equals cid.
                String cid = UrlUtil.getContentId(downloadAdress);
                if (TextUtils.isEmpty(cid)) {
                    cid = UrlUtil.getContentId(baseAdress);
                }
                if (TextUtils.isEmpty(cid) && item != null) {
                    cid = item.contentId;
                }
                String gid = UrlUtil.getGoodsId(downloadAdress);
                if (TextUtils.isEmpty(gid)) {
                    gid = UrlUtil.getGoodsId(baseAdress);
                }
                if (TextUtils.isEmpty(gid) && item != null) {
                    gid = item.goodsid;
                }
                if (TextUtils.isEmpty(gid)) {
                    gid = cid;
                }
                // From here downloadAdress falls back to item.downloadUrl, so the HTTP target host
                // and the encoded url field use the item's address.
                if (TextUtils.isEmpty(downloadAdress) && item != null) {
                    downloadAdress = item.downloadUrl;
                }
                // type is "auto" for auto-update tasks and "free" otherwise.
                String type = "free";
                if (info.isAutoUpdate()) {
                    type = "auto";
                }
                String url = DownloadStatusReporter.this.getUrl();
                if (TextUtils.isEmpty(url)) {
                    url = "http://report.example/t.do" + "?requestid=download_status";
                } else {
                    url = url + "?requestid=download_status";
                }
                // The query carries uid (a digest of the device id, not the raw id), cid, status,
                // ts and taskid. The same ts value is also sent in the body.
                android.net.Uri.Builder builder = Uri.parse(url)
                        .buildUpon();
                String deviceId = DeviceInfo.getDeviceId(AppHolder.getApplication());
                String ts = String.valueOf(System.currentTimeMillis());
                try {
                    if (deviceId != null) {
                        builder.appendQueryParameter("uid", SignUtil.digest(deviceId.getBytes()));
                    }
                } catch (Exception e) {
                    LogsUtil.w(TAG, "reportDownloadStatus appendQueryParameter fail," + "reason=" + e);
                }
                if (cid != null) {
                    builder.appendQueryParameter("cid", cid);
                }
                if (status != null) {
                    builder.appendQueryParameter("status", status);
                }
                builder.appendQueryParameter("ts", ts);
                builder.appendQueryParameter("taskid", Long.toString(taskId));
                String reportUrl = builder.toString();
                ReportExtraParams params = new ReportExtraParams();
                params.cid = cid;
                params.gid = gid;
                params.type = type;
                params.status = status;
                params.ts = ts;
                // If downloadAdress is still null, encode throws, and the url field is left null
                // instead of failing the report.
                try {
                    params.url = URLEncoder.encode(downloadAdress, "UTF-8");
                } catch (Exception ex) {
                    params.url = null;
                }
                params.size = info.getDownloadedSize();
                params.taskID = taskId;
                params.referer = null;
                boolean errorMD5 = false;
                // The info field depends on status. "start" sends network info. "finish" compares
                // the expected task MD5 with the MD5 of the local file: with no expected value,
                // info is "##" plus the file MD5; on a mismatch, info is "#" plus the file MD5 and
                // an extra errMd5 report is queued; on a match, info is the task MD5.
                if ("start".equals(status)) {
                    params.info = NetworkUtil.getNetworkInfo();
                } else if ("finish".equals(status)) {
                    //计算本地md5信息
                    fileMd5 = SignUtil.fileMd5(info.getFileDir() + "/" + info.getFileName());
                    // Example: task MD5 "AB12" against a file MD5 of "ab12" counts as a match,
                    // because the comparison ignores case.
                    String taskMd5 = Md5Utils.getTaskMd5(info);
                    if (StringUtil.isEmpty(taskMd5)) {
                        params.info = "##" + fileMd5;
                    } else {
                        if (!taskMd5.equalsIgnoreCase(fileMd5)) {
                            errorMD5 = true;
                            params.info = "#" + fileMd5;
                        } else {
                            params.info = taskMd5;
                        }
                    }
                } else if ("installed".equals(status)) {
                    // For "installed", the APK at the installed package's sourceDir is hashed. The
                    // expected value is the task MD5, or the local file's MD5 when the task has
                    // none. If no item is known or the package lookup fails, md5 stays empty, so
                    // info becomes "#" alone.
                    String md5 = "";
                    if (item != null) {
                        ApplicationInfo applicationInfo = null;
                        try {
                            applicationInfo = DownloadStatusReporter.this.context.getPackageManager()
                                    .getApplicationInfo(item.packageName, 0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (applicationInfo != null) {
                            md5 = SignUtil.fileMd5(applicationInfo.sourceDir);
                        }
                    }

                    String taskMd5 = Md5Utils.getTaskMd5(info);
                    if (StringUtil.isEmpty(taskMd5)) {
                        taskMd5 = SignUtil.fileMd5(info.getFileDir() + "/" + info.getFileName());
                    }

                    // info is "#" plus the installed MD5 when there is no expected value or the
                    // two differ, and the expected value when they match.
                    if (TextUtils.isEmpty(taskMd5) || !taskMd5.equalsIgnoreCase(md5)) {
                        params.info = "#" + md5;
                    } else {
                        params.info = taskMd5;
                    }

                    // The local file is deleted only after hashing, because the fallback MD5 above
                    // reads that same file.
                    if (deleteAfterInstalled) {
                        FileUtil.deleteFile(info.getFileDir() + "/" + info.getFileName());
                    }
                } else if ("del".equals(status)) {
                    // For "del", size is the full file size rather than the number of bytes
                    // downloaded.
                    params.size = info.getFileSize();
                }

                sendReport(downloadAdress, reportUrl, params);
                if (errorMD5) {
                    //错误的md5码也上报一条
                    ReportExtraParams errorParams = (ReportExtraParams) params.clone();
                    if (null == errorParams) {
                        errorParams = new ReportExtraParams();
                        errorParams.cid = params.cid;
                        errorParams.gid = params.gid;
                        errorParams.referer = params.referer;
                        errorParams.size = params.size;
                        errorParams.targetip = params.targetip;
                        errorParams.taskID = params.taskID;
                        errorParams.type = params.type;
                        errorParams.url = params.url;
                    }
                    errorParams.info = fileMd5;
                    errorParams.status = "errMd5";
                    errorParams.ts = String.valueOf(System.currentTimeMillis());
                    sendReport(downloadAdress, reportUrl, errorParams);
                }
            }
        });
    }

    /**
     * 上报数据
     *
     * @param downloadUrl
     * @param reportUrl
     * @param params
     */
    private void sendReport(String downloadUrl, String reportUrl, ReportExtraParams params) {
        // Network availability is checked for each report; when there is none, the report is
        // stored for flushPendingReports.
        if (NetworkUtil.isNetworkAvailable(AppHolder.getApplication())) {
            sendReportByHttp(downloadUrl, reportUrl, params);
        } else {
            saveReportToDb(downloadUrl, reportUrl, params);
        }
    }

    /**
     * http 上报数据
     *
     * @param url
     * @param reportUrl
     * @param params
     */
    private void sendReportByHttp(String url, final String reportUrl, final ReportExtraParams params) {
        // Missing input is dropped silently, and nothing is queued.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(reportUrl) || params == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        int port = 0;
        // A URL without an explicit port is recorded with its scheme's default port.
        if (uri.getPort() == -1) {
            port = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
        } else {
            port = uri.getPort();
        }
        try {
            // This is a blocking DNS lookup; both callers are on worker threads. If the lookup
            // fails, targetip keeps whatever value params already had.
            String targetip = InetAddress.getByName(host).getHostAddress();
            LogsUtil.i(TAG, "targetIp=" + targetip + ":" + port + " status=" + params.status);
            params.targetip = targetip + ":" + port;
        } catch (UnknownHostException e) {
            LogsUtil.e(TAG, e.toString());
        } finally {
            // The request is sent in finally, so a failed DNS lookup still lets the report go out.
            httpClient.createService(ReportService.class)
                    .report(reportUrl, params).enqueue(new Callback<String>() {
                        public void onResponse(Call<String> call, Response<String> response) {
                            int responseCode = response.code();
                            String str = response.message();
                            LogsUtil.i(TAG, "reportDownloadStatus Success, responseCode:" + responseCode + ", message:"
                                    + str);
                        }

                        public void onFailure(Call<String> call, Throwable throwable) {
                            LogsUtil.i(TAG, "reportDownloadStatus error, " + "reason:" + throwable.getMessage());
                            // 重试一次
                            ThreadUtil.execute(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(300);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    DownloadStatusReporter.this.httpClient.createService(ReportService.class)
                                            .report(reportUrl, params).enqueue(new Callback<String>() {
                                                public void onResponse(Call<String> call, Response<String> response) {
                                                    int responseCode = response.code();
                                                    String str = response.message();
                                                    LogsUtil.i(TAG, "reportDownloadStatus Success, responseCode:"
                                                            + responseCode + ", message:" + str);
                                                }

                                                public void onFailure(Call<String> call, Throwable throwable) {
                                                    LogsUtil.i(TAG,
                                                            "reportDownloadStatus error, reason:" + throwable.getMessage());
                                                }
                                            });
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 存db数据等有网络再上报
     * @param downloadUrl
     * @param reportUrl
     * @param params
     */
    private void saveReportToDb(String downloadUrl, String reportUrl, ReportExtraParams params) {
        try {
            // Reports are dropped silently if the table is missing or the row yields no values;
            // exceptions are only printed.
            TableOperations table = DatabaseManager.getInstance(context)
                    .getTable("tb_report_download_status_file");
            if (table == null) {
                return;
            }
            // The row keeps the download URL, the report URL and the params, so
            // flushPendingReports can rebuild the same request.
            ReportDownloadStatus reportDownloadStatus = new ReportDownloadStatus(downloadUrl, reportUrl, params);
            ContentValues values = reportDownloadStatus.toContentValues();
            if (values != null) {
                table.insert(values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报报表
     */
    public void flushPendingReports() {
        if (!enabled) {
            return;
        }
        // Pending rows are drained on a worker thread.
        ThreadUtil.execute(new Runnable() {
            public void run() {
                TableOperations table;
                Cursor c = null;
                try {
                    table = DatabaseManager.getInstance(context)
                            .getTable("tb_report_download_status_file");
                    if (table == null) {
                        return;
                    }
                    // The query has no filter, so every stored row is resent.
                    c = table.query(null, null, null, null);
                    if (c != null) {
                        while (c.moveToNext()) {
                            ReportDownloadStatus reportStatus = new ReportDownloadStatus(c);
                            // sendReportByHttp only queues the request, and the row is deleted
                            // right after, whatever the outcome of the request.
                            sendReportByHttp(reportStatus.getDownloadUrl(), reportStatus.getReportUrl(),
                                    reportStatus.getParams());
                            table.delete("_id= ?", new String[]{reportStatus.getId() + ""});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed in finally, so it is closed even when sending or
                    // deleting throws.
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                }
            }
        });
    }
}
