/*
 * Shows one file message from a chat session and lets the user send it, when the user owns it, or
 * download it, when it was received or is a synced copy. onCreate picks the session from intent
 * extras and finds the message by uuid in the session's file-message map. It then builds a
 * temp-file path and a final path under external storage and registers an upload progress
 * listener. refreshStatus and downloadByState turn the message's status or thumbnaildowning code
 * into view state. Clicks on the action button or pause icon change that state and start, resume
 * or cancel the transfer through RFSessionMgr and RFDownRichMessageMgr. Progress comes back
 * through ProgressListener and FileDownloadCallBack, partly re-posted as EBSession events handled
 * in onEventMainThread, and every path reads and writes the one shared fileMessage object.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.LogTool;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.network.IHttpCallBack;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.session.view.FileIconUtil;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.CallOtherOpenFileUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 文件下载页面
 */
public class RFUpDownloadFileActiivty extends BaseActivity {
    static final String TAG = "RF_Session_" + RFUpDownloadFileActiivty.class.getSimpleName();
    RFSessionMgr sessionMgr;
    private TextView fileNameView;
    private TextView statusView;
    private TextView downloadSizeView;
    private TextView sizeView;
    ProgressBar progressBar;
    /**
     * The message this screen shows, looked up by uuid in onCreate. initViews and every later
     * handler read it directly, so the activity expects the lookup to succeed.
     */
    RFFileMessage fileMessage;
    /**
     * Partial download file. Its length stands for the bytes already received and drives the
     * resume offset, the progress percentage and the size label. It is only assigned when external
     * storage is mounted.
     */
    private File tempFile;
    private String tempFilePath = "";
    private String filePath = "";
    /**
     * Byte range for the next downFile request: a window of at most 100 KiB starting near the end
     * of the temp file.
     */
    private long startPosition = 0;
    private long endPosition;
    /**
     * Copied from fileMessage.size and used as the divisor for download progress.
     */
    private long fileSize;
    /**
     * One instance is kept so the same object passed to addUploadProgressListener in onCreate can
     * be removed in onDestroy.
     */
    private ProgressListener progressListener = new ProgressListener();
    TextView promptView;
    Button actionButton;
    private View progressLayout;
    private ImageView pauseButton;
    private RFDownRichMessageMgr downRichMessageMgr;
    /**
     * Download callback this activity stored in downRichMessageMgr.callBackMap under the message's
     * msgid. onDestroy removes the map entry only while it still points to this instance.
     */
    private FileDownloadCallBack callBack;
    private RFSessionBase session;
    boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_file_down_layout_layout);
        sessionMgr = RFSessionMgr.getInstance();
        downRichMessageMgr = RFDownRichMessageMgr.getInstance();

        // 0 reuses the current UI session, 10 opens a contact session from the serialized
        // "uriInfo" extra, and 11 opens a cluster session from the "groupUri" extra. Any other
        // value leaves session unset, and the next lines read it, so callers must pass one of
        // these three.
        int sessionType = getIntent().getIntExtra("session_current_type", 0);
        switch (sessionType) {
            case 0:
                session = sessionMgr.getUISession();
                break;
            case 10:
                RFUriInfo uriInfo = (RFUriInfo) getIntent().getSerializableExtra("uriInfo");
                session = sessionMgr.openSessionContact(uriInfo);
                break;
            case 11:
                String groupXid = getIntent().getStringExtra("groupUri");
                session = sessionMgr.openSessiononCluster(groupXid);
                break;
            default:
                break;
        }
        // The "file_info" extra carries the uuid that keys the message in the session's
        // file-message map.
        String uuid = getIntent().getStringExtra("file_info");
        LogObvalin.i(TAG, "uuid:" + uuid);
        LogObvalin.i(TAG, "fileMsg:" + session.getFileMsgList().size());

        fileMessage = session.getFileMsgList().get(uuid);
        if (fileMessage != null) {
            // Paths and tempFile are only built when external storage is mounted. Otherwise both
            // path strings stay empty and tempFile stays null.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String path = Environment.getExternalStorageDirectory() + "/PrinofenX/PrinofenX/download/file/";

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The temp name joins "temp_", the uuid and the file name, so two messages with
                // the same file name keep separate partial files. For example, uuid "a1" and name
                // "doc.pdf" give temp_a1doc.pdf.temp.
                tempFilePath = path + "temp_" + fileMessage.uuid + fileMessage.fileName + ".temp";
                tempFile = new File(tempFilePath);
                // The final path uses only the file name. handleContinue opens this path once a
                // download is complete.
                filePath = path + fileMessage.fileName;
            }
            fileSize = fileMessage.size;
        }

        started = true;

        // Views are bound and given their first state before the event bus and progress listener
        // are registered, so no callback can touch an unbound view.
        initViews();
        enableEventBus();
        sessionMgr.addUploadProgressListener(progressListener);
        LogObvalin.e(TAG, "file fileMsg.size =  " + fileSize + " tempfilepath :" + tempFilePath);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener first so no progress callback reaches this activity while it is
        // being destroyed.
        sessionMgr.removeUploadProgressListener(progressListener);
        // The identity check leaves alone any callback another screen has since put under the same
        // msgid.
        if (callBack != null && downRichMessageMgr.callBackMap.get(fileMessage.msgid) == callBack) {
            downRichMessageMgr.callBackMap.remove(fileMessage.msgid);
        }
        super.onDestroy();
    }

    /**
     * Binds the views and then calls refreshStatus for the initial layout. Both the pause icon and
     * the action button route clicks to onNoDoubleClick.
     */
    private void initViews() {
        showWindowMiddleTitle(getString(R.string.rf_str_file_preview));
        ImageView fileTypeView = (ImageView) findViewById(R.id.iv_file_download_icon);
        FileIconUtil.setFileIcon(fileMessage.fileName, fileTypeView);
        downloadSizeView = (TextView) findViewById(R.id.tv_file_download_size);
        downloadSizeView.setText(FileUtil.formatSize(fileSize));
        progressLayout = findViewById(R.id.progress_layout);
        sizeView = (TextView) findViewById(R.id.tv_file_size);
        pauseButton = (ImageView) findViewById(R.id.iv_file_down_pause);
        pauseButton.setOnClickListener(this);
        fileNameView = (TextView) findViewById(R.id.tv_file_download_name);
        fileNameView.setText(fileMessage.fileName);
        progressBar = (ProgressBar) findViewById(R.id.tv_file_download_progress);
        statusView = (TextView) findViewById(R.id.tv_file_download);
        actionButton = (Button) findViewById(R.id.bt_file_continue_sending);
        promptView = (TextView) findViewById(R.id.tv_file_prompt);

        refreshStatus();
        actionButton.setOnClickListener(this);
    }

    private void updateProgressView() {
        actionButton.setVisibility(View.GONE);
        // Derives the transferred byte count from the percentage. For example, size 2,000,000 at
        // progress 25 gives 2,000,000 * 25 / 100 = 500,000. The 100L keeps the arithmetic in long.
        progressBar.setProgress(fileMessage.progress);
        String uploadSize = FileUtil.formatSize(fileMessage.size * fileMessage.progress / 100L);
        String size = FileUtil.formatSize(fileMessage.size);
        sizeView.setText(uploadSize + "/" + size);
    }

    /**
     * Messages the user owns are driven by their send status. Synced copies in the Success state,
     * and every received message, are driven by the download code in downloadByState.
     */
    private void refreshStatus() {
        LogObvalin.i(TAG, "fileMsg.thumbnaildowning" + ":" + fileMessage.thumbnaildowning);
        // Default text, replaced by the branches below that show the status view.
        statusView.setText(R.string.rf_str_file_sending);
        if (fileMessage.isOwen()) {
            switch (fileMessage.status) {
                case Waiting: {
                    statusView.setText(R.string.rf_str_file_waiting);
                    setDownloadingUi(true);
                    updateProgressView();
                    LogObvalin.i(TAG, "等待发送 Waiting");
                }
                break;
                case Sending: {
                    statusView.setText(R.string.rf_str_file_sending);
                    setDownloadingUi(true);
                    updateProgressView();
                    LogObvalin.i(TAG, "发送 Sending");
                }
                break;
                // Routing through onUploadFileFailed sets the status to Failed and hides the
                // progress group on the UI thread, the same path used for failures reported by the
                // session manager.
                case Failed: {
                    setDownloadingUi(false);
                    if (!fileMessage.isSync) {
                        actionButton.setText(R.string.rf_str_file_send_again);
                        progressListener.onUploadFileFailed(fileMessage);
                        LogObvalin.i(TAG, "发送 Failed");
                    } else {
                        actionButton.setText(R.string.rf_str_file_download_again);
                        progressListener.onUploadFileFailed(fileMessage);
                        LogObvalin.i(TAG, "抄送 Failed");
                    }
                }
                break;
                case Success: {
                    if (!fileMessage.isSync) {
                        setDownloadingUi(false);
                        actionButton.setText(R.string.rf_str_file_open_with_others);
                        promptView.setVisibility(View.VISIBLE);
                        LogObvalin.i(TAG, "发送 Success");
                    } else {
                        LogObvalin.i(TAG, "抄送 Success");
                        downloadByState(fileMessage);
                    }
                }
                break;
                case Cancel:
                    if (!fileMessage.isSync) {
                        setDownloadingUi(false);
                        actionButton.setText(R.string.rf_str_file_continue_send);
                        LogObvalin.i(TAG, "发送 Cancel");
                    } else {
                        setDownloadingUi(false);
                        actionButton.setText(R.string.rf_str_file_continue_download);
                        LogObvalin.i(TAG, "抄送 Cancel");
                    }
                    break;
                default:
                    break;
            }
        } else {
            downloadByState(fileMessage);
        }
    }

    /**
     * Maps thumbnaildowning codes 0 to 4 onto the action button label and the progress group. Only
     * code 1 shows progress, and only codes 3 and 4 add the prompt or the failure handling.
     */
    public void downloadByState(RFFileMessage fileMessage) {
        //0:未下载 ， 1:下载中 ， 2:暂停下载 ， 3:下载完成,4:下载失败
        statusView.setText(R.string.rf_str_file_downloading);
        switch (fileMessage.thumbnaildowning) {
            case 0:
                setDownloadingUi(false);
                actionButton.setText(R.string.rf_str_file_download);
                LogObvalin.i(TAG, "未下载 0");
                break;
            case 1:
                setDownloadingUi(true);
                actionButton.setVisibility(View.GONE);
                // Resume range for an ongoing download. With 5,000 bytes on disk and a large file,
                // start is 4,999 and end is 4,999 + 102,400 - 1 = 107,398. With an empty temp file
                // and fileSize 50,000, start + 100 KiB exceeds the size, so end is 0 + 50,000 - 1
                // = 49,999.
                startPosition = (tempFile.length() > 1 ? tempFile.length() - 1 : 0);
                endPosition = startPosition + (startPosition + 100 * 1024 > fileSize ? fileSize : (100 * 1024));
                endPosition--;

                progressBar.setProgress(fileMessage.progress);
                LogObvalin.i(TAG, "下载中 1");
                break;
            case 2:
                setDownloadingUi(false);
                actionButton.setText(R.string.rf_str_file_continue_download);
                LogObvalin.i(TAG, "暂停下载 2");
                break;
            case 3:
                setDownloadingUi(false);
                actionButton.setText(R.string.rf_str_file_open_with_others);
                promptView.setVisibility(View.VISIBLE);
                LogObvalin.i(TAG, "下载完成 3");
                break;
            case 4:
                setDownloadingUi(false);
                actionButton.setText(R.string.rf_str_file_download_again);
                progressListener.onUploadFileFailed(fileMessage);
                LogObvalin.i(TAG, "下载失败 4");
                break;
            default:
                break;
        }
    }

    /**
     * Switches between the action button and the progress group (bar, status and size). When
     * downloading, it resets the bar to 0 and shows the temp-file length over the total. This
     * branch reads tempFile, so it needs the path set up in onCreate.
     */
    public void setDownloadingUi(boolean isDownloading) {
        if (!isDownloading) {
            actionButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);

            String hasUpload = FileUtil.formatSize(tempFile.length());
            progressBar.setProgress(0);
            String size = FileUtil.formatSize(fileMessage.size);
            sizeView.setText(hasUpload + "/" + size);
        }
    }

    /**
     * Handles the action button, whose meaning depends on status and sync flag, and the pause
     * icon, which stops the current transfer.
     */
    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.bt_file_continue_sending) {
            if (fileMessage.isOwen()) {
                switch (fileMessage.status) {
                    case Success: {
                        statusView.setVisibility(View.GONE);
                        if (!fileMessage.isSync) {
                            // The user's own unsynced file is opened from the message's own
                            // filePath, not from the download folder.
                            CallOtherOpenFileUtil.openFile(this, new File(fileMessage.filePath));
                        } else {
                            handleContinue();
                        }
                    }
                    break;
                    // Resuming a cancelled send: the status goes back to Waiting, the file is sent
                    // again and ResendMessage is posted. The bar starts from uploadsize, so
                    // 300,000 of 1,200,000 bytes gives 30,000,000 / 1,200,000 = 25.
                    case Cancel:
                        if (!fileMessage.isSync) {
                            LogObvalin.i(TAG, getString(R.string.rf_str_file_continue_send));
                            fileMessage.status = RFMessageStatus.Waiting;//设定状态为，等待中
                            setDownloadingUi(true);
                            sessionMgr.getProtocolHelper().sendFileMessage(session, fileMessage);//继续发送文件消息
                            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ResendMessage, fileMessage));
                            String hasUpload = FileUtil.formatSize(fileMessage.uploadsize);
                            int progress = (int) (fileMessage.uploadsize * 100L / fileMessage.size);//计算进度条
                            progressBar.setProgress(progress);
                            String size = FileUtil.formatSize(fileMessage.size);
                            sizeView.setText(hasUpload + "/" + size); //更新进度条
                        } else {
                            handleContinue();
                        }

                        break;
                    // Unlike Cancel, this branch only posts ResendMessage, without the direct
                    // sendFileMessage call. PauseDownLoad is then posted for both the unsynced and
                    // the synced case.
                    case Failed:
                        if (!fileMessage.isSync) {
                            LogObvalin.i(TAG, getString(R.string.rf_str_file_send_again));
                            fileMessage.status = RFMessageStatus.Waiting;//设定状态为，等待中
                            setDownloadingUi(true);
                            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ResendMessage, fileMessage));
                            String hasUpload = FileUtil.formatSize(fileMessage.uploadsize);
                            int progress = (int) (fileMessage.uploadsize * 100L / fileMessage.size);//计算进度条
                            progressBar.setProgress(progress);
                            String size = FileUtil.formatSize(fileMessage.size);
                            sizeView.setText(hasUpload + "/" + size); //更新进度条
                        } else {
                            handleContinue();
                        }
                        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.PauseDownLoad, fileMessage));
                        break;
                    default:
                        break;
                }
            } else {
                handleContinue();
            }
        } else if (v.getId() == R.id.iv_file_down_pause) {
            LogObvalin.e(TAG, "file 点击了暂停 temp.length() =  " + tempFile.length());
            if (fileMessage.isOwen()) {
                actionButton.setVisibility(View.VISIBLE);
                if (fileMessage.isSync) {
                    downRichMessageMgr.cancelDownFile(fileMessage);
                    fileMessage.thumbnaildowning = 2;//暂停下载
                    actionButton.setText(R.string.rf_str_file_continue_download);
                } else {
                    fileMessage.status = RFMessageStatus.Cancel;//设定状态为，暂停中
                    sessionMgr.cancelMsg(null, fileMessage, true);
                    actionButton.setText(R.string.rf_str_file_continue_send);
                }
                setDownloadingUi(false);
            } else {
                fileMessage.thumbnaildowning = 2;//暂停下载
                downRichMessageMgr.cancelDownFile(fileMessage);
                setDownloadingUi(false);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.rf_str_file_continue_download);
            }
            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.PauseDownLoad, fileMessage));
        }
    }

    /**
     * Codes 0, 2 and 4 start or restart the download, and code 3 opens the finished file. Code 1
     * falls to default, so a tap during a download does not start a second one.
     */
    private void handleContinue() {
        switch (fileMessage.thumbnaildowning) {
            case 0:
            case 2:
            case 4:
                //0:未下载 ， 1:下载中 ， 2:暂停下载 ， 3:下载完成，4:下载失败
                startDownload();
                break;
            case 3:
                // The check reads the message's filePath, while the file opened is the activity's
                // filePath built in onCreate.
                if (!TextUtils.isEmpty(fileMessage.filePath)) {
                    fileMessage.progress = 99;
                    statusView.setText(R.string.rf_str_file_open_with_others);
                    statusView.setVisibility(View.GONE);

                    CallOtherOpenFileUtil.openFile(this, new File(filePath));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the message as downloading (code 1), shows the current size, computes progress and the
     * byte range, picks the callback and starts the request. It then reports the progress to the
     * session manager.
     */
    private void startDownload() {
        setDownloadingUi(true);
        fileMessage.thumbnaildowning = 1;//下载中
        String hasUpload = null;
        if (tempFile.length() > 0) {
            hasUpload = FileUtil.formatSize(tempFile.length());
        } else {
            hasUpload = FileUtil.formatSize(0L);
        }
        String size = FileUtil.formatSize(fileMessage.size);
        sizeView.setText(hasUpload + "/" + size); //更新进度条
        LogObvalin.i(TAG, "temp.length()+1:" + (tempFile.length() + 1));
        // Overwritten a few lines below, once startPosition is known.
        endPosition = 100 * 1024;
        // Integer percentage of bytes on disk. For example, 25,001 bytes of 100,000 give 25,000 *
        // 100 / 100,000 = 25. An empty temp file gives -100 / fileSize, which truncates to 0 for
        // any fileSize above 100.
        int progress = fileSize > 0 ? (int) (((tempFile.length() - 1) * 100 / fileSize)) : 0;
        fileMessage.progress = progress;
        progressBar.setProgress(progress);
        // Here the start is length + 1 and the end is not decremented. With 5,000 bytes on disk
        // and a large file, the range is 5,001 to 5,001 + 102,400 = 107,401.
        startPosition = (tempFile.length() > 1 ? tempFile.length() + 1 : 0);
        endPosition = startPosition + (startPosition + 100 * 1024 > fileSize ? fileSize : (100 * 1024));
        // Tags the bar with the message's msg_uuid. FileDownloadCallBack reads this tag back into
        // a local string.
        progressBar.setTag(fileMessage.msg_uuid);
        // For a resumed download, a callback already registered for this msgid is reused. A fresh
        // download always replaces the map entry with a new callback.
        if (tempFile.length() > 0) {
            callBack = (FileDownloadCallBack) downRichMessageMgr.callBackMap.get(fileMessage.msgid);
            if (callBack == null) {
                callBack = new FileDownloadCallBack();
                downRichMessageMgr.callBackMap.put(fileMessage.msgid, callBack);
            }
        } else {
            callBack = new FileDownloadCallBack();
            downRichMessageMgr.callBackMap.put(fileMessage.msgid, callBack);
        }
        LogObvalin.i(TAG, "myIHttpCallBack =  " + callBack.toString());
        downRichMessageMgr.downFile(fileMessage, callBack, startPosition, endPosition);
        LogObvalin.e(TAG, "file 继续下载 startPosition =  " + startPosition + "  endPosition :" + endPosition);
        sessionMgr.updateUploadFileProcess(fileMessage.progress, fileMessage);
    }

    /**
     * EventBus delivers these events on the main thread, so the handlers update views directly.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EBSession event) {
        String message = "RFUpDownloadFileActivity onEventMainThread 收到了消息：" + event.getEvent();
        LogObvalin.d(TAG, message);
        switch (event.getEvent()) {
            // Posted by ProgressListener.onUploadProgress. The byte count is derived from the
            // percentage, as in updateProgressView. The label reads "downloading" for received or
            // synced messages and "sending" otherwise.
            case ContinueUpLoad:
                final RFFileMessage msg = (RFFileMessage) event.getMsg();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(msg.progress);
                String uploadSize = FileUtil.formatSize(msg.size * msg.progress / 100L);
                String size = FileUtil.formatSize(msg.size);
                LogObvalin.i(TAG, "progress=" + msg.progress + " uploadSize = " + uploadSize);
                sizeView.setText(uploadSize + "/" + size);
                if (!msg.isOwen()) {
                    statusView.setText(R.string.rf_str_file_downloading);
                } else {
                    statusView.setText(R.string.rf_str_file_sending);
                    if (msg.isSync) {
                        statusView.setText(R.string.rf_str_file_downloading);
                    }
                }
                break;
            case ContinueDownLoad:
                // Same percentage formula as onDownloadData, based on the temp file's current
                // length.
                int progress = (int) (((tempFile.length() - 1) * 100 / fileSize));
                fileMessage.progress = progress;
                progressBar.setProgress(progress);
                sessionMgr.updateUploadFileProcess(progress, fileMessage);
                String hasDownloadSize = null;
                if (tempFile.length() > 0) {
                    hasDownloadSize = FileUtil.formatSize(tempFile.length());
                } else {
                    hasDownloadSize = FileUtil.formatSize(0L);
                }
                String downloadSize = FileUtil.formatSize(fileMessage.size);
                sizeView.setText(hasDownloadSize + "/" + downloadSize); //更新进度条
                break;
            // After the state is redrawn, a finished download of a non-synced file in a one-to-one
            // contact session also sends a file notify message.
            case FinishDownLoad:
                refreshStatus();
                if (session instanceof RFSessionContact) {
                    //如果是单聊会话形式，将消息发送
                    RFSessionContact contactSession = (RFSessionContact) session;
                    if (!fileMessage.isSync) {
                        //是否抄送 如果是抄送过来的文件不发送通知消息
                        sessionMgr.sendFileNotifyMsg(contactSession, fileMessage);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives upload events from RFSessionMgr for every message. Each method compares dbid so
     * that only this screen's message is handled.
     */
    public class ProgressListener implements RFSessionMgr.IUploadProgressListener {
        @Override
        public void onUploadProgress(int progress, RFBaseMessage msg) {
            if (msg.dbid == fileMessage.dbid) {
                fileMessage.progress = progress;
                // Updates only the model and posts ContinueUpLoad. The view work happens in
                // onEventMainThread.
                EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ContinueUpLoad, fileMessage));
                LogObvalin.i(TAG, "进度条 更新 msg = " + msg.dbid);
            }
        }

        @Override
        public void onUploadFileSuccess(RFBaseMessage msg) {
            if (msg.dbid == fileMessage.dbid) {
                LogObvalin.i(TAG, "进度条 下载成功 msg = " + msg.dbid);
                // refreshStatus touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshStatus();
                    }
                });
            }
        }

        @Override
        public void onUploadFileFailed(RFBaseMessage msg) {
            if (msg.dbid != fileMessage.dbid) {
                return;
            }
            // This local shadows the field and refers to the msg argument passed in.
            final RFFileMessage fileMessage = (RFFileMessage) msg;
            msg.status = RFMessageStatus.Failed;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((fileMessage.isOwen() && fileMessage.status == RFMessageStatus.Failed)
                            || (!fileMessage.isOwen() && fileMessage.thumbnaildowning == 4)) {
                        setDownloadingUi(false);
                    }
                }
            });
        }
    }

    //0:未下载 ， 1:下载中 ， 2:暂停下载 ， 3:下载完成 ,4:下载失败
    class FileDownloadCallBack extends IHttpCallBack {
        @Override
        public void onSuccess(int statusCode, Map headers, Object rsp) {
            onDownloadData(statusCode, headers, (ByteBuffer) rsp);
        }

        /**
         * 下载文件成功回调
         */
        public void onDownloadData(int statusCode, Map<String, String> headers, ByteBuffer rsp) {
            LogObvalin.d(TAG, "FileDownloadCallBack onSuccess status code = " + statusCode);
            LogObvalin.d(TAG, "FileDownloadCallBack onSuccess rsp = " + rsp);
            String msgId = String.valueOf(progressBar.getTag());
            LogObvalin.d(TAG, "进度条 FileDownloadCallBack fileMsg.thumbnaildowning =  " + fileMessage.thumbnaildowning);

            // Code 1 means the download is still running: progress and labels are recomputed from
            // the temp file's length. Code 3 means the download is finished: FinishDownLoad
            // triggers the final redraw and the notify message, followed by PauseDownLoad.
            if (fileMessage.thumbnaildowning == 1) {
                LogObvalin.d(TAG, "进度条 FileDownloadCallBack onSuccess ");
                int progress = (int) (((tempFile.length() - 1) * 100 / fileSize));
                fileMessage.progress = progress;
                progressBar.setProgress(progress);
                sessionMgr.updateUploadFileProcess(progress, fileMessage);
                String hasDownloadSize = null;
                if (tempFile.length() > 0) {
                    hasDownloadSize = FileUtil.formatSize(tempFile.length());
                } else {
                    hasDownloadSize = FileUtil.formatSize(0L);
                }
                String downloadSize = FileUtil.formatSize(fileMessage.size);
                sizeView.setText(hasDownloadSize + "/" + downloadSize); //更新进度条
            } else if (fileMessage.thumbnaildowning == 3) {
                LogTool.logThreadInfo(TAG, "onSuccess");
                LogObvalin.i(TAG, "fileMsg.thumbnaildowning" + " = " + fileMessage.thumbnaildowning);
                EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.FinishDownLoad, fileMessage));
                EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.PauseDownLoad, fileMessage));
            }
        }

        @Override
        public void onFailure(int rspCode) {
            // Set before the UI runnable, so onUploadFileFailed's check for received messages
            // already sees code 4 when it runs.
            fileMessage.thumbnaildowning = 4;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setDownloadingUi(false);
                    actionButton.setText(R.string.rf_str_file_download_again);
                    progressListener.onUploadFileFailed(fileMessage);
                    LogObvalin.i(TAG, "下载失败到页面状态回归 4");
                }
            });
        }
    }
}
