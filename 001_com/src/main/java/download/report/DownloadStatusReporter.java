/*
 * Reports download lifecycle events (start, finish, installed, del and an errMd5 follow-up) to a
 * report server through a Retrofit ReportService built by the injected HeaderBuilder. init must be
 * called on the singleton before any reporting, because it supplies the context, service factory
 * and enabled flag that every path reads. reportDownloadStatus builds the request URL and a
 * ReportExtraParams on a ThreadUtil worker and passes both to dispatchReport. dispatchReport sends
 * the report at once or, when offline, stores it in the tb_report_download_status_file table.
 * flushCachedReports later replays and deletes the stored rows, and a failed send is retried once
 * through ReportCallback.
 */
package download.report;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import ca.DownloadTask2;

import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.FileUtil2;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.been.reportdownloadstatus.ReportExtraParams;

import da.ReportService;

import app.database.TableDao;

import ga.DatabaseManager;
import ga.ReportRecord;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import oa.ContentIdUtil;

import retrofit2.Call;

import u9.AppContextHolder;

import v9.HeaderBuilder;

import y9.BytesEncoder;

public class DownloadStatusReporter {


    static final String TAG = "";

    /**
     * Created lazily by getInstance. The null check is repeated inside the lock so that two
     * threads racing on first use end up sharing one instance.
     */
    private static DownloadStatusReporter instance;

    private String reportUrl;
    private Context context;
    /**
     * When false, reportStatus, reportDownloadStatus and flushCachedReports return immediately.
     */
    private boolean enabled;
    /**
     * Builds the ReportService proxies. RetryRunnable also reads this field directly when it
     * resends.
     */
    HeaderBuilder serviceFactory;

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
     * Stores an unsent report for flushCachedReports. It does nothing if the table is missing.
     * Exceptions are printed and not thrown, so a failed insert loses the report.
     */
    private void saveReportToDb(String downloadUrl, String requestUrl, ReportExtraParams reportExtraParams) {
        try {
            DatabaseManager databaseManager = DatabaseManager.getInstance(context);
            TableDao table = databaseManager.getTable("tb_report_download_status_file");
            if (table == null) {
                return;
            }
            ReportRecord record = new ReportRecord(downloadUrl, requestUrl, reportExtraParams);
            ContentValues contentValues = record.toContentValues();
            if (contentValues != null) {
                table.insert(contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Network availability picks the route. An online report goes out now. An offline report is
     * sent only when flushCachedReports runs later.
     */
    private void dispatchReport(String downloadUrl, String requestUrl, ReportExtraParams params) {
        boolean isNetworkAvailable = NetworkUtil2.isNetworkAvailable(AppContextHolder.getContext());
        if (isNetworkAvailable) {
            sendReport(downloadUrl, requestUrl, params);
        } else {
            saveReportToDb(downloadUrl, requestUrl, params);
        }
    }

    /**
     * Reports missing either URL or the params are dropped without logging. The method does a
     * blocking DNS lookup, so it has to run off the main thread, which both callers here do.
     */
    private void sendReport(String downloadUrl, String requestUrl, ReportExtraParams params) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(requestUrl) || params == null) {
            return;
        }
        Uri uri = Uri.parse(downloadUrl);
        String host = uri.getHost();
        int port = uri.getPort() == -1 ? ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80) : uri.getPort();


        try {
            String targetIp = InetAddress.getByName(host).getHostAddress();
            LogsUtil.i(TAG, "targetIp=" + targetIp + ":" + port + " status=" + params.status);
            // This changes the caller's params object, so the errMd5 copy cloned later in
            // reportDownloadStatus carries the same targetip.
            params.targetip = targetIp+":"+port;
        } catch (UnknownHostException e) {
            LogsUtil.e(TAG, e.toString());
        }finally {
            Call<String> call = serviceFactory.create(ReportService.class).reportDownloadStatus(requestUrl, params);
            call.enqueue(new ReportCallback(this,requestUrl,params));
        }
    }

    // 访问
    public String getReportUrl() {
        return reportUrl;
    }


    //初始化
    public void init(Context context, String reportUrl, HeaderBuilder serviceFactory, boolean enabled) {
        // Holding the application context keeps this long-lived singleton from retaining a
        // shorter-lived Context.
        this.context = context.getApplicationContext();
        setReportUrl(reportUrl);
        this.serviceFactory = serviceFactory;
        this.enabled = enabled;
    }

    // 上报
    public void reportStatus(DownloadTask2 task, String status, long actionTime) {
        // Entry point that never deletes the downloaded file afterwards.
        if (!enabled) {
            return;
        }
        reportDownloadStatus(task, status, actionTime, false);
    }

    // 上报下载状态
    public void reportDownloadStatus(final DownloadTask2 task, final String status, final long actionTime, final boolean isClearFileCaches) {
        if (!enabled) return;

        if (task == null) {
            LogsUtil.w(TAG, "reportDownloadStatus fail,reason: downloadurl is null");
            return;
        }

        // Tasks whose Item package name matches this app's own package are not reported.
        Item appInfo = task.r();
        if (appInfo != null && context.getPackageName().equals(appInfo.packageName)) {
            return;
        }
        // Everything below runs on a ThreadUtil worker, so the method returns before the report is
        // built or sent.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ReportExtraParams reportExtraParams;
                String apkUrl = task.j();
                Item appInfo = task.r();
                String downloadurl = null;
                if (appInfo != null) {
                    downloadurl = appInfo.downloadUrl;
                }
                // This only logs; the report is still built and sent with whatever values are
                // present.
                if (TextUtils.isEmpty(apkUrl) && TextUtils.isEmpty(downloadurl)) {
                    LogsUtil.w(TAG, "reportDownloadStatus fail,reason: downloadurl is empty");
                }
                // The content id is looked up in the task URL, then the Item URL, then the Item
                // field. The goods id follows the same order and finally falls back to the content
                // id.
                String contentId = ContentIdUtil.getContentId(apkUrl);
                if (TextUtils.isEmpty(contentId)) {
                    contentId = ContentIdUtil.getContentId(downloadurl);
                }
                if (TextUtils.isEmpty(contentId) && (appInfo != null)) {
                    contentId = appInfo.contentId;
                }
                String goodid = ContentIdUtil.getGoodsId(apkUrl);
                if (TextUtils.isEmpty(goodid)) {
                    goodid = ContentIdUtil.getGoodsId(downloadurl);
                }
                if (TextUtils.isEmpty(goodid) && (appInfo != null)) {
                    goodid = appInfo.goodsid;
                }
                if (TextUtils.isEmpty(goodid)) {
                    goodid = contentId;
                }
                // If the task has no URL, the Item URL is used both for the body url and as the
                // address dispatched to.
                if (TextUtils.isEmpty(apkUrl) && (appInfo != null)) {
                    apkUrl = appInfo.downloadUrl;
                }
                String type = task.v() ? "auto" : "free";

                String url = getReportUrl();

                // A configured base URL gets the requestid parameter appended; without one, a
                // built-in endpoint is used.
                if (!TextUtils.isEmpty(url)) {
                    url += "?requestid=download_status";
                } else {
                    url = "http://report.example/t.do?requestid=download_status";
                }
                Uri.Builder builder = Uri.parse(url).buildUpon();
                String mMDeviceInfo = DeviceInfoUtil.getMMDeviceInfo(AppContextHolder.getContext());
                String timestamp = String.valueOf(System.currentTimeMillis());

                if (mMDeviceInfo != null) {
                    // Device info is encoded by BytesEncoder before it goes into the uid
                    // parameter. An encoding failure drops only that parameter.
                    try {
                        builder.appendQueryParameter("uid", BytesEncoder.encode(mMDeviceInfo.getBytes()));
                    } catch (Exception e) {
                        LogsUtil.w(TAG, "reportDownloadStatus appendQueryParameter fail,reason=" + e);
                    }
                }

                if (contentId != null) {
                    builder.appendQueryParameter("", contentId);
                }
                if (status != null) {
                    builder.appendQueryParameter("status", status);
                }

                builder.appendQueryParameter("", timestamp);
                // taskid carries the caller's actionTime, which also becomes taskID in the body.
                builder.appendQueryParameter("taskid", Long.toString(actionTime));

                String uu = builder.toString();
                reportExtraParams = new ReportExtraParams();
                reportExtraParams.cid = contentId;
                reportExtraParams.gid = goodid;
                reportExtraParams.type = type;
                reportExtraParams.status = status;
                reportExtraParams.ts = timestamp;
                try {
                    // A null apkUrl makes URLEncoder throw, which leaves url null.
                    reportExtraParams.url = URLEncoder.encode(apkUrl, "UTF-8");
                } catch (Exception e) {
                    reportExtraParams.url = null;
                }
                // size comes from task.n() for every status except del, which replaces it with
                // task.g() below.
                reportExtraParams.size = task.n();
                reportExtraParams.taskID = actionTime;
                reportExtraParams.referer = null;

                String infoStatus = "";
                boolean canRecheck = false;
                if ("start".equals(status)) {
                    reportExtraParams.info = NetworkUtil2.getNetworkInfo();
                } else if ("finish".equals(status)) {
                    // finish compares BytesEncoder.md5 of a string built from task.d() and
                    // task.e() with the expected MD5 from ApkMd5Resolver. If no expected value
                    // exists, info is "##" plus the actual value. A case-insensitive match gives
                    // the expected value. A mismatch gives "#" plus the actual value and triggers
                    // the errMd5 report.
                    infoStatus = BytesEncoder.md5(task.d() + "" + task.e());//#文件的真实MD5值
                    String apkMD5 = ApkMd5Resolver.resolveMd5(task);
                    if (StringUtils2.isEmptyOrNull(apkMD5)) {
                        reportExtraParams.info = "##" + infoStatus;
                        canRecheck = false;
                    } else if (apkMD5.equalsIgnoreCase(infoStatus)) {
                        reportExtraParams.info = apkMD5;
                        canRecheck = false;
                    } else {
                        reportExtraParams.info = "#" + infoStatus;
                        canRecheck = true;
                    }
                } else if ("installed".equals(status)) {
                    // installed compares BytesEncoder.md5 of the installed package's sourceDir
                    // with the expected MD5. When no expected MD5 is known, it uses the same
                    // task.d()/task.e() hash instead. A failed package lookup leaves infoStatus
                    // empty, which cannot match, so info takes the "#" form.
                    ApplicationInfo applicationInfo = null;
                    if (appInfo != null) {
                        try {
                            PackageManager pm = context.getPackageManager();
                            applicationInfo = pm.getApplicationInfo(appInfo.packageName, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    infoStatus = "";
                    if (applicationInfo != null) {
                        infoStatus = BytesEncoder.md5(applicationInfo.sourceDir);
                    }

                    String apkMD5 = ApkMd5Resolver.resolveMd5(task);

                    if (StringUtils2.isEmptyOrNull(apkMD5)) {
                        apkMD5 = BytesEncoder.md5(task.d() + "" + task.e());
                    }
                    //如果一样，上报，否则用#
                    if (!TextUtils.isEmpty(apkMD5) && apkMD5.equalsIgnoreCase(infoStatus)) {
                        reportExtraParams.info = apkMD5;
                    } else {
                        reportExtraParams.info = "#" + infoStatus;
                    }
                    canRecheck = false;

                    // The downloaded file is removed only for the installed status, and only when
                    // the caller passes true.
                    if (isClearFileCaches) {
                        FileUtil2.deleteFile(task.d() + "/" + task.e());
                    }

                } else if ("del".equals(status)) {
                    reportExtraParams.size = task.g();
                }

                dispatchReport(apkUrl, uu, reportExtraParams);

                if (canRecheck) {
                    // The follow-up reuses the same request URL but reports status errMd5 with the
                    // actual MD5 and a fresh timestamp. If clone returns null, the fields are
                    // copied by hand; info, status and ts are set after either path.
                    ReportExtraParams params = (ReportExtraParams) reportExtraParams.clone();
                    if (params == null) {
                        params = new ReportExtraParams();
                        params.cid = reportExtraParams.cid;
                        params.gid = reportExtraParams.gid;
                        params.referer = reportExtraParams.referer;
                        params.size = reportExtraParams.size;
                        params.targetip = reportExtraParams.targetip;
                        params.taskID = reportExtraParams.taskID;
                        params.type = reportExtraParams.type;
                        params.url = reportExtraParams.url;
                    }
                    params.info = infoStatus;
                    params.status = "errMd5";
                    params.ts = String.valueOf(System.currentTimeMillis());
                    dispatchReport(apkUrl, uu, params);
                }

            }
        });
    }

    // 补发上报
    public void flushCachedReports() {
        if (!enabled) return;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                    TableDao table = databaseManager.getTable("tb_report_download_status_file");
                    if (table == null) {
                        return;
                    }
                    cursor = table.query(null, null, null, null);

                    if (cursor != null) {
                        // Each stored row is replayed through sendReport and deleted by id as soon
                        // as its send is queued, so the row is removed whatever the server
                        // answers. The cursor is closed in finally even after an error.
                        while (cursor.moveToNext()) {
                            ReportRecord record = new ReportRecord(cursor);
                            sendReport(record.getDownloadUrl(), record.getRequestUrl(), record.getParams());
                            table.delete("", new String[]{"" + record.getId()});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        });
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }


}
