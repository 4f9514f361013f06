/*
 * Single process-wide bridge between callers and an MqttWorker: it queues outgoing MQTT requests,
 * matches replies back to them, forwards notifications and SDK state changes, and keeps the
 * connection alive with alarms. createInstance must run once before getInstance. It builds the
 * worker with this object as its IFtProtocolListener, registers for connectivity changes and
 * starts the SDK. A request goes from sendRequest into sendQueue, leaves it through onGetRequest
 * into waitQueue, and is removed again when onReceivedResponse finds its msgId and hands the bytes
 * to the registered OnRequestResponse.
 */
package com.obvalin.androidprotocol;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.mqtt.MqttWorker;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.service.RFMainServiceProxy;
import com.obvalin.serialization.protobuf.ProtoEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 请求包转换并执行（单例）
 */
public class FtProtocolMgr implements IConnectivityEvent ,IFtProtocolListener{
	   private static final String TAG = FTProtocolConfig.FtLogProtocol + "FtProtocolMgr";
	    
	    private static FtProtocolMgr gProtocolMgr = null;

    /**
     * 创建
     */
    public static void createInstance(Context ctx, IFtProtocolListener listener) {
    	// RFAssert checks that no instance exists yet; a second call fails that check.
    	RFAssert.rfAssert(null == gProtocolMgr);
        // The field is set before init runs, so getInstance already succeeds for code reached from
        // inside init.
        gProtocolMgr = new FtProtocolMgr();
        gProtocolMgr.init(ctx, listener);
    }

    /**
     * 获得实例
     */
    public static FtProtocolMgr getInstance() {
    	// Fails the RFAssert check until createInstance has been called.
    	RFAssert.rfAssert(null != gProtocolMgr);
        return gProtocolMgr;
    }

    private AlarmManager mAlarmManagerKeepAlive;
    private PendingIntent mPendingIntentKeepAlive;
    private PendingIntent mPendingIntentKeepAlive2;

    private IFtProtocolListener mListener = null;
    private Context mContext = null;

    private MqttWorker mqttWorker;
	private OnRequestResponse mCallBack;
	/**
	 * sendQueue is also the lock for both places that touch it. waitQueue holds requests handed to
	 * the worker and not yet answered.
	 */
	private final Queue<FtProtocolRequest> sendQueue = new LinkedList<FtProtocolRequest>();
	private List<FtProtocolRequest> waitQueue = new ArrayList<FtProtocolRequest>();
    private ConnectivityMonitoring mMonitoring;
    
    
    /**
     * 私有构造函数
     */
    private FtProtocolMgr() {
      
    }

    /**
     * 初使化该类 这个是私有方法
     */
    private void init(Context context, IFtProtocolListener listener) {
    	
    	mContext = context;
    	mListener = listener;

        // The worker reports back through this object's IFtProtocolListener methods.
        mqttWorker = new MqttWorker(this, mContext);
        
        mAlarmManagerKeepAlive = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(mContext, KeepAliveService.class);
		i.setAction(FTProtocolConfig.Action_FtProtocol_KeepAlive);
		// Both PendingIntents use request code 0 and the same service, but their different actions
		// make them separate. FLAG_CANCEL_CURRENT drops any matching earlier one, so the new
		// intent replaces it.
		mPendingIntentKeepAlive = PendingIntent.getService(mContext, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		
		
		 i = new Intent(mContext, KeepAliveService.class);
			i.setAction(FTProtocolConfig.Action_FtProtocol_KeepAlive2);
			mPendingIntentKeepAlive2 = PendingIntent.getService(mContext, 0, i,
					PendingIntent.FLAG_CANCEL_CURRENT);
		
		
        mMonitoring = ConnectivityMonitoring.getInstance(); //初使化联网/断网事件监听类
        mMonitoring.registerEvent(this);//注册联网/断网事件
        mContext.registerReceiver(mMonitoring, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        
        // Starts with the message server that the navigation named (RFConfig's mqtt_proxy);
        // setSocketAddress passes a new host and port to the worker afterwards.
        initSDK(RFConfig.MQTT_HOST, RFConfig.MQTT_PORT);
        // The keep-alive alarm wakes KeepAliveService every 200 s, so the push process stays up.
        mAlarmManagerKeepAlive.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 200000L, 200000L, mPendingIntentKeepAlive);
        
    }
    
    public void destroy(){
    } 
   
    
    
    public void initSDK(String address,int port){

    	mqttWorker.initSDK(address, port);
    }
    
    public void setSocketAddress(String address,int port) {
    	mqttWorker.setHostAndPort(address, port);
    }
    
    public void setUserid(int userid){

    }
    
    
    public void closesdk(){

    	mqttWorker.close();
    }
    
    public void subscribe(){
    	
    }
    
    
    public void reconnect(){
    	
    }
    
    
    public void sendMessage(){

    }

	/**
	 * Only MQTT requests are queued; a request of any other type is neither queued nor sent. The
	 * worker is signalled after the lock is released, and requests leave the queue only through
	 * onGetRequest.
	 */
	public void sendRequest(FtProtocolRequest request) {
			if(request.getMsgType() == FtProtocolRequest.ProtocolRequestType.mqtt){
				synchronized (sendQueue) {
					sendQueue.add(request);
				}
				mqttWorker.sendRequest();
			}
	}
	

	//原型只处理MQTT的请求
	FtProtocolRequest pollMQTTQueue(){
		FtProtocolRequest request = null;
		synchronized (sendQueue) {
			request = sendQueue.peek();
			if(request != null){
				if(request.getMsgType() == FtProtocolRequest.ProtocolRequestType.mqtt){
					request = sendQueue.poll();
					waitQueue.add(request);
				}else{
					request = null;
				}
			}
		}
		return request;
	}

	@Override
	public void onReceivedResponse(int cmd, int msgid, ProtoEntity entity) {
		LogObvalin.i(TAG, "onReceivedResponse beg,cmd = " + cmd + ";msgid = " + msgid + ";entity = " + entity);
		FtProtocolRequest request = null;
		
		for(FtProtocolRequest req:waitQueue){
			LogObvalin.i(TAG, "waitQueue cmd = " + req.getCmd() + ";msgid = " + req.getMsgId());
		}
		
		// The first waiting request with the same msgId is taken and removed. For example, with
		// msgIds 7 and 9 waiting, a reply for 9 removes the second entry and leaves 7.
		for(int i=0;i<waitQueue.size();i++){
			FtProtocolRequest tmpreq = waitQueue.get(i);
			if(tmpreq.getMsgId() == msgid ){//根据MSG ID查找请求，确定是哪一个请求的响应
				request = tmpreq;
				waitQueue.remove(i);
				break;
			}
		}
		
		// A reply with no waiting request is only logged and never reaches the callback.
		if(request == null){
			LogObvalin.e(TAG, "request is null");
			return;
		}else{
			byte[] content = null;

			// The response carries the stored request's cmd. The callback is given the incoming
			// cmd, the request's local queue id and a fixed status of 200.
			FtProtocolResponse ret = new FtProtocolResponse(request.getCmd(), msgid, entity);
			//返回
			content = ret.getProtoEntity().toByteArray();
	        // Anything thrown here, including by the callback, is logged and the method continues.
	        try {
                 mCallBack.OnProtocolResponse(true, request.getLocalqueueid(), cmd, content,
                                200);
			} catch (Throwable e) {
				LogObvalin.e(TAG, "onReceivedResponse beg,cmd = " + cmd + ";msgid = " + msgid + ";entity = " + entity);
				LogObvalin.e(TAG, "Exception ", e);
			}
	        
	        // A reply to cmd 10000 re-arms the one-shot second keep-alive alarm.
	        if(cmd == 10000){
	        	keepAliveAlarm2();
	        }
			LogObvalin.d(TAG, "onReceivedResponse end");
		}
	}

	/**
	 * 发送给上层的消息
	 */
	@Override
	public void onReceivedNotify(FtProtocolNotify notify) {

		RFMainServiceProxy.getInstance().broadCastNotify(notify);

	}

	/**
	 * Only the MQTT type yields a request; every other type returns null.
	 */
	@Override
	public FtProtocolRequest onGetRequest(FtProtocolRequest.ProtocolRequestType type) {
		FtProtocolRequest request = null;
		switch (type) {
		case mqtt:
			request = pollMQTTQueue();
			break;

		default:
			break;
		}
		return request;
	}
	

    public void registerCallback(OnRequestResponse callback) {
       mCallBack = callback;
    }

    /**
     * Clears the callback only when it is the one registered, so a late unregister by an old owner
     * leaves a newer callback in place.
     */
    public void unregisterCallback(OnRequestResponse callback) {
    	if (mCallBack == callback) {
    		mCallBack = null;
    	}
    }
    
    private int mSDKState = 0;
    public int getSDKState() {
    	return mSDKState;
    }
    
    private int mSDKPreState = 0;

	private boolean isNeedKeepalive = false;

	@Override
	public void onSDKStatusChanged(int istate,
			int prestate,String cnonce) {
		this.mSDKState = istate;
		this.mSDKPreState = prestate;
		
		// State 30 is the only state in which doKeepAlive2 sends a keep-alive.
		if(istate == 30){
			this.isNeedKeepalive = true;
		}else{
			this.isNeedKeepalive = false;
		}
		
		RFMainServiceProxy.getInstance().broadCastSDKStatusChanged(istate, prestate, cnonce);
	}


	@Override
	public void onDisconnect(byte[] data, String pbtype) {
		
		RFMainServiceProxy.getInstance().broadCastDisconnect(data, pbtype);
	}

	
	/**
	 * 把FtProtocolNotify消息广播给其他使用方
	 * @param ntfProtocol
	 */
	public void broadCastNotify(FtProtocolNotify ntfProtocol) {
		LogObvalin.e(TAG, "broadCastNotify : " + ntfProtocol);
		try {
			final Intent intent = new Intent();
			intent.setAction(FTProtocolConfig.Action_FtProtocol_Broadcast);
			intent.putExtra(FTProtocolConfig.Extra_FtProtocol_Notify,
					ntfProtocol);
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);

		} catch (Throwable e) {
			LogObvalin.e(TAG, "broadCastNotify Throwable: ", e);
		}
	}


	public void broadCastNetChanged(int netstatus) {
		LogObvalin.e(TAG,"broadCastNetChanged netstatus : " + netstatus );
	}

	/**
	 * Static counter that goes up on every broadCastSDKStatusChanged call and is sent in place of
	 * the cnonce argument. The third call, for example, sends 3.
	 */
	static long sdkcnonce = 0; 
	public void broadCastSDKStatusChanged( int istate,
			int prestate,String cnonce) {
		
		sdkcnonce += 1;
		LogObvalin.e(TAG,"broadCastSDKStatusChanged " + " cnonce = " + sdkcnonce +";state : " + istate + ";preState = " + prestate );
		 Intent intent = new Intent();
	        intent.setAction(FTProtocolConfig.Action_SDKStatusChanged_Broadcast);        
	        intent.putExtra(FTProtocolConfig.Extra_SDKStatusChanged_State, istate);
	        intent.putExtra(FTProtocolConfig.Extra_SDKStatusChanged_PreState, prestate);
	        intent.putExtra(FTProtocolConfig.Extra_SDKStatusChanged_Cnonce, sdkcnonce);
	        intent.setPackage(mContext.getPackageName());
	        
	        mContext.sendBroadcast(intent);
	}

	
	public void broadCastDisconnect(byte[] data,String pbtype) {
		LogObvalin.e(TAG,"broadCastDisconnect " + " pbType = " + pbtype);
		final Intent intent = new Intent();
		intent.setAction(FTProtocolConfig.Action_Disconnect_Broadcast);
		intent.putExtra(FTProtocolConfig.Extra_Disconnect_PbStream, data);
		intent.putExtra(FTProtocolConfig.Extra_Disconnect_PbType, pbtype);
		intent.setPackage(mContext.getPackageName());
		
		mContext.sendBroadcast(intent);
		LogObvalin.e(TAG,"broadCastDisconnect " + " end ");
	}
	
	public void doKeepAlive2(){

		LogObvalin.i(TAG,"doKeepAlive2 isNeedKeepalive = " + isNeedKeepalive +";mSDKState = " + mSDKState);
		// The alarm below is re-armed even when no keep-alive is sent, so the 200 s chain keeps
		// running while the state is not 30.
		if(isNeedKeepalive){
			mqttWorker.keepalive();
		}
		keepAliveAlarm2();
	}
	
	private void keepAliveAlarm2() {

		LogObvalin.i(TAG,"keepAliveAlarm2 ");
		long firstime = SystemClock.elapsedRealtime();
		  firstime = firstime + 200000L;
		  // Arms a one-shot alarm 200 s (200000 ms) ahead on the elapsed-realtime clock, waking
		  // the device. API 23 and up use setExactAndAllowWhileIdle so it can fire during Doze
		  // idle, API 19 to 22 use setExact, and older versions use set.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		  {
			  LogObvalin.i(TAG,"keepAliveAlarm2 setExactAndAllowWhileIdle");
			  mAlarmManagerKeepAlive.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime,mPendingIntentKeepAlive2); 
			 } else 
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
			  {
				  mAlarmManagerKeepAlive.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime,mPendingIntentKeepAlive2); 
				  }
			  else 
			  {
				    mAlarmManagerKeepAlive.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime,mPendingIntentKeepAlive2); 
			  }  
		    
	}

	@Override
	public void onConnected(NetworkInfo networkInfo) throws Exception {

		// 如果连接成功
		LogObvalin.e(TAG, "onConnected ");
		// Network status is reported as 1 for connected and 0 for disconnected.
		RFMainServiceProxy.getInstance().broadCastNetChanged(1);
	}
	
	

	@Override
	public void onDisconnected(NetworkInfo networkInfo) {
		 LogObvalin.e(TAG, "onDisconnected ");
		 RFMainServiceProxy.getInstance().broadCastNetChanged(0);
	}
	
}
