package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.evrovia.task.DiagTask;
import app.evrovia.task.DnsTask;
import app.evrovia.task.PingTask;
import app.evrovia.task.TraceRouteTask;
import app.init.AppInitializer;
import app.probe.model.CaseFile;
import app.task.DnsResponder;
import sdk.SdkOptions;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ExtInfoManagerTest {
    private static final String COMMAND = "report=equal=/data/00000000_12.3-2024.summary.csv"
            + ";semicolon;url0=equal=http://ext.ots.test/url1ips=equal=--,comma,127.0.0.1";
    private DnsResponder dns;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkOptions options = new SdkOptions();
        options.setProvince("1012");
        new AppInitializer(app, options);
        dns = new DnsResponder("ext.ots.test", "10.7.7.7").pointWifiAt(app);
    }

    @After
    public void tearDown() {
        ExtInfoManager.stopTimer();
        dns.close();
    }

    private static File ext(String name) {
        return new File(StoragePaths.resolve(StoragePaths.EXT_DIR), name + ".ext");
    }

    @Test
    public void diagnosisTasksBuildTheirCases() throws Exception {
        DnsTask dnsTask = new DnsTask();
        dnsTask.configure("[{\"u\":[\"h\"]}]", "1", "30", "80");
        PingTask pingTask = new PingTask();
        pingTask.configure("[\"h\"]", "64", "1", "60", "32");
        TraceRouteTask traceTask = new TraceRouteTask();
        traceTask.configure("[\"h\"]", "1", "1", "30");
        DiagTask[] tasks = {dnsTask, pingTask, traceTask};
        String[] ids = {"04003", "04002", "04004"};
        for (int i = 0; i < tasks.length; i++) {
            CaseFile caseFile = tasks[i].buildRequest();
            JSONObject caseJson = new JSONObject(caseFile.getCaseInfo());
            assertEquals(ids[i] + ".00000000", caseJson.getString("baseStandardNum"));
            assertEquals("OSQ.V1.0-" + ids[i] + ".00000000", caseJson.getString("caseNumber"));
            assertEquals(ids[i], new JSONObject(caseFile.getEnb()).getString("taskitemid"));
        }
    }

    @Test
    public void commandIsParsedIntoItsExtFile() throws Exception {
        ExtInfo info = ExtInfoManager.parseExtInfo(COMMAND, "zh");

        assertEquals("00000000_12.3-2024", info.fileName);
        assertEquals("00000000", info.prefix);
        assertEquals("12.3", info.caseId);
        assertEquals("00000000_04003.3-2024", info.name04003);
        assertEquals("N/A", info.traceStatus);
        assertEquals("http://ext.ots.test/", info.records.get(0).get("http://ext.ots.test/").get(0));
        assertTrue(ext(info.fileName).isFile());
    }

    @Test
    public void timerRunsPendingCommandsAndBacksThemUp() throws Exception {
        ExtInfo info = ExtInfoManager.parseExtInfo(COMMAND, "zh");

        ExtInfoManager.startTimer(RuntimeEnvironment.getApplication(), 3000L);

        File backup = new File(StoragePaths.resolve(StoragePaths.BACKUP_DIR), info.fileName + ".ext");
        for (int i = 0; i < 1200 && ext(info.fileName).exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(ext(info.fileName).exists());
        assertTrue(backup.isFile());
        String saved = new String(java.nio.file.Files.readAllBytes(backup.toPath()), "UTF-8");
        assertTrue(saved, saved.contains("\"dnsStatus\":\"finish\"") && saved.contains("\"pingStatus\":\"finish\""));
    }

    @Test
    public void startSkipsOtherProvincesAndItemsStillRunning() throws Exception {
        final List<Boolean> finished = new ArrayList<Boolean>();
        FinishCallback callback = new FinishCallback() {
            public void onStart() {
            }

            public void onFinish(boolean finish, ExtInfo info) {
                finished.add(finish);
            }
        };
        ExtInfo other = ExtInfoManager.parseExtInfo(COMMAND, "zh");
        other.province = "1001";
        assertNull(ExtInfoManager.startTask(RuntimeEnvironment.getApplication(), other, callback));

        ExtInfo running = ExtInfoManager.parseExtInfo(COMMAND, "zh");
        running.dnsStatus = "start-" + System.currentTimeMillis();
        running.pingStatus = "start-" + System.currentTimeMillis();
        assertNull(ExtInfoManager.startTask(RuntimeEnvironment.getApplication(), running, callback));

        assertEquals(2, finished.size());
        assertTrue(ext(running.fileName).exists());
    }
}
