package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valrerex.analitics.domain.SessionEndBean;

import java.util.UUID;

import app.analytics2.TrackManager;
import bean.EventBean;

/**
 * The app's sessions for the analytics SDK: one begins when the first of its screens starts (a new
 * session id and its start time), and ends when the last one stops (its end time and duration),
 * when what is buffered is uploaded as on a pause.
 */
public class SessionTracker implements Application.ActivityLifecycleCallbacks {
    private int started;
    private long startTs;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            startTs = System.currentTimeMillis();
            DeviceInfo.sessionId = UUID.randomUUID().toString().replace("-", "");
            TrackManager.getInstance(activity).addEventBean(new EventBean("startTs", String.valueOf(startTs)));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            long endTs = System.currentTimeMillis();
            SessionEndBean end = new SessionEndBean();
            end.put("endTs", String.valueOf(endTs));
            end.put("duration", String.valueOf(endTs - startTs));
            end.put("sessionId", DeviceInfo.sessionId);
            TrackManager manager = TrackManager.getInstance(activity);
            manager.addSessionEnd(end);
            manager.uploadAsyncWithSave();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
