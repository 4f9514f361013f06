package com.huawei.mcs.api.patch.multipleDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The segmented download: four ranges of one file fetched at once, each resumed from its own
 * cache file, and the listener told once the whole file is there.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final MockWebServer server = new MockWebServer();
    private final byte[] data = new byte[4000];
    private volatile boolean refusing = true;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aResumedDownloadWithOneSegmentDoneEndsOnceTheWholeFileIsThere() throws Exception {
        new Random(5).nextBytes(data);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (refusing) {
                    return new MockResponse().setResponseCode(503);
                }
                String[] range = request.getHeader("Range").replace("bytes=", "").split("-");
                int from = Integer.parseInt(range[0]);
                int to = Integer.parseInt(range[1]);
                // The last segment comes later than the others.
                return new MockResponse().setResponseCode(206).setBodyDelay(from >= 3000 ? 1 : 0, TimeUnit.SECONDS)
                        .setBody(new Buffer().write(Arrays.copyOfRange(data, from, to + 1)));
            }
        });
        server.start();

        // An earlier session left the first segment (bytes 0 to 999) complete, with its cache files.
        File dir = Files.createTempDirectory("download").toFile();
        File dest = new File(dir, "a.bin");
        try (RandomAccessFile file = new RandomAccessFile(dest, "rw")) {
            file.setLength(data.length);
            file.write(data, 0, 1000);
        }
        Files.write(new File(dir, "length_a.bin.cache").toPath(), "4000".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "thread0_a.bin.cache").toPath(), "1000".getBytes(StandardCharsets.UTF_8));

        final boolean[] complete = new boolean[1];
        final int[] finished = new int[1];
        DownloadManager manager = DownloadManager.getInstance();
        manager.add(server.url("/a.bin").toString(), dest, new DownloadListner() {
            @Override
            public void onProgress(long progress, long length) {
            }

            @Override
            public void onFinished() {
                try {
                    complete[0] = Arrays.equals(data, Files.readAllBytes(dest.toPath()));
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                finished[0]++;
            }
        });

        // The server is busy at first: the three other segments are refused.
        manager.download(dest.getAbsolutePath());
        long end = System.currentTimeMillis() + 10000;
        while (server.getRequestCount() < 3 || manager.isDownloading(dest.getAbsolutePath())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, finished[0]);

        refusing = false;
        manager.download(dest.getAbsolutePath());
        while (finished[0] == 0 || manager.isDownloading(dest.getAbsolutePath())) {
            assertTrue("timed out", System.currentTimeMillis() < end + 10000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished[0]);
        assertTrue("the file is whole when the listener hears of it", complete[0]);
        assertEquals("[a.bin]", Arrays.toString(dir.list()));
    }
}
