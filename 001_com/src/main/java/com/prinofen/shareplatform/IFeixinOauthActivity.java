/*
 * Runs an OAuth 2 authorization-code login inside a WebView. loadAuthPage opens the authorize page
 * using the app key from EntryDispatcher. When a load starts on a URL containing the redirect
 * address, OauthWebViewClient stops it and reads the code parameter. It then exchanges the code
 * for an access token once, guarded by tokenRequested, on a background thread through HttpHelper.
 * The parsed token is saved in TokenDatabase under channel "FX", by updating the row hasToken
 * found or inserting a new one. The activity then finishes and ShareConfig.callback receives the
 * token. A missing code and every exchange failure send "error" instead.
 */
package com.prinofen.shareplatform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinofen.shareplatform.db.TokenDatabase;
import com.prinofen.shareplatform.net.HttpHelper;
import com.prinofen.shareplatform.model.OauthAccessToken;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class IFeixinOauthActivity extends Activity {
	private static final String logTag = IFeixinOauthActivity.class.getSimpleName();
	private WebView webView;
	private RelativeLayout loadingLayout;
	private TextView loadingText;
	/**
	 * Row id written by hasToken as a side effect and read by the update branch of saveToken. It
	 * is meaningful only right after hasToken has returned true.
	 */
	private int recordId;

	/**
	 * Stops a second token exchange if the redirect start fires again. It is set only when a code
	 * is found and is never reset.
	 */
	private boolean tokenRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are built first, because the webView settings below need the WebView to exist.
		this.setContentView(createContentView());

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WebSettings setting = webView.getSettings();
		// Password and form data are not stored, and JavaScript is turned on for the authorize
		// page.
		setting.setSavePassword(false);
		setting.setSaveFormData(false);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Both clients are installed before loadAuthPage, so redirect interception is in place for
		// the first page.
		webView.setWebChromeClient(new OauthChromeClient());
		webView.setWebViewClient(new OauthWebViewClient());
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		loadAuthPage();

	}

	protected ViewGroup createContentView() {
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenWidth = dm.widthPixels; 
		int screenHeigh = dm.heightPixels;
		
		Log.i("kovan", "screenWidth"+screenWidth+"  screenHeigh"+screenHeigh);
		
		FrameLayout rootLayout = new FrameLayout(this);
		LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLp);

		webView = new WebView(this);
		LayoutParams webViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewLp);
		webView.setVisibility(View.VISIBLE);
		rootLayout.addView(webView);

		loadingLayout = new RelativeLayout(this);
		LayoutParams loadingLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadingLayout.setLayoutParams(loadingLp);
		loadingLayout.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(this);
		// The spinner is 50 raw pixels here, not converted from dp.
		LayoutParams pb = new LayoutParams(50, 50);
		progressBar.setLayoutParams(pb);
		loadingLayout.addView(progressBar);

		loadingText = new TextView(this);
		LayoutParams renderLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingText.setLayoutParams(renderLp);
		loadingText.setTextSize(14);
		loadingText.setGravity(Gravity.CENTER);
		loadingLayout.addView(loadingText);
		rootLayout.addView(loadingLayout);

		return rootLayout;
	}

	/*
	 * 调用android webview加载授权页面
	 */
	private void loadAuthPage() {

		// Posting defers the load to the view's message queue, so it runs after onCreate has
		// returned.
		webView.post(new Runnable() {
			@Override
			public void run() {
				try {
					// The redirect URI is percent-encoded, and the token request encodes the same
					// constant, so the two requests send matching values.
					String redirectUri = URLEncoder.encode("http://shareplateformsdk.com", "UTF-8");

					StringBuffer authBuffer = new StringBuffer();
					authBuffer.append(ShareConfig.host + "oauth2/authorize?");
					authBuffer.append("client_id=");
					authBuffer.append(EntryDispatcher.gAppKey);
					authBuffer.append("&response_type=");
					authBuffer.append("code");
					authBuffer.append("&redirect_uri=");
					authBuffer.append(redirectUri);
					// The finished URL has the form host +
					// "oauth2/authorize?client_id=<key>&response_type=code&redirect_uri=<encoded>&scope=basic&display=mobile".
					authBuffer.append("&scope=basic&display=mobile");
					Log.i(logTag, authBuffer.toString());
					webView.loadUrl(authBuffer.toString());
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first steps through the web history. Only when there is no history left does the
		// default handling run, which closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	} 

	private class OauthChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Alerts are confirmed without showing a dialog. Returning true tells the WebView the
			// alert has been handled.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	private class OauthWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			// This is a substring check, so a URL counts if the redirect address appears anywhere
			// in it.
			if (url.contains("http://shareplateformsdk.com")) {
				Log.i(logTag, "start================" + url);
				if (!tokenRequested) {
					// Loading is stopped so the redirect target itself is never rendered.
					view.stopLoading();

					// For example, a redirect ending "?code=abc123" yields "abc123". An empty or
					// missing code reports "error" but leaves the activity open with
					// tokenRequested still false.
					String code = Uri.parse(url).getQueryParameter("code");
					if (!TextUtils.isEmpty(code)) {
						tokenRequested = true;
						fetchToken(code);
					} else {
						ShareConfig.callback.notifyResult("error");
					}
				}
			} else {
				// Every other page shows the spinner, and onPageFinished hides it again.
				loadingLayout.setVisibility(View.VISIBLE);
			}

		}

		
		private void fetchToken(final String code){
			// The network exchange runs on a new thread, off the main thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {

					try {
						String redirectUri = URLEncoder.encode("http://shareplateformsdk.com", "UTF-8");

						StringBuffer tokenUrlBuffer = new StringBuffer();
						tokenUrlBuffer.append(ShareConfig.host + "oauth2/access_token?");
						tokenUrlBuffer.append("grant_type=authorization_code&");
						tokenUrlBuffer.append("code=");
						tokenUrlBuffer.append(code);
						tokenUrlBuffer.append("&client_id=");
						tokenUrlBuffer.append(EntryDispatcher.gAppKey);
						tokenUrlBuffer.append("&client_secret=");
						tokenUrlBuffer.append(EntryDispatcher.gSecretKey);
						tokenUrlBuffer.append("&redirect_uri=");
						tokenUrlBuffer.append(redirectUri); 
						Log.i(logTag, "tokenURL......"); 

						// All parameters travel in the query string; no request body is set here.
						HttpPost httpPost = new HttpPost(tokenUrlBuffer.toString());
						HttpResponse response = HttpHelper.execute(IFeixinOauthActivity.this, httpPost);
						Log.i(logTag, "response,,,,,,,,,,,,,");
						int statusCode = response.getStatusLine().getStatusCode();
						// Only status 200 is accepted. Any other status reports "error" and
						// finishes the activity.
						if (statusCode == 200) {
							String result = EntityUtils.toString(response.getEntity(), "UTF-8");
							Log.i(logTag, "result received");

							
							Gson gs=new Gson();
							// Gson fills OauthAccessToken from the JSON by field name. An empty
							// body makes fromJson return null, and the next line then throws,
							// which the catch-all below turns into "error".
							OauthAccessToken token = gs.fromJson(result,OauthAccessToken.class);
							saveToken(IFeixinOauthActivity.this, "FX",token.access_token, token.expires_in);
							// The activity finishes before the callback fires. Success passes the
							// token object, while every failure path in this thread passes the
							// string "error".
							IFeixinOauthActivity.this.finish();
							ShareConfig.callback.notifyResult(token);
							Log.i(logTag, "************onCompleted");

							
						} else {
							ShareConfig.callback.notifyResult("error");
							Log.i(logTag, "!!!!!!!!!!!!!!!!!!!!!!!!ERROR="	+ statusCode);
							IFeixinOauthActivity.this.finish();
						}
					} catch (ClientProtocolException e) {
						ShareConfig.callback.notifyResult("error");
						IFeixinOauthActivity.this.finish();
						Log.i(logTag, e.getMessage());
					} catch (IOException e) {
						ShareConfig.callback.notifyResult("error");
						IFeixinOauthActivity.this.finish();
						Log.i(logTag, e.getMessage());
					} catch (Exception e) {
						ShareConfig.callback.notifyResult("error");
						IFeixinOauthActivity.this.finish();
						Log.i(logTag, e.getMessage());

					}
				}
			}).start();
			
		}
		
		//更新保存token到数据库
		public void saveToken(Context context , String channel, String token , int expires_in)
		{
			//保存的日期格式
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			//格式化系统当前时间
			String now = sdf.format(new Date());
			//如果已经保存了token
			if(hasToken(context,channel))
			{
				// The update relies on recordId, which the hasToken call just before has set. Each
				// branch opens and closes its own TokenDatabase.
				TokenDatabase db1 = new TokenDatabase(context);
				//更新已保存的记录
				db1.update(recordId, "", token, expires_in, now , channel);
				//关闭数据库
				db1.close();
			}
			else
			{
				// A negative id from insert means the row was not added. That case is only left
				// unlogged and is not reported to the callback.
				TokenDatabase db2 = new TokenDatabase(context);
				//添加记录
				long id = db2.insert("",token, expires_in,now , channel);
				//如果新增到数据库成功
				if(id >= 0)
					Log.i("kovan", "token新增到数据库完成");
				db2.close();
			}
			
		}
		
		//检查token是否存在
		public boolean hasToken(Context context,String channel)
		{
			Log.i("kovan", "准备查询获取cursor");
			TokenDatabase db = new TokenDatabase(context);
			// Scans every row in order, comparing column 5 with channel and taking the id from
			// column 0. The first match wins, and later duplicates are ignored.
			Cursor cu = db.queryAll();
			
			// The count check only chooses the log message, since the loop alone already handles
			// an empty cursor.
			if(cu.getCount()!=0)
			{
			while(cu.moveToNext())	
			{	
				//如果查找到记录的频道和传递要查的一致
				if(channel.equals(cu.getString(5)))
				{
					//记录id，供更新时使用
					recordId = cu.getInt(0);
					cu.close();
					db.close();
					return true;
				}
			}
			}
			
			else
				Log.i("kovan", "cursor内没有数据");
			// Reached when no row matched, leaving recordId unchanged.
			cu.close();
			db.close();
			return false;
		}
	
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link navigation is loaded in this same WebView rather than handed to another
			// app. Returning true marks the navigation as handled here.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the spinner after each page, including pages whose load was stopped.
			loadingLayout.setVisibility(View.GONE);

			Log.i(logTag, "Finished" + url);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load. No callback is sent, so the activity stays
			// open.
			handler.cancel();
		}
	}

}
