package com.obvalin.rongfly.core.modules.statistics;

import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsUserEnvironment;
import com.obvalin.rongfly.utils.ChannelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Starts a new statistics file. A file is a JSON object written a member at a time, each member
 * ended by ",\n"; the uploader drops that last ",\n" and closes the object. The tasks all run on
 * the manager's single worker, so the current file needs no lock.
 */
class CreateStatisticsFileTask implements Callable<Object> {
    private static final String TAG = "RF_Statistics_CreateStatisticsFileTask";
    static File currentFile;
    private static int seq;

    CreateStatisticsFileTask(RFStatisticsManager manager) {
    }

    @Override
    public Object call() {
        newFile(null);
        return null;
    }

    /** The signed-in number's folder, the one that uploadCurrentStatistics walks. */
    static File folder() {
        String mobile = RFLoginMgr.getInstance() == null ? "0" : "" + RFLoginMgr.getInstance().getLoginBean().getMobileNum();
        return new File(Environment.getExternalStorageDirectory(), "PrinofenX/PrinofenX/statistics" + File.separator + mobile);
    }

    static void newFile(String operationEventId) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = folder();
        dir.mkdirs();
        long now = System.currentTimeMillis();
        currentFile = new File(dir, now + (operationEventId == null ? "" : "_" + operationEventId) + ".json");
        seq = 0;
        write("{\"created\":" + now + ",\n", false);
    }

    /** Adds one record to the current file, starting a file when there is none (or it was uploaded). */
    static void append(String kind, Object record) {
        if (currentFile == null || !currentFile.exists()) {
            newFile(null);
            if (currentFile == null) {
                return;
            }
        }
        write("\"" + kind + (++seq) + "\":" + new Gson().toJson(record) + ",\n", true);
    }

    static RFStatisticsUserEnvironment environment() {
        RFStatisticsUserEnvironment environment = new RFStatisticsUserEnvironment();
        environment.mobile = folder().getName();
        environment.model = Build.MODEL;
        environment.os = Build.VERSION.RELEASE;
        environment.channel = ChannelUtils.getChannel(RFStatisticsManager.appContext);
        environment.net = RFStatisticsManager.getNetworkType(RFStatisticsManager.appContext);
        return environment;
    }

    private static void write(String text, boolean append) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(currentFile, append);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            LogObvalin.e(TAG, "write " + currentFile, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
