package com.chinamobile.mcloud.sdk.family.movie.lib.utils;

import com.chinamobile.mcloud.sdk.family.movie.lib.bean.MovieBean;

/** The answer of the movie kit's template listing. */
public interface MaterialCallback {
    void onSuccess(MovieBean bean);

    void onFail();
}
