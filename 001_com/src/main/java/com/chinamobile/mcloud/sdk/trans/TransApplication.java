/*
 * Lets the SDK start the transfer module: init keeps the application as the shared context and,
 * for a non-null application, sets up the transfer networking; sign-out does nothing.
 */
package com.chinamobile.mcloud.sdk.trans;

import android.app.Application;
import android.content.Context;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;

public class TransApplication implements CloudSdkApplication.IApplication {

    public static Application mApplication;
    public static Context mContext;

    @Override
    public void init(Application iApplication) {
        mContext = iApplication;
        if (iApplication != null) {
            /**初始化数据传输模块的网络请求库**/
            TransferUtil.init(iApplication);
        }
    }

    @Override
    public void signOut(Application app) {

    }

}
