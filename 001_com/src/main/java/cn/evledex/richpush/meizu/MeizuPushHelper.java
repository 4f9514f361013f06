package cn.evledex.richpush.meizu;

import android.app.Application;

import cn.evledex.richpush.util.PushUtils;

import com.meizu.cloud.pushsdk.PushManager;

/**
 * Registers the app with Meizu push, with the MEIZU_APP_ID and MEIZU_APP_KEY of its manifest.
 */
public class MeizuPushHelper {
    private static final MeizuPushHelper INSTANCE = new MeizuPushHelper();

    public static MeizuPushHelper getInstance() {
        return INSTANCE;
    }

    public void registerApp(Application application) {
        PushManager.register(application, PushUtils.getMeizuAppId(), PushUtils.getMeizuAppKey());
    }
}
