/*
 * Exposes the package-status LiveData held by the DownloadButtonDao singleton to UI observers; the
 * reference is fetched once in the constructor, so each getPackageStatus call returns that same
 * instance.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cmic.cmlife.model.common.PackageStatusData;
import com.cmic.cmlife.model.download.DownloadButtonDao;

public class AppChangeStatusViewModel extends AndroidViewModel {

    private LiveData<PackageStatusData> packageStatus;

    public AppChangeStatusViewModel(@NonNull Application application) {
        super(application);

        packageStatus = DownloadButtonDao.getInstance().getPackageStatusLiveData();
    }

    // 提供对 packageStatus 的访问
    public LiveData<PackageStatusData> getPackageStatus() {
        return packageStatus;
    }

}
