package cn.evledex.richpush.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import cn.evledex.richpush.ClickResultActivity;
import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.model.MsgEvent;

/**
 * Builds a message's notification on the "msgChangel" channel: title, content and ticker, the logo
 * as large icon (else the small picture), the big picture as expanded style. A tap opens
 * ClickResultActivity with the message's ext and channel.
 */
public class NotificationBuilder {
    private static final NotificationBuilder INSTANCE = new NotificationBuilder();

    public static NotificationBuilder getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public Notification build(MsgEvent msgEvent, Bitmap logo, Bitmap smallPicture, Bitmap bigPicture) {
        Context context = RichPushManager.getInstance().getApplication();
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "msgChangel") : new Notification.Builder(context);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(msgEvent.getTitle())
                .setContentText(msgEvent.getContent())
                .setTicker(TextUtils.isEmpty(msgEvent.getTicker()) ? msgEvent.getTitle() : msgEvent.getTicker())
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        Bitmap large = logo != null ? logo : smallPicture;
        if (large != null) {
            builder.setLargeIcon(large);
        }
        if (bigPicture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture).setSummaryText(msgEvent.getContent()));
        }
        Intent intent = new Intent(context, ClickResultActivity.class);
        intent.putExtra("ext", msgEvent.getExt());
        intent.putExtra("channel", msgEvent.getChannel());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int requestCode = TextUtils.isEmpty(msgEvent.getMsgId()) ? 0 : msgEvent.getMsgId().hashCode();
        builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return builder.build();
    }
}
