/*
 * Decides whether a download qualifies for a free-data offer, using a result cache keyed by the
 * plaintext mobnum. The cache is filled from a network query and from a local database. The
 * singleton registers a download status listener and a connectivity receiver when it is built. The
 * listener calls queryFreeData when a download is prepared, fails or pauses, and the receiver
 * keeps subId current. isFreeUrl and isFreeUrls only read the cache, so they return false until a
 * load or a query has put an entry for the current mobnum into it.
 */
package com.cmic.cmlife.common.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.DatabaseProvider;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.cmic.filedownloader.listener.adapter.FileDownloadAdapter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadManager {
    /**
     * Static flag that is set just before a request is enqueued and cleared in both Retrofit
     * callbacks, so at most one query is outstanding at a time.
     */
    private static boolean queryInProgress = false;

    private static DownloadManager sharedInstance = null;

    /**
     * Stays null until the first queryFreeData call. Creation and writes are synchronized on the
     * instance, because the database loader and the response callback can both touch it.
     */
    private HashMap<String, FreeDataDownloadEntity> freeDataCache = null;

    /**
     * Each of the three callbacks ignores null info and info whose status is 1, and otherwise
     * starts a new query. A burst of events still sends only one request, because queryInProgress
     * makes later calls return early.
     */
    private FileDownloadAdapter downloadListener = new FileDownloadAdapter() {
        @Override
        public void onDownloadPrepared(DownloadFileInfo downloadFileInfo) {
            if (downloadFileInfo == null || downloadFileInfo.getStatus() == 1) {
                return;
            }
            queryFreeData();
        }

        @Override
        public void onDownloadFailed(String s, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason fileDownloadStatusFailReason) {
            if (downloadFileInfo == null || downloadFileInfo.getStatus() == 1) {
                return;
            }
            queryFreeData();
        }

        @Override
        public void onDownloadPaused(DownloadFileInfo downloadFileInfo) {
            if (downloadFileInfo == null || downloadFileInfo.getStatus() == 1) {
                return;
            }
            queryFreeData();
        }
    };

    /**
     * Data subscription id that isFreeUrl compares with the id stored by saveSubId. It is read at
     * construction and refreshed by the receiver below.
     */
    private int subId = -1;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(TextUtils.isEmpty(action)){
                return;
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr == null) {
                    return;
                }
                NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                // Only an available mobile connection refreshes subId. Wi-Fi or a lost connection
                // leaves the last value in place.
                if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    subId = DeviceInfo.getDefaultDataSubscriptionId();
                }
            }
        }
    };

    /**
     * Runs once, through getInstance. Registration happens here, so the listener and the receiver
     * are only added once per process.
     */
    private DownloadManager() {
        registerDownloadListener();
        registerNetworkReceiver();
        this.subId = DeviceInfo.getDefaultDataSubscriptionId();
    }

    /**
     * Builds the instance lazily under the class lock. The second null check stops two threads
     * that both saw null from building two instances, which would register the listener and the
     * receiver twice.
     */
    public static DownloadManager getInstance() {
        if (sharedInstance == null) {
            synchronized (DownloadManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new DownloadManager();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Returns true only if every check passes, in this order. The size must be at most
     * 500*1024*1024 = 524,288,000 bytes and the path must contain ".mmarket.com". The user must be
     * logged in with the one-key flag set. The data SIM must match. Finally, the cached entry for
     * mobnum must pass both flag checks. For example, a 600 MB file returns false before any
     * preference is read.
     */
    public boolean isFreeUrl(String path, long fileSize) {
        if (fileSize > 500 * 1024 * 1024 || !path.contains(".mmarket.com")) {
            return false;
        }
        if (!LoginManager.isLoggedIn() || !SpUtils.getBoolean("IsOneKeyLogin", false)) {
            return false;
        }

        // the current data SIM must match the one saved at one-key login
        int currentSubId = SpUtils.getInt("key_one_key_login_data_sub_id", -1);
        // A saved value of -1 means no id was stored, so the check is skipped. If the saved id is
        // 2 and subId is 1, the method returns false.
        if (currentSubId != -1 && this.subId != currentSubId) {
            return false;
        }

        String cuMobNum = SpUtils.getString("mobnum", "");
        if (TextUtils.isEmpty(cuMobNum) || this.freeDataCache == null) {
            return false;
        }
        FreeDataDownloadEntity entity = this.freeDataCache.get(cuMobNum);
        if (entity == null) {
            return false;
        }

        // The entity is copied into a response object so that the response's own isSubscribe and
        // isLeft decide the result. Any non-zero isLeft counts as true.
        FreeDataDownloadResponse response = new FreeDataDownloadResponse();
        response.freeUser = entity.freeUser;
        response.isLeft = (entity.isLeft != 0);
        return response.isSubscribe() && response.isLeft();
    }

    /**
     * Applies the same checks as isFreeUrl to a list. A null or empty list is rejected, and a
     * single fileSize is checked for the whole list.
     */
    public boolean isFreeUrls(List<String> urls, long fileSize) {
        if (urls == null || urls.size() < 1) {
            return false;
        }

        for (String url : urls) {
            // One URL without the domain rejects the whole list.
            if (!url.contains(".mmarket.com")) {
                return false;
            }
        }

        if (fileSize > 500 * 1024 * 1024) {
            return false;
        }
        if (!LoginManager.isLoggedIn() || !SpUtils.getBoolean("IsOneKeyLogin", false)) {
            return false;
        }

        int currentSubId = SpUtils.getInt("key_one_key_login_data_sub_id", -1);
        if (currentSubId != -1 && this.subId != currentSubId) {
            return false;
        }

        String cuMobNum = SpUtils.getString("mobnum", "");
        if (TextUtils.isEmpty(cuMobNum) || this.freeDataCache == null) {
            return false;
        }
        FreeDataDownloadEntity entity = this.freeDataCache.get(cuMobNum);
        if (entity == null) {
            return false;
        }

        FreeDataDownloadResponse response = new FreeDataDownloadResponse();
        response.freeUser = entity.freeUser;
        response.isLeft = (entity.isLeft != 0);
        return response.isSubscribe() && response.isLeft();
    }

    /**
     * Has two independent parts. The database load starts only while the cache is null and runs on
     * a background thread. The network query below does not wait for it, so the load still starts
     * even when the query part returns early.
     */
    public void queryFreeData() {
        if (this.freeDataCache == null) {
            // load the locally stored results keyed by the decrypted phone number
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // The map is created under the lock, because onResponse may be creating it at
                    // the same time.
                    synchronized (DownloadManager.this) {
                        if (freeDataCache == null) {
                            freeDataCache = new HashMap<>();
                        }
                    }

                    FreeDataDownloadEntity[] localResults = DatabaseProvider.getDatabase().getDownloadDao().loadAll();
                    if (localResults == null) {
                        return;
                    }

                    for (FreeDataDownloadEntity item : localResults) {
                        if (item == null) {
                            continue;
                        }

                        // Stored phone values are encrypted. A row that decrypts to an empty
                        // string is skipped rather than cached under an empty key.
                        String mobNum = CryptoHelper.getInstance().unwrapDecrypted(item.getPhone());
                        if (TextUtils.isEmpty(mobNum)) {
                            continue;
                        }
                        synchronized (DownloadManager.this) {
                            // A newer server result already in the map is kept.
                            if (!freeDataCache.containsKey(mobNum)) {
                                freeDataCache.put(mobNum, item);
                            }
                        }
                    }
                }
            });
        }
        if (queryInProgress) {
            return;
        }
        if (!LoginManager.isLoggedIn() || !SpUtils.getBoolean("IsOneKeyLogin", false)) {
            return;
        }

        String cuMobNum = SpUtils.getString("mobnum", "");
        if (TextUtils.isEmpty(cuMobNum)) {
            return;
        }
        // The flag is set before enqueueing, so a second call made before either callback runs
        // returns at the check above.
        queryInProgress = true;

        final String mobNum = cuMobNum;
        FreeDataDownloadRequest query = new FreeDataDownloadRequest(mobNum);
        HttpCacheManager.getInstance().getMainCache().create(FreeDataApi.class).queryFreePlan(query)
            .enqueue(new Callback<FreeDataDownloadResponse>() {
            @Override
            public void onResponse(Call<FreeDataDownloadResponse> call, Response<FreeDataDownloadResponse> response) {
                // The flag is cleared on every response, including error status codes, so the next
                // call can query again.
                queryInProgress = false;
            int code = response.code();
            String message = response.message();
            FreeDataDownloadResponse downloadResponse = response.body();
            if (downloadResponse != null) {
                LogsUtil.i((new StringBuilder()).append("queryFreeDataDownload success, responseCode:").append(code).append(", message:").append(message).toString());
                // The stored entity keeps the number encrypted, while the in-memory map uses the
                // plaintext number as its key.
                final FreeDataDownloadEntity entity = new FreeDataDownloadEntity(CryptoHelper.getInstance().wrapEncrypted(mobNum), downloadResponse.freeUser, downloadResponse.isLeft);
                if (!TextUtils.isEmpty(mobNum)) {
                    synchronized (DownloadManager.this) {
                        if (freeDataCache == null) {
                            freeDataCache = new HashMap<>();
                        }
                        // put overwrites any entry for this number, including one loaded from the
                        // database. The loader's containsKey check keeps it from overwriting this
                        // newer result.
                        freeDataCache.put(mobNum, entity);
                    }
                }
                // The database insert runs through ThreadUtil, off the callback thread.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseProvider.getDatabase().getDownloadDao().insertAll(entity);
                    }
                });
            } else {
                // A null body leaves both the cache and the database unchanged.
                LogsUtil.i((new StringBuilder()).append("queryFreeDataDownload finish, responseCode:")
                        .append(code).append(", message:").append(message).toString());
            }
        }

            @Override
            public void onFailure(Call<FreeDataDownloadResponse> call, Throwable throwable) {
                // A failure caches nothing. Clearing the flag lets the next download event retry.
                queryInProgress = false;
                LogsUtil.i((new StringBuilder()).append("queryFreeDataDownload fail, reason:")
                        .append(throwable.getMessage()).toString());
            }
        });
    }

    /**
     * Stores the current default data subscription id. isFreeUrl later rejects downloads whenever
     * subId differs from this saved value.
     */
    public void saveSubId() {
        SpUtils.putInt("key_one_key_login_data_sub_id", DeviceInfo.getDefaultDataSubscriptionId());
    }

    private void registerDownloadListener() {
        FileDownloader.registerDownloadStatusListener(this.downloadListener);
    }

    /**
     * The receiver is registered on the application, so it lasts as long as the process rather
     * than any single screen.
     */
    private void registerNetworkReceiver() {
        IntentFilter networkChange = new IntentFilter();
        networkChange.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppHolder.getApplication().registerReceiver(this.networkReceiver, networkChange);
    }
}
