package com.obvalin.rongfly.core.modules.statistics;

import java.io.File;

/** The app-start file is deleted once sent, like every statistics file. */
class AppStartUploadCallback extends StatisticsUploadCallback {
    AppStartUploadCallback(RFStatisticsHttpHelper helper, File file) {
        super(helper, file);
    }
}
