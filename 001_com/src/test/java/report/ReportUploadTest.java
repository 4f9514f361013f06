package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.evrovia.task.DnsTask;
import app.init.AppInitializer;
import app.license.LicenseManager2;
import app.license.SdkConfig;
import app.probe.CaseKey;
import app.scan.ExtInfoManager;
import app.probe.LicenseUrls;
import app.probe.UserProfileHolder;
import app.task.DnsResponder;
import com.chinamobile.ots.saga.license.check.LicenseStateChecker;
import com.chinamobile.ots.server.OtsServerStandIn;
import probe.ProbeManager;
import sdk.SdkOptions;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private OtsServerStandIn server;
    private DnsResponder dns;
    private LicenseManager2 manager;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkOptions options = new SdkOptions();
        new AppInitializer(app, options);
        server = new OtsServerStandIn(folder.getRoot());
        dns = new DnsResponder("plan.ots.test", "10.4.4.4").pointWifiAt(app);
        LicenseUrls.setApplyUrl(server.url("/reg?type=apply"));
        SdkConfig.getInstance().setCity(server.url("/v3/ots/report/request"));
        SdkConfig.getInstance().setTimestamp(1000L);
        manager = new LicenseManager2(app, options);
    }

    @After
    public void tearDown() {
        manager.release();
        dns.close();
        server.close();
        LicenseStateChecker.getInstance().close();
    }

    private File[] uploaded() {
        File[] codes = new File(folder.getRoot(), "uploads").listFiles();
        return codes == null ? new File[0] : codes;
    }

    @Test
    public void finishedCaseReportIsUploaded() throws Exception {
        File plans = new File(folder.getRoot(), "plans");
        plans.mkdirs();
        ZipOutputStream plan = new ZipOutputStream(new FileOutputStream(new File(plans, "78.zip")));
        plan.putNextEntry(new ZipEntry("Task.json"));
        plan.write("{\"taskid\":78,\"taskname\":\"plan\",\"taskitem\":[{\"taskItemid\":\"1\",\"scriptitem\":\"dnscase\"}]}".getBytes("UTF-8"));
        plan.close();
        DnsResponder.writeDnsCase(new File(StoragePaths.resolve(StoragePaths.SCRIPT_DIR), "dnscase.zip"), "plan.ots.test");
        SdkConfig.getInstance().setToken(server.url("/hb"));
        UserProfileHolder.setCity(server.url("/push?type=task"));

        // the licence is refused, and the probe reports and uploads behind it as the code has it
        manager.register();

        File waiting = new File(StoragePaths.resolve(StoragePaths.UPLOAD_DIR));
        String summary = null;
        for (int i = 0; i < 1200 && (summary == null || waiting.list().length > 1); i++) {
            Thread.sleep(50);
            summary = uploadedSummary();
        }
        assertTrue(server.requests().toString(), summary != null && summary.contains("\"10.4.4.4\""));
        // once sent, the report leaves the upload folder; its record stays
        assertEquals("[upload_record.txt]", java.util.Arrays.toString(waiting.list()));
    }

    @Test
    public void reportOfACaseRunIsUploaded() throws Exception {
        manager.register();
        DnsTask dnsCase = new DnsTask();
        dnsCase.configure("[{\"http://plan.ots.test/\":[\"plan.ots.test\"]}]", "1", "30", "80");

        new CaseKey(RuntimeEnvironment.getApplication()).startCase(java.util.Collections.singletonList(dnsCase.buildRequest()), false);

        String summary = null;
        for (int i = 0; i < 1200 && summary == null; i++) {
            Thread.sleep(50);
            summary = uploadedSummary();
        }
        assertTrue(server.requests().toString(), summary != null && summary.contains("\"10.4.4.4\""));
    }

    @Test
    public void diagnosisCommandOfTheServerRunsAndItsReportComesBack() throws Exception {
        server.giveCommand("report=equal=/probe/00000000_02001.00000000_0-2024_05_06_07_08_09_010.summary.csv"
                + ";semicolon;url0=equal=http://plan.ots.test/url1ips=equal=--");
        SdkConfig.getInstance().setToken(server.url("/hb"));
        ExtInfoManager.startTimer(RuntimeEnvironment.getApplication(), 3000L);

        manager.register();

        for (int i = 0; i < 1200 && !server.uploadedReports().toString().contains("\"10.4.4.4\""); i++) {
            Thread.sleep(50);
        }
        ExtInfoManager.stopTimer();
        // the DNS report of the command, named after the command's report
        assertTrue(server.requests().toString(), server.uploadedReports().toString().contains(
                "00000000_04003.00000000_0-2024_05_06_07_08_09_010.summary.csv\n"));
        assertTrue(server.uploadedReports().toString(), server.uploadedReports().toString().contains("\"10.4.4.4\""));
    }

    @Test
    public void failedRoundKeepsTheReportForTheNextOne() throws Exception {
        SdkConfig.getInstance().setCity(server.url("/v3/ots/moved/request"));
        File waiting = new File(StoragePaths.resolve(StoragePaths.UPLOAD_DIR), "00000000_1_0-2026_01_02_03_04_05_006.zip");
        ReportManager.getInstance().start();

        finishCase("00000000_1_0-2026_01_02_03_04_05_006");
        for (int i = 0; i < 400 && !server.requests().toString().contains("POST /v3/ots/moved/request"); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertTrue(server.requests().toString(), waiting.isFile());
        SdkConfig.getInstance().setCity(server.url("/v3/ots/report/request"));
        for (int i = 0; i < 400 && (uploaded().length == 0 || waiting.exists()); i++) {
            Thread.sleep(50);
        }

        assertEquals(1, uploaded().length);
        assertFalse(waiting.exists());
    }

    @Test
    public void anUploadRefusedWithTextHolding200KeepsTheReport() throws Exception {
        okhttp3.mockwebserver.MockWebServer refusing = new okhttp3.mockwebserver.MockWebServer();
        refusing.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return request.getPath().endsWith("/request")
                        ? new okhttp3.mockwebserver.MockResponse().setBody("{\"status\":200,\"detail\":{\"uploadcode\":\"0123456789abcdef\"}}")
                        : new okhttp3.mockwebserver.MockResponse().setResponseCode(413).setBody("larger than 200 KB");
            }
        });
        refusing.start();
        SdkConfig.getInstance().setCity(refusing.url("/v3/ots/report/request").toString());
        File waiting = new File(StoragePaths.resolve(StoragePaths.UPLOAD_DIR), "00000000_1_0-2026_01_02_03_04_05_007.zip");
        ReportManager.getInstance().start();

        finishCase("00000000_1_0-2026_01_02_03_04_05_007");
        for (int i = 0; i < 400 && refusing.getRequestCount() < 2; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        refusing.shutdown();
        assertTrue(refusing.getRequestCount() >= 2);
        assertTrue(waiting.isFile());
    }

    @Test
    public void reportDatedBefore2016IsSetAside() throws Exception {
        finishCase("00000000_1_0-2015_01_02_03_04_05_006");

        File invalid = new File(StoragePaths.resolve(StoragePaths.INVALID_FILE_DIR), "00000000_1_0-2015_01_02_03_04_05_006.zip");
        for (int i = 0; i < 200 && !invalid.isFile(); i++) {
            Thread.sleep(50);
        }
        assertTrue(invalid.isFile());
        assertFalse(new File(StoragePaths.resolve(StoragePaths.UPLOAD_DIR), invalid.getName()).exists());
    }

    /** Writes a case's report folder and hands it to the probe, as the engine does when the case ends. */
    private static void finishCase(String name) throws Exception {
        File dir = new File(StoragePaths.resolve(StoragePaths.TASK_DIR), name);
        dir.mkdirs();
        Files.write(new File(dir, name + ".summary.csv").toPath(), "x,\"10.4.4.4\"\r\n".getBytes("UTF-8"));
        ProbeManager.getInstance().listener.report("dnscase", "", dir.getPath(), StoragePaths.resolve(StoragePaths.RESULT_DIR) + File.separator, true, false);
    }

    /** The summary report inside the report archive that the server has unpacked, or null. */
    private String uploadedSummary() throws Exception {
        for (File code : uploaded()) {
            for (File unpacked : code.listFiles()) {
                File[] reports = unpacked.listFiles();
                for (int i = 0; reports != null && i < reports.length; i++) {
                    ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(reports[i]));
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        if (entry.getName().endsWith(".summary.csv")) {
                            return new String(readAll(zip), "UTF-8");
                        }
                    }
                    zip.close();
                }
            }
        }
        return null;
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
