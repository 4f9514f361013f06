package com.chinamobile.mcloud.community.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdReq;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdRsp;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.file.filelist.CloudSdkFileListActivity;
import com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class McsCloudSDKTest {
    private static final String PHONE = "13912345678";
    private CloudServer server;
    private final McsCloudSDK sdk = McsCloudSDK.getInstance();

    @Before
    public void pointTheSdkAtTheServer() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_PSBO = server.url();
        CloudSdkBaseUrlConfig.BASE_URL_ISBO = server.url();
        McsCloudSDK.assignConfigInfo("cpid-1", "632", "2.2.7", "sso-key", "10010", "sdk-1",
                new McsCloudModuleType[0], null, null);
    }

    @After
    public void stop() {
        sdk.loginOut();
        server.stop();
    }

    @Test
    public void aSignedInUserSeesItsSpacesAndOpensTheSdkScreensUntilLoggedOut() throws Exception {
        server.store(PHONE, false, "a.mp4", 3L << 20);
        server.store(PHONE, true, "b.jpg", 1L << 20);
        McsLoginInfo info = new McsLoginInfo();
        info.setPassid(PHONE);
        info.setSsoToken(server.signIn(PHONE));
        info.setPintype(9);
        info.setChannel("10010");
        assertEquals("ok", login(info));
        assertTrue(sdk.checkSdkInitializedAndLogin());
        assertEquals(PHONE, sdk.getUserInfo().getAccount());

        AtomicReference<String> personal = new AtomicReference<>();
        CountDownLatch asked = new CountDownLatch(2);
        sdk.getFileDiskInfo(new CloudSdkJumpManager.McsGetFileDiskInfoCallback() {
            @Override
            public void onResult(boolean success, long free, long total) {
                personal.set(success + " " + free + "/" + total);
            }

            @Override
            public void onResultStringInfo(boolean success, String usedTip, String used, String free, String total) {
                asked.countDown();
            }
        });
        AtomicReference<String> family = new AtomicReference<>();
        sdk.getFamilyDiskInfo(new CloudSdkJumpManager.McsGetFamilyDiskInfoCallback() {
            @Override
            public void onResult(boolean success, long free, long total) {
                family.set(success + " " + free + "/" + total);
            }

            @Override
            public void onResultStringInfo(boolean success, String used, String free, String total) {
                asked.countDown();
            }
        });
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        assertEquals("true 10237/10240", personal.get());
        assertEquals("true 5119/5120", family.get());

        Application app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
        sdk.jumpDisCoveryActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudsContentOpenActivity.class.getName(), opened.getComponent().getClassName());

        sdk.loginOut();
        assertFalse(sdk.checkIsLogined());
        assertNull(sdk.getUserInfo());
        sdk.jumpDisCoveryActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFolderMadeFromTheUploadWindowOpensInTheFileList() throws Exception {
        McsLoginInfo info = new McsLoginInfo();
        info.setPassid(PHONE);
        info.setSsoToken(server.signIn(PHONE));
        info.setPintype(9);
        info.setChannel("10010");
        assertEquals("ok", login(info));
        Application app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        sdk.jumpUploadWindow(host);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_upload_newfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.edit_content)).setText("旅行");
        named.findViewById(R.id.tv_sure).performClick();

        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(CloudSdkFileListActivity.class.getName(), opened.getComponent().getClassName());
        McsCatalogInfo folder = (McsCatalogInfo) opened.getSerializableExtra("INTENT_PARAM_CLASS");
        assertEquals(server.folderId(PHONE, "u" + PHONE + CloudServer.ROOT_CATALOG, "旅行"), folder.catalogID);
    }

    @Test
    public void theCodeLoginTakesOnlyTheCodeLastSent() throws Exception {
        McsGetDyncPasswdReq ask = new McsGetDyncPasswdReq();
        ask.account = PHONE;
        CountDownLatch sent = new CountDownLatch(1);
        CloudSdkLoginManager.getInstance().requestVerifyCode(ask, new CloudSdkLoginManager.CloudSdkVerifyCodeCallback() {
            @Override
            public void onSuccess(McsGetDyncPasswdRsp resp) {
                sent.countDown();
            }

            @Override
            public void onFailed(McsGetDyncPasswdRsp resp) {
            }
        });
        assertTrue(sent.await(10, TimeUnit.SECONDS));
        String code = server.smsCodeSentTo(PHONE);
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals("failed 9441", loginWithCode(wrong));
        assertFalse(sdk.checkIsLogined());
        assertEquals("failed 2", loginWithCode(""));
        assertEquals("ok", loginWithCode(code));
        assertEquals(PHONE, sdk.getUserInfo().getAccount());
        assertEquals(server.url(), CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER);

        File cached = new File(Constant.MCS_DOWNLOAD_PATH, "old.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Thread clearing = new Thread(sdk::clearCache);
        clearing.start();
        clearing.join();
        assertFalse(cached.exists());
    }

    @Test
    public void theCacheIsClearedWhenAskedOnTheMainThread() throws Exception {
        File cached = new File(Constant.MCS_DOWNLOAD_PATH, "old.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        sdk.clearCache();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
    }

    private String login(McsLoginInfo info) throws InterruptedException {
        Result result = new Result();
        sdk.login(Robolectric.buildActivity(Activity.class).get(), info, result);
        return result.await();
    }

    private String loginWithCode(String code) throws InterruptedException {
        Result result = new Result();
        sdk.login(PHONE, code, result);
        return result.await();
    }

    private static class Result implements CloudSdkLoginManager.CloudSdkLoginCallback {
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile String outcome;

        @Override
        public void onLogin() {
        }

        @Override
        public void onLoginSuccess() {
            outcome = "ok";
            done.countDown();
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMessage) {
            outcome = "failed " + errorCode;
            done.countDown();
        }

        @Override
        public void onLoginInvalid() {
        }

        String await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return outcome;
        }
    }
}
