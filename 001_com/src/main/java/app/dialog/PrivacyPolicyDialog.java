/*
 * Bottom-anchored dialog that shows a privacy policy page, loaded from the network into a WebView,
 * with agree and disagree buttons. initViews first configures the WebView and loads the page. It
 * then makes each button dismiss the dialog before notifying the inherited listener. The dialog
 * stretches to the screen width, and back presses or outside taps do not close it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.cmic.cmlife.App;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import ui.dialog.CallbackDialog;
import ui.dialog.PrivacyCallback;

public class PrivacyPolicyDialog extends CallbackDialog {

	public PrivacyPolicyDialog(@NonNull Activity context, PrivacyCallback callback) {
		super(context, R.style.UserinfoSelectCityDialog, callback);
	}


	@Override
	public int getLayoutId() {
		return R.layout.dialog_private_policy_update;
	}


	/**
	 * 配置WebView。
	 *
	 * @param webView WebView实例。
	 */
	private void configureWebView(WebView webView) {
		// A null WebView leaves every setting untouched.
		if (webView == null) return;
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSetting = webView.getSettings();

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setUseWideViewPort(true);
		// A later setLoadWithOverviewMode(true) call in this method overrides this false, so pages
		// end up loaded in overview mode.
		webSetting.setLoadWithOverviewMode(false);
		// 保存表单数据
		webSetting.setSaveFormData(true);
		// 允许保存密码
		webSetting.setSavePassword(true);
		// 默认缩放级别
		webSetting.setDefaultZoom(WebSettings.ZoomDensity.valueOf(WebSettings.ZoomDensity.MEDIUM.toString()));
		// 允许使用Databases storage API
		webSetting.setDatabaseEnabled(true);
		// getDir creates the app-private "database" directory if it is missing. Its path is used
		// as the geolocation database path below.
		String dir = App.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
		// 地理定位授权
		webSetting.setGeolocationEnabled(true);
		// 设置地理定位数据库路径
		webSetting.setGeolocationDatabasePath(dir);
		// 允许使用 DOM storage API。
		webSetting.setDomStorageEnabled(true);
		// 接受 Cookie
		CookieManager.getInstance().setAcceptCookie(true);
		// 插件策略：按需
		webSetting.setPluginState(WebSettings.PluginState.valueOf(WebSettings.PluginState.ON_DEMAND.toString()));
		// 支持缩放
		webSetting.setSupportZoom(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// 不阻止加载网络图片
		webSetting.setBlockNetworkImage(false);
		// 设置布局算法
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置在加载页面的时候适应内容的大小
		webSetting.setUseWideViewPort(true);
		// 以概览模式加载页面
		webSetting.setLoadWithOverviewMode(true);
		// 不使用缓存
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public void initViews(View contentView) {
		// Without a content view or a context, no listener is wired and no size is set.
		if (contentView == null || getContext() == null) return;
		//注册监听
		View posButton = contentView.findViewById(R.id.btn_positive);
		View negButton = contentView.findViewById(R.id.btn_negative);
		// The WebView id is read from a different R class than the button ids.
		WebView webView = contentView.findViewById(com.zendarel.vrbt.R.id.webview);
		configureWebView(webView);
		// URL.
		String localUrl = "https://cdn.app.example/static/protocol/privacy/androidPrivacy-5.4.0.html?clientType=2";
		// 直接加载网络资源。
		webView.loadUrl(localUrl);
		posButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Dismissing before the callback means the dialog is already closing when onAgree
				// runs. A null listener only closes the dialog.
				dismiss();
				if (listener != null) {
					listener.onAgree();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		negButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Same order as the agree button: dismiss first, then onDisagree if a listener is
				// set.
				dismiss();
				if (listener != null) {
					listener.onDisagree();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		// The width becomes the full display width in pixels, so the sheet spans the screen.
		layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
		contentView.setLayoutParams(layoutParams);

		// Back presses and outside taps are ignored, leaving the two buttons as the way to close
		// the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// Bottom placement and the animation style are applied only when a window exists.
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.BOTTOM);
			getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		}
	}

	/**
	 * There is no data step; all setup happens in initViews.
	 */
	@Override
	public void initData() {

	}


}
