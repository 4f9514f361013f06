package cn.evledex.richpush.umeng;

import android.app.Application;
import android.content.Context;

/**
 * 推送初始化器抽象类
 */
public abstract class PushInitializer {
    
    /**
     * 通知推送 SDK 应用已启动
     */
    public abstract void initApplication(Application application);
    
    /**
     * 初始化推送服务
     */
    public abstract void initPush(Context context);
}
