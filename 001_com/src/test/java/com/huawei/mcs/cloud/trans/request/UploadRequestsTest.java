package com.huawei.mcs.cloud.trans.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.node.TransNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class UploadRequestsTest {
    private CloudServer server;

    @Before
    public void pointTheTransferLayerAtTheServer() throws Exception {
        server = CloudServer.start();
        McsRuntime.init(RuntimeEnvironment.getApplication());
        McsConfig.setString(McsConfig.ADDR_RIF, server.url());
        McsConfig.setBoolean("Mcs_GZip_Response", false);
        McsConfig.setString(McsConfig.USER_ACCOUNT, "13800138000");
        McsConfig.setString(McsConfig.USER_TOKEN, "token-1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anUploadAsksWhereThenSendsTheBytesWithProgress() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        byte[] data = new byte[300 * 1024];
        new Random(7).nextBytes(data);
        Files.write(file.toPath(), data);

        PcUploadFileRequest where = new PcUploadFileRequest(null, null, TransNode.Type.upload);
        where.input = new PcUploadFileRequestInput();
        where.input.ownerMSISDN = McsConfig.get(McsConfig.USER_ACCOUNT);
        where.input.fileCount = 1;
        where.input.totalSize = data.length;
        where.input.parentCatalogID = "00019700101000000001";
        UploadContentInfo info = new UploadContentInfo();
        info.contentName = "upload.bin";
        info.contentSize = data.length;
        info.digest = SystemUtil.getFileMD5(file);
        where.input.uploadContentList = new UploadContentInfo[]{info};
        assertEquals(McsEvent.success, sendAndWait(where, null));
        String task = where.output.uploadResult.uploadTaskID;
        assertEquals("upload.bin", where.output.uploadResult.newContentIDList.list.get(0).contentName);

        PcUploadFile bytes = new PcUploadFile(null, null);
        bytes.input = new PcUploadFileInput();
        bytes.input.url = where.output.uploadResult.redirectionUrl;
        bytes.input.uploadTaskID = task;
        bytes.input.contentType = "*/*;name=upload.bin";
        bytes.input.contentSize = String.valueOf(data.length);
        bytes.input.range = "0-" + (data.length - 1);
        bytes.setLocalPath(file.getPath());
        AtomicLong progress = new AtomicLong();
        assertEquals(McsEvent.success, sendAndWait(bytes, progress));
        assertEquals(data.length, progress.get());
        assertArrayEquals(data, server.uploadedBytes(task));
    }

    @Test
    public void aRefusedUploadEndsInAnHttpError() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        PcUploadFile bytes = new PcUploadFile(null, null);
        bytes.input = new PcUploadFileInput();
        bytes.input.url = server.url() + "/upload/no-such-task";
        bytes.input.uploadTaskID = "no-such-task";
        bytes.input.contentSize = "3";
        bytes.input.contentType = "*/*;name=x";
        bytes.input.range = "0-2";
        bytes.setLocalPath(file.getPath());
        assertEquals(McsEvent.error, sendAndWait(bytes, null));
        assertEquals(McsError.HttpError, bytes.result.mcsError);
        assertEquals("404", bytes.result.httpCode);
    }

    private static McsEvent sendAndWait(com.huawei.mcs.base.request.McsRequest request, AtomicLong progress)
            throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<McsEvent> last = new AtomicReference<>();
        McsCallback callback = (invoker, req, event, param) -> {
            if (event == McsEvent.progress) {
                if (progress != null) {
                    progress.set(param.paramLong[0]);
                }
                return 0;
            }
            last.set(event);
            done.countDown();
            return 0;
        };
        request.init(null, callback);
        request.send();
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return last.get();
    }
}
