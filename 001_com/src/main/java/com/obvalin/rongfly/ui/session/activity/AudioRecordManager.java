package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the chat's voice messages as AMR-NB at 8 kHz into the account's audio folder. The
 * message file holds the AMR frames without the "#!AMR\n" header, as received voice messages do
 * (the player adds it back). {@link #duration} counts the recorded samples (8 a millisecond).
 */
public class AudioRecordManager {

    /** Whether there is a folder to record into. */
    public static boolean recordEnabled;

    private static final byte[] AMR_HEADER = {0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};

    public long duration;

    private final AudioRecordView view;
    private final File folder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String recordFilePath;
    private long startTime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            duration = (System.currentTimeMillis() - startTime) * 8;
            setTipText((duration / 8000) + "\"");
            handler.postDelayed(this, 200);
        }
    };

    public AudioRecordManager(AudioRecordView view, Context context) {
        this.view = view;
        folder = StorageUtils.getRFSaveFileByPhone(context, "audios", "/PrinofenX/PrinofenX/audios/",
                "" + RFAccountMgr.getInstance().getLastAccountMobilenum());
        recordEnabled = folder != null && (folder.isDirectory() || folder.mkdirs());
    }

    /** Readies a new recording: its file gets a fresh name. */
    public void setRecordState(boolean ready) {
        recordFilePath = ready ? new File(folder, System.currentTimeMillis() + ".amr").getAbsolutePath() : null;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setTipText(String text) {
        view.setTip(text);
    }

    public void startRecord() {
        if (recordFilePath == null) {
            setRecordState(true);
        }
        duration = 0;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(recordFilePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            handler.post(ticker);
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecord() {
        handler.removeCallbacks(ticker);
        if (recorder == null) {
            duration = 0;
            return;
        }
        duration = (System.currentTimeMillis() - startTime) * 8;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            duration = 0;
        }
        recorder.release();
        recorder = null;
        stripHeader(new File(recordFilePath));
    }

    /** The screen goes to the background: a recording in progress ends. */
    public void onPause() {
        if (recorder != null) {
            stopRecord();
        }
    }

    private static void stripHeader(File file) {
        File bare = new File(file.getPath() + ".tmp");
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(bare)) {
            byte[] head = new byte[AMR_HEADER.length];
            int n = in.read(head);
            boolean hasHeader = n == head.length && java.util.Arrays.equals(head, AMR_HEADER);
            if (!hasHeader && n > 0) {
                out.write(head, 0, n);
            }
            byte[] buffer = new byte[1024];
            for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            bare.delete();
            return;
        }
        bare.renameTo(file);
    }
}
