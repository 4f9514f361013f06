package com.obvalin.rongfly.ui.publicplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.sdk.ImSDK;

import org.robolectric.RuntimeEnvironment;

/**
 * The public account screens' start in tests: the IM servers' stand-in on free ports, the core
 * started as the application wrapper starts it, and the user (who subscribes to the stand-in's
 * "移动营业厅") signed in; the sign-in fetches the user's public accounts.
 */
public final class PublicPlatformSignIn {
    public static final String HALL = "1252000210086@nfas01azx.pa.rcs1.carrier.example";
    public static final String WEATHER = "1252000212121@nfas01azx.pa.rcs1.carrier.example";

    private PublicPlatformSignIn() {
    }

    public static ImServer start() throws Exception {
        ImServer server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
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
