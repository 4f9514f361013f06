/*
 * Relays push-SDK callbacks. onInit builds the AOEServiceHelper from the stored context and this
 * callback, and later notify and post results are forwarded to it. Notify results are also logged
 * and rebroadcast within the app. setContext has to run before onInit, since mContext is what the
 * helper receives.
 */
package com.chinamobile.icloud.im.aoe.util;

import android.content.Context;
import android.content.Intent;

import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.cmcc.aoe.sdk.AoiCallback;

public class AOECallback extends AoiCallback {
	private Context mContext;
	private AOEServiceHelper aoeServiceHelper;

	public void onInit(int status, String msg) {
		aoeServiceHelper = AOEServiceHelper.getInstance(mContext,this);			
		aoeServiceHelper.onRegister(status, msg);
	}
	
	public void onNotifyData(int status, byte[] result) {
		// Until onInit has run, the helper is null, so notifications are dropped entirely,
		// including the broadcast below.
		if(null == aoeServiceHelper) return;
		aoeServiceHelper.onNotifyData(status, result);
		
		if(result!=null){
			ContactManager.init(mContext);
			ContactManager.getInstance().writeToLogJson("AOECallback接收到推送信息"+new String(result), 0);
		}
		
		Intent intent = new Intent("com.aoe.AOESERVICE.NotifyData");
		intent.putExtra("resultCode", status);
		intent.putExtra("resultMsg", result);
		if (null != mContext) {
			// Setting the package limits delivery to this app; with no context, nothing is
			// broadcast.
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}
	}

	public void onPostData(int status, byte[] result) {
		if (null == aoeServiceHelper)
			return;
		aoeServiceHelper.onPostData(status, result);
	}

	public void onFindToken(int status, String token) {
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}

	public void onUnregister(int val) {
	}

	public void onState(int status) {
		ContactManager.init(mContext);
		ContactManager.getInstance().writeToLogJson("当前的推送服务运行状态"+status,0);
	}

}
