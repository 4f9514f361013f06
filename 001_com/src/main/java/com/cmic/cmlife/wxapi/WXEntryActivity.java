/*
 * Receives callbacks from the WX open SDK. onCreate hands the launching intent to an IWXAPI with
 * this activity as handler, and the SDK then calls back into onResp. Responses whose type equals
 * sendAuthType are handled as login authorization, and all others as share results. Each outcome
 * shows a toast or nothing, and the activity finishes afterwards on every path. The activity
 * registers itself in ActivityStack on create, removes itself on destroy, and wraps its lifecycle
 * super calls in NBS tracing hooks.
 */
package com.cmic.cmlife.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cmic.common.app.ActivityStack;
import com.cmic.common.tool.data.android.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalix.wicity.china.R;

@NBSInstrumented
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// 登录授权回调的响应类型
	public int sendAuthType = 1;
	/**
	 * Set from the latest auth response and read only within onResp.
	 */
	private SendAuth.Resp authResp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the whole creation up to activityCreateEndIns
		// is measured.
		NBSTraceEngine.startTracing(this.getClass().getName());

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// handleIntent dispatches the incoming request or response to onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
		// Registered so that ActivityStack.finishAll or exitApp can close it too.
		ActivityStack.getInstance().push(WXEntryActivity.this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().finishActivity(WXEntryActivity.this);
	}

	@Override
	public void onResp(BaseResp resp) {

		System.out.println("------------------------"+resp.getType());
		// 登录授权回调
		if (resp.getType() == sendAuthType) {
			authResp = (SendAuth.Resp) resp;
			switch (authResp.errCode) {
				// On approval no toast is shown; the activity just finishes.
				case BaseResp.ErrCode.ERR_OK:   //用户同意
					try {
						String code = ((SendAuth.Resp) resp).code;
					}catch (Exception e){
						finish();
					}
					finish();
					break;
				// Denial and cancel show a long toast and then reach the final finish; any other
				// error code shows nothing.
				case BaseResp.ErrCode.ERR_AUTH_DENIED:  //用户拒绝授权
					ToastUtil.showToast("用户拒绝授权", 1);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:   //用户取消
					ToastUtil.showToast("用户取消登录", 1);
					break;
			}
		} else {
			System.out.println("------------分享回调------------");
			// Share results map the same three codes to toasts; any other code finishes silently.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					ToastUtil.showToast("分享成功", 1);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					ToastUtil.showToast("分享取消", 1);
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					ToastUtil.showToast("分享拒绝", 1);
					break;
			}
		}
		// Reached on every path, so the activity never stays open after a response.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key press is recorded before default handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName() );
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		// Start and stop are reported to the NBS application state monitor before the super calls.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
