/*
 * Fetches push messages from the backend, shows new ones as notifications and keeps them timed.
 * startPush queues a PushWorker job every two hours; if that throws, it falls back to
 * startPushService. On Android O and later, startPushService sets a two-hour alarm and fetches at
 * once; earlier versions start PushService directly. A fetch passes the response to
 * handlePushResponse, which drops invalid and already-stored messages off the main thread.
 * dispatchPushes then builds an Intent for each message on the main thread, shows it and stores
 * the bean so its msgid is skipped later. syncPushStatus reports the notification switch and
 * channel to the server.
 */
package push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import cache.CacheManager2;
import app.notify.NotificationHelper;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.activity.CommonCardActivity;
import com.cmic.cmlife.common.push.PushService;
import com.cmic.cmlife.common.push.PushWorker;
import com.cmic.cmlife.common.util.AppDatabase;
import com.cmic.cmlife.common.util.CryptoUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.push.PushBean;
import com.cmic.cmlife.model.push.PushResponseData;
import com.cmic.cmlife.model.push.PushStatusRequest;
import com.cmic.cmlife.ui.appdetail.AppDetailActivity;
import com.cmic.cmlife.ui.main.MainActivity;
import com.cmic.cmlife.ui.web.WebActivity;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import login.LoginManager;

import net.fenroto.CommonParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Consumer;

import service.PushApi;

public class PushScheduler {

    /**
     * Created lazily in getInstance under the class lock. The scheduler holds no other state.
     */
    private static PushScheduler instance;

    private PushScheduler() {
    }

    /**
     * The second check inside the lock stops a thread that waited on it from creating another
     * instance.
     */
    public static PushScheduler getInstance() {
        if(instance==null){
            synchronized (PushScheduler.class){
                if(instance==null){
                    instance = new PushScheduler();
                }
            }
        }
        return  instance;
    }

    /**
     * Returns null for an invalid push or an unknown type, and for a web or app push whose
     * resource is incomplete; callers skip null. Types 1 and 3 open the web page, 4 the app
     * detail, and 5 and 6 a card column or the main screen keyed by resId.
     */
    private Intent buildPushIntent(Context context, PushBean pushBean) {
        Intent retIntent = null;
        if (pushBean != null && pushBean.isValid()) {
            switch (pushBean.resType) {
                case "1":
                case "3":
                    ColumnResourceData webResData = pushBean.resource;
                    if (webResData == null || TextUtils.isEmpty(webResData.infoUrl)) {
                        LogsUtil.e("PushManger", "handlePushData,web push data resource is invalid");
                    } else {
                        // Fills a missing type and id from the push itself, changing the bean's
                        // resource in place.
                        if (TextUtils.isEmpty(webResData.resType)) {
                            webResData.resType = pushBean.resType;
                        }

                        if (TextUtils.isEmpty(webResData.resId)) {
                            webResData.resId = pushBean.resId;
                        }

                        retIntent = new Intent(context, WebActivity.class);
                        retIntent.putExtra("mWebResource", webResData);
                    }
                    break;
                case "4":
                    ColumnResourceData mmResData = pushBean.resource;
                    if (mmResData == null || mmResData.extCols == null) {
                        LogsUtil.e("PushManger", "handlePushData,mm app push data resource is invalid");
                    } else {
                        if (TextUtils.isEmpty(mmResData.resId)) {
                            mmResData.resId = pushBean.resId;
                        }

                        // Forces the type to 4 whatever the resource held, before converting it to
                        // the item the detail screen reads.
                        mmResData.resType = "4";
                        retIntent = new Intent(context, AppDetailActivity.class);
                        retIntent.putExtra("item", mmResData.covertToMmItem());
                    }
                    break;
                case "5":
                    retIntent = new Intent(context, CommonCardActivity.class);
                    retIntent.putExtra("columnId", pushBean.resId);
                    break;
                case "6":
                    retIntent = new Intent(context, MainActivity.class);
                    retIntent.putExtra("columnId", pushBean.resId);
                    break;
            }
        } else {
            LogsUtil.d("PushManger", "handlePushDataInMain,push data is invalid");
        }
        return retIntent;
    }

    private void handlePushResponse(final Context context, final PushResponseData responseData) {
        // A null response, a null body or an empty list stops here without touching the database.
        if (responseData != null && responseData.body != null && responseData.body.size() != 0) {
            ThreadUtil.runInBackground(new Runnable() {
                public void run() {
                    // Keeps only valid messages whose msgid has no stored row. For example, two
                    // valid messages, one already stored, leave a list of one.
                    List<PushBean> unpushList = new ArrayList<>();

                    for (PushBean sctPushBean : responseData.body) {
                        if (sctPushBean != null && sctPushBean.isValid()) {
                            PushBean pushed = AppDatabase.getInstance().pushDao().findByMsgId(sctPushBean.msgid);
                            if (pushed != null) {
                                LogsUtil.d("PushManger", "handlePushData,push data was pushed,just ignore:" + sctPushBean.toString());
                            } else {
                                LogsUtil.d("PushManger", "handlePushData,push data has not pushed,just show:" + sctPushBean.toString());
                                unpushList.add(sctPushBean);
                            }
                        }
                    }
                    // dispatchPushes moves to the main thread itself, so calling it from this
                    // background thread works.
                    dispatchPushes(context, unpushList);
                }
            });
        } else {
            LogsUtil.d("PushManger", "handlePushData,push data is empty,just return");
        }
    }

    private void dispatchPushes(final Context context, final List<PushBean> beans) {
        // Also reached when every fetched message was already stored and the list came back empty.
        if (context == null || beans == null || beans.size() == 0) {
            LogsUtil.d("PushManger", "handlePushDataInMain,push data is empty,just return");
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    for (PushBean bean : beans) {
                        Intent intent = buildPushIntent(context, bean);
                        if (intent != null) {
                            // Only messages that produced an Intent are stored, and only after
                            // being shown. One with an incomplete resource stays unstored and is
                            // checked again on the next fetch.
                            showPushNotification(context, bean, intent);
                            recordPushed(bean);
                        }
                    }
                }
            });
        }
    }

    private void scheduleAlarmPush(Context context) {
        // 7200000 ms is two hours from now. The fixed task id 1 means each call supersedes the
        // previous alarm, and the alarm fires once.
        PushAlarmTimer.setAlarm(context, 1, System.currentTimeMillis() + 7200000);
    }

    private void recordPushed(final PushBean bean) {
        if (bean != null && bean.isValid()) {
            ThreadUtil.runInBackground(new Runnable() {
                public void run() {
                    // Stores the whole bean; handlePushResponse later finds it by msgid to skip
                    // repeats.
                    AppDatabase.getInstance().pushDao().insert(bean);
                }
            });
        }
    }

    private void showPushNotification(Context context, PushBean pushBean, Intent intent) {
        LogsUtil.d("PushManger", "showPushNotification=========");
        if (context != null && intent != null) {
            if (pushBean != null && pushBean.isValid()) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which applies when the pending intent fires.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The msgid hash is both the notification id and the request code. Distinct
                // messages get separate notifications, and a repeated msgid replaces the earlier
                // one through FLAG_UPDATE_CURRENT.
                int notifyId = pushBean.msgid.hashCode();
                PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationHelper.getInstance().showNotification(context, notifyId, pushBean.title, pushBean.content, pendingIntent);
            }
        }
    }

    public void cancelPeriodicWork() {
        try {
            // Cancels by the same tag that startPush adds. Any exception is only printed, so
            // callers never see a failure.
            WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("periodicWork");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void fetchPushData(final Context context) {
        // Runs asynchronously through the Retrofit service from CacheManager2's backup cache;
        // network failures are only logged.
        CacheManager2.getInstance().getBackupCache().create(PushApi.class).getPushData(CommonParams.createPayload("007"))
                .enqueue(new Callback<PushResponseData>() {
                    public void onFailure(Call<PushResponseData> call, Throwable t) {
                        LogsUtil.e("PushManger", "get push data error = " + t);
                    }

                    public void onResponse(Call<PushResponseData> call, Response<PushResponseData> response) {
                        LogsUtil.d("PushManger", "get push data onResponse");
                        // A non-2xx response gives a null body, which handlePushResponse treats as
                        // empty.
                        if (response != null) {
                            handlePushResponse(context, response.body());
                        }
                    }
                });
    }

    public void startAlarmPush(Context context) {
        LogsUtil.d("PushManger", "startAlarmPush =================");
        //启动后台定时器
        scheduleAlarmPush(context);
        //启动即刻推送
        fetchPushData(context);
    }

    public void startPush(Context context) {
        LogsUtil.d("PushManger", "startPush============");
        try {
            // Cancelling first leaves a single tagged periodic job however often startPush runs.
            cancelPeriodicWork();
            // 7200000 ms is a two-hour repeat interval, above WorkManager's fifteen-minute
            // minimum.
            PeriodicWorkRequest request = (new PeriodicWorkRequest.Builder(PushWorker.class, 7200000, TimeUnit.MILLISECONDS))
                    .addTag("periodicWork").build();
            WorkManager.getInstance(App.getInstance()).enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            LogsUtil.e("PushManger", "startPush,WorkManager初始化异常，降级使用Alarm+Service进行定时推送");
            startPushService(context);
        }
    }

    public void startPushService(Context context) {
        Intent intent = new Intent(context, PushService.class);
        // From Android O, background service starts are restricted, so the alarm route with an
        // immediate fetch is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startAlarmPush(context);
        } else {
            context.startService(intent);
        }
    }

    public void syncPushStatus(boolean enable, boolean useAlternatePushChannel) {
        PushStatusRequest request = new PushStatusRequest();
        // Both identifiers are encrypted with CryptoUtil before they go into the request.
        request.phone = CryptoUtil.getInstance().encrypt(LoginManager.getMobnum());
        request.userId = CryptoUtil.getInstance().encrypt(PreferenceUtil.getString("user_id", ""));
        // status is 1 when enabled and 0 otherwise; osType is 3 for the alternate channel and 1
        // otherwise.
        request.status = enable ? "1" : "0";
        request.osType = useAlternatePushChannel ? "3" : "1";
        CacheManager2.getInstance().getBackupCache().create(PushApi.class)
                .syncPushStatus(CommonParams.createPayload("007"), request)
                .subscribe(new Consumer<BaseResponseData>() {
                    @Override
                    public void accept(BaseResponseData baseResponseData) throws Exception {
                        // A null response is ignored. Success, failure and errors are only logged
                        // and change no local state.
                        if (baseResponseData != null) {
                            if (baseResponseData.isSuccess()) {
                                LogsUtil.v("PushManger", "syncAcceptPushStatus 同步成功");
                            } else {
                                LogsUtil.v("PushManger", "syncAcceptPushStatus 同步失败:" + baseResponseData.result + ",描述:" + baseResponseData.resultdesc);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogsUtil.v("PushManger", "syncAcceptPushStatus 同步失败 throwable:" + throwable.getCause() + "," + throwable.getMessage());
                    }
                });
    }
}
