package com.chinamobile.mcloud;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;

import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cloudserver.CloudServer;

/** The cloud tests' sign-in: the SDK is configured and logged in to the cloud server stand-in as the given phone. */
public final class CloudSignIn {
    private CloudSignIn() {
    }

    public static void signIn(CloudServer server, String phone) throws InterruptedException {
        McsCloudSDK.assignConfigInfo("cpid-1", "632", "2.2.7", "sso-key", "10010", "sdk-1",
                new McsCloudModuleType[0], null, null);
        McsLoginInfo info = new McsLoginInfo();
        info.setPassid(phone);
        info.setSsoToken(server.signIn(phone));
        info.setPintype(9);
        info.setChannel("10010");
        CountDownLatch done = new CountDownLatch(1);
        McsCloudSDK.getInstance().login(Robolectric.buildActivity(Activity.class).get(), info, new CloudSdkLoginManager.CloudSdkLoginCallback() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onLoginSuccess() {
                done.countDown();
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage) {
            }

            @Override
            public void onLoginInvalid() {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
