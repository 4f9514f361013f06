/*
 * Shared string constants: log tag prefixes, and the broadcast actions and extra keys that
 * FtProtocolMgr uses to send protocol notifications, network changes, SDK state changes and
 * disconnect data within the app's own package. It also holds the actions that start
 * KeepAliveService.
 */
package com.obvalin.androidprotocol;

public class FTProtocolConfig {
	
	/**
     * Log tag
     */
    public static final String FtLogProtocol = "RF_Login_Protocol_";
    public static final String FtLogMsg = "RF_Msg_";
    
    
    /**
     * Sent by FtProtocolMgr.broadCastNotify, with the Parcelable FtProtocolNotify stored under
     * Extra_FtProtocol_Notify.
     */
    public static final String Action_FtProtocol_Broadcast = "com.obvalin.androidprotocol.Notify";
    /** MOBILE INTENT - 协议通知的扩展 */
    public static final String Extra_FtProtocol_Notify = "Extra_FtProtocolNotify";
    
    /**
     * 网络接口变化广播 - NetChanged Intent
     */
    public static final String Action_NetChanged_Broadcast = "com.obvalin.androidprotocol.NetChanged";
    /** MOBILE INTENT - 广播扩展 */
    public static final String Extra_NetChanged_NetStatus = "Extra_NetChanged_NetStatus";
    
    
    /**
     * SDK状态变化广播 - SDKStatusChanged Intent
     */
    public static final String Action_SDKStatusChanged_Broadcast = "com.obvalin.androidprotocol.SDKStatusChanged";
    /** MOBILE INTENT - 广播扩展 */
    public static final String Extra_SDKStatusChanged_State = "Extra_SDKStatusChanged_State";
    public static final String Extra_SDKStatusChanged_PreState = "Extra_SDKStatusChanged_PreState";
    /**
     * FtProtocolMgr fills this with its own long counter, not with the cnonce string it is handed.
     */
    public static final String Extra_SDKStatusChanged_Cnonce = "Extra_SDKStatusChanged_Cnonce";
    
    /**
     * 启动Push进程接收动作
     */
    public static final String Action_StartPushProcess_Broadcast = "com.obvalin.androidprotocol.StartPushProcess";
    /**
     * MOBILE INTENT - 广播扩展
     */
    public static final String Extra_StartPushProcess_PushProcessId = "Extra_StartPushProcess_PushProcessId";
    
    /**   
     * 启动主进程接收动作
     */
    public static final String Action_StartMainProcess_Broadcast = "com.obvalin.androidprotocol.StartMainProcess";
    
    
    /**
     * 保活动作
     */
    public static final String Action_FtProtocol_KeepAlive = "com.obvalin.androidprotocol.KeepAlive";
    /**
     * Action of the second keep-alive PendingIntent. That alarm is armed as a one-shot and
     * re-armed each time, unlike the repeating first one.
     */
    public static final String Action_FtProtocol_KeepAlive2 = "com.obvalin.androidprotocol.KeepAlive2";
    
    /*
     * 断链广播，携带断链包的数据
     */
    public static final String Action_Disconnect_Broadcast = "com.obvalin.androidprotocol.Disconnect";
    /** MOBILE INTENT - 广播扩展 */
    public static final String Extra_Disconnect_PbStream = "Extra_Disconnect_PbStream";
    /**
     * Holds the disconnect packet's type name as a String; the packet bytes go under
     * Extra_Disconnect_PbStream.
     */
    public static final String Extra_Disconnect_PbType = "Extra_Disconnect_PbType";
}
