package com.chinamobile.mcloud.community.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.manager.CloudSdkJumpManager;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkViewersTest {
    private static final String PHONE = "13912345678";
    private CloudServer server;

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_PSBO = server.url();
        CloudSdkBaseUrlConfig.BASE_URL_ISBO = server.url();
        McsCloudSDK.assignConfigInfo("cpid-1", "632", "2.2.7", "sso-key", "10010", "sdk-1",
                new McsCloudModuleType[0], null, null);
        McsLoginInfo info = new McsLoginInfo();
        info.setPassid(PHONE);
        info.setSsoToken(server.signIn(PHONE));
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

    @After
    public void stop() {
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void aFamilyPictureOpensInThePagerAndItsOriginalIsDownloaded() throws Exception {
        byte[] picture = "not really a jpeg".getBytes("UTF-8");
        CloudContent content = new CloudContent();
        content.contentID = server.storeFile(PHONE, true, "cat.jpg", picture);
        content.contentName = "cat.jpg";
        content.contentSize = picture.length;
        content.contentType = 1;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDexFile.startRouterOn(app);
        CloudSdkJumpManager.getInstance().jumpImageDetail(app, "family-1", "album-1", Collections.singletonList(content));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        ActivityController<CloudSdkZoomActivity> screen = Robolectric.buildActivity(CloudSdkZoomActivity.class, opened).setup();
        CloudSdkZoomActivity zoom = screen.get();
        waitFor(() -> zoom.findViewById(R.id.titleBar) != null && "cat.jpg".equals(title(zoom)));

        zoom.findViewById(R.id.tvLook).performClick();
        File saved = new File(Constant.MCS_DOWNLOAD_PATH, "cat.jpg");
        waitFor(() -> saved.length() == picture.length);
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        screen.pause().stop().destroy();
    }

    private static String title(Activity screen) {
        CloudSdkTitleBar bar = screen.findViewById(R.id.titleBar);
        TextView title = bar.findViewById(R.id.tv_widget_title);
        return title.getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
