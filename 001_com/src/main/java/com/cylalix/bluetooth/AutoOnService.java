/*
 * Broadcast receiver that starts BLEService and ProtectService, but only on API 18 or later and
 * only when the device supports Bluetooth Low Energy. Otherwise it does nothing, so neither
 * service starts from this receiver.
 */
package com.cylalix.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalix.util.BleSupportChecker;

public class AutoOnService extends BroadcastReceiver {

    public AutoOnService()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // SDK_INT是一个字段，将用户当前的系统版本同Android API中定义的版本做比较。只有当用户的系统版本不低于API 18，也就是Android4.3 版本的时候才执行我们的逻辑代码。
        if (android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 <= android.os.Build.VERSION.SDK_INT) {
            //检查是否支持低功耗蓝牙
            if (BleSupportChecker.isSupported(context)) {
                //启动BLEService和ProtectService
                Intent bleIntent = new Intent(context, BLEService.class);
                // Both services are started together. Each one restarts the other from its own
                // timer.
                context.startService(bleIntent);
                Intent protectIntent = new Intent(context, ProtectService.class);
                context.startService(protectIntent);
            }
        }
    }
}
