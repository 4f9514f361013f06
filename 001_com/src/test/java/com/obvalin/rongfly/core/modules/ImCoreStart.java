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
    };
    private static boolean started;

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        if (started) {
            return app;
        }
        for (String name : SINGLETONS) {
            try {
                forget(Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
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

    /** Runs the main thread's posted work until done holds, for at most five seconds. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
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
