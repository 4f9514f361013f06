package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.evrovia.task.DnsTask;
import app.evrovia.task.PingTask;
import app.evrovia.task.TraceRouteTask;
import app.init.AppInitializer;
import app.privitix.CaseListener;
import app.probe.CaseKey;
import app.probe.model.CaseFile;
import app.probe.model.ExecuteCase;
import app.probe.model.NetworkRecord;
import app.probe.model.TaskRecord;
import com.evrerel.ots.plugin.doman.DNSConfiguration;
import sdk.SdkOptions;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class DnsSessionTest {
    private DnsResponder dns;

    @Before
    public void setUp() throws Exception {
        dns = new DnsResponder("probe.ots.test", "10.1.2.3").pointWifiAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        dns.close();
    }

    @Test
    public void dnsCaseRunsThePlugInFromItsFileAndWritesItsReports() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkOptions options = new SdkOptions();
        options.setAppId(app.getPackageName());
        new AppInitializer(app, options);
        assertTrue(new File(StoragePaths.resolve(StoragePaths.BUILDIN_DIR), "OTS_DnsPlug.jar").isFile());
        DNSConfiguration.obtainFinalKPI = "app copy";

        Run run = run(app, "probe.ots.test");

        String summary = read(run.reports.get(0));
        // under the app's own task folder
        assertTrue(run.reports.get(0), run.reports.get(0).startsWith(StoragePaths.resolve(StoragePaths.APP_TASK_DIR
                + File.separator + app.getPackageName()) + File.separator));
        assertTrue(summary, summary.contains(",\"http://probe.ots.test/\","));
        assertTrue(summary, summary.contains(",\"127.0.0.1\",\"10.1.2.3\","));
        assertTrue(summary, summary.contains(",100%,"));
        assertTrue(read(run.reports.get(1)).contains(",probe.ots.test,10.1.2.3"));
        assertTrue(run.kpis.toString(), run.kpis.get(0).startsWith("1$") && run.kpis.get(0).contains("$100(%)$"));
        // the plug-in's classes came from its own file, not from the app's class path
        assertEquals("app copy", DNSConfiguration.obtainFinalKPI);
        // the side monitor ran beside the case (its plug-in is not installed) and named its report
        assertTrue(run.reports.get(2), run.reports.get(2).endsWith(".monitor.csv")
                && new File(run.reports.get(2)).getParent().equals(new File(run.reports.get(0)).getParent()));
    }

    @Test
    public void unknownNameIsReportedAsNotResolved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());

        Run run = run(app, "missing.ots.test");

        String summary = read(run.reports.get(0));
        assertTrue(summary, summary.contains(",\"N/A\",") && summary.contains(",0%,"));
    }

    @Test
    public void commandTargetWithoutSchemeIsResolvedAndAnUnresolvedNameIsAFailure() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        DnsTask task = new DnsTask();
        task.configure("[{\"probe.ots.test/index.html\":[\"probe.ots.test/index.html\"]},"
                + "{\"http://missing.ots.test/\":[\"http://missing.ots.test/\"]}]", "1", "30", "80");

        Run run = run(app, task.buildRequest());

        String summary = read(run.reports.get(0));
        assertTrue(summary, summary.contains(",\"probe.ots.test/index.html\",") && summary.contains(",\"10.1.2.3\","));
        assertTrue(summary, summary.contains(",\"http://missing.ots.test/\",") && summary.contains(",0%,1110,200"));
    }

    @Test
    public void caseWithoutItsPlugInEndsWithoutReports() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        CaseFile ftp = new CaseFile();
        ftp.setCaseJson("{\"baseStandardNum\":\"03002.00000000\",\"taskitemname\":\"FTPDOWNLOAD\"}");
        ftp.setTaskJson("{\"taskitempara\":{\"addr\":\"127.0.0.1\"}}");

        Run run = run(app, ftp);

        assertFalse(new File(run.reports.get(0)).exists());
    }

    @Test
    public void pingAndTracerouteReportEachTargetAndANameThatDoesNotResolveAsFailed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        String targets = "[{\"http://probe.ots.test/\":[\"127.0.0.1\",\"http://missing.ots.test/\"]}]";
        PingTask ping = new PingTask();
        ping.configure(targets, "32", "1", "2", "64");
        TraceRouteTask trace = new TraceRouteTask();
        trace.configure(targets, "1", "1", "30");

        Run run = run(app, ping.buildRequest(), trace.buildRequest());

        for (int i = 0; i < 2; i++) {
            String summary = read(run.reports.get(3 * i));
            // each target has its row (127.0.0.1 answers where the machine's ping may run), and the
            // name that does not resolve is a failed case that says why
            assertTrue(summary, summary.contains(",\"127.0.0.1\",127.0.0.1,") || summary.contains(",\"127.0.0.1\",N/A,"));
            assertTrue(summary, summary.matches("(?s).*,\"missing.ots.test\",N/A,.*,1110,(200|1110),\"ping: [^\"]+\".*"));
        }
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static Run run(Context app, String host) throws Exception {
        DnsTask task = new DnsTask();
        task.configure("[{\"http://" + host + "/\":[\"" + host + "\"]}]", "1", "30", "80");
        return run(app, task.buildRequest());
    }

    /** Runs cases through a CaseKey, as the command scan does, and waits for their end. */
    private static Run run(Context app, CaseFile... cases) throws Exception {
        final Run run = new Run();
        CaseKey key = new CaseKey(app);
        key.setListener(new Events() {
            @Override
            public void onSingleCaseFinish(String... results) {
                run.reports.add(results[1]);
                run.reports.add(results[0]);
                run.reports.add(results[3]);
            }

            @Override
            public void onSingleCaseFinalKpi(TaskRecord record, String kpi) {
                run.kpis.add(kpi);
            }

            @Override
            public void onCaseFinish() {
                run.done.countDown();
            }
        });
        key.startCase(java.util.Arrays.asList(cases), false);
        assertTrue(run.done.await(60, TimeUnit.SECONDS));
        key.release();
        return run;
    }

    static class Run {
        final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
        final List<String> kpis = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
    }

    /** A case listener that ignores what a test does not look at. */
    static class Events implements CaseListener {
        public void onSingleCaseStart(NetworkRecord record) {}
        public void onSingleCaseFinish(String... results) {}
        public void onCaseProgress(int percent) {}
        public void onSingleCaseProgress(TaskRecord task, ArrayList<String> keys) {}
        public void onCaseStart(List<File> remoteFiles) {}
        public void onSingleCasePreStart(ExecuteCase executeCase) {}
        public void onSingleCaseRange(NetworkRecord record, int startIndex, int endIndex) {}
        public void onSingleCaseSectionKpi(TaskRecord taskRecord, String kpiInfo) {}
        public void onSingleCaseProgressKpi(TaskRecord taskRecord, String kpiInfo) {}
        public void onSingleCaseFinalKpi(TaskRecord taskRecord, String kpiInfo) {}
        public void onSystemEvent(String eventDesc, TaskRecord taskRecord) {}
        public void onCaseStop() {}
        public void onCaseInterrupt() {}
        public void onCaseFinish() {}
    }
}
