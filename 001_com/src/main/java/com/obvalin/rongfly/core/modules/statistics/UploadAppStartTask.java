package com.obvalin.rongfly.core.modules.statistics;

import com.google.gson.Gson;
import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Sends the app's start: this device's environment as one JSON object, from a file in the cache
 * folder (outside the statistics folder, which the hourly upload walks) that is deleted once sent.
 */
class UploadAppStartTask implements Callable<Object> {
    UploadAppStartTask(RFStatisticsManager manager) {
    }

    @Override
    public Object call() {
        File file = new File(RFStatisticsManager.appContext.getCacheDir(), "statistics_appstart.json");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(new Gson().toJson(CreateStatisticsFileTask.environment()).getBytes("UTF-8"));
        } catch (IOException e) {
            LogObvalin.e("RF_Statistics_UploadAppStartTask", "write " + file, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        RFStatisticsManager.httpHelper.uploadAppStartData(file);
        return null;
    }
}
