package com.cmic.cmlife.common.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmic.cmlife.ui.update.UpdateChecker;

import update.UpdateCallback;
import update.UpdateProvider;

/**
 * The app's update check for other modules (the local-life module's pages): whether the app's
 * update server offers a newer version.
 */
@Route(path = "/util/UpdateProvider")
public class UpdateProviderImpl implements UpdateProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void checkUpdate(Context context, UpdateCallback callback) {
        UpdateChecker.getInstance().checkUpdate(context, (result, isAppUpdate, isPrivacyUpdate) -> {
            if (callback != null) {
                callback.onResult(isAppUpdate);
            }
        });
    }
}
