package com.chinamobile.mcloud.sdk.trans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;

/**
 * Hears the network come and go: without one the running transfers are marked as waiting for it;
 * when it is back, those stopped by the network start again.
 */
public class NetWorkConnectChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isActiveNetworkConnected(context)) {
            UploadUtil.getInstance().reUpload();
            DownLoadUtil.getInstance().reDownload();
        } else {
            UploadUtil.getInstance().waitNet();
            DownLoadUtil.getInstance().waitNet();
        }
    }
}
