package com.chinamobile.mcloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;

import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloudserver.CloudServer;

/** What the cloud tests share: signing in to the cloud server stand-in, and waiting for the screens' answers. */
public final class CloudTests {
    private CloudTests() {
    }

    /** Configures the SDK and logs it in to the cloud server stand-in as the given phone. */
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

    /** Runs the main looper until the condition holds, for up to ten seconds, and asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
