package app.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.cellinfo.CellInfoCollector;
import app.cellinfo.CellInfoParser;
import app.init.AppInitializer;
import app.solrelia.PingSweepThread;
import app.solrelia.WifiInfoCollector;
import app.task.DnsResponder;
import listener.CellInfoListener;
import sdk.SdkOptions;

@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deviceReportIsWrittenInItsLanguage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        File zh = new File(folder.getRoot(), "case/zh.deviceinfo.csv");
        File en = new File(folder.getRoot(), "case/en.deviceinfo.csv");

        InfoCollectorTask chinese = new InfoCollectorTask(app, zh.getPath(), "zh");
        InfoCollectorTask english = new InfoCollectorTask(app, en.getPath(), "en");
        chinese.start();
        english.start();
        // a task counts as finished until its worker has begun, so wait for the files first
        for (int i = 0; i < 500 && (zh.length() == 0 || en.length() == 0); i++) {
            Thread.sleep(20);
        }
        chinese.waitUntilFinished(10000);
        english.waitUntilFinished(10000);

        String report = new String(Files.readAllBytes(zh.toPath()), "GB2312");
        assertTrue(report, report.startsWith("时间,"));
        assertTrue(report, report.contains("\r\n终端型号," + Build.MODEL + "\r\n"));
        assertTrue(report, !report.contains("网络(1)小区信息"));
        assertTrue(new String(Files.readAllBytes(en.toPath()), "GB2312").contains("\r\nTerminal Mode," + Build.MODEL + "\r\n"));
    }

    @Test
    public void modemSignalIsParsedIntoQualities() throws Exception {
        final AtomicReference<String[]> parsed = new AtomicReference<String[]>();
        new CellInfoParser("SignalStrength:{20,0,-75,-90,-80,-90,5,25,-100,10,12,10}", new CellInfoListener() {
            @Override
            public void onCellInfoParsed(CellInfoParser parser) {
                parsed.set(parser.getResults());
            }
        });
        for (int i = 0; i < 200 && parsed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

        Map<String, String> quality = new CellInfoCollector(parsed.get(), tm).collectInfo(false);

        assertEquals(12, parsed.get().length);
        // GSM: strength 20 of 31; RSSI 2 * 20 - 113 = -73 dBm, 35 % of the 113 dB range
        assertEquals("65%", quality.get("GSM_SIG_STRENGTH"));
        assertEquals("35%", quality.get("GSM_RSSI"));
        // LTE: RSRQ 10 is stored as -10; RSSI 17 - 100 + 10 = -73 dBm
        assertEquals("50%", quality.get("LTE_RSRQ"));
        assertEquals("35%", quality.get("LTE_RSSI"));
        assertEquals("", quality.get("GSM_ECIO"));
    }

    @Test
    public void wifiCollectorLabelsAWifiNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        DnsResponder network = new DnsResponder("x", "10.0.0.1").pointWifiAt(app);
        try {
            WifiInfoCollector collector = new WifiInfoCollector(app);

            collector.updateCellInfo(false);

            assertEquals("WIFI", collector.getNetTypeLabel());
            assertEquals("--", collector.getSignalText());
        } finally {
            network.close();
        }
    }

    @Test
    public void pingSweepReachesEachAddressOfTheSubnet() throws Exception {
        DatagramSocket low = new DatagramSocket(new InetSocketAddress("127.0.0.9", 137));
        DatagramSocket high = new DatagramSocket(new InetSocketAddress("127.0.0.200", 137));
        try {
            low.setSoTimeout(10000);
            high.setSoTimeout(10000);
            DatagramPacket packet = new DatagramPacket(new byte[16], 16);

            // on this machine's loopback network only
            new PingSweepThread(new WifiInfoCollector(RuntimeEnvironment.getApplication()), "127.0.0.1").start();

            low.receive(packet);
            assertEquals(0, packet.getLength());
            high.receive(packet);
            assertEquals(0, packet.getLength());
        } finally {
            low.close();
            high.close();
        }
    }
}
