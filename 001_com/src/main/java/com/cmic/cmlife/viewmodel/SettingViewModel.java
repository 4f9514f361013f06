/*
 * Exposes whether the privacy policy has been read, as stored in preferences under
 * IsReadPrivacyPolicy, with false when the flag is unset. loadPrivacyStatus must be called to fill
 * the LiveData, and because it posts, it works off the main thread.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.SpUtils;

public class SettingViewModel extends AppChangeStatusViewModel {
    private MutableLiveData<Boolean> privacyAccepted = new MutableLiveData<>();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getPrivacyAccepted() {
        return privacyAccepted;
    }

    public void loadPrivacyStatus() {
        privacyAccepted.postValue(SpUtils.getBoolean("IsReadPrivacyPolicy", false));
    }
}
