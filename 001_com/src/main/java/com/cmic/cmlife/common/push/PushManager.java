/*
 * Fetches push messages from the server and shows each new one as a notification that opens the
 * matching screen. startPush schedules PushWorker every two hours through WorkManager; if
 * WorkManager throws, it falls back to startServicePush, where a one-shot alarm plus PushService
 * repeat the fetch. A fetch runs fetchPushData, then handlePushData on a background thread to drop
 * invalid and already-recorded messages, then handlePushDataInMain on the UI thread to build
 * intents, notify and record. The push DAO, looked up by msgid, is the shared state that keeps a
 * message from being shown twice.
 */
package com.cmic.cmlife.common.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.activity.CommonCardActivity;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.notification.AppInitializer;
import com.cmic.cmlife.common.util.DatabaseProvider;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.push.PushApi;
import com.cmic.cmlife.model.push.PushBean;
import com.cmic.cmlife.model.push.PushResponseData;
import com.cmic.cmlife.ui.appdetail.AppDetailActivity;
import com.cmic.cmlife.ui.main.MainActivity;
import com.cmic.cmlife.ui.web.WebActivity;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushManager {

    private static PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void startPush(final Context context) {
        String TAG = "PushManger";
        LogsUtil.d(TAG, "startPush============");
        try {
            // Cancelling by tag first keeps repeated startPush calls from stacking several
            // periodic jobs.
            cancelPeriodicWork();
            // Interval 2 * 60 * 60 * 1000 = 7,200,000 ms, i.e. two hours; the tag must match the
            // one cancelPeriodicWork cancels.
            PeriodicWorkRequest mWorkRequest = new PeriodicWorkRequest.Builder(PushWorker.class, 2 * 60 * 60 * 1000, TimeUnit.MILLISECONDS)
                    .addTag("periodicWork")
                    .build();
            WorkManager.getInstance(App.getInstance()).enqueue(mWorkRequest);
        } catch (Exception e) {
            e.printStackTrace();
            LogsUtil.e(TAG, "startPush,WorkManager初始化异常，降级使用Alarm+Service进行定时推送");
            startServicePush(context);
        }
    }
    
    public void cancelPeriodicWork() {
        try {
            WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("periodicWork");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startServicePush(Context context) {
        Intent mPushIntent = new Intent(context, PushService.class);
        // On API 26 and up the service is not started here; startAlarmPush runs directly, fetching
        // now and arming the alarm that later starts PushService. Below 26 the service is started
        // and its onStartCommand does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startAlarmPush(context);
        } else {
            context.startService(mPushIntent);
        }
    }
    
    public void startAlarmPush(final Context context) {
        String TAG = "PushManger";
        LogsUtil.d(TAG, "startAlarmPush =================");
        
        // Arming the next alarm before fetching keeps the cycle going even if this fetch fails.
        setAlarm(context);
        
        fetchPushData(context);
    }

    private void setAlarm(Context context) {
        // Fixed request code 1 with FLAG_CANCEL_CURRENT cancels the previous push alarm's
        // PendingIntent; the new alarm fires two hours from now.
        PushAlarmUtil.setAlarm(context, 1, System.currentTimeMillis() + (2 * 60 * 60 * 1000));
    }

    public void fetchPushData(final Context context) {
        String TAG = "PushManger";
        PushApi mPushApi = HttpCacheManager.getInstance().getSecondaryCache().create(PushApi.class);
        // The request is enqueued asynchronously; a failed call is only logged, and the next
        // scheduled run acts as the retry.
        mPushApi.fetchMessages(RequestHeaders.createSingleParam("007")).enqueue(new Callback<PushResponseData>() {
            @Override
            public void onResponse(Call<PushResponseData> call, Response<PushResponseData> response) {
                LogsUtil.d(TAG,"get push data onResponse");
                if (response != null) {
                    // A null body, as Retrofit gives for a non-2xx response, is passed through and
                    // treated as empty by handlePushData.
                    handlePushData(context, response.body());
                }
            }

            @Override
            public void onFailure(Call<PushResponseData> call, Throwable t) {
                LogsUtil.e(TAG, "get push data error = " + t);
            }
        });
    }

    private void handlePushData(final Context context, PushResponseData data) {
        final String TAG = "PushManger";
        if (data == null || data.body == null || data.body.size() == 0) {
            LogsUtil.d(TAG,"handlePushData,push data is empty,just return");
            return;
        }
        final List<PushBean> beans = data.body;
        // DAO lookups run off the calling thread; the survivors are posted to the UI thread by
        // handlePushDataInMain.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                List<PushBean> needShowBeans = new ArrayList<>();
                for (PushBean bean : beans) {
                    if (bean == null || !bean.isValid()) {
                        continue;
                    }
                    // A stored record for this msgid means an earlier fetch already showed the
                    // message, so it is skipped.
                    PushBean pushBean = DatabaseProvider.getDatabase().getPushDao().findByMsgId(bean.msgid);
                    if (pushBean == null) {
                        LogsUtil.d(TAG,"handlePushData,push data has not pushed,just show:" + bean.toString());
                        needShowBeans.add(bean);
                    } else {
                        LogsUtil.d(TAG,"handlePushData,push data was pushed,just ignore:" + bean.toString());
                    }
                }
                handlePushDataInMain(context,needShowBeans);
            }
        });
        
    }

    private void handlePushDataInMain(final Context context, final List<PushBean> beans) {
        String TAG = "PushManger";
        if (context == null || beans == null || beans.size() == 0) {
            LogsUtil.d(TAG,"handlePushDataInMain,push data is empty,just return");
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PushBean data : beans) {
                    Intent intent = buildIntent(context, data);
                    // Only messages that produced an intent are shown and recorded; one whose
                    // resType is not handled gets no record, so if the server sends it again it is
                    // looked up and skipped again.
                    if (intent != null) {
                        showNotification(context, data, intent);
                        savePushRecord(data);
                    }
                }
            }
        });
    }

    /**
     * Maps resType to a screen: 1 or 3 opens WebActivity, 4 AppDetailActivity, 5
     * CommonCardActivity and 6 MainActivity, the last two with resId as columnId. Any other type,
     * or a 1, 3 or 4 message with an unusable resource, returns null.
     */
    private Intent buildIntent(Context context, PushBean data) {
        Intent intent = null;
        String TAG = "PushManger";
        if (data == null || !data.isValid()) {
            LogsUtil.d(TAG,"handlePushDataInMain,push data is invalid");
            return intent;
        }
        switch (data.resType) {
            case "1":
            case "3":
                ColumnResourceData columnResourceData = data.resource;
                if (columnResourceData == null || TextUtils.isEmpty(columnResourceData.infoUrl)) {
                    LogsUtil.e(TAG,"handlePushData,web push data resource is invalid");
                    break;
                }
                // Blank fields in the nested resource are filled from the outer message; e.g.
                // resource resId empty and message resId 88 gives resource resId 88.
                if (TextUtils.isEmpty(columnResourceData.resType)) {
                    columnResourceData.resType = data.resType;
                }
                if (TextUtils.isEmpty(columnResourceData.resId)) {
                    columnResourceData.resId = data.resId;
                }
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("mWebResource", columnResourceData);
                break;
            case "4":
                ColumnResourceData mmResourceData = data.resource;
                // App-detail messages without extCols are dropped; resType is forced to 4 before
                // covertToMmItem builds the extra.
                if (mmResourceData == null || mmResourceData.extCols == null) {
                    LogsUtil.e(TAG,"handlePushData,mm app push data resource is invalid");
                    break;
                }
                if (TextUtils.isEmpty(mmResourceData.resId)) {
                    mmResourceData.resId = data.resId;
                }
                mmResourceData.resType = "4";
                intent = new Intent(context, AppDetailActivity.class);
                intent.putExtra("item", mmResourceData.covertToMmItem());
                break;
            case "5":
                intent = new Intent(context, CommonCardActivity.class);
                intent.putExtra("columnId", data.resId);
                break;
            case "6":
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("columnId", data.resId);
                break;
            default:
                break;
        }
        return intent;
    }

    private void showNotification(Context context, PushBean data, Intent intent) {
        String TAG = "PushManger";
        LogsUtil.d(TAG, "showPushNotification=========");
        if (context == null || intent == null || data == null || !data.isValid()) {
            return;
        }
        // Starting an activity from a non-activity context such as a service, worker or the
        // application needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The msgid hash serves as both the PendingIntent request code and the notification id, so
        // distinct messages get separate notifications; FLAG_UPDATE_CURRENT makes a repeat of the
        // same code replace the stored extras.
        int msgIdHash = data.msgid.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, msgIdHash, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AppInitializer.getInstance().showNotification(context, msgIdHash, data.title, data.content, pendingIntent);
    }


    /**
     * Records the message on a background thread so later fetches skip it; the insert runs after
     * the notification is posted.
     */
    private void savePushRecord(final PushBean bean) {
        if (bean == null || !bean.isValid()) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseProvider.getDatabase().getPushDao().insert(bean);
            }
        });
    }


}
