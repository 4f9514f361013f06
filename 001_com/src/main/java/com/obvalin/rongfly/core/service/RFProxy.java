/*
 * Gives callers in this app access to the service reached by the action string. Every query first
 * ensures a binding, then calls through the binder only if one is set. Binding is asynchronous, so
 * a query made before onServiceConnected returns the default: "", false or nothing. One instance
 * holds the context, the connection and the events queued until connect. A DeadObjectException
 * drops the binder and asks for a rebind.
 */
package com.obvalin.rongfly.core.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RFProxy {
	private static final String TAG = "RF_RFServiceFor3thProxy";
	private static RFProxy sThis = null;
	IRFServiceFor3th 			mService = null;
	private static Context 				mCtx = null;
	private static final String 	RF_SERVICE_ACTION = "com.obvalin.rongfly.interface";
	private ServiceConnection mConnection = null;
	/**
	 * Events waiting for the next onServiceConnected; guarded by the instance lock.
	 */
	private final List<IRFProxyBindEvent> mPendingEvents = new ArrayList<IRFProxyBindEvent>();
	
	private RFProxy(Context ctx){
		mCtx = ctx;
	}
	
	/**
	 * The first call's context is kept for all binding; later calls return the same instance
	 * whatever context they pass.
	 */
	public static RFProxy getInstance(Context ctx){
		if(sThis == null){
			sThis = new RFProxy(ctx);
		}
		return sThis;
	}
	
	private boolean bindService(){
		// Used by the query methods, which queue no event and instead check mService right after.
		return bindService(null);
	}
	
	/**
	 * Binding is asynchronous, so mService is still null when this returns; pass an event to learn
	 * when calls will reach the service. Returns true without binding when mService is already
	 * set or a bind is pending, otherwise bindService's result.
	 */
	public synchronized boolean bindService(final IRFProxyBindEvent event){
		boolean result = true;
		// While unbound one ServiceConnection is kept; later calls only queue their event.
		if(mService == null){
			if(event != null){
				// The event is queued before the bind attempt, so it stays queued if binding fails
				// and fires on a later successful connect.
				mPendingEvents.add(event);
			}
			if(mConnection != null){
				return true;
			}
			Log.i(TAG,"绑定主端服务 bindService");
			Intent intent = new Intent(RF_SERVICE_ACTION);
			// Restricts the action to this app's own package so no other app's service can answer
			// it.
			intent.setPackage(mCtx.getPackageName());
			ComponentName componentName  =mCtx.startService(intent);
			// One connection object is reused across disconnects; its callbacks run on the main
			// thread.
			mConnection = new ServiceConnection(){
				@Override
				public void onServiceConnected(ComponentName name,IBinder service) {
					Log.i(TAG,"绑定主端服务 onServiceConnected");
					List<IRFProxyBindEvent> events;
					// Events are copied and cleared under the lock and run after it is released,
					// so onConnected code runs without the proxy lock held.
					synchronized(RFProxy.this){
						mService = IRFServiceFor3th.Stub.asInterface(service);
						events = new ArrayList<IRFProxyBindEvent>(mPendingEvents);
						mPendingEvents.clear();
					}
					for(IRFProxyBindEvent e : events){
						e.onConnected();
					}
				}	
				@Override
				public void onServiceDisconnected(ComponentName name) {
					Log.e(TAG,"解除绑定主端服务 onServiceDisconnected");
					// Only clears the binder; the kept connection is reconnected by the system.
					mService = null;
				}				
			};
			result = mCtx.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			// Clearing the connection after a failed bind lets the next call try again instead of
			// returning true as if a bind were pending.
			if(!result){
				mConnection = null;
			}
			Log.i(TAG,"startService 返回 "+componentName);
			Log.i(TAG,"bindService 返回 "+result);
		}
		return result;
	}
	
	public static interface IRFProxyBindEvent {
		void onConnected();
	}
	
	/** 取初始化服务列表 */
	public String serviceList() {
		bindService();
		try{
			// Null until the first connect, so an early call returns ""; once set, the result is
			// whatever the service returns.
			if(mService != null){
	    		return mService.serviceList(); 
	        }			
		}catch(Exception e){
			// A dead binder is dropped until the kept connection reconnects, and this call still returns "". Any
			// other exception is only logged.
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取服务列表异常",e);
		}		
		return "";
	}

	/** 取token */
	public String getToken(String app_id) {
		// app_id is passed to the service unchanged; the token is the service's answer, or "" when
		// unbound or on error.
		bindService();
		try{
			if(mService != null){
	    		return mService.getToken(app_id);
	        }	
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取token异常",e);
		}		
		return "";
	}
	
	/** 获取sso的token  */
	public String getSsoToken(String app_id) {
		bindService();
		try{
			if(mService != null){
	    		return mService.getSsoToken(app_id);
	        }	
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取ssoToken异常",e);
		}		
		return "";
	}

	/** 取好友列表 */
	public String getContactList() {
		bindService();
		try{
			if(mService != null){
				return mService.getContactList();				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取好友全量列表异常",e);
		}		
		return "";
	}
	
	/** 取联系人标签信息 */
	public String getContactLabelInfo() {
		bindService();
		try{
			if(mService != null){
				return mService.getContactLabelInfo();				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取标签信息异常",e);
		}		
		return "";
	}
	

	/** 获得当前终端的运营商  */
	public String getCarrier() {
		bindService();
		try{
			if(mService != null){
				return mService.getCarrier();				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取运营信息异常",e);
		}		
		return "";
	}
	
	/** 取登录账号描述 */
	public String getAccountInfo() {
		bindService();
		try{
			if(mService != null){
				return mService.getAccountInfo();				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取当前用户信息异常",e);
		}		
		return "";
	}
	
	/** 取epid */
	public String getEpid() {
		bindService();
		try{
			if(mService != null){
				return mService.getEpid();				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取EPID异常",e);
		}		
		return "";		
	}
	
	/*
	 * 查询是否登录
	 */
	public boolean isLogin() {
		bindService();
		try{
			if(mService != null){
				// false covers both "not logged in" and "no binder yet or call failed", so callers
				// cannot tell these apart.
				return mService.isLogin();				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：查询是否登录异常",e);
		}	
		return false;
	}

	/** 取地理位置信息 */
	public void getLocationInfo(final IRFServiceFor3thCallbackMap callback) {
		bindService();
		try{
			if(mService != null){
				// When mService is null the request is dropped and the callback receives nothing.
				mService.getLocationInfo(callback);				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：获取地理位置信息异常",e);
		}	
	}
	
	
	/**
	 * 查询主端userInfo
	 * @param badgeNumber  未读条数
	 * @param crcCode  md5值
	 * @param templateName  支持xml或者json数据类型
	 * @param extraInfo  此参数暂不用
	 */
	public void getUserInfo(final int badgeNumber,final String crcCode,final String templateName,final String extraInfo){
		bindService();
		try{
			if(mService != null){
				// Nothing is returned here, and with no binder the request is dropped.
				mService.getUserInfo(badgeNumber, crcCode, templateName, extraInfo);				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：查询主端用户信息异常",e);
		}
	}
	/** 保存图片 */
	public void saveImage(final String path) {
		bindService();
		try{
			if(mService != null){
				mService.saveImage(path);				
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：保存图片异常",e);
		}	
	}
	
	/* 打点 */
	public void buriedRegBagPoint(String pageId,String buriedPonitType,String buriedPonitValue){
		// As with the other calls, an unbound proxy drops this report; only the bind it triggers
		// persists.
		bindService();
		try{
			if(mService != null){
				mService.buriedRegBagPoint(pageId, buriedPonitType, buriedPonitValue);		
			}
		}catch(Exception e){
			if(e instanceof android.os.DeadObjectException){
				mService = null;
				bindService();
			}
			Log.e(TAG,"调用服务：上报埋点异常",e);
		}	
	}
}
