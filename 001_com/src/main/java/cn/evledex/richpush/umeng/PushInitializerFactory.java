/*
 * Chooses once which PushInitializer the app uses. It picks the push SDK one when RichPushManager
 * reports push enabled and the SDK's class can be loaded and instantiated, and the no-op one
 * otherwise. The choice is made lazily on the first getInitializer call and reused after that,
 * while getUmengState re-evaluates the same two conditions each time.
 */
package cn.evledex.richpush.umeng;

import cn.evledex.richpush.RichPushManager;

import com.water.richprocess.CLogUtil;

/**
 * 推送初始化器工厂
 * 根据推送开关和友盟库是否存在创建对应的实现
 */
public class PushInitializerFactory {

    private static String TAG = "UmengManager";

    /**
     * The JVM initializes this holder only on first access, once and thread-safely, so
     * createInitializer runs a single time and later changes to the push flag do not replace the
     * instance.
     */
    private static class LazyInitializerHolder {
        private static final PushInitializer initializer = createInitializer();

        private static PushInitializer createInitializer() {
            if (RichPushManager.getInstance().isPushEnabled()) {
                if (isUmengLibAvailable()) {
                    CLogUtil.D(TAG, "useUmeng");
                    return new UmengPushInitializer();
                } else {
                    CLogUtil.D(TAG, "useUmeng  lib not exists");
                    return new NoOpPushInitializer();
                }
            } else {
                CLogUtil.D(TAG, "not useUmeng");
                return new NoOpPushInitializer();
            }
        }
    }

    /**
     * 获取推送初始化器实例
     */
    public static PushInitializer getInitializer() {
        return LazyInitializerHolder.initializer;
    }
    
    /**
     * Rechecks both conditions on every call and returns "1" only when both hold, else "0". It can
     * therefore disagree with the cached initializer if the flag changed after that was created.
     */
    public static  String getUmengState(){
        if (isUmengLibAvailable()&& RichPushManager.getInstance().isPushEnabled()){
            return "1";
        }else{
            return "0";
        }
    }

    /**
     * Probes the SDK by loading a class by name and instantiating it. A missing class or a failed
     * instantiation throws, and that exception is logged and reported as false.
     */
    private static boolean isUmengLibAvailable() {
        try {
            Class<?> clazz = Class.forName("com.umeng.message.MsgConstant");
            Object o = clazz.newInstance();
            return o != null;
        } catch (Exception e) {
            CLogUtil.D("ym" + e.getMessage());
            return false;
        }
    }
}
