/*
 * Wraps the push manager. initPush fills its static vendor keys and launch activity, then
 * initializes it with the caller's id listener. registerPush registers only while the stored
 * notification flag is on, and unregisterPush undoes the registration. PushIdCallback turns each
 * received push id and type into a code string and hands both to a subclass.
 */
package push;

import android.app.Activity;
import android.content.Context;

import com.cmic.cmlife.ui.entry.SplashActivity;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PrefsUtil;
import com.cmic.pushmanager.CmicPushManager;

public class PushHelper {

    public static void initPush(Context mContext, final CmicPushManager.OnPushIdListener pushIdCallback) {
        LogsUtil.d("推送", "initPush，初始化推送");
        // Assigned before init below, so the values are already in place when it runs.
        CmicPushManager.xiaomiAppId = "YOUR_XIAOMI_APP_ID";
        CmicPushManager.xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
        CmicPushManager.oppoAppKey = "YOUR_OPPO_APP_KEY";
        CmicPushManager.oppoAppSecret = "YOUR_OPPO_APP_SECRET";
        CmicPushManager.launchActivity = SplashActivity.class;
        CmicPushManager.init(mContext, pushIdCallback);
    }

    public static boolean isSelfPushType() {
        return CmicPushManager.getPushType() == CmicPushManager.PushType.SELF;
    }

    public static void registerPush(Activity activity) {
        LogsUtil.d("推送", "registerPush====");
        // The flag defaults to true, so a user who never changed it gets registered.
        boolean notification = PrefsUtil.getBoolean("isActivatedNotification", Boolean.TRUE);
        if (notification) {
            CmicPushManager.register();
        }
    }

    public static void unregisterPush() {
        LogsUtil.d("推送", "unregisterPush，注销推送");
        CmicPushManager.unregister();
    }

    public abstract static class PushIdCallback implements CmicPushManager.OnPushIdListener {
        @Override
        public void onPushIdReceived(String pushId, CmicPushManager.PushType pushType) {
            LogsUtil.d("推送", "onPushIdReceived:" + pushId + "，pushType:" + pushType);
            // One vendor type also gets the AndLife tag set before its code is resolved.
            if (pushType == CmicPushManager.PushType.VIVO) {
                CmicPushManager.setTag("AndLife");
            }

            // The four vendor types map to codes 3 to 6. Any other type, for example SELF, keeps
            // the empty string, which is still passed on.
            String pushTypeParam = "";
            if (pushType == CmicPushManager.PushType.OPPO) {
                pushTypeParam = "5";
            } else if (pushType == CmicPushManager.PushType.VIVO) {
                pushTypeParam = "6";
            } else if (pushType == CmicPushManager.PushType.HUAWEI) {
                pushTypeParam = "3";
            } else if (pushType == CmicPushManager.PushType.XIAOMI) {
                pushTypeParam = "4";
            }
            onPushTypeResolved(pushId, pushTypeParam);
        }

        /**
         * Receives the raw push id with its code; the subclass decides what an empty code means.
         */
        protected abstract void onPushTypeResolved(String pushId, String pushTypeParam);


    }
}
