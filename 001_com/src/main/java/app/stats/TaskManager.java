/*
 * Process-wide singleton that lets the app start and app end page events each pass at most once
 * while recording goes through. recordPageEvent reads the event type from the first map, sets a
 * per-type flag the first time it sees that type, and logs and drops any repeat. When no work
 * handler is set, it logs the error and clears both flags.
 */
package app.stats;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Map;

import app.event.AppEventNames;
import app.log.LogManager;

public class TaskManager {
    private static TaskManager instance = null;
    private Handler workHandler = null;
    private boolean hasRecordedAppStart = false;//用于埋点 - 只触发一次APP_START事件
    private boolean hasRecordedAppEnd = false;

    private TaskManager() {
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public final void recordPageEvent(Map map, Map map1) {
        if (!TextUtils.isEmpty((CharSequence) map.get("PAGE_EVENT_TYPE")) &&
                ((String) map.get("PAGE_EVENT_TYPE")).equals(AppEventNames.startEvent)) {
            if (hasRecordedAppStart) {
                LogManager.log("TaskManager", "has record app_start info already");
                return;
            }
            hasRecordedAppStart = true;
        }
        if (!TextUtils.isEmpty((CharSequence) map.get("PAGE_EVENT_TYPE")) &&
                ((String) map.get("PAGE_EVENT_TYPE")).equals(AppEventNames.endEvent)) {
            if (hasRecordedAppEnd) {
                LogManager.log("TaskManager", "has record app_end info already");
                return;
            }
            hasRecordedAppEnd = true;
        }
        if (workHandler != null) {
            throw null;
        } else {
            LogManager.log("TaskManager", "error: workHandler is null");
            hasRecordedAppStart = false;
            hasRecordedAppEnd = false;
        }
    }
}
