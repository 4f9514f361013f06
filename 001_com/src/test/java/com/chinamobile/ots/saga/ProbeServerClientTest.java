package com.chinamobile.ots.saga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.init.AppInitializer;
import app.license.SdkConfig;
import app.probe.NetworkInfoHolder;
import app.probe.SessionKeyHolder;
import app.probe.UserIdHolder;
import app.probe.UserProfileHolder;
import app.probe.collector.NetworkInfoCollector;
import app.task.DnsResponder;
import com.chinamobile.ots.saga.login.session.SessionHolder;
import com.chinamobile.ots.saga.synccases.SyncCaseManager;
import com.chinamobile.ots.saga.synccases.callback.SyncCaseCallback;
import com.chinamobile.ots.saga.syncproject.ProjectSyncManager;
import com.chinamobile.ots.saga.syncproject.bean.ProjectDescBean;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectDescListener;
import com.chinamobile.ots.server.OtsServerStandIn;
import report.ReportManager;
import sdk.SdkOptions;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ProbeServerClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private OtsServerStandIn server;
    private DnsResponder dns;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        server = new OtsServerStandIn(folder.getRoot());
        dns = new DnsResponder("plan.ots.test", "10.4.4.4").pointWifiAt(app);
    }

    @After
    public void tearDown() {
        ReportManager.getInstance().stop();
        dns.close();
        server.close();
    }

    private boolean received(String prefix) {
        for (String request : server.requests()) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private void waitFor(String prefix) throws Exception {
        for (int i = 0; i < 600 && !received(prefix); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.requests().toString(), received(prefix));
    }

    @Test
    public void heartbeatFetchesTheServersPlanAndRunsIt() throws Exception {
        File plans = new File(folder.getRoot(), "plans");
        plans.mkdirs();
        ZipOutputStream plan = new ZipOutputStream(new FileOutputStream(new File(plans, "77.zip")));
        plan.putNextEntry(new ZipEntry("Task.json"));
        plan.write("{\"taskid\":77,\"taskname\":\"plan\",\"taskitem\":[{\"taskItemid\":\"1\",\"scriptitem\":\"dnscase\"}]}".getBytes("UTF-8"));
        plan.close();
        DnsResponder.writeDnsCase(new File(StoragePaths.resolve(StoragePaths.SCRIPT_DIR), "dnscase.zip"), "plan.ots.test");
        SdkConfig.getInstance().setToken(server.url("/hb"));
        UserProfileHolder.setCity(server.url("/push?type=task"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.7);
        here.setLongitude(121.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ReportManager.getInstance().start();

        waitFor("POST /hb");
        // the beat tells where the probe is, in degrees, minutes and seconds
        assertTrue(server.requests().toString(), server.requests().toString().contains("\"31\u00B042\u20320.0\u2033N\""));
        waitFor("GET /push?type=task&planid=77");
        for (int i = 0; i < 600 && !server.requests().toString().contains("\"title\":\"103\""); i++) {
            Thread.sleep(50);
        }
        // the session is announced (101) and closed (103) with the plan's id and script
        String pushes = server.requests().toString();
        assertTrue(pushes, pushes.contains("{\"title\":\"101\",\"url\":\"plan\",\"summary\":\"0\",\"author\":\"77\",\"coverUrl\":\"dnscase\"}"));
        assertTrue(pushes, pushes.contains("{\"title\":\"103\","));
        assertTrue(containsReport(new File(StoragePaths.resolve(StoragePaths.TASK_DIR)), "\"10.4.4.4\""));
    }

    private static boolean containsReport(File dir, String text) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory() ? containsReport(files[i], text)
                    : files[i].getName().endsWith(".summary.csv") && new String(java.nio.file.Files.readAllBytes(files[i].toPath()), "UTF-8").contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void heartbeatNamesAProjectWhoseCasesAreSynced() throws Exception {
        File folder = new File(this.folder.getRoot(), "OSQ.V1.0-02001.00000000");
        folder.mkdirs();
        java.nio.file.Files.write(new File(folder, "case.json").toPath(), "{\"url\":\"{server}/page\"}".getBytes("UTF-8"));
        server.giveCase("700046", "TaskCaseOne700046", folder);
        SdkConfig.getInstance().setToken(server.url("/hb"));
        NetworkInfoHolder.setNetworkType(server.url("/sync/tc/list?"));
        NetworkInfoHolder.setProvince(server.url("/sync/tc/download?"));

        final BlockingQueue<Object> synced = new ArrayBlockingQueue<Object>(1);
        SyncCaseManager.setCallback(new SyncCaseCallback() {
            @Override
            public void onSynccasesDownloadFinish(int totalSize, java.util.ArrayList successList, java.util.ArrayList fileNameList) {
                synced.add(successList);
            }
        });

        ReportManager.getInstance().start();

        assertEquals("[" + permission.StoragePaths.planPath + "TaskCaseOne700046/OSQ.V1.0-02001.00000000.zip]",
                String.valueOf(synced.poll(30, TimeUnit.SECONDS)));
        java.util.zip.ZipFile zip = new java.util.zip.ZipFile(permission.StoragePaths.planPath + "TaskCaseOne700046/OSQ.V1.0-02001.00000000.zip");
        String caseJson = new java.util.Scanner(zip.getInputStream(zip.getEntry("case.json")), "UTF-8").useDelimiter("\\A").next();
        zip.close();
        assertEquals("{\"url\":\"" + server.url("/page") + "\"}", caseJson);
    }

    @Test
    public void loginIsRefusedAndWhatItHandsOutIsNotTaken() throws Exception {
        SdkConfig.getInstance().setProvince("probe-7");
        SessionKeyHolder.setSessionKey(server.url("/login"));
        SdkConfig.getInstance().setCity("");

        ReportManager.getInstance().start();

        waitFor("POST /login");
        assertTrue(server.requests().toString(), server.requests().toString().contains("\"probeid\":\"probe-7\""));
        Thread.sleep(300);
        // the licence state is refused: no cookie, no heartbeat or report upload address is taken
        assertEquals("", SdkConfig.getInstance().getCity());
        assertEquals(null, SdkConfig.getInstance().getAppKey());
        assertEquals("", SessionHolder.getInstance().session.getAuthCookie());
    }

    @Test
    public void standbyRequestNamesTheDeviceModel() throws Exception {
        UserIdHolder.setUserId(server.url("/device?"));

        NetworkInfoCollector.getInstance().initialize(RuntimeEnvironment.getApplication());

        waitFor("GET /device?");
        assertTrue(server.requests().toString(), server.requests().toString().contains("model=" + Build.MODEL.replace(" ", "+")));
    }

    @Test
    public void projectDescriptionIsSyncedOrReportedMissing() throws Exception {
        File projects = new File(folder.getRoot(), "projects");
        projects.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(projects, "P9.json"));
        out.write("{\"PRJ_ID\":\"P9\",\"CHN_NANE\":\"家宽测速\"}".getBytes("UTF-8"));
        out.close();
        NetworkInfoHolder.setCarrier(server.url("/sync/prj/info?prjcode="));
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(2);
        SyncProjectDescListener listener = new SyncProjectDescListener() {
            @Override
            public void onSyncProjectDesc(ProjectDescBean desc) {
                answers.add(desc);
            }

            @Override
            public void onSyncProjectDescFailure(String errorMsg) {
                answers.add(errorMsg);
            }
        };

        ProjectSyncManager.getInstance().syncProjectDesc("P9", listener);
        ProjectDescBean desc = (ProjectDescBean) answers.poll(10, TimeUnit.SECONDS);
        ProjectSyncManager.getInstance().syncProjectDesc("P0", listener);
        Object missing = answers.poll(10, TimeUnit.SECONDS);

        assertEquals("P9", desc.PRJ_ID);
        assertEquals("家宽测速", desc.PRJ_NAME_CN);
        assertTrue(String.valueOf(missing), missing instanceof String);
    }
}
