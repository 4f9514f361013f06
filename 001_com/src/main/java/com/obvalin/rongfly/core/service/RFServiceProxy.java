/*
 * Keeps one process-wide proxy that forwards every call unchanged to an RFMQTTServiceProxy built
 * from the application object, so callers share a single MQTT service connection without holding
 * it themselves.
 */
package com.obvalin.rongfly.core.service;

import android.app.Application;

import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;

public class RFServiceProxy
{
    private IRFService mBinder = null;

    /**
     * Created lazily on the first call, so RFCoreUtils.getApp() must already be ready by then.
     */
    public static RFServiceProxy getInstance()
    {
        if (gInstance == null)
        {
            gInstance = new RFServiceProxy();
        }
        return gInstance;
    }

    private static RFServiceProxy gInstance;
    private RFMQTTServiceProxy mMQTTProxy;

    private RFServiceProxy()
    {
        mMQTTProxy = new RFMQTTServiceProxy(RFCoreUtils.getApp().getApplication());
    }

    /**
     * 设置当前登录用户
     */
    public void setUserid()
    {
        // Always passes 0, whichever user is logged in.
        mMQTTProxy.setUserid(0);
    }

    /**
     * 设置连接参数
     */
    public void setHostAndPort()
    {
        // Host and port come from RFConfig constants, so changing the endpoint means changing
        // RFConfig.
        mMQTTProxy.setHostAndPort(RFConfig.MQTT_HOST,RFConfig.MQTT_PORT);
    }
    public void closesdk(){
        mMQTTProxy.closesdk();
    }
    public int getSDKState(){
      return  mMQTTProxy.getSDKState();
    }

    /**
     * 向服务发送消息
     */
    public void sendRequest(FtProtocolRequest request)
    {
        mMQTTProxy.sendRequest(request);
    }


    /**
     * 绑定服务
     */
    public void bindService(Application application){
        mMQTTProxy.bindService(application);
    }
    public void sendWaitMsg(){
       mMQTTProxy.sendWaitMsg();
    }
    public void checkTimeout(){
        mMQTTProxy.checkTimeout();
    }
    public void clear(){
        mMQTTProxy.clear();
    }
    public void deleteMsg(RFBaseMessage msg){
        mMQTTProxy.deleteMsg(msg);
    }
}
