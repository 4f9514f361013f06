/*
 * Decides whether a download may use the free-data entitlement of the logged-in number, and keeps
 * a per-number cache of that entitlement. queryFreeDataStatus fills the in-memory map from the
 * database on a worker thread and, unless a request is still out, asks the server, then writes the
 * answer to both the map and the database. The download listener re-runs that query around task
 * starts, pauses and failures, and the network receiver refreshes the data subscription id when a
 * mobile connection becomes available. The two canFreeDownload methods only read the map, so they
 * return false until a query has filled an entry for the current number.
 */
package app.format;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.cache.CacheManager2;
import app.context.AppContextHolder;

import com.cmic.cmlife.common.util.AppDatabase;
import com.cmic.cmlife.common.util.CryptoUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.download.FreeDataDownloadRequest;
import com.cmic.cmlife.common.util.download.FreeDataDownloadResponse;
import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;

import download.DownloadManager2;
import download.DownloadTask2;

import java.util.HashMap;
import java.util.List;

import listener.DownloadListener2;

import login.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeDataManager {

    /**
     * Volatile so that the unlocked first check in getInstance never sees a partly built instance.
     */
    private static volatile FreeDataManager instance;

    /**
     * Static flag set just before the server call is enqueued and cleared in both callbacks, so
     * queryFreeDataStatus skips the network while an earlier call is still unanswered.
     */
    private static boolean requesting;
    /**
     * Keyed by the plain mobile number while each record stores the encrypted one; stays null
     * until the first queryFreeDataStatus, and every write to it happens under this instance's
     * lock.
     */
    private HashMap<String, FreeDataRecord> freeDataCache = null;

    /**
     * Default data subscription id, compared with the id saved at one-key login; set in the
     * constructor and updated only when a mobile connection becomes available.
     */
    private int subscriberId = -1;

    /**
     * Each callback ignores null tasks and tasks whose status is 1 and otherwise re-queries, so
     * the cached entitlement is refreshed around download activity.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {

        @Override
        public void onDownloadStarted(DownloadTask2 task) {
            if (task != null && task.getStatus() != 1) {
                queryFreeDataStatus();
            }
        }

        @Override
        public void onDownloadPaused(DownloadTask2 task) {
            if (task != null && task.getStatus() != 1) {
                queryFreeDataStatus();
            }
        }

        @Override
        public void onDownloadFailed(String downloadUrl, DownloadTask2 task,
                OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            if (task != null && task.getStatus() != 1) {
                queryFreeDataStatus();
            }
        }

    };

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Non-mobile connections and lost connections leave subscriberId at its previous
            // value.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr == null) {
                    return;
                }
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    int networkType = networkInfo.getType();
                    if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        subscriberId = DeviceInfoUtil.getDefaultDataSubId();
                    }
                }
            }
        }

    };

    private FreeDataManager() {
        registerDownloadListener();
        registerNetworkReceiver();
        subscriberId = DeviceInfoUtil.getDefaultDataSubId();
    }

    public static FreeDataManager getInstance() {
        if (instance == null) {
            synchronized (FreeDataManager.class) {
                if (instance == null) {
                    instance = new FreeDataManager();
                }
            }
        }
        return instance;
    }

    private void registerDownloadListener() {
        DownloadManager2.addDownloadListener(downloadListener);
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so the receiver stays registered as long as that
        // context lives.
        AppContextHolder.getContext().registerReceiver(networkReceiver, filter);
    }

    /**
     * Runs the cheap checks first and the cached lookup last; any failed check returns false.
     * Example: a saved login sub id of 2 with a current subscriberId of 1 is rejected, while a
     * saved value of -1, the default when nothing is stored, skips that comparison.
     */
    public boolean canFreeDownload(String url, long fileSize) {
        // free data applies only to files up to 500 MB
        if (fileSize > 524288000L) {
            return false;
        }
        if (!url.contains(".mmarket.com")) {
            return false;
        }
        if (!LoginManager.isLoggedIn() || !PreferenceUtil.getBoolean("IsOneKeyLogin", Boolean.FALSE)) {
            return false;
        }
        // the login was done on another data SIM than the current one
        int preDataSubId = PreferenceUtil.getInt("key_one_key_login_data_sub_id", -1);
        if (preDataSubId != -1 && subscriberId != preDataSubId) {
            return false;
        }
        String mobile = LoginManager.getMobnum();
        if (!TextUtils.isEmpty(mobile)) {
            if (freeDataCache != null) {
                FreeDataRecord freeDataRecord = freeDataCache.get(mobile);
                if (freeDataRecord != null) {
                    // A response object is built from the cached fields to reuse its isSubscribe
                    // and isLeft rules; the record keeps isLeft as an int where any nonzero value
                    // means true.
                    FreeDataDownloadResponse response = new FreeDataDownloadResponse();
                    response.freeUser = freeDataRecord.freeUser;
                    response.isLeft = freeDataRecord.isLeft != 0;
                    return response.isSubscribe() && response.isLeft();
                }
            }
        }
        // Reached for an empty number, a cache not yet loaded or no record for this number; a miss
        // does not start a query.
        return false;
    }

    /**
     * Same rules as canFreeDownload applied to a batch: a null or empty list, or a single URL
     * without the host suffix, rejects the whole batch, and fileSize is one value checked once for
     * all URLs.
     */
    public boolean canFreeDownloadAll(List<String> urlList, long fileSize) {
        if (urlList == null || urlList.size() < 1) {
            return false;
        }
        for (String url : urlList) {
            if (!url.contains(".mmarket.com")) {
                return false;
            }
        }
        if (fileSize > 524288000L) {
            return false;
        }
        if (!LoginManager.isLoggedIn() || !PreferenceUtil.getBoolean("IsOneKeyLogin", Boolean.FALSE)) {
            return false;
        }
        int preDataSubId = PreferenceUtil.getInt("key_one_key_login_data_sub_id", -1);
        if (preDataSubId != -1 && subscriberId != preDataSubId) {
            return false;
        }
        String mobile = LoginManager.getMobnum();
        if (!TextUtils.isEmpty(mobile)) {
            if (freeDataCache != null) {
                FreeDataRecord freeDataRecord = freeDataCache.get(mobile);
                if (freeDataRecord != null) {
                    FreeDataDownloadResponse response = new FreeDataDownloadResponse();
                    response.freeUser = freeDataRecord.freeUser;
                    response.isLeft = freeDataRecord.isLeft != 0;
                    return response.isSubscribe() && response.isLeft();
                }
            }
        }
        return false;
    }

    /**
     * Two independent steps: an asynchronous database load into the map, started only while the
     * map is null, and a server query for the current number.
     */
    public void queryFreeDataStatus() {
        if (freeDataCache == null) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (FreeDataManager.this) {
                        // Rechecked under the lock because the server callback may have created
                        // the map meanwhile.
                        if (freeDataCache == null) {
                            freeDataCache = new HashMap<>();
                        }
                    }
                    // The database read happens outside the lock, so a server answer can land in
                    // the map while this loop runs.
                    FreeDataRecord[] freeDataRecords = AppDatabase.getInstance().freeDataDao().queryAll();
                    if (freeDataRecords != null) {
                        for (FreeDataRecord freeDataRecord : freeDataRecords) {
                            if (freeDataRecord != null) {
                                // Stored phones are encrypted; the decrypted number becomes the
                                // map key, and a record that decrypts to empty is skipped.
                                String mobile = CryptoUtil.getInstance().decrypt(freeDataRecord.getPhone());
                                if (!TextUtils.isEmpty(mobile)) {
                                    synchronized (FreeDataManager.this) {
                                        // A newer server result already in the map is kept.
                                        if (!freeDataCache.containsKey(mobile)) {
                                            freeDataCache.put(mobile, freeDataRecord);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        if (requesting) {
            return;
        }
        if (!LoginManager.isLoggedIn() || !PreferenceUtil.getBoolean("IsOneKeyLogin", Boolean.FALSE)) {
            return;
        }
        final String mobile = LoginManager.getMobnum();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        requesting = true;
        FreeDataDownloadRequest request = new FreeDataDownloadRequest(mobile);
        CacheManager2.getInstance().getMainCache().create(FreeDataApi.class)
            .queryFreeDataDownload(request).enqueue(new Callback<FreeDataDownloadResponse>() {

                @Override
                public void onFailure(Call<FreeDataDownloadResponse> call, Throwable throwable) {
                    requesting = false;
                    LogsUtil.i("queryFreeDataDownload fail, reason:" + throwable.getMessage());
                }

                @Override
                public void onResponse(Call<FreeDataDownloadResponse> call, Response<FreeDataDownloadResponse> response) {
                    requesting = false;
                    // Retrofit gives a null body for unsuccessful HTTP codes, so those responses
                    // are only logged and leave the map and database untouched.
                    int code = response.code();
                    String message = response.message();
                    FreeDataDownloadResponse body = response.body();
                    if (body != null) {
                        LogsUtil.i("queryFreeDataDownload success, responseCode:" + code + ", message:" + message);
                        // Encrypted number for storage; the map key below stays the plain number
                        // captured before the request.
                        final FreeDataRecord record = new FreeDataRecord(CryptoUtil.getInstance().encrypt(mobile),
                                body.freeUser, body.isLeft);
                        if (!TextUtils.isEmpty(mobile)) {
                            synchronized (FreeDataManager.this) {
                                // Created here too in case the database load has not run yet, so
                                // the server answer is never dropped.
                                if (freeDataCache == null) {
                                    freeDataCache = new HashMap<>();
                                }
                                freeDataCache.put(mobile, record);
                            }
                        }
                        // The database insert runs off the callback thread; the map already holds
                        // the record before it is persisted.
                        ThreadUtil.execute(new Runnable() {

                            @Override
                            public void run() {
                                AppDatabase.getInstance().freeDataDao().insert(record);
                            }

                        });
                    } else {
                        LogsUtil.i("queryFreeDataDownload finish, responseCode:" + code + ", message:" + message);
                    }
                }

            });
    }

    /**
     * The saved id is the value both canFreeDownload methods compare with subscriberId to detect a
     * switched data SIM.
     */
    public void saveSubscriberId() {
        PreferenceUtil.putInt("key_one_key_login_data_sub_id", DeviceInfoUtil.getDefaultDataSubId());
    }
}
