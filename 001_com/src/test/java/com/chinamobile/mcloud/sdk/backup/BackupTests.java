package com.chinamobile.mcloud.sdk.backup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

/** What the backup and transfer tests share: a cloud server stand-in signed in to, on Wi-Fi, and its end. */
public final class BackupTests {
    private BackupTests() {
    }

    /**
     * Starts a cloud server stand-in, points the SDK and the transfer layer at it, signs in as the phone
     * and puts the phone on Wi-Fi with the permissions given; the routes are loaded.
     */
    public static CloudServer signIn(String phone, String... permissions) throws Exception {
        CloudServer server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        McsConfig.setString(McsConfig.ADDR_RIF, server.url());
        McsClient.refreshOseClient();
        CloudTests.signIn(server, phone);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        network(ConnectivityManager.TYPE_WIFI);
        ShadowDexFile.startRouterOn(app);
        return server;
    }

    /** Puts the phone on a network of the type (ConnectivityManager.TYPE_...). */
    public static void network(int type) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs out and stops the server; the transfer layer's client forgets its address, the next test's server getting a new one. */
    public static void signOut(CloudServer server) {
        McsCloudSDK.getInstance().loginOut();
        server.stop();
        McsConfig.setString(McsConfig.ADDR_RIF, "");
        McsClient.refreshOseClient();
    }
}
