/*
 * Push initializer whose two callbacks do nothing, so startup code can call them the same way when
 * no push SDK should start.
 */
package cn.evledex.richpush.umeng;

import android.app.Application;
import android.content.Context;

/**
 * 空实现，不使用友盟时使用
 */
public class NoOpPushInitializer extends PushInitializer {
    
    @Override
    public void initApplication(Application application) {
        // 不做任何初始化
    }
    
    @Override
    public void initPush(Context context) {
        // 不做任何初始化
    }
}
