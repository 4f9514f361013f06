package com.chinamobile.mcloud.sdk.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.record.db.CloudSdkDBRecord;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkApplicationTest {
    private static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Test
    public void theAppStartsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, CloudSdkApplication.getInstance().getApplication());
        assertSame(app, CloudSdkResourcesUtil.getInstance().getContext());
        assertTrue(Constant.xUserAgent, Constant.xUserAgent.startsWith("android|"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() != null);

        int before = CloudSdkDBRecord.getUnSendRecordCount(app);
        CloudSdkRecordUtil.onRecordEvent(app, "SDK.Android.full.mainpage.load");
        assertEquals(before + 1, CloudSdkDBRecord.getUnSendRecordCount(app));
    }

    @Test
    public void goingToTheBackgroundRenewsALoginOlderThan15Days() throws Exception {
        String sixteenDaysAgo = STAMP.format(System.currentTimeMillis() - 16L * 24 * 3600 * 1000);
        SharePreferencesUtil.putString("mcs_login_fist_time", sixteenDaysAgo);
        leaveAnSdkScreen();
        String renewed = SharePreferencesUtil.getString("mcs_login_fist_time", null);
        assertNotEquals(sixteenDaysAgo, renewed);
        assertTrue(System.currentTimeMillis() - STAMP.parse(renewed).getTime() < 60_000);
        assertTrue(!CloudSdkApplication.isAppRun);

        String fourteenDaysAgo = STAMP.format(System.currentTimeMillis() - 14L * 24 * 3600 * 1000);
        SharePreferencesUtil.putString("mcs_login_fist_time", fourteenDaysAgo);
        leaveAnSdkScreen();
        assertEquals(fourteenDaysAgo, SharePreferencesUtil.getString("mcs_login_fist_time", null));
    }

    private static void leaveAnSdkScreen() {
        ActivityController<CloudsContentOpenActivity> screen =
                Robolectric.buildActivity(CloudsContentOpenActivity.class).setup();
        assertTrue(CloudSdkApplication.isAppRun);
        screen.pause().stop().destroy();
    }
}
