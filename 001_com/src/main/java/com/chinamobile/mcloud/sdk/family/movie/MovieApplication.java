package com.chinamobile.mcloud.sdk.family.movie;

import android.app.Application;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.family.movie.lib.FaMovieKit;
import com.chinamobile.mcloud.sdk.family.movie.util.MovieCommonUtil;

/**
 * The family movie module, which CloudSdkApplication loads by name at the SDK's start: it starts the
 * movie kit, and on sign-out forgets the family cloud and movies of the account.
 */
public class MovieApplication implements CloudSdkApplication.IApplication {

    @Override
    public void init(Application application) {
        FaMovieKit.init(application);
    }

    @Override
    public void signOut(Application application) {
        MovieCommonUtil.setFamilyCloudId(null);
        MovieCommonUtil.setCloudMoviePath(null);
        MovieCommonUtil.isHasMoveChange(false);
    }
}
