/*
 * Sends an account number to a remote query and reports through a listener whether the caller may
 * go on, with separate rules for login and registration.
 */
package com.cylalix.activity.login;

import android.content.Context;

import com.cylalix.bean.req.QueryMoblieReq;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.net.MobileQueryLoader;
import com.cylalix.util.Tools;

public class NumberValidateTools{
	
	public static final String TYPE_LOGIN = "login";
	public static final String TYPE_REGIST = "regist";
	
	interface OnqueryEndListener{
		public void onFinish(boolean isSucessed,QueryMobileResp resp);
	}
	
	/**
	 * This must be set through setOnQueryEndListener before a result is parsed, because it is
	 * called without a null check.
	 */
	OnqueryEndListener listener;

	public void setOnQueryEndListener(OnqueryEndListener listener){
		
		this.listener=listener;
	}
	
	
	public final void doVadidateNum(final Context context,final String type,String account){
		
		MobileQueryLoader manager = new MobileQueryLoader(context);
		manager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<QueryMobileResp>() {

			@Override
			public void onLoadStart() {
				Tools.showDialog(context);
			}

			@Override
			public void onLoadError(String str) {
				Tools.dismissDialog();
			}

			@Override
			public void onLoadEnd() {
				
			}

			@Override
			public void onPaserEnd(QueryMobileResp result) {
				
				// Login: only an ischinamobile of "0" yields false, and a null result yields true.
				// Registration: a statue of "0" or "1" yields false. Any other type never calls
				// the listener, and a load error only dismisses the dialog.
				if(type.equals(TYPE_LOGIN)){
					if(result!=null&&result.ischinamobile.equals("0")){
						listener.onFinish(false,result);
					}else{
						listener.onFinish(true,result);
					}
				}else if(type.equals(TYPE_REGIST)){
					if(result!=null&&("0".equals(result.statue)||"1".equals(result.statue))){
						listener.onFinish(false,result);
					}else{
						listener.onFinish(true,result);
					}
				}
				
				
			}
		});
		manager.startLoad("https://client.wap.portal.example/client/service/rpc", 
				"validaccountreq", "20001", new QueryMoblieReq(account).getMessageStr());
		
	}
	
	

}
