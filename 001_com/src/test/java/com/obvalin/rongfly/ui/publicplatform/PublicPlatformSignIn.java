package com.obvalin.rongfly.ui.publicplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.service.RFProxy;
import com.obvalin.rongfly.core.service.RFServiceFor3th;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.sdk.ImSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The public account screens' start in tests: the IM servers' stand-in on free ports, the core
 * started as the application wrapper starts it, and the user (who subscribes to the stand-in's
 * "移动营业厅") signed in; the sign-in fetches the user's public accounts.
 */
public final class PublicPlatformSignIn {
    public static final String HALL = "12520002" + "4021010086" + "@nfas01azx.pa.rcs1.carrier.example";
    public static final String WEATHER = "12520002" + "4021012121" + "@nfas01azx.pa.rcs1.carrier.example";

    private PublicPlatformSignIn() {
    }

    public static ImServer start() throws Exception {
        ImServer server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        // the main service's interface for the app's own pages (RFProxy), which the wrapper binds at the main process's start
        Intent intent = new Intent("com.obvalin.rongfly.interface").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, RFServiceFor3th.class),
                Robolectric.buildService(RFServiceFor3th.class, intent).create().get().onBind(intent));
        ImCoreStart.startServiceProcesses(app);
        RFProxy.getInstance(app).bindService(null);
        ImSDK.getInstance().login(String.valueOf(ImCoreStart.MOBILE), server.issueCode(ImCoreStart.MOBILE));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success
                && RFPublicPlatformMgr.getInstance().getPublicInfoByUri(HALL) != null);
        return server;
    }

    public static void stop(ImServer server) {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }
}
