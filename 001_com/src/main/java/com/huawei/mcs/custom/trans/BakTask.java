package com.huawei.mcs.custom.trans;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.McsTask;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsResult;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.cloud.Exif;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.base.constant.TransConstant;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestOutput;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.operation.Md5Cache;
import com.huawei.mcs.cloud.trans.request.PcUploadFile;
import com.huawei.mcs.cloud.trans.request.PcUploadFileRequest;
import com.huawei.tep.utils.Logger;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transfer layer's backup queue: the phone's photos and videos backed up into their cloud
 * folders, or cloud files restored to the phone. backupPhotos and restorePhotos queue the files,
 * exec runs the waiting ones one after another (an upload asks where the bytes go, then sends them;
 * a restore asks for the file's download address, then fetches it), and each file's start,
 * progress and end go to the callback given to init. While it runs the queue stands in McsTask's
 * list, where the network watcher finds it.
 */
public class BakTask extends McsOperation {
    private static final String TAG = "BakTask";
    private static final BakTask INSTANCE = new BakTask();

    private final List<TransNode> nodes = new CopyOnWriteArrayList<>();
    private TransCallback transCallback;
    private TransNode current;
    private McsRequest currentRequest;
    private boolean listed;

    private BakTask() {
    }

    public static BakTask getInstance() {
        return INSTANCE;
    }

    public void init(Object invoker, TransCallback callback) {
        mInvoker = invoker;
        transCallback = callback;
    }

    /** The queued files, in order. */
    public TransNode[] list() {
        return nodes.toArray(new TransNode[0]);
    }

    /** Puts the files that stopped (failed, paused or waiting for the network) back in line. */
    public void load() {
        for (TransNode node : nodes) {
            if (node != current && (node.status == McsStatus.failed || node.status == McsStatus.pendding)) {
                node.status = McsStatus.waitting;
            }
        }
    }

    /** Queues photos (paths) for their cloud folders (catalogIds), as one batch. */
    public void backupPhotos(String[] catalogIds, String[] paths, String batchId, TransConstant.Quality quality, boolean auto) {
        backupPhotosWithTime(catalogIds, paths, null, batchId, quality, auto);
    }

    /**
     * Queues photos (paths) for their cloud folders (catalogIds), with the times they were taken
     * (yyyyMMddHHmmss, sent as their EXIF time); a batch id of null or "" starts a new batch. The
     * photos go as they are: no quality but the original is set anywhere.
     */
    public void backupPhotosWithTime(String[] catalogIds, String[] paths, String[] times, String batchId,
                                     TransConstant.Quality quality, boolean auto) {
        String batch = batchId == null || batchId.isEmpty() ? UUID.randomUUID().toString() : batchId;
        for (int i = 0; i < paths.length; i++) {
            TransNode node = newNode(TransNode.Type.backup, batch);
            File file = new File(paths[i]);
            node.localPath = paths[i];
            node.isAllowCellular = !auto;
            node.file.name = file.getName();
            node.file.size = file.length();
            node.file.parentID = catalogIds[i];
            node.file.createTime = times == null ? null : times[i];
            nodes.add(node);
        }
    }

    /** Queues cloud files (contentIds, with their digests) to be fetched to the local paths. */
    public void restorePhotos(String[] contentIds, String[] paths, String[] digests, String batchId) {
        String batch = batchId == null || batchId.isEmpty() ? UUID.randomUUID().toString() : batchId;
        for (int i = 0; i < contentIds.length; i++) {
            TransNode node = newNode(TransNode.Type.restore, batch);
            node.localPath = paths[i];
            node.file.id = contentIds[i];
            node.file.name = new File(paths[i]).getName();
            node.file.digest = digests == null ? null : digests[i];
            nodes.add(node);
        }
    }

    private TransNode newNode(TransNode.Type type, String batch) {
        TransNode node = new TransNode();
        node.id = UUID.randomUUID().toString();
        node.batchID = batch;
        node.type = type;
        node.mode = FileNode.Type.photo;
        node.file = new FileNode();
        node.file.isFile = true;
        return node;
    }

    /** Puts a stopped file back in line and goes on. */
    public void startTask(String id, boolean first) {
        TransNode node = find(id);
        if (node != null && node.status != McsStatus.running) {
            node.status = McsStatus.waitting;
            if (first) {
                nodes.remove(node);
                nodes.add(0, node);
            }
        }
        exec();
    }

    /** Stops a file where it is; startTask puts it back in line. */
    public void pauseTask(String id) {
        TransNode node = find(id);
        if (node == null || node.status == McsStatus.paused) {
            return;
        }
        boolean running = node.status == McsStatus.running;
        node.status = McsStatus.paused;
        stopIfCurrent(node);
        if (running) {
            notify(McsEvent.paused, null, node);
        }
        exec();
    }

    public void deleteTask(String[] ids) {
        for (String id : ids) {
            TransNode node = find(id);
            if (node != null) {
                nodes.remove(node);
                node.status = McsStatus.canceled;
                stopIfCurrent(node);
                notify(McsEvent.canceled, null, node);
            }
        }
        exec();
    }

    /** The same as deleteTask(ids); the quoted list names the same tasks. */
    public void deleteTask(String[] ids, String quotedIds) {
        deleteTask(ids);
    }

    /**
     * Runs the next waiting file, unless one runs already; without a network the files wait for it
     * (pending) instead.
     */
    @Override
    public void exec() {
        TransNode next = null;
        synchronized (this) {
            list(!nodes.isEmpty());
            if (current != null) {
                return;
            }
            for (TransNode node : nodes) {
                if (node.status == McsStatus.waitting) {
                    next = node;
                    break;
                }
            }
            if (next == null) {
                if (status == McsStatus.running) {
                    status = McsStatus.waitting;
                }
                return;
            }
            if (!networkUp()) {
                next = null;
            } else {
                current = next;
                next.status = McsStatus.running;
                status = McsStatus.running;
            }
        }
        if (next == null) {
            pending();
            return;
        }
        notify(McsEvent.started, null, next);
        if (next.type == TransNode.Type.restore) {
            askDownloadUrl(next);
        } else {
            askUploadPlace(next);
        }
    }

    /** Stops every file. */
    @Override
    public void cancel() {
        TransNode[] all = list();
        String[] ids = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            ids[i] = all[i].id;
        }
        deleteTask(ids);
    }

    /** Pauses every file. */
    @Override
    public void pause() {
        for (TransNode node : list()) {
            pauseTask(node.id);
        }
    }

    /** The network is gone: the running file waits, and so do the others, until exec runs again. */
    @Override
    public void pending() {
        TransNode node;
        synchronized (this) {
            node = current;
            for (TransNode each : nodes) {
                if (each.status == McsStatus.waitting || each.status == McsStatus.running) {
                    each.status = McsStatus.pendding;
                }
            }
            if (currentRequest != null) {
                currentRequest.cancel();
            }
            current = null;
            currentRequest = null;
            status = McsStatus.pendding;
        }
        notify(McsEvent.pendding, null, node);
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {
        notify(event, param, current);
    }

    /** Each request has its own callback; none reports here. */
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        return 0;
    }

    private void askUploadPlace(final TransNode node) {
        final File file = new File(node.localPath);
        final PcUploadFileRequest where = new PcUploadFileRequest(this, null, TransNode.Type.backup);
        where.input = new PcUploadFileRequestInput();
        where.input.ownerMSISDN = McsConfig.get(McsConfig.USER_ACCOUNT);
        where.input.fileCount = 1;
        where.input.totalSize = file.length();
        where.input.parentCatalogID = node.file.parentID;
        UploadContentInfo info = new UploadContentInfo();
        info.contentName = file.getName();
        info.contentSize = file.length();
        info.digest = Md5Cache.getINSTANCE().getMd5(node.localPath);
        if (node.file.createTime != null && !node.file.createTime.isEmpty()) {
            info.exif = new Exif();
            info.exif.createTime = node.file.createTime;
        }
        where.input.uploadContentList = new UploadContentInfo[]{info};
        where.init(this, (invoker, request, event, param) -> {
            if (event == McsEvent.success) {
                PcUploadFileRequestOutput.UploadResult result = where.output.uploadResult;
                PcUploadFileRequestOutput.NewContent content = result.newContentIDList == null
                        || result.newContentIDList.list.isEmpty() ? null : result.newContentIDList.list.get(0);
                if (content != null) {
                    node.file.id = content.contentID;
                }
                if (content != null && "0".equals(content.isNeedUpload)) {
                    finish(node, null);
                } else {
                    sendBytes(node, file, result);
                }
            } else if (event == McsEvent.error) {
                finish(node, request.result);
            }
            return 0;
        });
        send(node, where);
    }

    private void sendBytes(final TransNode node, File file, PcUploadFileRequestOutput.UploadResult where) {
        PcUploadFile bytes = new PcUploadFile(this, null);
        bytes.input = new PcUploadFileInput();
        bytes.input.url = where.redirectionUrl;
        bytes.input.uploadTaskID = where.uploadTaskID;
        bytes.input.contentType = "*/*;name=" + file.getName();
        bytes.input.contentSize = String.valueOf(file.length());
        bytes.input.range = "0-" + (file.length() - 1);
        bytes.setLocalPath(file.getPath());
        bytes.init(this, transfer(node));
        send(node, bytes);
    }

    /** What a request that moves a file's bytes reports: progress, then its end. */
    private McsCallback transfer(final TransNode node) {
        return (invoker, request, event, param) -> {
            if (event == McsEvent.progress && param != null && param.paramLong != null) {
                node.completeSize = param.paramLong[0];
                notify(McsEvent.progress, param, node);
            } else if (event == McsEvent.success) {
                finish(node, null);
            } else if (event == McsEvent.error) {
                finish(node, request.result);
            }
            return 0;
        };
    }

    private void askDownloadUrl(final TransNode node) {
        final DownloadUrlRequest where = new DownloadUrlRequest(node.file.id);
        where.init(this, (invoker, request, event, param) -> {
            if (event == McsEvent.success) {
                new Thread(() -> fetch(node, where.output.downloadURL), TAG).start();
            } else if (event == McsEvent.error) {
                finish(node, request.result);
            }
            return 0;
        });
        send(node, where);
    }

    /** Fetches the file's bytes from its download address into its local path. */
    private void fetch(TransNode node, String url) {
        McsResult failure = null;
        File target = new File(node.localPath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1 && node.status == McsStatus.running) {
                    out.write(buf, 0, n);
                    done += n;
                    node.completeSize = done;
                    McsParam param = new McsParam();
                    param.paramLong = new long[]{done, length};
                    notify(McsEvent.progress, param, node);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "restore failed: " + e);
            failure = new McsResult();
            failure.mcsError = McsError.SocketError;
            failure.mcsDesc = String.valueOf(e);
        }
        if (node.status == McsStatus.running) {
            finish(node, failure);
        }
    }

    private synchronized void send(TransNode node, McsRequest request) {
        if (current != node) {
            return;
        }
        currentRequest = request;
        request.send();
    }

    /** A file has ended (failure null: it is in place); the next one goes. */
    private void finish(TransNode node, McsResult failure) {
        synchronized (this) {
            if (current != node) {
                return;
            }
            current = null;
            currentRequest = null;
            node.result = failure;
            node.status = failure == null ? McsStatus.succeed : McsStatus.failed;
            if (failure == null) {
                node.completeSize = node.file.size;
                nodes.remove(node);
            }
        }
        notify(failure == null ? McsEvent.success : McsEvent.error, null, node);
        exec();
    }

    /** Keeps the queue in McsTask's list while it holds files, so the network watcher finds it. */
    private void list(boolean listed) {
        if (listed != this.listed) {
            this.listed = listed;
            if (listed) {
                McsTask.append(this);
            } else {
                McsTask.remove(this);
            }
        }
    }

    private static boolean networkUp() {
        ConnectivityManager manager = McsRuntime.getContext() == null ? null
                : (ConnectivityManager) McsRuntime.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    private synchronized void stopIfCurrent(TransNode node) {
        if (current == node) {
            if (currentRequest != null) {
                currentRequest.cancel();
            }
            current = null;
            currentRequest = null;
        }
    }

    private void notify(McsEvent event, McsParam param, TransNode node) {
        TransCallback callback = transCallback;
        if (callback != null) {
            callback.transCallback(mInvoker, this, event, param, node == null ? new TransNode[0] : new TransNode[]{node});
        }
    }

    private TransNode find(String id) {
        for (TransNode node : nodes) {
            if (node.id.equals(id)) {
                return node;
            }
        }
        return null;
    }

    /** Asks the cloud for the address a file downloads from. */
    private static final class DownloadUrlRequest extends OseRequest {
        private final String contentId;
        DownloadUrlOutput output;

        DownloadUrlRequest(String contentId) {
            super(null, null);
            this.contentId = contentId;
        }

        @Override
        protected String getRequestUrl() {
            return "/richlifeApp/devapp/IUploadAndDownload";
        }

        @Override
        protected String getRequestBody() {
            return "<downloadRequestReq><msisdn>" + McsConfig.get(McsConfig.USER_ACCOUNT) + "</msisdn><contentID>"
                    + contentId + "</contentID><downloadType>0</downloadType><fileVersion>0</fileVersion></downloadRequestReq>";
        }

        @Override
        protected void parseResponse(String body) throws McsException {
            output = McsOutput.parse(body, DownloadUrlOutput.class);
        }
    }

    /** The cloud's answer: the file's download address. */
    @Root(name = "result", strict = false)
    public static class DownloadUrlOutput extends McsOutput {
        @Element(name = "downloadURL", required = false)
        public String downloadURL;
    }
}
