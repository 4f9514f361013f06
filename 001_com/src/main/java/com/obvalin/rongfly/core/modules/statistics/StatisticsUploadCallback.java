package com.obvalin.rongfly.core.modules.statistics;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.network.IHttpCallBack;

import java.io.File;
import java.util.Map;

/** A statistics file that the server took is deleted; one that failed stays for the next upload. */
class StatisticsUploadCallback extends IHttpCallBack<String> {
    private final File file;

    StatisticsUploadCallback(RFStatisticsHttpHelper helper, File file) {
        this.file = file;
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        file.delete();
    }

    @Override
    public void onFailure(int code) {
        LogObvalin.e("RF_Statistics_RFStatisticsHttpHelper", "upload " + file + " failed, code " + code);
    }
}
