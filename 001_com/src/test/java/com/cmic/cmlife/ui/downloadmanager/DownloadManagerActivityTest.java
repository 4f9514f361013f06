package com.cmic.cmlife.ui.downloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.util.CacheDirs;
import com.cmic.cmlife.model.download.DownloadButtonDao;
import com.cmic.filedownloader.DownloadClient;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.been.Item;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.router.ShadowDexFile;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
    // The app's servers (assets server_config.properties, the download report included) are on
    // this machine, port 8080; the downloads come from the same server.
    private final MockWebServer server = new MockWebServer();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final byte[] apk = new byte[64 * 1024];
    private volatile String rangeAsked;
    private volatile boolean slow;
    private Application app;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/pps/")) {
                    reports.add(path);
                    return new MockResponse().setBody("ok");
                }
                if (path.startsWith("/broken.apk")) {
                    return new MockResponse().setResponseCode(500);
                }
                String range = request.getHeader("Range");
                if (range != null) {
                    rangeAsked = range;
                    int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                    return new MockResponse().setResponseCode(206)
                            .setBody(new Buffer().write(apk, from, apk.length - from));
                }
                MockResponse full = new MockResponse().setBody(new Buffer().write(apk));
                return slow ? full.throttleBody(4 * 1024, 100, java.util.concurrent.TimeUnit.MILLISECONDS) : full;
            }
        });
        server.start(8080);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(CacheDirs.getDownloadDir(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static Item item(String contentId, String name, String url) {
        Item item = new Item();
        item.contentId = contentId;
        item.name = name;
        item.downloadUrl = url;
        item.packageName = "org.example." + contentId.toLowerCase();
        item.versionCode = "1";
        item.appSize = 64;
        return item;
    }

    private static DownloadFileInfo task(String url) {
        DownloadFileInfo[] found = new DownloadFileInfo[1];
        FileDownloader.getDownloadFile(url, info -> found[0] = info);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    @Test
    public void aCardButtonDownloadsTheAppWhichTheManagerListsAndDeletesWithItsFile() throws Exception {
        String url = server.url("/app.apk?contentid=C100").toString();
        // the cards' download buttons hand their item to DownloadButtonDao
        DownloadButtonDao.getInstance().onButtonClick(item("C100", "Weather", url));
        File apkFile = new File(CacheDirs.getDownloadDir(), "C100.apk");
        idleUntil(() -> apkFile.exists() && task(url) != null && task(url).getStatus() == 5);
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        // the start and the end of the download are reported (each from its own thread)
        idleUntil(() -> reports.size() >= 2);
        String sent = reports.toString();
        assertTrue(sent.contains("cid=C100&status=start") && sent.contains("cid=C100&status=finish"));

        ShadowDexFile.startRouterOn(app);
        ARouter.getInstance().build("/downloadmanager/DownloadManagerActivity").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class, started).setup().get();
        RecyclerView list = manager.findViewById(R.id.download_manager_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Weather", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // delete, with the files (the dialog's box is ticked)
        row.findViewById(R.id.rl_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        idleUntil(() -> task(url) == null);
        assertFalse(apkFile.exists());
        // the last one gone, the list empties and shows no endless loading
        idleUntil(() -> list.getAdapter().getItemCount() == 0 && manager.findViewById(R.id.iv_progress) == null);
    }

    @Test
    public void aPausedDownloadGoesOnFromWhereItStopped() throws Exception {
        slow = true;
        String url = server.url("/big.apk").toString();
        DownloadClient.start(url, item("C200", "Maps", url), true, null);
        idleUntil(() -> task(url) != null && task(url).getDownloadedSize() > 0);
        FileDownloader.pause(url);
        idleUntil(() -> task(url).getStatus() == 6);
        long kept = task(url).getDownloadedSize();
        assertTrue(kept > 0 && kept < apk.length);
        assertNull(rangeAsked);

        slow = false;
        DownloadClient.start(url, item("C200", "Maps", url), true, null);
        idleUntil(() -> task(url).getStatus() == 5);
        assertTrue(rangeAsked.startsWith("bytes="));
        assertTrue(Integer.parseInt(rangeAsked.substring(6, rangeAsked.length() - 1)) >= kept);
        assertArrayEquals(apk, Files.readAllBytes(new File(CacheDirs.getDownloadDir(), "C200.apk").toPath()));
    }

    @Test
    public void aServerErrorFailsTheDownloadAfterItsRetries() throws Exception {
        String url = server.url("/broken.apk").toString();
        DownloadClient.start(url, item("C300", "Notes", url), true, null);
        idleUntil(() -> task(url) != null && task(url).getStatus() == 7);
        // the configuration of the app's start: five retries after the first try
        assertEquals(6, server.getRequestCount() - reports.size());
        assertFalse(new File(CacheDirs.getDownloadDir(), "C300.apk").exists());
    }
}
