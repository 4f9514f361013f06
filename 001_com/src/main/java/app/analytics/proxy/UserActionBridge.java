/*
 * Gives the app one static entry point for user-action analytics that works before its real
 * backend exists. Until a proxy object has been created from a DexClassLoader, each setter stores
 * its value in a pending field and trackEvent queues events. initializeWithOptions either starts a
 * background thread and saves its arguments, or, once a proxy exists, replays the stored settings,
 * initializes the proxy and replays queued events. setClassLoader is the step that turns the saved
 * arguments into a real initialization, so the loader must arrive after an initialize call for
 * that replay to run. Only pendingEvents is guarded by a lock; the other static fields are plain.
 */
package app.analytics.proxy;

import android.content.Context;

import config.ConfigOptions;

import com.tencent.beacon.cover.e_2;
import com.tencent.beacon.cover.f_2;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class UserActionBridge {
    private static Context appContext;
    private static proxyapi.UserActionProxy proxy;
    private static boolean enabled = true;
    private static long startTime = 0L;
    /**
     * Holds at most 100 events tracked while no proxy exists; later ones are dropped, and the list
     * is emptied after replay.
     */
    private static final ArrayList<PendingEvent> pendingEvents = new ArrayList<>();
    private static DexClassLoader dexLoader;
    private static config.EventCallback listener;
    private static boolean threadStarted = false;
    private static Boolean pendingEnabled;
    private static Boolean pendingDebug;
    private static String pendingAppId;
    private static String pendingUserId;
    private static String pendingChannel;
    private static String pendingAppKey;
    private static String pendingDeviceId;
    private static String pendingRegion;
    private static Map<String, String> pendingExtras;
    private static String pendingPage;
    private static String pendingEventName;
    private static String pendingEventValue;
    private static Boolean pendingSampling;
    private static long pendingSamplingTime;
    private static Map<String, String> pendingExtraMap;
    /**
     * Becomes true after the first initialization through a proxy, so pending values and events
     * are replayed only once; later calls just forward to proxy.initialize.
     */
    private static boolean initialized = false;
    private static ConfigOptions options;

    public UserActionBridge() {
    }

    /**
     * The overloads below fill in defaults step by step, ending in initializeWithOptions with
     * debug true, time 0, and null callback and options.
     */
    public static void initialize(Context context) {
        initializeWithDebug(context, true);
    }

    public static void initializeWithDebug(Context context, boolean enabled) {
        initializeWithTime(context, enabled, 0L);
    }

    public static void initializeWithTime(Context context, boolean enabled, long init_time) {
        initializeWithCallback(context, enabled, init_time, null);
    }

    public static void initializeWithCallback(Context context, boolean enabled, long init_time, config.EventCallback callback) {
        initializeWithOptions(context, enabled, init_time, callback, null);
    }

    public static void initializeWithOptions(Context context, boolean enabled, long init_time, config.EventCallback callback, ConfigOptions options) {
        if (proxy != null) {
            if (!initialized && proxy != null) {
                // Settings made before the proxy was loaded are handed over first.
                if (pendingEnabled != null && pendingDebug != null) {
                    setFlags(pendingEnabled, pendingDebug);
                    pendingEnabled = null;
                    pendingDebug = null;
                }

                if (pendingExtras != null) {
                    setExtras(pendingExtras);
                    pendingExtras = null;
                }

                if (pendingAppId != null) {
                    setAppIdAlias(pendingAppId);
                    pendingAppId = null;
                }

                if (pendingUserId != null) {
                    setRegion(pendingUserId);
                    pendingUserId = null;
                }

                if (pendingAppKey != null) {
                    setUserId(pendingAppKey);
                    pendingAppKey = null;
                }

                if (pendingChannel != null) {
                    setChannel(pendingChannel);
                    pendingChannel = null;
                }

                if (pendingDeviceId != null) {
                    setVersion(pendingDeviceId);
                    pendingDeviceId = null;
                }

                if (pendingRegion != null) {
                    setPage(pendingRegion);
                    pendingRegion = null;
                }

                if (pendingPage != null) {
                    if (proxy != null) {
                        proxy.setAppIdAlias(pendingPage);
                    } else {
                        pendingPage = pendingPage;
                    }

                    pendingPage = null;
                }

                // Only one key and value pair is kept, so if setUserProperty was called several
                // times before loading, only the last pair reaches the proxy.
                if (pendingEventName != null && pendingEventValue != null) {
                    setUserProperty(pendingEventName, pendingEventValue);
                    pendingEventName = null;
                    pendingEventValue = null;
                }
            }

            // Settings above go to the proxy before this call; sampling and queued events below go
            // after it.
            proxy.initialize(context, enabled, init_time, callback, options);
            if (!initialized) {
                if (pendingSampling != null) {
                    setSampling(pendingSampling, pendingSamplingTime, pendingExtraMap);
                    pendingSampling = null;
                    pendingExtraMap = null;
                }

                // Events tracked before the proxy was loaded are replayed here.
                synchronized(pendingEvents) {
                    Iterator<PendingEvent> iter = pendingEvents.iterator();

                    while(iter.hasNext()) {
                        PendingEvent event = iter.next();
                        // PendingEvent does not store the upload interval, so every replayed event
                        // is sent with 0 there. Since proxy is now set, this trackEvent call
                        // forwards instead of queueing again.
                        trackEvent(event.eventName, event.sampled, event.time, 0L, event.params, event.realtime, event.persistent);
                    }

                    pendingEvents.clear();
                }
            }

            initialized = true;
        } else {
            // The thread is started at most once per process even when initialize is called
            // repeatedly before the proxy loads; the arguments of the latest call overwrite the
            // earlier saved ones.
            if (!threadStarted) {
                (new Thread(f_2.c(context))).start();
                threadStarted = true;
            }

            appContext = context;
            UserActionBridge.enabled = enabled;
            startTime = init_time;
            listener = callback;
            UserActionBridge.options = options;
        }

    }

    /**
     * Only the first loader is kept. If initialize was already called, appContext is set and the
     * saved arguments are used to initialize through the new proxy; clearing appContext afterwards
     * keeps that from happening again.
     */
    public static void setClassLoader(DexClassLoader loader) {
        if (dexLoader == null) {
            dexLoader = loader;
            if (isProxyReady() && appContext != null) {
                initializeWithOptions(appContext, enabled, startTime, listener, options);
                appContext = null;
            }
        }

    }

    public static void setChannel(String channel) {
        // The channel is written to f_2.o on every call, whether or not the proxy exists yet.
        f_2.o = channel;
        if (proxy != null) {
            proxy.setChannel(channel);
        } else {
            pendingChannel = channel;
        }

    }

    public static void setUserProperty(String key, String value) {
        if (proxy != null) {
            proxy.setUserProperty(key, value);
        } else {
            pendingEventName = key;
            pendingEventValue = value;
        }

    }

    public static void setExtras(Map<String, String> params) {
        if (proxy != null) {
            proxy.setExtras(params);
        } else {
            pendingExtras = params;
        }

    }

    public static void setFlags(boolean enabled, boolean debug) {
        // e_2.a gets the enabled flag on every call, before the proxy check.
        e_2.a = enabled;
        if (proxy != null) {
            proxy.setFlags(enabled, debug);
        } else {
            pendingEnabled = enabled;
            pendingDebug = debug;
        }

    }

    /**
     * Returns the proxy's result, or false when the event is only queued; a false return therefore
     * does not tell a queued event from a dropped one.
     */
    public static boolean trackEvent(String eventName, boolean sampled, long time, long uploadIntervalInSeconds, Map<String, String> params, boolean realtime, boolean persistent) {
        boolean ret = false;
        if (proxy != null) {
            ret = proxy.trackEvent(eventName, sampled, time, uploadIntervalInSeconds, params, realtime, persistent);
        } else {
            PendingEvent event = new PendingEvent();
            event.eventName = eventName;
            event.sampled = sampled;
            event.time = time;
            event.params = params;
            event.realtime = realtime;
            event.persistent = persistent;
            synchronized(pendingEvents) {
                if (pendingEvents.size() < 100) {
                    pendingEvents.add(event);
                }
            }
        }

        return ret;
    }

    /**
     * Before the proxy loads, the values are stored for replay after initialization and false is
     * returned.
     */
    public static boolean setSampling(boolean enabled, long timeOfDay, Map<String, String> msgExtra) {
        boolean ret = false;
        if (proxy != null) {
            ret = proxy.setSampling(enabled, timeOfDay, msgExtra);
        } else {
            pendingSampling = enabled;
            pendingSamplingTime = timeOfDay;
            pendingExtraMap = msgExtra;
        }

        return ret;
    }

    public static void setAppId(String appId) {
        f_2.n = appId;
        if (proxy != null) {
            proxy.setAppId(appId);
        } else {
            pendingAppId = appId;
        }

    }

    public static void setRegion(String region) {
        f_2.p = region;
        if (proxy != null) {
            proxy.setRegion(region);
        } else {
            pendingUserId = region;
        }

    }

    public static void setUserId(String appKey) {
        if (proxy != null) {
            proxy.setUserId(appKey);
        } else {
            pendingAppKey = appKey;
        }

    }

    /**
     * Loads the implementation class by name through the stored loader and creates it with its
     * no-argument constructor. Any failure is printed and leaves proxy null, so later calls keep
     * queueing.
     */
    private static boolean isProxyReady() {
        if (proxy != null) {
            return true;
        } else if (dexLoader == null) {
            return false;
        } else {
            try {
                Class clazz = dexLoader.loadClass("com.tencent.beacon.core.UserActionProxyImpl");
                proxy = (proxyapi.UserActionProxy)clazz.newInstance();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return proxy != null;
        }
    }

    public static void setPage(String page) {
        if (proxy != null) {
            proxy.setPage(page);
        } else {
            pendingRegion = page;
        }

    }

    public static void setVersion(String deviceId) {
        if (proxy != null) {
            proxy.setVersion(deviceId);
        } else {
            pendingDeviceId = deviceId;
        }

    }

    @Deprecated
    public static void setAppIdAlias(String appId) {
        // Forwards to setAppId, so the value also lands in f_2.n and in pendingAppId.
        setAppId(appId);
    }

    /**
     * A queued trackEvent call holding every argument except the upload interval.
     */
    private static final class PendingEvent {
        String eventName;
        boolean sampled;
        long time;
        Map<String, String> params;
        boolean realtime;
        boolean persistent;

        private PendingEvent() {
        }
    }
}
