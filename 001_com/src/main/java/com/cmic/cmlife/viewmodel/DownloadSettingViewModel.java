/*
 * Mirrors five download settings from the object returned by DownloadConfig.getInstance() into
 * LiveData for a settings screen, and writes changes back to that object. The constructor seeds
 * each MutableLiveData from the config. Each setter first writes the config and then updates the
 * matching LiveData, so observers and config stay in step as long as changes go through these
 * setters. The read-only LiveData fields are the same objects as the mutable ones, exposed under
 * the LiveData type so callers cannot set values.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.model.my.DownloadConfig;

public class DownloadSettingViewModel extends AndroidViewModel {

    private final MutableLiveData<Integer> threadCountInput = new MutableLiveData<>();
    private final MutableLiveData<Boolean> wifiOnlyInput = new MutableLiveData<>();
    private final MutableLiveData<Integer> speedLimitInput = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notifyInput = new MutableLiveData<>();
    private final MutableLiveData<String> pathInput = new MutableLiveData<>();

    private final LiveData<Integer> threadCount = threadCountInput;
    private final LiveData<Boolean> wifiOnly = wifiOnlyInput;
    private final LiveData<Integer> speedLimit = speedLimitInput;
    private final LiveData<Boolean> notify = notifyInput;
    private final LiveData<String> downloadPath = pathInput;

    /**
     * Held for the life of the view model; every setter writes through it.
     */
    private DownloadConfig settings;

    public DownloadSettingViewModel(@NonNull Application application) {
        super(application);

        settings = DownloadConfig.getInstance();

        // setValue is used here and in each setter, so construction and every setter call must
        // happen on the main thread.
        threadCountInput.setValue(settings.getDownloadConfirmSize());
        wifiOnlyInput.setValue(settings.isDownloadConfirmNoAlert());
        speedLimitInput.setValue(settings.getTaskSize());
        notifyInput.setValue(settings.isDeleteInstalledPkg());
        pathInput.setValue(settings.getDownloadPath());

    }

    /**
     * Stores the count through the config's download-confirm-size setter, the same field the
     * constructor reads to seed threadCountInput.
     */
    public void setThreadCount(int count) {
        settings.setDownloadConfirmSize(count);
        threadCountInput.setValue(count);
    }

    public LiveData<Integer> getThreadCount() {
        return threadCount;
    }

    public void setWifiOnly(boolean wifiOnly) {
        settings.setDownloadConfirmNoAlert(wifiOnly);
        wifiOnlyInput.setValue(wifiOnly);
    }

    public LiveData<Boolean> getWifiOnly() {
        return wifiOnly;
    }

    public void setSpeedLimit(int speedLimit) {
        settings.setTaskSize(speedLimit);
        speedLimitInput.setValue(speedLimit);
    }

    public LiveData<Integer> getSpeedLimit() {
        return speedLimit;
    }

    public void setNotify(boolean notify) {
        settings.setDeleteInstalledPkg(notify);
        notifyInput.setValue(notify);
    }

    public LiveData<Boolean> getNotify() {
        return notify;
    }

    /**
     * Seeded once in the constructor; no method here changes it afterwards.
     */
    public LiveData<String> getDownloadPath() {
        return downloadPath;
    }

}
