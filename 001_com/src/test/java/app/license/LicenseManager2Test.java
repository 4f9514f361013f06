package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.chinamobile.ots.saga.license.OTSRegister;
import com.chinamobile.ots.saga.license.check.LicenseStateChecker;
import com.chinamobile.ots.saga.license.listener.LicenseListener;
import com.chinamobile.ots.saga.license.util.LicenseHelper;
import com.chinamobile.ots.server.OtsServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.init.AppInitializer;
import app.probe.LicenseUrls;
import query.QueryCallback;
import sdk.SdkOptions;

@RunWith(RobolectricTestRunner.class)
public class LicenseManager2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private OtsServerStandIn server;
    private LicenseManager2 manager;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkOptions options = new SdkOptions();
        options.setProjectCode("700046");
        new AppInitializer(app, options);
        server = new OtsServerStandIn(folder.getRoot());
        LicenseUrls.setApplyUrl(server.url("/reg?type=apply"));
        manager = new LicenseManager2(app, options);
    }

    @After
    public void tearDown() {
        manager.release();
        server.close();
        LicenseStateChecker.getInstance().close();
    }

    @Test
    public void registrationIsRefusedAndGrantsNoUid() throws Exception {
        manager.register();

        for (int i = 0; i < 200 && server.requests().isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertTrue(server.requests().toString(), server.requests().get(0).startsWith("POST /reg?type=apply {"));
        assertEquals("", SdkConfig.getInstance().getUid());
    }

    @Test
    public void licenceRequestedWithAKeyIsRefusedToo() throws Exception {
        final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(1);
        OTSRegister register = new OTSRegister();
        register.setProjectCode("700046");

        manager.requestLicenseWithKey(register, "KEY-1", new LicenseListener() {
            @Override
            public void onSuccess(String result) {
                answers.add("granted " + result);
            }

            @Override
            public void onFailure(String message) {
                answers.add(message);
            }
        });

        assertEquals("errotMsg content: refused", answers.poll(10, TimeUnit.SECONDS));
        assertTrue(server.requests().get(0).contains("700046"));
    }

    @Test
    public void aKeysRegistrationIsQueriedWithItsPhoneNumber() throws Exception {
        LicenseUrls.setQueryDevicesGroupUrl(server.url("/lic?type=group"));
        final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(1);

        manager.queryByKey("KEY-7", "13900000000", new QueryCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add("found " + result);
            }

            @Override
            public void onFailure(String message) {
                answers.add(message);
            }
        });

        assertEquals("errotMsg content: refused", answers.poll(10, TimeUnit.SECONDS));
        assertTrue(server.requests().toString(), server.requests().get(0).startsWith("GET /lic?type=group&uid=KEY-7&probeid=13900000000 "));
    }

    @Test
    public void licenceStatesAreCheckedOnce() throws Exception {
        File licence = folder.newFile("ots.lic");
        LicenseHelper.getInstance().init(licence.getAbsolutePath(), "");
        LicenseStateChecker checker = LicenseStateChecker.getInstance();

        checker.check("L1", "probe", "500");
        assertFalse("an unknown state counts as illegal and drops the licence", licence.exists());

        checker.check("L1", "probe", "200");
        try {
            checker.check("L1", "probe", "201");
            fail("after the first check only a legal or to-update state passes");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("201"));
        }
    }
}
