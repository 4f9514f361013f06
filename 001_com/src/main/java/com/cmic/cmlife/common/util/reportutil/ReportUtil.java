/*
 * Collects client analytics (column and resource events, search-result resource events,
 * ad-position exposure URLs, shares and page visits) and posts them through Retrofit services
 * obtained from CacheManager2. Most entry points move their work onto ThreadUtil's executor, where
 * column, search, share and ad events check connectivity and either send at once or insert a row
 * through the AppDatabase DAO. The first submitReport call registers a connectivity receiver, and
 * on an available network it calls flushCachedReports to drain all three cached tables and resend
 * them. Inserting and draining share the ReportUtil class lock. App visits are posted directly and
 * never cached.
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

import app.AppContextHolder;

import com.cmic.cmlife.common.util.AppDatabase;
import com.cmic.cmlife.common.util.CryptoUtil;
import com.cmic.cmlife.common.util.DeviceOsInfo;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.filedownloader.been.MmItem;

import java.util.HashMap;
import java.util.Map;

import login.LoginManager;

import network.CacheManager2;

import okhttp3.ResponseBody;

import report.MmExposureCacheEntry;
import report.ReportApi;
import report.ReportData;
import report.ReportShareData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.settings.ServerConfig;

import util.BytesEncoder;
import util.TimeUtil2;

public class ReportUtil {

	/**
	 * Lets registerConnectivityReceiver register the static receiver at most once; nothing here
	 * clears the flag or unregisters the receiver.
	 */
	private static boolean registered;

	/**
	 * The receiver is held statically for the life of the process and reacts only to
	 * CONNECTIVITY_ACTION, so a flush starts only when a change leaves an active, available
	 * network.
	 */
	private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					return;
				}
				NetworkInfo ni = cm.getActiveNetworkInfo();
				// No active network means there is still no connection, so cached rows stay in the
				// database until a later change reports one.
				if (ni == null || !ni.isAvailable()) {
					return;
				}
				flushCachedReports();
			}
		}
	};

	/**
	 * 上报广告曝光数据
	 * 
	 * @param url
	 */
	static void reportMmExposure(String url) {
		// Sends with no connectivity check; reportMmItemExposure and flushCachedReports decide
		// beforehand whether to send or cache.
		postMmExposure(url);
	}

	private static void postMmExposure(String url) {
		// An empty or null URL is dropped, and the response or failure below is only logged, never
		// retried or cached.
		if (StringUtils2.isEmptyOrNull(url)) {
			return;
		}
		CacheManager2.getInstance().getMainCache().createService(ReportApi.class).uploadMmExposure(url).enqueue(new Callback<Object>() {
			@Override
			public void onResponse(Call<Object> call, Response<Object> response) {
				LogsUtil.i("reportMmExposureData success, responseCode:" + response.code() + ", message:" + response.message());
			}

			@Override
			public void onFailure(Call<Object> call, Throwable t) {
				LogsUtil.e("reportMmExposureData error, reason:" + t.getMessage());
			}
		});
	}

	/**
	 * 数据上报接口
	 */
	private static void sendReport(ReportRequest reportRequest) {
		// The IP is read at send time, so a request replayed from the cache carries the address at
		// replay rather than at creation.
		reportRequest.ipAddr = NetworkUtil2.getIpAddress();
		Map<String, String> headers = new HashMap<>();
		headers.put("5gr", "000"); // 上报5gr-header为000
		// A body whose isSuccess is false, a null body and a transport failure all just log; none
		// of them puts the request back in the cache.
		CacheManager2.getInstance().getBackupCache().createService(ReportApi.class).uploadReport(headers, reportRequest).enqueue(new Callback<ReportResponse>() {
			@Override
			public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
				int responseCode = response.code();
				String message = response.message();
				ReportResponse body = response.body();
				if (body != null) {
					if (body.isSuccess()) {
						LogsUtil.i("report success, responseCode:" + responseCode + ", message:" + message);
					} else {
						LogsUtil.i("report fail, responseCode:" + responseCode + ", message:" + message);
					}
				} else {
					LogsUtil.i("report finish, responseCode:" + responseCode + ", message:" + message);
				}
			}

			@Override
			public void onFailure(Call<ReportResponse> call, Throwable t) {
				LogsUtil.i("report fail, reason:" + t.getMessage());
			}
		});
	}

	private static void sendShareReport(ReportShareRequest request) {
		Map<String, String> headers = new HashMap<>();
		headers.put("5gr", "000"); // 上报5gr-header为000
		// Uses the same 5gr value 000 as sendReport; the outcome is only logged.
		CacheManager2.getInstance().getBackupCache().createService(ReportApi.class).uploadShareReport(headers, request).enqueue(new Callback<ReportShareResponse>() {
			@Override
			public void onResponse(Call<ReportShareResponse> call, Response<ReportShareResponse> response) {
				LogsUtil.i("report share, responseCode:" + response.code() + ", message:" + response.message());
			}

			@Override
			public void onFailure(Call<ReportShareResponse> call, Throwable t) {
				LogsUtil.i("report share fail, reason:" + t.getMessage());
			}
		});
	}

	/**
	 * 注册网络状态广播
	 * 当网络改变时，重新上传缓存数据
     */
	private static void registerConnectivityReceiver() {
		// The check-and-set is not synchronized, and registration uses the application context
		// from AppContextHolder.
		if (!registered) {
			registered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			AppContextHolder.getContext().registerReceiver(connectivityReceiver, filter);
		}
	}

    /**
     * 应用访问信息上报请求头
     */
	private static Map<String, String> buildVisitHeaders() {
		// A new map is built on each call and filled with fixed protocol values; the 5gr value
		// here is 001, while the other uploads send 000.
		Map<String, String> headers = new ArrayMap<>();
		headers.put("Connection", "close");
		headers.put("msgname", "clientoptlogsreq");
		headers.put("msgversion", "1.0.0");
		headers.put("transactionid", "20029");
		headers.put("sendareacode", "000002");
		headers.put("sendaddress", "00010");
		headers.put("recvareacode", "000002");
		headers.put("recvaddress", "00011");
		headers.put("versioncode", "1000");
		headers.put("versionos", "android");
		headers.put("5gr", "001"); // 应用访问信息上报5gr-header为001
		return headers;
	}

	/* 应用访问信息上报 Start **/

    /**
     * 上报应用访问信息
     * @param currentTime 进入页面时的时间
     * @param lastJump   跳转来源
     */
	public static void reportAppVisit(final String resId,final String resType,final String page,final String currentTime,final String lastJump) {
		// A missing resId drops the visit before any background work is queued.
		if (TextUtils.isEmpty(resId)) {
			return;
		}

		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				ReportAppVisitRequest visitRequest = new ReportAppVisitRequest();

				ReportAppVisitRequest.Body body = new ReportAppVisitRequest.Body();
				visitRequest.appvisit = new ReportAppVisitRequest.Body[]{body};

				// The mobile and account fields both get the logged-in mobile number.
				body.mobile = body.account = LoginManager.getMobnum();
				body.page = page;
				body.res_id = resId;
				body.deviceid = DeviceInfoUtil.getImei(AppContextHolder.getContext(), 0);
				// If the IMEI read returns the default value, deviceid falls back to the UUID,
				// while the imei field below still holds the raw IMEI read, so the two fields can
				// differ.
				if (DeviceInfoUtil.getDefaultImei().equals(body.deviceid)) {
					body.deviceid = DeviceInfoUtil.getUuid();
				}
				body.entertime = currentTime;  // 进入页面时的时间
				String networkType = NetworkUtil2.getNetworkType(AppContextHolder.getContext());
				body.networktype = networkType;
				body.netaccesstype = networkType;
				body.pixel = ViewUtils.getScreenWidth() + "_" + ViewUtils.getScreenHeight();
				body.user_id = PreferenceUtil.getString("user_id", "");
				body.uainfo = Build.MODEL;
				body.area_id = PreferenceUtil.getString("citycode", "");
				body.app_version = AppInfoUtil.getVersionName();
				body.osversion = Build.VERSION.SDK_INT + "";
				body.sessionid = PreferenceUtil.getString("usessionid", "");
				body.lastjump = lastJump;  // 跳转来源
				// Leave time is sent empty; the visit is reported only at entry.
				body.leavetime = "";
				body.clientversion = body.app_version;
				body.imei = DeviceInfoUtil.getImei(AppContextHolder.getContext(), 0);
				body.res_type = resType;
				body.src_type = "1";
				body.channel_code = ServerConfig.getInstance().getChannelId();

				// Posted at once whatever the connectivity; if offline, the failure is only
				// logged.
				postAppVisit(visitRequest);
			}
		});
	}

	private static void postAppVisit(ReportAppVisitRequest visitRequest) {
		// The endpoint URL and the visit headers are passed explicitly on every call.
		CacheManager2.getInstance().getBackupCache().createService(ReportApi.class).uploadAppVisit("https://collect.example/service/rpc", buildVisitHeaders(), visitRequest).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogsUtil.i("report AppVisit, responseCode:" + response.code() + ", message:" + response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogsUtil.i("report AppVisit fail, reason:" + t.getMessage());
            }
        });
	}
	/* 应用访问信息上报 End **/

	public static void reportColumnExposure(ColumnData columnData) {
		// Action 1 takes the column branch with resType 501 and no once-only check, so each call
		// submits a report.
		reportColumnResource(columnData, 0, 1);
	}

	public static void reportColumnClick(ColumnData columnData) {
		// Action 0 takes the column branch: the first call sets columnData.isExposure and submits
		// resType 503, and later calls on the same object return early.
		reportColumnResource(columnData, 0, 0);
	}

	/**
	 * Action 0 submits column type 503 once, 1 submits column type 501, 2 submits the resource at
	 * resourcePosition with suffix 03 once per resource, and 3 submits the resource with suffix
	 * 01; any other value behaves like 1.
	 */
	private static void reportColumnResource(ColumnData columnData, int resourcePosition, int action) {
		if (columnData != null) {
			ReportRequest data = new ReportRequest();
			if (action == 2 || action == 3) {
				// 资源块曝光或点击
				ColumnResourceData resourceData = null;
				// A null resources list or an out-of-range position is caught here, leaving
				// resourceData null.
				try {
					resourceData = columnData.resources.get(resourcePosition);
				} catch (Exception e) {
				}
				if (resourceData != null) {
					if (action == 2) {
						// 资源位曝光
						if (resourceData.isExposure) {
							return;
						}
						// The flag is set on the shared bean before submission, so later calls on
						// the same resource skip even if that send later fails.
						resourceData.isExposure = true;
					}
					data.columnCode = columnData.columnCode;
					data.columnPath = columnData.columnName;
					data.resId = resourceData.resId;
					data.resName = resourceData.resName;
					data.resort = String.valueOf(resourcePosition);
					int resTypeVal = 0;
					try {
						// Example: resType "5" gives 5, so action 2 yields "503" and action 3
						// yields "501"; a null or non-numeric resType leaves 0, giving "003" or
						// "001".
						resTypeVal = Integer.valueOf(resourceData.resType);
					} catch (Exception e) {
					}
					if (action == 2) {
						// 资源位曝光
						data.resType = resTypeVal + "03";
					} else {
						// 资源位点击
						data.resType = resTypeVal + "01";
					}
				}
			} else {
				if (action == 0) {
					// 栏目曝光，只上报一次
					if (columnData.isExposure) {
						return;
					}
					columnData.isExposure = true;
					data.resType = "503";
				} else {
					// 栏目点击
					data.resType = "501";
				}
				data.columnCode = columnData.columnCode;
				data.columnPath = columnData.columnName;
			}
			submitReport(data);
		}
	}

	private static void reportSearchResource(ColumnResourceData columnResourceData, int resourcePosition, int action) {
		if (columnResourceData != null) {
			ReportRequest data = new ReportRequest();
			// Only actions 2 and 3 fill the fields; the public callers pass only those two values.
			if (action == 2 || action == 3) {
				// 资源块曝光或点击
				if (action == 2) {
					// 资源位曝光
					if (columnResourceData.isExposure) {
						return;
					}
					columnResourceData.isExposure = true;
				}
				// Search results always report under this fixed column code and path instead of
				// data from a column.
				data.columnCode = "100_1";
				data.columnPath = "搜索结果页";
				data.resId = columnResourceData.resId;
				data.resName = columnResourceData.resName;
				data.resort = String.valueOf(resourcePosition);
				int resTypeVal = 0;
				try {
					resTypeVal = Integer.valueOf(columnResourceData.resType);
				} catch (Exception e) {
				}
				if (action == 2) {
					// 资源位曝光
					data.resType = resTypeVal + "03";
				} else {
					// 资源位点击
					data.resType = resTypeVal + "01";
				}
			}
			submitReport(data);
		}
	}

	/**
	 * 广告位曝光上报，每个条目只上报一次
	 */
	public static void reportMmItemExposure(MmItem mmItem) {
		if (mmItem == null) {
			return;
		}
		if (StringUtils2.isEmptyOrNull(mmItem.advpositionreporturl)) {
			return;
		}
		// The flag is set on the caller's thread before the task is queued, so a second call with
		// the same item returns here even before the first send runs.
		if (mmItem.isExposure) {
			return;
		}
		mmItem.isExposure = true;
		final String url = mmItem.advpositionreporturl;
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// When offline the URL is stored and is sent only when flushCachedReports runs.
				if (NetworkUtil2.isNetworkConnected(AppContextHolder.getContext())) {
					ReportUtil.reportMmExposure(url);
				} else {
					cacheMmExposure(url);
				}
			}
		});
	}

	public static void reportColumnExposureAt(ColumnData columnData, int resourcePosition) {
		// Action 3: reports the resource with suffix 01 on every call, with no once-only check.
		reportColumnResource(columnData, resourcePosition, 3);
	}

	public static void reportResourceExposure(ColumnResourceData columnResourceData, int resourcePosition) {
		// Action 3 on a search result: suffix 01, reported on every call.
		reportSearchResource(columnResourceData, resourcePosition, 3);
	}

	public static void reportColumnClickAt(ColumnData columnData, int resourcePosition) {
		// Action 2: reports the resource with suffix 03 only once per resource object.
		reportColumnResource(columnData, resourcePosition, 2);
	}

	public static void reportResourceClick(ColumnResourceData columnResourceData, int resourcePosition) {
		// Action 2 on a search result: suffix 03, once per resource object.
		reportSearchResource(columnResourceData, resourcePosition, 2);
	}

	/**
	 * 分享上报
	 */
	public static void reportShare(final String resId, final String channel) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				ReportShareRequest shareData = new ReportShareRequest();

				// Share requests take TimeUtil2.getTimestamp, whereas submitReport uses
				// getCurrentTime.
				shareData.timestamp = TimeUtil2.getTimestamp();

				shareData.body = new ReportShareRequest.Body();
				shareData.body.userid =  PreferenceUtil.getString("user_id","");
				shareData.body.resid = resId;
				shareData.body.channel = channel;

				// A cached share is flushed only after submitReport has registered the
				// connectivity receiver at least once.
				if (NetworkUtil2.isNetworkConnected(AppContextHolder.getContext())) {
					sendShareReport(shareData);
				} else {
					cacheShareReport(shareData);
				}
			}
		});
	}

    /**
     * 补全公共字段并签名，有网络时上报，否则缓存
     */
	private static void submitReport(final ReportRequest reportRequest) {
		// Registration runs on the caller's thread before the work is queued, so the receiver is
		// in place before this report can be cached.
		registerConnectivityReceiver();

		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				reportRequest.osVersion = DeviceOsInfo.getOsVersion();
				reportRequest.regionId = PreferenceUtil.getString("citycode", "");
				reportRequest.userId = PreferenceUtil.getString("user_id", "");
				reportRequest.sessionid = PreferenceUtil.getString("usessionid", "");
				// The timestamp must be set before signing, because the signature covers the fixed
				// path together with this timestamp.
				reportRequest.timestamp = TimeUtil2.getCurrentTime();
				reportRequest.signitrue = BytesEncoder.encode(CryptoUtil.getInstance().sign("/AppClientServer/service/v6c/res/clickReport", reportRequest.timestamp));

				// Connectivity is checked when the task runs on the worker thread, not when the
				// report was requested.
				if (NetworkUtil2.isNetworkConnected(AppContextHolder.getContext())) {
					sendReport(reportRequest);
				} else {
					cacheReport(reportRequest);
				}
			}
		});
	}

	private static void cacheReport(ReportRequest report) {
		ReportData data = new ReportData(report);
		// Uses the same class lock as flushCachedReports, so an insert waits while a flush reads
		// and deletes rows.
		synchronized (ReportUtil.class) {
			AppDatabase.getInstance().getDao().insertReportData(data);
		}
	}

	private static void cacheShareReport(ReportShareRequest report) {
		ReportShareData data = new ReportShareData(report);
		synchronized (ReportUtil.class) {
			AppDatabase.getInstance().getDao().insertShareData(data);
		}
	}

	private static void cacheMmExposure(String url) {
		MmExposureCacheEntry data = new MmExposureCacheEntry(url);
		synchronized (ReportUtil.class) {
			AppDatabase.getInstance().getDao().insertMmExposure(data);
		}
	}

	/**
	 * Repeated connectivity broadcasts can start several flushes, but each one reads and deletes
	 * under the lock, so a later flush finds only rows inserted since.
	 */
	private static void flushCachedReports() {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				ReportData[] reportDatas;
				ReportShareData[] reportShareDatas;
				MmExposureCacheEntry[] mmExposureDatas;
				synchronized (ReportUtil.class) {
					// 取出缓存数据并删除有效记录，随后在锁外上报
					reportDatas = AppDatabase.getInstance().getDao().getAllReportData();
					// A null DAO result becomes an empty array, so the delete and send loops run
					// zero times.
					if (reportDatas == null) {
						reportDatas = new ReportData[0];
					}
					for (ReportData report : reportDatas) {
						// Rows with a null request are neither deleted nor sent, so they remain in
						// the table across flushes.
						if (report.getRequest() != null) {
							AppDatabase.getInstance().getDao().deleteReportData(report);
						}
					}
					reportShareDatas = AppDatabase.getInstance().getDao().getAllShareData();
					if (reportShareDatas == null) {
						reportShareDatas = new ReportShareData[0];
					}
					for (ReportShareData report : reportShareDatas) {
						if (report.getRequest() != null) {
							AppDatabase.getInstance().getDao().deleteShareData(report);
						}
					}
					mmExposureDatas = AppDatabase.getInstance().getDao().getAllMmExposure();
					if (mmExposureDatas == null) {
						mmExposureDatas = new MmExposureCacheEntry[0];
					}
					for (MmExposureCacheEntry mmExposureCacheEntry : mmExposureDatas) {
						if (mmExposureCacheEntry.getUrl() != null) {
							AppDatabase.getInstance().getDao().deleteMmExposure(mmExposureCacheEntry);
						}
					}
				}
				// Sending happens outside the lock; each send is asynchronous and only logs a
				// failure, so rows deleted above are not restored.
				for (ReportData report : reportDatas) {
					if (report.getRequest() != null) {
						sendReport(report.getRequest());
					}
				}
				for (ReportShareData report : reportShareDatas) {
					if (report.getRequest() != null) {
						sendShareReport(report.getRequest());
					}
				}
				for (MmExposureCacheEntry mmExposure : mmExposureDatas) {
					if (mmExposure.getUrl() != null) {
						// reportMmExposure posts directly, with no second connectivity check.
						reportMmExposure(mmExposure.getUrl());
					}
				}
			}
		});
	}

}
