/*
 * Takes the loaded download list and passes it to a FilterTask submitted through
 * ThreadUtil.runInBackground, together with the activity, recommendation data and app uid captured
 * when this callback was built.
 */
package com.cmic.cmlife.ui.appdetail;

import com.cmic.cmlife.model.appdetail.bean.AppDetailRecommendsData;
import com.cmic.common.tool.data.android.ThreadUtil;

import downloader.DownloadTask2;

import java.util.List;

import download.callback.DownloadListCallback;

class AppDetailActivity$RecommendCallback implements DownloadListCallback {
        final AppDetailActivity activity;
        final AppDetailRecommendsData data;
        final String appUid;

        AppDetailActivity$RecommendCallback(AppDetailActivity activity, AppDetailRecommendsData data, String appUid) {
            this.activity = activity;
            this.data = data;
            this.appUid = appUid;
        }

        @Override
        public void onListLoaded(List<DownloadTask2> downloadList) {
            // The task receives this callback and reads activity, data and appUid from its final
            // fields when it runs.
            ThreadUtil.runInBackground(new AppDetailActivity$RecommendCallback$FilterTask(this, downloadList));
        }
    }
