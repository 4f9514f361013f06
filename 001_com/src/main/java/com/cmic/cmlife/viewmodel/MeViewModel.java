/*
 * Exposes, as LiveData, whether the user has read the privacy policy. loadPrivacyState reads the
 * stored flag, which defaults to false, and posts it.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.PreferenceUtil;

public class MeViewModel extends AppChangeStatusViewModel {

    private MutableLiveData<Boolean> readPrivacyPolicy = new MutableLiveData<>();

    public MeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getReadPrivacyPolicy() {
        return readPrivacyPolicy;
    }

    public void loadPrivacyState() {
        // postValue delivers on the main thread later, so this may be called from any thread;
        // observers receive nothing until it runs.
        readPrivacyPolicy.postValue(PreferenceUtil.get("IsReadPrivacyPolicy", false));
    }
}
