package com.obvalin.rongfly.core.modules;

import android.app.Application;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.provider.RFCommonDatabase;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts the IM core as the application wrapper's main process does (the managers, a logged-in
 * account, its database), once per test run: the core's singletons outlive a test.
 */
public final class ImCoreStart {
    public static final long MOBILE = 13800000001L;

    private ImCoreStart() {
    }

    /** The singletons that the core's start makes (another test may have made some on its own). */
    private static final String[] SINGLETONS = {
            "de.greenrobot.event.EventBus",
            "com.obvalin.androidbase.system.SystemUtils",
            "com.obvalin.rongfly.core.modules.RFCoreManager",
            "com.obvalin.rongfly.network.RFHttpClient",
            "com.obvalin.rongfly.core.modules.setting.RFSettingManager",
            "com.obvalin.rongfly.network.RFDownRichMessageMgr",
            "com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr",
            "com.obvalin.rongfly.core.modules.statistics.RFStatistics",
            "com.obvalin.rongfly.core.modules.account.RFAccountMgr",
            "com.obvalin.rongfly.core.modules.login.RFLoginMgr",
            "com.obvalin.rongfly.core.modules.personal.RFPersonalMgr",
            "com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr",
            "com.obvalin.rongfly.core.modules.contact.RFContactMgr",
            "com.obvalin.rongfly.core.modules.cluster.RFClusterMgr",
            "com.obvalin.rongfly.core.modules.littlegroup.RFLittleGroupMgr",
            "com.obvalin.rongfly.core.modules.corporation.RFCorporationMgr",
            "com.obvalin.rongfly.core.modules.session.RFSessionMgr",
            "com.obvalin.rongfly.core.modules.inbox.RFInboxMgr",
            "com.obvalin.rongfly.core.modules.publicplatform.RFPublicInboxMgr",
            "com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr",
            "com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr",
            "com.obvalin.rongfly.core.modules.vowifi.RFVoWifiFloatWindowMgr",
            "com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr",
            "com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager",
            "com.obvalin.rongfly.core.provider.RFCommonDatabase",
            "com.obvalin.rongfly.core.provider.RFDataBaseManager",
            "com.obvalin.rongfly.core.modules.statistics.RFUseStatistics",
            "com.obvalin.rongfly.core.modules.statistics.RFMessageStatistics",
            "com.obvalin.rongfly.core.modules.statistics.RFHttpStatistics",
            "com.obvalin.rongfly.core.modules.statistics.RFMemoryStatistics",
            "com.obvalin.rongfly.core.modules.contact.utils.AddressBookHelper",
            "com.obvalin.androidprotocol.FtProtocolMgr",
            "com.obvalin.rongfly.core.service.RFMainServiceProxy",
            "com.obvalin.rongfly.core.service.RFServiceProxy",
            "com.obvalin.rongfly.core.service.RFProxy",
    };
    private static boolean started;

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        if (started) {
            return app;
        }
        reset();
        SystemUtils.createInstance(app);
        RFCoreManager.createInstance(app);
        RFAccount account = new RFAccount();
        account.setUserid(42);
        account.setMobilenum(MOBILE);
        RFAccountMgr.getInstance().setAccount(account);
        RFAccountMgr.getInstance().setLastAccount(account);
        RFCommonDatabase.createInstance(app);
        RFDataBaseManager.createInstance(app);
        RFCoreManager.getInstance().init();
        started = true;
        return app;
    }

    /** Forgets the core that an earlier test started (its singletons), so that a test can start it afresh. */
    public static void reset() {
        finishPublicPlatformRequests();
        closeSession();
        for (String name : SINGLETONS) {
            try {
                forget(Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        started = false;
    }

    /**
     * What Android does for the app's services once the core binds them, under Robolectric: the
     * protocol process starts as the application wrapper starts it there (pkg:push, FtProtocolMgr),
     * and RFPushService and RFMainService answer their binds.
     */
    public static void startServiceProcesses(Application app) {
        String pkg = app.getPackageName();
        org.robolectric.shadows.ShadowActivityManager processes = shadowOf(app.getSystemService(android.app.ActivityManager.class));
        int pid = android.os.Process.myPid();
        processes.setProcesses(java.util.Arrays.asList(
                new android.app.ActivityManager.RunningAppProcessInfo(pkg + ":push", pid, null),
                new android.app.ActivityManager.RunningAppProcessInfo(pkg, pid + 1, null)));
        new com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper(app).onCreate();
        processes.setProcesses(java.util.Arrays.asList(new android.app.ActivityManager.RunningAppProcessInfo(pkg, pid, null)));
        for (Class<? extends android.app.Service> type : java.util.Arrays.asList(
                com.obvalin.rongfly.core.service.RFPushService.class, com.obvalin.rongfly.core.service.RFMainService.class)) {
            android.content.Intent intent = new android.content.Intent(app, type);
            android.os.IBinder binder = org.robolectric.Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
    }

    /**
     * Lets the public platform requests in flight (RcsHttpClient's threads) end and their answers reach
     * the core that asked, before it is forgotten.
     */
    private static void finishPublicPlatformRequests() {
        try {
            java.lang.reflect.Field pool = com.oblenix.api.RcsHttpClient.class.getDeclaredField("threadPool");
            pool.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor threads =
                    (java.util.concurrent.ThreadPoolExecutor) pool.get(com.oblenix.api.RcsHttpClient.getInstance());
            long end = System.currentTimeMillis() + 15000;
            while (threads.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Closes the message server session of the core that an earlier test started, as the app does when it
     * closes the SDK: once its server stops, the lost connection then reaches no forgotten core.
     */
    private static void closeSession() {
        for (java.lang.reflect.Field field : com.obvalin.androidprotocol.FtProtocolMgr.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == com.obvalin.androidprotocol.FtProtocolMgr.class) {
                try {
                    field.setAccessible(true);
                    com.obvalin.androidprotocol.FtProtocolMgr protocol = (com.obvalin.androidprotocol.FtProtocolMgr) field.get(null);
                    if (protocol != null) {
                        protocol.closesdk();
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Drops a singleton that another test made on its own (static state outlives a test class). */
    private static void forget(Class<?> type) {
        for (java.lang.reflect.Field field : type.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Runs the main thread's posted work until done holds, for at most fifteen seconds (the suite under load). */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
