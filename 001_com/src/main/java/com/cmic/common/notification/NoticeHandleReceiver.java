/*
 * Forwards notification broadcasts to one listener held in a static field, so it is shared by
 * every receiver instance and replaced by each setNoticeListener call. An incoming Intent must
 * carry a Parcelable NotificationType under "type". Its "status" and "id" ints are read with 0 as
 * the default and passed on together with the Intent.
 */
package com.cmic.common.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeHandleReceiver extends BroadcastReceiver {
    /**
     * 通知状态监听类
     */
    public static interface NoticeListener {
        /**
         * 收到状态更新时的回调方法
         *
         * @param type   通知类型 {@link NotificationType}
         * @param status 通知状态
         * @param id     通知ID
         * @param intent 收到的intent
         */
        void onNotification(NotificationType type, int status, int id, Intent intent);
    }

    /**
     * Static, so a listener set anywhere receives broadcasts from every instance; setting null
     * stops delivery.
     */
    private static NoticeListener listener = null;

    public static void setNoticeListener(NoticeListener noticeListener) {
        listener = noticeListener;
    }

    public NoticeHandleReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationType type = intent.getParcelableExtra("type");
        // Intents without a NotificationType are dropped before the listener is consulted.
        if (type == null)
            return;
        int status = intent.getIntExtra("status", 0);
        int id = intent.getIntExtra("id", 0);
        // With no listener registered the broadcast is simply ignored.
        if (listener != null) {
            listener.onNotification(type, status, id, intent);
        }
    }

}
