package com.zendarel.utils.download.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zendarel.utils.download.download.DownloadInfo;

/**
 * The notification of each download: its progress, then the start of its installation.
 */
public class DownloadNotification {

    private static final String CHANNEL = "ad_downloads";
    private final Context context;
    private final NotificationManager manager;

    public DownloadNotification(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private Notification.Builder builder(DownloadInfo info) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.getTitle() == null ? info.getUrl() : info.getTitle());
    }

    public void updateNotification(DownloadInfo info) {
        if (manager == null || info == null) {
            return;
        }
        manager.notify((int) info.getId(), builder(info).setProgress(100, info.getPercent(), false)
                .setContentText(info.getPercent() + "%").setOngoing(true).build());
    }

    public void updateStartInstallNotification(DownloadInfo info) {
        if (manager == null || info == null) {
            return;
        }
        manager.notify((int) info.getId(), builder(info).setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("Installing").setOngoing(false).build());
    }

    public void cancelNotification(long id) {
        if (manager != null) {
            manager.cancel((int) id);
        }
    }
}
