package com.chinamobile.mcloud.community.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.manager.CloudSdkJumpManager;
import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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
        CloudTests.signIn(server, PHONE);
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
        CloudTests.waitFor(() -> zoom.findViewById(R.id.titleBar) != null && "cat.jpg".equals(title(zoom, R.id.titleBar)));

        zoom.findViewById(R.id.tvLook).performClick();
        File saved = new File(Constant.MCS_DOWNLOAD_PATH, "cat.jpg");
        CloudTests.waitFor(() -> saved.length() == picture.length);
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        screen.pause().stop().destroy();
    }

    @Test
    public void aFamilyPictureNamedWithoutASuffixOpensInThePager() throws Exception {
        CloudContent content = new CloudContent();
        content.contentID = server.storeFile(PHONE, true, "cat", "not really a jpeg".getBytes("UTF-8"));
        content.contentName = "cat";
        content.contentType = 1;
        Application app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
        CloudSdkJumpManager.getInstance().jumpImageDetail(app, "family-1", "album-1", Collections.singletonList(content));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CloudSdkZoomActivity> screen =
                Robolectric.buildActivity(CloudSdkZoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CloudSdkZoomActivity zoom = screen.get();
        CloudTests.waitFor(() -> zoom.findViewById(R.id.titleBar) != null && "cat".equals(title(zoom, R.id.titleBar)));
        TextView look = zoom.findViewById(R.id.tvLook);
        assertTrue(look.getText().toString(), look.getText().toString().startsWith("查看原图"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aDocumentIsDownloadedThenOfferedToAnotherApp() throws Exception {
        byte[] text = "minutes of the meeting".getBytes("UTF-8");
        McsContentInfo content = new McsContentInfo();
        content.contentID = server.storeFile(PHONE, false, "minutes.txt", text);
        content.contentName = "minutes.txt";
        content.contentSuffix = "txt";
        content.contentSize = String.valueOf(text.length);
        content.contentType = 5;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowDexFile.startRouterOn(app);
        Map<String, Object> extras = new HashMap<>();
        extras.put("INTENT_CONTENT_CLASS", content);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", extras);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CloudSdkDocumentPreviewActivity> screen =
                Robolectric.buildActivity(CloudSdkDocumentPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CloudSdkDocumentPreviewActivity preview = screen.get();
        assertEquals("minutes.txt", title(preview, R.id.title_bar));
        TextView open = preview.findViewById(R.id.tv_open_other_app);
        assertEquals("预览", open.getText().toString());

        open.performClick();
        File saved = new File(Constant.MCS_DOWNLOAD_PATH, "minutes.txt");
        CloudTests.waitFor(() -> "用其他应用打开".equals(open.getText().toString()));
        assertArrayEquals(text, Files.readAllBytes(saved.toPath()));
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(saved.getAbsolutePath(), viewer.getData().getPath());
        assertEquals("text/plain", viewer.getType());
        screen.pause().stop().destroy();
    }

    private static String title(Activity screen, int barId) {
        CloudSdkTitleBar bar = screen.findViewById(barId);
        TextView title = bar.findViewById(R.id.tv_widget_title);
        return title.getText().toString();
    }
}
