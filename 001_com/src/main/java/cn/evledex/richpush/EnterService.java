package cn.evledex.richpush;

import com.water.richprocess.DaemonService;
import com.water.richprocess.DataManager;
import com.water.richprocess.IDaemonService;

/**
 * The push SDK's entry service: it hosts the ddpush daemon (PushDaemonIService) in the keep-alive
 * library's host, making the daemon when none is registered yet, and hands it every start intent
 * (an AppEntity binding or a MsgEvent to show).
 */
public class EnterService extends DaemonService {
    @Override
    public void onCreate() {
        boolean hasDaemon = false;
        for (IDaemonService daemon : DataManager.services) {
            hasDaemon |= daemon instanceof PushDaemonIService;
        }
        if (!hasDaemon) {
            new PushDaemonIService();
        }
        super.onCreate();
    }
}
