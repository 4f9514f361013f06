/*
 * Collects analytics events for column and resource exposure and clicks, search-result resources,
 * shares, carousel and message-bar exposure pings, and app visits, and sends each to a server.
 * Public entry points fill a request object, then hand it to a ThreadUtil worker, which adds
 * device and user fields from SpUtils and checks the network. With a network it uploads through a
 * Retrofit ReportApi and only logs the result. Without one it stores the request in the report
 * DAO, and the connectivity receiver later reads, deletes and re-uploads those rows. All DAO
 * access is serialized on the ReportHelper class lock.
 */
package com.cmic.cmlife.common.util.reportutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.DatabaseProvider;
import com.cmic.cmlife.common.util.DeviceInfo;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.SignUtil;
import com.cmic.common.tool.data.java.TimeUtil;
import com.cmic.filedownloader.been.MmItem;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上报工具类，包括了：
 * 1、栏目和资源的曝光和点击。
 * 2、资源的分享。
 * 3、轮播组件、消息栏的曝光。
 * 4、App访问数据。
 */
public class ReportHelper {

    /** 广播接收器是否已经注册。 */
    private static boolean isReceiverRegistered;

    /**
     * 网络监听广播，连接网络时会尝试重发无网络时缓存的上报数据。
     */
    private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Runs on each connectivity broadcast once registerNetworkReceiver has run. It resends
        // cached reports only when the action is CONNECTIVITY_ACTION and an active network reports
        // available. Every other case, including a null intent or action, returns silently.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) == false) {
                return;
            }
            // getSystemService can return null, so the null check avoids a crash inside the
            // receiver.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means no active network, so a disconnect broadcast does nothing
            // here.
            if (networkInfo != null && networkInfo.isAvailable()) {
                // 网络已连接
                resendCachedReports();
            }
        }
    };

    /**
     * 上报栏目的曝光。
     *
     * @param columnData 栏目数据。
     */
    public static void reportColumnExposure(ColumnData columnData) {
        // Type 0 is column exposure; the index is ignored for column types, so 0 is passed.
        buildColumnReport(columnData, 0, 0);
    }

    /**
     * 上报栏目的点击。
     *
     * @param columnData 栏目数据。
     */
    public static void reportColumnClick(ColumnData columnData) {
        // Type 1 is column click, which is sent every time and has no exposure flag check.
        buildColumnReport(columnData, 0, 1);
    }

    /**
     * 上报栏目资源的曝光。
     *
     * @param columnData 栏目数据。
     * @param index      栏目资源的索引。
     */
    public static void reportResourceExposure(ColumnData columnData, int index) {
        // Type 2 is resource exposure; index selects the entry in columnData.resources and is also
        // sent as the resort position.
        buildColumnReport(columnData, index, 2);
    }

    /**
     * 上报栏目资源的点击。
     *
     * @param columnData 栏目数据。
     * @param index      栏目资源的索引。
     */
    public static void reportResourceClick(ColumnData columnData, int index) {
        // Type 3 is resource click, which is sent on every call.
        buildColumnReport(columnData, index, 3);
    }

    /**
     * 上报搜索结果资源的曝光。
     *
     * @param resourceData 资源数据。
     * @param index        资源的索引。
     */
    public static void reportSearchResourceExposure(ColumnResourceData resourceData, int index) {
        // Uses the same type codes as the column path, 2 for exposure and 3 for click, but with a
        // fixed search column.
        buildSearchResourceReport(resourceData, index, 2);
    }

    /**
     * 上报搜索结果资源的点击。
     *
     * @param resourceData 资源数据。
     * @param index        资源的索引。
     */
    public static void reportSearchResourceClick(ColumnResourceData resourceData, int index) {
        buildSearchResourceReport(resourceData, index, 3);
    }

    /**
     * 构建栏目或栏目下资源的上报数据。
     *
     * @param columnData 栏目数据。
     * @param index      资源的索引。若type为0或1时不起作用。
     * @param type       0：栏目曝光，1：栏目点击，2：资源曝光，3：资源点击。
     */
    private static void buildColumnReport(ColumnData columnData, int index, int type) {
        // A null column sends nothing and does not register the receiver.
        if (columnData == null) {
            return;
        }
        final ReportRequest request = new ReportRequest();
        if (type == 2 || type == 3) {
            ColumnResourceData resourceData = null;
            // A null resources list or an out-of-range index throws; the exception is swallowed
            // and resourceData stays null. The request then goes out with only the fields
            // sendReport adds.
            try {
                resourceData = columnData.resources.get(index);
            } catch (Exception e) {
            }
            if (resourceData != null) {
                // The isExposure flag lives on the data object itself, so each resource object is
                // reported as exposed at most once. Clicks are never deduplicated.
                if (type == 2) {
                    if (resourceData.isExposure) {
                        // 已经曝光过了
                        return;
                    }
                    resourceData.isExposure = true;
                }
                request.columnCode = columnData.columnCode;
                request.columnPath = columnData.columnName;
                request.resId = resourceData.resId;
                request.resName = resourceData.resName;
                request.resort = String.valueOf(index);
                // resType is parsed as an int and falls back to 0 when it is not numeric. For
                // example, resType "2" gives "203" for exposure and "201" for click, and "abc"
                // gives "003" or "001".
                int level = 0;
                try {
                    level = Integer.valueOf(resourceData.resType);
                } catch (Exception e) {
                }
                if (type == 2) {
                    request.resType = level + "03";
                } else {
                    request.resType = level + "01";
                }
            }
        } else {
            if (type == 0) {
                // The column-level isExposure flag keeps column exposure to one report per
                // ColumnData object. It is set before the async send, so a repeat call returns at
                // once.
                if (columnData.isExposure) {
                    // 已经曝光过了
                    return;
                }
                columnData.isExposure = true;
                // Columns use fixed codes: 503 for exposure and 501 for click. These follow the
                // same 03/01 suffix rule as resources.
                request.resType = "503";
            } else {
                request.resType = "501";
            }
            request.columnCode = columnData.columnCode;
            request.columnPath = columnData.columnName;
        }
        sendReport(request);
    }

    /**
     * 构建搜索结果资源的上报数据。
     *
     * @param resourceData 资源数据。
     * @param index        资源的索引。若type为0或1时不起作用。
     * @param type         2：资源曝光，3：资源点击。
     */
    private static void buildSearchResourceReport(ColumnResourceData resourceData, int index, int type) {
        // A null resource sends nothing.
        if (resourceData == null) {
            return;
        }
        final ReportRequest request = new ReportRequest();
        // Any type other than 2 or 3 skips this block and still sends a request carrying only the
        // fields sendReport adds.
        if (type == 2 || type == 3) {
            if (type == 2) {
                if (resourceData.isExposure) {
                    // 已经曝光过了
                    return;
                }
                resourceData.isExposure = true;
            }
            // Search results have no ColumnData, so a fixed column code and path name the search
            // results page.
            request.columnCode = "100_1";
            request.columnPath = "搜索结果页";
            request.resId = resourceData.resId;
            request.resName = resourceData.resName;
            request.resort = String.valueOf(index);
            int level = 0;
            try {
                level = Integer.valueOf(resourceData.resType);
            } catch (Exception e) {
            }
            if (type == 2) {
                request.resType = level + "03";
            } else {
                request.resType = level + "01";
            }
        }
        sendReport(request);
    }

    /**
     * Common tail for click and exposure reports. It fills shared fields off the calling thread,
     * signs the request, then uploads it or caches it.
     */
    private static void sendReport(final ReportRequest request) {
        // Registers the connectivity receiver on the first report, on the caller's thread, so
        // cached reports can be resent once a network appears.
        registerNetworkReceiver();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                request.osVersion = DeviceInfo.getDeviceInfo();
                // Location, account and session values come from SpUtils with empty-string
                // defaults. Missing values are sent as empty strings rather than left null.
                request.regionId = SpUtils.getString("citycode", "");
                request.longitude = SpUtils.getString("bd_location_lon", "");
                request.latitude = SpUtils.getString("bd_location_lat", "");
                request.account = SpUtils.getString("mobnum", "");
                request.userId = SpUtils.getString("user_id", "");
                // mobile and account hold the same number. cacheReport encrypts both before
                // storage.
                request.mobile = request.account;
                request.imei = com.cmic.common.tool.data.android.DeviceInfo.getImei(AppHolder.getApplication(), 0);
                // When getImei returns the empty-IMEI marker, a UUID is sent in its place.
                if (com.cmic.common.tool.data.android.DeviceInfo.getEmptyImei().equals(request.imei)) {
                    request.imei = com.cmic.common.tool.data.android.DeviceInfo.getUuid();
                }
                request.sessionid = SpUtils.getString("usessionid", "");
                // The signature is computed over a fixed service path and this exact timestamp.
                // The timestamp is stored on the request first so the server can check the same
                // value.
                request.timestamp = TimeUtil.getTimestamp();
                request.signitrue = SignUtil.sign(CryptoHelper.getInstance().sign("/AppClientServer/service/v6c/res/clickReport", request.timestamp).getBytes());
                // Network availability is checked once here. A request cached now is only retried
                // by the connectivity receiver.
                if (NetworkUtil.isNetworkAvailable(AppHolder.getApplication())) {
                    uploadReport(request);
                } else {
                    cacheReport(request);
                }
            }
        });
    }

    /**
     * 上报曝光、点击数据给服务器。
     *
     * @param request 上报数据。
     */
    private static void uploadReport(final ReportRequest request) {
        // The IP address is read at upload time, so a resent cached report carries the address
        // current at resend.
        request.ipAddr = NetworkUtil.getIpAddress();
        final Map<String, String> signParamMap = new HashMap<>();
        // A single-entry map is passed alongside the request body; the share upload builds the
        // same map.
        signParamMap.put("5gr", "000");
        // The call is asynchronous, and its outcome is only logged. A failed upload is neither
        // cached nor retried.
        HttpCacheManager.getInstance().getSecondaryCache()
                .create(ReportApi.class)
                .clickReport(signParamMap, request)
                .enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        int code = response.code();
                        String message = response.message();
                        ReportResponse responseData = response.body();
                        // A response with no parsed body gets a separate log line; success is
                        // judged by ReportResponse.isSuccess, not by the HTTP code.
                        if (responseData != null) {
                            if (responseData.isSuccess()) {
                                LogsUtil.i("report success, responseCode:" + code + ", message:" + message);
                            } else {
                                LogsUtil.i("report fail, responseCode:" + code + ", message:" + message);
                            }
                        } else {
                            LogsUtil.i("report finish, responseCode:" + code + ", message:" + message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        LogsUtil.i("report fail, reason:" + t.getMessage());
                    }
                });
    }

    /**
     * 上报分享的数据给服务器。
     *
     * @param resId   资源ID。
     * @param channel 分享渠道。
     */
    public static void reportShare(final String resId, final String channel) {
        // The share request is built on the worker thread. Unlike sendReport, this path does not
        // register the connectivity receiver.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ReportShareRequest request = new ReportShareRequest();
                // Share reports use getRequestTimestamp, while sendReport uses getTimestamp.
                request.timestamp = TimeUtil.getRequestTimestamp();
                request.body = new ReportShareRequest.Body();
                request.body.userid = SpUtils.getString("user_id", "");
                request.body.resid = resId;
                request.body.channel = channel;
                // Same online-or-cache split as sendReport, but the share request is stored in its
                // own table.
                if (NetworkUtil.isNetworkAvailable(AppHolder.getApplication())) {
                    uploadShareReport(request);
                } else {
                    cacheShareReport(request);
                }
            }
        });
    }

    /**
     * 上报分享的数据给服务器。
     *
     * @param request 上报数据。
     */
    private static void uploadShareReport(ReportShareRequest request) {
        final Map<String, String> signParamMap = new HashMap<>();
        signParamMap.put("5gr", "000");
        // Only the HTTP code and message are logged; the response body is not inspected.
        HttpCacheManager.getInstance().getSecondaryCache()
                .create(ReportApi.class)
                .shareReport(signParamMap, request)
                .enqueue(new Callback<ReportShareResponse>() {
                    @Override
                    public void onResponse(Call<ReportShareResponse> call, Response<ReportShareResponse> response) {
                        int code = response.code();
                        String message = response.message();
                        LogsUtil.i("report share, responseCode:" + code + ", message:" + message);
                    }

                    @Override
                    public void onFailure(Call<ReportShareResponse> call, Throwable t) {
                        LogsUtil.i("report share fail, reason:" + t.getMessage());
                    }
                });
    }

    /**
     * 曝光：轮播组件、消息栏。
     *
     * @param item 轮播组件、消息栏的数据。
     */
    public static void reportMmExposure(MmItem item) {
        // Returns early for a null item, an empty report URL, or an item already marked exposed.
        if (item == null) {
            return;
        }
        if (StringUtil.isEmpty(item.advpositionreporturl)) {
            return;
        }
        if (item.isExposure) {
            return;
        }
        // The flag is set on the caller's thread before the async work, so a second call on the
        // same item returns even while the first is pending.
        item.isExposure = true;
        // Only the URL is captured, so the worker and any cached row do not depend on the MmItem
        // afterwards.
        final String url = item.advpositionreporturl;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(AppHolder.getApplication())) {
                    uploadMmExposure(url);
                } else {
                    cacheMmExposure(url);
                }
            }
        });
    }

    /**
     * 曝光：轮播组件、消息栏。
     *
     * @param url 入口地址。
     */
    private static void uploadMmExposure(String url) {
        // Guards cached URLs too, since resendCachedReports passes stored strings here.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // Unlike the other uploads, this uses the main cache and simply requests the item's own
        // report URL.
        HttpCacheManager.getInstance().getMainCache()
                .create(ReportApi.class)
                .fetchUrl(url)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        LogsUtil.i("reportMmExposureData success" + ", responseCode:" + response.code() + ", message:" + response.message());
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        LogsUtil.e("reportMmExposureData error" + ", reason:" + t.getMessage());
                    }
                });
    }

    /**
     * 上报App访问数据。
     */
    public static void reportAppVisit(String res_id, String resType, String page, String enterTime, String lastJump) {
        // An empty resource id sends nothing.
        if (TextUtils.isEmpty(res_id)) {
            return;
        }
        // The parameters are copied into final locals so the anonymous Runnable can capture them.
        final String resId = res_id;
        final String currentResType = resType;
        final String fPage = page;
        final String fEnterTime = enterTime;
        final String fLastJump = lastJump;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ReportAppVisitRequest request = new ReportAppVisitRequest();
                ReportAppVisitRequest.Body body = new ReportAppVisitRequest.Body();
                // The payload is an array of visits; each call sends exactly one entry.
                request.appvisit = new ReportAppVisitRequest.Body[1];
                request.appvisit[0] = body;
                body.account = SpUtils.getString("mobnum", "");
                body.mobile = body.account;
                body.page = fPage;
                body.res_id = resId;
                // deviceid falls back to a UUID when the IMEI is the empty marker, but the imei
                // field below keeps the raw getImei result.
                body.deviceid = com.cmic.common.tool.data.android.DeviceInfo.getImei(AppHolder.getApplication(), 0);
                if (com.cmic.common.tool.data.android.DeviceInfo.getEmptyImei().equals(body.deviceid)) {
                    body.deviceid = com.cmic.common.tool.data.android.DeviceInfo.getUuid();
                }
                body.entertime = fEnterTime;
                // The same network type string fills both netaccesstype and networktype.
                body.netaccesstype = NetworkUtil.getNetworkType(AppHolder.getApplication());
                body.networktype = body.netaccesstype;
                body.pixel = ViewUtils.getScreenWidth() + "_" + ViewUtils.getScreenHeight();
                body.user_id = SpUtils.getString("user_id", "");
                body.uainfo = Build.MODEL;
                body.area_id = SpUtils.getString("citycode", "");
                body.app_version = AppInfoUtil.getVersionName();
                body.osversion = "" + Build.VERSION.SDK_INT;
                body.sessionid = SpUtils.getString("usessionid", "");
                body.lastjump = fLastJump;
                // leavetime is always sent empty from this path.
                body.leavetime = "";
                body.clientversion = body.app_version;
                body.imei = com.cmic.common.tool.data.android.DeviceInfo.getImei(AppHolder.getApplication(), 0);
                body.res_type = currentResType;
                body.src_type = "1";
                body.channel_code = ServerConfig.getInstance().getChannelId();
                // Unlike the other reports, app visits have no network check and no cache, so a
                // visit reported while offline fails and is only logged.
                uploadAppVisit(request);
            }
        });
    }

    /**
     * 上报App访问数据。
     *
     * @param request 上报数据。
     */
    private static void uploadAppVisit(ReportAppVisitRequest request) {
        // The target URL and headers are passed per call rather than coming from the Retrofit base
        // URL.
        HttpCacheManager.getInstance().getSecondaryCache()
                .create(ReportApi.class)
                .postAppVisit("https://stats.example/service/rpc", buildAppVisitHeaders(), request)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int code = response.code();
                        String message = response.message();
                        LogsUtil.i("report AppVisit, responseCode:" + code + ", message:" + message);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogsUtil.i("report AppVisit fail, reason:" + t.getMessage());
                    }
                });
    }

    /**
     * 构建打点服务所需要的头数据。
     *
     * @return 打点服务所需要的头数据。
     */
    private static Map<String, String> buildAppVisitHeaders() {
        // The header values are fixed constants. Only the map is rebuilt on each upload.
        Map<String, String> headerMap = new ArrayMap<>();
        headerMap.put("Connection", "close");
        headerMap.put("msgname", "clientoptlogsreq");
        headerMap.put("msgversion", "1.0.0");
        headerMap.put("transactionid", "20029");
        headerMap.put("sendareacode", "000002");
        headerMap.put("sendaddress", "00010");
        headerMap.put("recvareacode", "000002");
        headerMap.put("recvaddress", "00011");
        headerMap.put("versioncode", "1000");
        headerMap.put("versionos", "android");
        // This request sends "001" under the same key for which the click and share uploads send
        // "000".
        headerMap.put("5gr", "001");
        return headerMap;
    }

    /**
     * 缓存曝光、点击上报数据，手机号和账号加密后存储。
     *
     * @param request 上报数据。
     */
    private static void cacheReport(ReportRequest request) {
        // Account and mobile are wrapped with CryptoHelper before storage, and resendCachedReports
        // unwraps them before upload. A null request is still stored, and the resend loop skips
        // it.
        if (request != null) {
            request.mobile = CryptoHelper.getInstance().wrapEncrypted(request.mobile);
            request.account = CryptoHelper.getInstance().wrapEncrypted(request.account);
        }
        ReportData data = new ReportData(request);
        // The class lock serializes this insert with the read-and-delete in resendCachedReports.
        synchronized (ReportHelper.class) {
            DatabaseProvider.getDatabase().getReportDao().insertReportData(data);
        }
    }

    /**
     * 缓存分享上报数据。
     *
     * @param request 上报数据。
     */
    private static void cacheShareReport(ReportShareRequest request) {
        ReportShareData data = new ReportShareData(request);
        synchronized (ReportHelper.class) {
            DatabaseProvider.getDatabase().getReportDao().insertShareData(data);
        }
    }

    /**
     * 缓存曝光：轮播组件、消息栏。
     *
     * @param exposureData 入口地址。
     */
    private static void cacheMmExposure(String exposureData) {
        // The row stores only the report URL string, which is all uploadMmExposure needs on
        // resend.
        ReportExposureData data = new ReportExposureData(exposureData);
        synchronized (ReportHelper.class) {
            DatabaseProvider.getDatabase().getReportDao().insertExposureData(data);
        }
    }

    /**
     * 重发缓存的上报数据。
     */
    private static void resendCachedReports() {
        // Runs on a worker thread because it reads the database and may start many uploads.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ReportData[] reportDatas;
                ReportShareData[] shareDatas;
                ReportExposureData[] exposureDatas;
                // While holding the lock, it loads all three tables and deletes each row whose
                // payload is non-null. Rows with a null payload stay in the table, and no upload
                // runs under the lock.
                synchronized (ReportHelper.class) {
                    reportDatas = DatabaseProvider.getDatabase().getReportDao().getAllReportData();
                    int count = (reportDatas != null) ? reportDatas.length : 0;
                    for (int i = 0; i < count; i++) {
                        if (reportDatas[i].getRequest() != null) {
                            DatabaseProvider.getDatabase().getReportDao().deleteReportData(reportDatas[i]);
                        }
                    }
                    shareDatas = DatabaseProvider.getDatabase().getReportDao().getAllShareData();
                    count = (shareDatas != null) ? shareDatas.length : 0;
                    for (int i = 0; i < count; i++) {
                        if (shareDatas[i].getShareRequest() != null) {
                            DatabaseProvider.getDatabase().getReportDao().deleteShareData(shareDatas[i]);
                        }
                    }
                    exposureDatas = DatabaseProvider.getDatabase().getReportDao().getAllExposureData();
                    count = (exposureDatas != null) ? exposureDatas.length : 0;
                    for (int i = 0; i < count; i++) {
                        if (exposureDatas[i].getReportMmExposureData() != null) {
                            DatabaseProvider.getDatabase().getReportDao().deleteExposureData(exposureDatas[i]);
                        }
                    }
                }
                // The loaded arrays are used after the lock is released, so new inserts made
                // meanwhile wait for a later reconnect.
                int count = (reportDatas != null) ? reportDatas.length : 0;
                for (int i = 0; i < count; i++) {
                    ReportRequest request = reportDatas[i].getRequest();
                    if (request != null) {
                        // This reverses the wrapEncrypted step from cacheReport, so the server
                        // receives plain account and mobile values.
                        request.account = CryptoHelper.getInstance().unwrapDecrypted(request.account);
                        request.mobile = CryptoHelper.getInstance().unwrapDecrypted(request.mobile);
                        uploadReport(request);
                    }
                }
                count = (shareDatas != null) ? shareDatas.length : 0;
                for (int i = 0; i < count; i++) {
                    if (shareDatas[i].getShareRequest() != null) {
                        uploadShareReport(shareDatas[i].getShareRequest());
                    }
                }
                count = (exposureDatas != null) ? exposureDatas.length : 0;
                for (int i = 0; i < count; i++) {
                    if (exposureDatas[i].getReportMmExposureData() != null) {
                        uploadMmExposure(exposureDatas[i].getReportMmExposureData());
                    }
                }
            }
        });
    }

    /**
     * 注册网络监听广播。
     */
    private static void registerNetworkReceiver() {
        // The check-and-set lets the receiver be registered once on the application context.
        // Nothing shown here unregisters it.
        if (isReceiverRegistered == false) {
            isReceiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            AppHolder.getApplication().registerReceiver(connectivityReceiver, filter);
        }
    }
}
