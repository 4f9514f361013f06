/*
 * Lazily created singleton around the Android notification APIs: it registers a channel named
 * after the app, reports whether the user allows notifications, opens the system notification
 * settings for the app and posts notifications. Channel creation, the settings screen and posting
 * all use the fixed id from getChannelId, so on Android 8.0 and later createChannel has to run
 * before a posted notification can appear. Each entry point returns quietly when given a null
 * context, activity, title or message.
 */
package app.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.SystemUtil2;
import com.vivo.push.R;

public class NotificationHelper {
    private NotificationHelper() {

    }

    private static NotificationHelper instance = null;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                // The second check inside the lock keeps two callers that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void createChannel(Context context) {
        if (context == null) {
            return;
        }
        String str = context.getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 判断Android版本是否大于等于8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The channel uses default importance; any exception from creating it is
                // swallowed, so callers get no sign of failure.
                NotificationChannel notificationChannel = new NotificationChannel(getChannelId(),
                        str,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            } catch (Exception e) {
            }
        }
    }

    public boolean areNotificationsEnabled2(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        // Reflects the app-wide switch in system settings, not the state of a single channel.
        return notification.areNotificationsEnabled();
    }

    public void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            // 判断Android版本是否大于等于8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getChannelId());
            } else {
                // Below 8.0 the settings screen is reached through the plain action string with
                // package and uid extras instead of the channel id.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open that screen falls back to the general app settings page.
            SystemUtil2.openAppSettings(activity);
        }
    }

    public void showNotification(Context context, int mNotificationIds, CharSequence mTitle, CharSequence mMsg,
                                 PendingIntent pendingIntent) {
        // Delegates with an empty ticker.
        showNotificationWithTicker(context, mNotificationIds, mTitle, mMsg, "", pendingIntent);
    }

    public void showNotificationWithTicker(Context context, int mNotificationIds, CharSequence mTitle,
                                           CharSequence mMsg, CharSequence tickerText,
                                           PendingIntent pendingIntent) {
        if (context == null || mTitle == null || mMsg == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId());
        // Title and message are rendered as HTML; the pending intent is not checked here and is
        // passed on as given.
        builder.setContentTitle(StringUtils2.htmlToSpanned(mTitle.toString()))
                .setContentText(StringUtils2.htmlToSpanned(mMsg.toString()))
                .setContentIntent(pendingIntent).setTicker(tickerText).setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(com.cylalix.wicity.china.R.drawable.ic_launcherandlife)
                .setAutoCancel(false);
        Notification notification = builder.build();
        // Setting FLAG_AUTO_CANCEL after build overrides the setAutoCancel(false) above, so the
        // notification still disappears when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posting again with the same id replaces the earlier notification.
        notificationManager.notify(mNotificationIds, notification);
    }

    public String getChannelId() {
        return "LIFE_CHANNEL";
    }
}
