/*
 * Holds the splash screen's startup checks. Two of them are preference flags for accepted terms
 * and accepted permissions, and the third is whether the app signature matches a fixed value. Each
 * flag has a setter that writes the preference and a loader that posts the stored value to
 * LiveData, with false when the flag is unset. checkToken sets its result synchronously.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.SignatureUtil;

public class SplashViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> permissionAccepted = new MutableLiveData<>();
    private MutableLiveData<Boolean> termsAccepted = new MutableLiveData<>();
    private MutableLiveData<Boolean> tokenValid = new MutableLiveData<>();

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getPermissionAccepted() {
        return permissionAccepted;
    }

    public MutableLiveData<Boolean> getTermsAccepted() {
        return termsAccepted;
    }

    public MutableLiveData<Boolean> getTokenValid() {
        return tokenValid;
    }

    /**
     * Unlike setTermsAccepted, this writes the flag without posting it. loadPermissionAccepted
     * must be called for observers to see the change.
     */
    public void setPermissionAccepted(boolean accepted) {
        SpUtils.putBoolean("user_accept_permissions", accepted);
    }

    public void setTermsAccepted(boolean accepted) {
        SpUtils.putBoolean("user_accept_terms", accepted);
        termsAccepted.postValue(SpUtils.getBoolean("user_accept_terms", false));
    }

    public void loadTermsAccepted() {
        termsAccepted.postValue(SpUtils.getBoolean("user_accept_terms", false));
    }

    public void loadPermissionAccepted() {
        permissionAccepted.postValue(SpUtils.getBoolean("user_accept_permissions", false));
    }

    public void checkToken() {
        // Uses setValue rather than postValue, so this must be called on the main thread.
        if(!SignatureUtil.checkSignature(AppHolder.getApplication(),"@@77ba4dd37608af4d40682a151f04bac2")) tokenValid.setValue(false);
        else tokenValid.setValue(true);
    }
}
