package com.chinamobile.mcloud.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.manager.CloudSdkJumpManager;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkSmsLoginTest {
    private static final String PHONE = "13912345678";
    private CloudServer server;
    private Application app;
    private ActivityController<CloudSdkSmsLoginActivity> screen;

    @Before
    public void pointTheSdkAtTheServer() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_ISBO = server.url();
        McsCloudSDK.assignConfigInfo("cpid-1", "632", "2.2.7", "sso-key", "10010", "sdk-1",
                new McsCloudModuleType[0], null, null);
        app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
    }

    @After
    public void stop() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void theNumberThenTheCodeSentToItLogTheUserIn() {
        AtomicReference<String> outcome = new AtomicReference<>();
        McsCloudSDK.getInstance().jumpSmsLoginActivity(app, new Callback(outcome));
        CloudSdkSmsLoginActivity login = open(shadowOf(app).getNextStartedActivity());

        TextView send = login.findViewById(R.id.tv_btn_sms);
        assertFalse(send.isEnabled());
        ((EditText) login.findViewById(R.id.edt_num)).setText(PHONE);
        assertTrue(send.isEnabled());
        tap(send);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        tap(agreement.findViewById(R.id.dialog_tv_right));
        assertTrue(((CheckBox) login.findViewById(R.id.checkbox)).isChecked());
        waitFor(() -> login.findViewById(R.id.tv_num_tip).isShown());
        assertEquals("验证码已通过短信发送至" + PHONE, ((TextView) login.findViewById(R.id.tv_num_tip)).getText().toString());

        EditText code = login.findViewById(R.id.edt_code);
        code.setText(server.smsCodeSentTo(PHONE).equals("000000") ? "000001" : "000000");
        tap(login.findViewById(R.id.tv_login));
        View codeStep = (View) code.getParent().getParent();
        waitFor(() -> codeStep.findViewById(R.id.tv_error).isShown());
        assertEquals("failed 9441", outcome.get());

        code.setText(server.smsCodeSentTo(PHONE));
        tap(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        assertEquals("ok", outcome.get());
        assertEquals(PHONE, CloudSdkAccountManager.getUserInfo().getAccount());
    }

    @Test
    public void anEmptyOrMalformedNumberAsksForNoCode() {
        CloudSdkSmsLoginActivity login = open(new Intent(app, CloudSdkSmsLoginActivity.class));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        EditText number = login.findViewById(R.id.edt_num);
        TextView send = login.findViewById(R.id.tv_btn_sms);

        number.setText("1391234567");
        assertFalse(send.isEnabled());
        number.setText("12912345678");
        tap(send);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCodeSentTo("12912345678"));
        assertTrue(login.findViewById(R.id.edt_num).isShown());
    }

    @Test
    public void anExpiredLoginSendsTheUserBackToTheLoginScreen() throws Exception {
        String code = sendCode();
        AtomicReference<String> outcome = new AtomicReference<>();
        McsCloudSDK.getInstance().login(PHONE, code, new Callback(outcome));
        waitFor(() -> outcome.get() != null);
        server.expireTokens(PHONE);
        // A device has been up for longer than the two seconds that the SDK keeps between redirects.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));

        McsCloudSDK.getInstance().getFileDiskInfo(new CloudSdkJumpManager.McsGetFileDiskInfoCallback() {
            @Override
            public void onResult(boolean success, long free, long total) {
            }

            @Override
            public void onResultStringInfo(boolean success, String usedTip, String used, String free, String total) {
            }
        });
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CloudSdkSmsLoginActivity.class.getName(), next.get().getComponent().getClassName());
        assertEquals("timeOut", next.get().getStringExtra("isToken"));
        assertFalse(McsCloudSDK.getInstance().checkIsLogined());

        // A transfer answered the same way: the screen on top asks the user to log in again.
        CloudSdkSmsLoginActivity top = open(new Intent(app, CloudSdkSmsLoginActivity.class));
        McsCloudSDK.getInstance().login(PHONE, sendCode(), new Callback(new AtomicReference<>()));
        waitFor(() -> McsCloudSDK.getInstance().checkIsLogined());
        server.expireTokens(PHONE);
        Thread transfer = new Thread(() -> {
            try {
                OkGo.get(server.url() + "/richlifeApp/devapp/IUser")
                        .headers("Authorization", "Basic " + android.util.Base64.encodeToString(
                                ("pc:" + PHONE + ":" + CloudSdkAccountManager.getUserInfo().getToken()).getBytes(), android.util.Base64.NO_WRAP))
                        .execute().body().close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        transfer.start();
        transfer.join();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(McsCloudSDK.getInstance().checkIsLogined());
        View again = ShadowDialog.getLatestDialog().findViewById(com.chinamobile.mcloud.sdk.base.R.id.dialog_tv_right);
        assertEquals("重新登录", ((TextView) again).getText().toString());
        tap(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.isFinishing());
        assertEquals(CloudSdkSmsLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private CloudSdkSmsLoginActivity open(Intent intent) {
        screen = Robolectric.buildActivity(CloudSdkSmsLoginActivity.class, intent).setup();
        return screen.get();
    }

    private String sendCode() {
        com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdReq ask =
                new com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdReq();
        ask.account = PHONE;
        CloudSdkLoginManager.getInstance().requestVerifyCode(ask, null);
        waitFor(() -> server.smsCodeSentTo(PHONE) != null);
        return server.smsCodeSentTo(PHONE);
    }

    /** A user's taps are more than the half second apart that the screens take as one. */
    private static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static class Callback implements CloudSdkLoginManager.CloudSdkLoginCallback {
        private final AtomicReference<String> outcome;

        Callback(AtomicReference<String> outcome) {
            this.outcome = outcome;
        }

        @Override
        public void onLogin() {
        }

        @Override
        public void onLoginSuccess() {
            outcome.set("ok");
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMessage) {
            outcome.set("failed " + errorCode);
        }

        @Override
        public void onLoginInvalid() {
        }
    }
}
