/*
 * Rewrites the item list of each non-null recommendation group in the callback's data through
 * RecommendFilter.mergeItems, using the activity, app uid, random-display flag and download list,
 * then passes that same data object to the activity's showRecommends.
 */
package com.cmic.cmlife.ui.appdetail;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.model.appdetail.bean.AppDetailRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.AppMoreRecommendsData;

import java.util.List;

import recommend.RecommendFilter;

class AppDetailActivity$RecommendCallback$FilterTask implements Runnable {
        final AppDetailActivity$RecommendCallback callback;
        final List downloadList;

        AppDetailActivity$RecommendCallback$FilterTask(AppDetailActivity$RecommendCallback callback, List downloadList) {
            this.callback = callback;
            this.downloadList = downloadList;
        }

        @Override
        public void run() {
            final AppDetailRecommendsData data = this.callback.data;
            // Null groups are skipped and keep their place in the list; a null recommendsData or
            // recommends list would throw here before any group is merged.
            for (AppMoreRecommendsData details : data.recommendsData.recommends) {
                if (details != null) {
                    BaseActivity activity = this.callback.activity.activity;
                    details.items = RecommendFilter.mergeItems(activity, this.callback.appUid, details.items, this.callback.data.shouldDisplayRandom, this.downloadList);
                }
            }

            // This is reached even when there are no groups, so the activity is handed the data in
            // every run that does not throw.
            this.callback.activity.showRecommends(this.callback.data);
        }
    }
