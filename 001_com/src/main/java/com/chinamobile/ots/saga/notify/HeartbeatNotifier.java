/*
 * Passes one heartbeat outcome to the optional listener and, on success, to the provider's
 * task-list handling.
 */
package com.chinamobile.ots.saga.notify;

import com.chinamobile.ots.saga.client.ClientInfoHolder;

public class HeartbeatNotifier {
    private HeartbeatListener listener;

    public void setListener(HeartbeatListener listener) {
        this.listener = listener;
    }

    public void notifySuccess(String result) {
        // A null or empty reply reaches neither the listener nor handleTaskList.
        if (result == null || result.equals("")) {
            return;
        }

        if (listener != null) {
            this.listener.onSuccess(result);
        }

        // 回调其他任务信息
        ClientInfoHolder.getInstance().provider.handleTaskList(result);
    }

    public void notifyFailure(String errorMsg) {
        if (listener != null) {
            listener.onFailure(errorMsg);
        }
    }
}
