package com.cylalix.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.FileProviders;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The client update: the new version is downloaded into the cache, with its progress shown, and
 * handed to the installer; a download that fails closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WicityUpdateDownloadDialogActivityTest {

    private static final byte[] APK = "PK-the-new-client".getBytes();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        FileProviders.forgetRoots();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            OutputStream os = exchange.getResponseBody();
            os.write(APK);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private WicityUpdateDownloadDialogActivity download(String url) {
        Intent intent = new Intent().putExtra("downloadUrl", url);
        return Robolectric.buildActivity(WicityUpdateDownloadDialogActivity.class, intent).setup().get();
    }

    private void waitFor(WicityUpdateDownloadDialogActivity activity, boolean finishing) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (finishing ? !activity.isFinishing() : shadowOf(activity).peekNextStartedActivity() == null)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theDownloadedClientGoesToTheInstaller() throws Exception {
        String url = base + "/client.apk";
        WicityUpdateDownloadDialogActivity activity = download(url);
        waitFor(activity, false);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cylalix.wicity.china.fileprovider", install.getData().getAuthority());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_percent_num)).getText().toString());
        File apk = new File(activity.getCacheDir(), String.format("%08x.cache", url.hashCode()) + ".apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aFailedDownloadClosesTheScreen() throws Exception {
        WicityUpdateDownloadDialogActivity activity = download(base + "/missing.apk");
        waitFor(activity, true);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
