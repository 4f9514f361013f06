/*
 * Watches the SMS and MMS content providers and, while BackupUtil.getSMSAutoSyncSeting() is true,
 * turns changes into delayed automatic SMS backups. registerContentObserver stores the context and
 * activity in static fields and creates two ContentObservers on a dedicated looper thread; on one
 * device family it also registers send and delivery receivers. Each change calls sentToAuto, which
 * either starts a 60-second repeating Timer while BackupUtil.isOperateSucess() is false, or posts
 * a debounced message that calls startAutoBackup after 4 seconds. unregisterContentObserver
 * removes the observers, the receivers and the timer. All state is static and shared across the
 * process.
 */
package com.chinamobile.mcloud.sdk.backup.comm.sms;

import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;

import com.chinamobile.mcloud.sdk.backup.util.BackupUtil;
import com.chinamobile.mcloud.sdk.backup.util.ModelAdaptationUtil;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.backup.widget.sms.AutoUploadSMSTask;
import com.chinamobile.mcloud.sdk.backup.widget.sms.MyServiceReceiver;
import com.chinamobile.mcloud.sdk.backup.widget.sms.ThreadRunner;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NotifySMSDataChange {

    private static final String TAG = "NotifySMSDataChange";

    /**
     * Overwritten on every register call; the delayed handler message uses it, so the most
     * recently registered context is the one used.
     */
    private static Context mContext;
    private static ContentObserver cobSms;
    private static ContentObserver cobMms;
    /**
     * Sends the debounced what=0 message. new Handler() binds to the looper of the thread that
     * calls createHandler, so that thread must have one.
     */
    private static Handler handelr;
    private static AutoUploadSMSTask autotask;
    /**
     * Non-null only while the retry timer is scheduled; sentToAuto and unregisterContentObserver
     * cancel it and set it to null.
     */
    private static Timer timer;

    private static final String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
    private static final String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
    private static MyServiceReceiver mReceiver01;
    private static MyServiceReceiver mReceiver02;
    private static final Uri SMS_CONTENT_URI = Uri.parse("content://sms");
    private static final Uri MMS_CONTENT_URI = Uri.parse("content://mms");
    /**
     * Becomes true on the first register call and is reset only by unregisterContentObserver. It
     * decides whether a later registration starts a backup at once or goes through sentToAuto.
     */
    private static boolean isRegister = false;

    private static String currActivity = null;

    private static void createHandler() {
        Logger.d(TAG, "createHandler");
        // what 0 is the only code handled; it starts a backup with flag false, unlike the true
        // passed on re-registration.
        handelr = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Logger.d(TAG, "startAutoBackup");
                    startAutoBackup(mContext, false , currActivity);
                }
            }

        };
    }

    public static boolean isRegister() {
        return isRegister;
    }

    /**
     * On the first call with the setting on, the change goes through sentToAuto (debounce or
     * timer). On later calls it calls startAutoBackup directly with flag true.
     */
    public static void registerContentObserver(final Context context , boolean backgroud , String activity) {
        currActivity = activity;
        mContext = context;
        if (isRegister) {
            Logger.i(TAG, "registerContentObserver if isRegister：" + isRegister);
            /**如果开关为开的话*/
            if (BackupUtil.getSMSAutoSyncSeting()) {
               startAutoBackup(context, true, currActivity);
            }
        } else {
            /**如果开关为开的话*/
            if (BackupUtil.getSMSAutoSyncSeting()) {
                Logger.i(TAG, "registerContentObserver else if：" + BackupUtil.getSMSAutoSyncSeting());
                sentToAuto();
            }
        }

        Logger.i(TAG, "NotifySMSDataChange registerContentObserver.");
        if (handelr == null) {
            createHandler();
        }
        // The observers' Handlers are created on this new thread after Looper.prepare, so their
        // onChange callbacks run on this thread rather than on the caller's.
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Checked before the fields are filled, so it records whether this run creates at
                // least one observer.
                boolean ownsObservers = cobSms == null || cobMms == null;
                if (cobSms == null) {
                    cobSms = new ContentObserver(new Handler()) {
                        public boolean deliverSelfNotifications() {
                            return super.deliverSelfNotifications();
                        }
                        
                        @Override
                        public void onChange(boolean selfChange) {
                            // Changes are ignored while the ModelAdaptationUtil background check
                            // returns true.
                            if (ModelAdaptationUtil.isHuaweiAndBackground()) {
                                return;
                            }
                            if (BackupUtil.getSMSAutoSyncSeting()) {
                                Logger.d(TAG, "registerContentObserver onChange cobSms");
                                sentToAuto();
                            }
                            super.onChange(selfChange);
                        }
                    };
                }
                if (cobMms == null) {
                    cobMms = new ContentObserver(new Handler()) {
                        public boolean deliverSelfNotifications() {
                            return super.deliverSelfNotifications();
                        }

                        @Override
                        public void onChange(boolean selfChange) {
                            Logger.d(TAG, "registerContentObserver onChange cobMms");
                            if (ModelAdaptationUtil.isHuaweiAndBackground()) {
                                return;
                            }
                            if (BackupUtil.getSMSAutoSyncSeting()) {
                                sentToAuto();
                            }
                            super.onChange(selfChange);
                        }
                    };
                }
                Uri url = SMS_CONTENT_URI;
                if (SMSUtil.isCoolPad()) {
                    url = Uri.parse("content://mms-sms/conversations");
                } else if (ModelAdaptationUtil.isHuawei()) {
                    url = SMS_CONTENT_URI;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        url = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build();
                    }
                }
                // notifyForDescendants is true, so changes under the URI, not only on it, call
                // onChange.
                context.getContentResolver().registerContentObserver(url, true, cobSms);
                context.getContentResolver().registerContentObserver(MMS_CONTENT_URI, true, cobMms);

                // Only the thread that created the observers' Handlers needs to keep looping.
                if (ownsObservers) {
                    Looper.loop();
                }
            }
        });

        /** 索尼机型注册短信发送与送达的广播接收 */
        if (!isRegister && SMSUtil.isSony()) {
            Logger.d(TAG, "registerContentObserver !isRegister && SMSUtil.isSony()");
            IntentFilter iFilter01 = new IntentFilter(SMS_SEND_ACTIOIN);
            mReceiver01 = new MyServiceReceiver();
            context.registerReceiver(mReceiver01, iFilter01);
            IntentFilter iFilter02 = new IntentFilter(SMS_DELIVERED_ACTION);
            mReceiver02 = new MyServiceReceiver();
            context.registerReceiver(mReceiver02, iFilter02);
            isRegister = true;
        }
        // Set for every device so that later calls take the immediate-backup branch.
        isRegister = true;
    }
    
    /**
     * 备份未完成时启动定时器；备份已完成时延迟4秒触发自动备份，期间的新变化会重新计时
     */
    public synchronized static void sentToAuto() {
        if (ModelAdaptationUtil.isHuaweiAndBackground()) {
            return;
        }
        if (!BackupUtil.isOperateSucess()) {
            Logger.d(TAG, "sentToAuto if timerAuto");
            timerAuto();
        } else {
            Logger.d(TAG, "sentToAuto else");
            if (handelr == null) {
                Logger.d(TAG, "sentToAuto handelr = null");
                createHandler();
            }
            // Removing pending what=0 messages before posting collapses a burst of changes into
            // one backup 4000 ms after the last change: changes at 0 s and 3 s give a single
            // backup at 7 s.
            handelr.removeMessages(0);
            Message msg = new Message();
            msg.what = 0;
            handelr.sendMessageDelayed(msg, 4000);
            // Once a backup is queued, the retry timer is cancelled.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            Logger.d(TAG, "sentToAuto send msg 4秒");
        }
    }

    public static synchronized void startAutoBackup(Context context, boolean flag , String currActivity) {
        // Without an active network the call returns and no backup starts.
        if (!NetworkUtil.isActiveNetworkConnected(context)) {
            Logger.d(TAG, "没有网络连接，不触发短彩信自动备份");
            return;
        }
        if (BackupUtil.getSMSAutoSyncSeting()) {
            Logger.d(TAG, "AutoUploadSMSTask  startAutoUploadSMS  :" + flag);
            // A new task replaces the previous one on each call.
            autotask = new AutoUploadSMSTask(context ,currActivity);
            autotask.startAutoUploadSMS(flag);
        }
    }
    
    private synchronized static void timerAuto() {
        if (BackupUtil.getSMSAutoSyncSeting()) {
            // The timer is created only once, so repeated calls do not stack schedules. It first
            // runs after 60000 ms and then every 60000 ms. Each run calls sentToAuto again, which
            // keeps the timer or cancels it and queues the backup.
            if (timer == null) {
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public synchronized void run() {
                        sentToAuto();
                    }
                };
                timer.schedule(timerTask, 60000, 60000);
            }
        }
    }

    public static void unregisterContentObserver(Context context) {
        Logger.d(TAG, "unregisterContentObserver ");
        try {
            // Observers and receivers are unregistered only while isRegister is true, but the
            // timer is cancelled in every case.
            if (isRegister) {
                // The observer fields are kept, so a later register call reuses them. In that case
                // ownsObservers is false and the new thread does not loop.
                if (cobSms != null && cobMms != null) {
                    Logger.d(TAG, "unregisterContentObserver cobSms  cobMms");
                    context.getContentResolver().unregisterContentObserver(cobSms);
                    context.getContentResolver().unregisterContentObserver(cobMms);
                }
                if (mReceiver01 != null && mReceiver02 != null) {
                    Logger.d(TAG, "unregisterContentObserver mReceiver01  mReceiver02");
                    context.unregisterReceiver(mReceiver01);
                    context.unregisterReceiver(mReceiver02);
                }
                isRegister = false;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
