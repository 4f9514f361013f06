package com.chinamobile.mcloud.sdk.backup.wechat;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The watchers of WeChat's folders, one per folder: a file created in one announces itself
 * (WeChatFileObserver.FILE_LOCAL_CHANGE), so that the automatic backup takes it.
 */
public final class WeChatFileObserverManager {

    private static final WeChatFileObserverManager INSTANCE = new WeChatFileObserverManager();

    private final Map<String, WeChatFileObserver> observers = new HashMap<>();

    private WeChatFileObserverManager() {
    }

    public static WeChatFileObserverManager getInstance() {
        return INSTANCE;
    }

    /** Starts watching the folder, once; a folder already watched keeps its watcher, one not there is not watched. */
    public synchronized void startWatch(String path, Handler handler, Context context) {
        if (!observers.containsKey(path) && new File(path).isDirectory()) {
            WeChatFileObserver observer = new WeChatFileObserver(path, handler, context);
            observer.startWatching();
            observers.put(path, observer);
        }
    }

    public synchronized void stopWatch(String path) {
        WeChatFileObserver observer = observers.remove(path);
        if (observer != null) {
            observer.stopWatching();
        }
    }
}
