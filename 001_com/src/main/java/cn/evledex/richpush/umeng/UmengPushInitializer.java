/*
 * Starts the push SDK and routes its events into RichPushManager. initApplication signals app
 * start. initPush first configures the common SDK with the key, channel and secret from PushUtils,
 * then registers the device and installs the message-arrival and click handlers. Each handler
 * forwards its context and message to the RichPushManager singleton, which is the only receiver of
 * tokens, failures, messages and custom clicks.
 */
package cn.evledex.richpush.umeng;

import android.app.Application;
import android.content.Context;

import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.util.PushUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送初始化实现
 * 仅在启用友盟且友盟库存在时创建
 */
public class UmengPushInitializer extends PushInitializer {

    @Override
    public void initApplication(Application application) {
        // Passes the Application itself, so this can run from Application startup before any
        // Activity exists.
        PushAgent.getInstance(application).onAppStart();
    }

    @Override
    public void initPush(Context context) {
        //基础组件(含推送)初始化
        UMConfigure.init(context, PushUtils.getUmengAppKey(), PushUtils.getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, PushUtils.getUmengMessageSecret());
        // Obtained only after UMConfigure.init, so the agent is created once the base SDK already
        // has its key, channel and secret.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        PushAgent.DEBUG = false;
        // 注册推送服务，每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The device token reaches RichPushManager only through this callback. The failure
                // callback below passes its two strings on unchanged.
                RichPushManager.getInstance().onTokenReceived(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                RichPushManager.getInstance().onRegisterFailed(s, s1);
            }
        });
        //设置通知到达处理器（接收通知）
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                RichPushManager.getInstance().onCustomMessage(context, uMessage);
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Runs the default handling first, so the library still processes the notification
                // before RichPushManager is told of it.
                super.dealWithNotificationMessage(context, uMessage);
                RichPushManager.getInstance().onNotificationMessage(context, uMessage);
            }
        });
        //设置通知点击处理器（通知点击）
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Only custom-action clicks are overridden here; other click types keep the
                // handler's default behavior.
                RichPushManager.getInstance().onCustomActionClick(context, uMessage);
            }
        });
    }
}
