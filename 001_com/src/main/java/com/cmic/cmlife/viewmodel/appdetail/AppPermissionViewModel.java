/*
 * Loads the permission list for one app version and publishes it through permissions, using the
 * IndexedValue tag to separate three outcomes. A caller observes getPermissions before calling
 * loadPermissions, and each finished request posts exactly one value.
 */
package com.cmic.cmlife.viewmodel.appdetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.model.appdetail.AppDetailApiImpl;
import com.cmic.cmlife.model.appdetail.bean.AppPermissionsData;
import com.cmic.cmlife.model.common.IndexedValue;

import io.reactivex.functions.Consumer;

public class AppPermissionViewModel extends AndroidViewModel {

    private AppDetailApiImpl repository;
    private MutableLiveData<IndexedValue<AppPermissionsData>> permissions;

    public LiveData<IndexedValue<AppPermissionsData>> getPermissions() {
        return permissions;
    }

    public AppPermissionViewModel(@NonNull Application application) {
        super(application);
        repository = new AppDetailApiImpl();
        permissions = new MutableLiveData<>();
    }

    public void loadPermissions(String appId, String versionId) {
        repository.getAppPermissions(appId, versionId).
                subscribe(new Consumer<AppPermissionsData>() {
                    @Override
                    public void accept(AppPermissionsData appPermissionsData) throws Exception {
                        // A null response, a null list or an empty list is posted with tag 3, so
                        // the view can tell an empty result from a real list. For example,
                        // permissions of size 0 gets tag 3, while size 1 falls through to the
                        // default constructor below.
                        if (appPermissionsData == null || appPermissionsData.permissions == null || appPermissionsData.permissions.size() < 1) {
                            permissions.postValue(new IndexedValue<>(appPermissionsData, 3));
                        } else {
                            permissions.postValue(new IndexedValue<>(appPermissionsData));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors post tag 2 with a null payload, which keeps them distinct from
                        // the empty case above.
                        permissions.postValue(new IndexedValue<AppPermissionsData>(null, 2));
                    }
                });
    }
}
