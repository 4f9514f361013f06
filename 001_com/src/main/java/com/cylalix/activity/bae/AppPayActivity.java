/*
 * Shows a web page in a WebView whose address comes from the launching intent's "FEATURE_CM_PAY"
 * extra. onCreate wires in a PayChromeClient and a PayWebViewClient. The chrome client feeds load
 * progress into the progress bar, and the view client shows that bar when a page starts and hides
 * it when it finishes. The hardware back key and the b_left, b_right, b_refresh and b_home ids in
 * onClick move through the WebView's history or reload it. The title bar's right button closes the
 * activity.
 */
package com.cylalix.activity.bae;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.views.WapTitleView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.WebConfigManager;

public class AppPayActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Kept so the b_home case can load the first page again; it is null when the intent carried no
	 * such extra, since getStringExtra returns null for a missing key.
	 */
	private String payUrl;
	private WebView webView;
	private ImageButton leftButton, rightButton;
	private ProgressBar progressBar;
	/**
	 * Inner classes, so both clients reach progressBar directly.
	 */
	PayChromeClient chromeClient = new PayChromeClient();
	PayWebViewClient webViewClient = new PayWebViewClient();
	private WapTitleView titleView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加对wap的配置信息
        WebConfigManager.init(this);
        setContentView(R.layout.app_wap);
        leftButton = (ImageButton) findViewById(R.id.b_left);
        rightButton = (ImageButton) findViewById(R.id.b_right);
        webView = (WebView) findViewById(R.id.wap);
        titleView = (WapTitleView) findViewById(com.sina.weibo.R.id.title_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //webView的配置
        WebConfigManager.getInstance().applySettings(webView.getSettings());
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
       
        Intent intent = getIntent();
		if (null != intent){
			
			payUrl = intent.getStringExtra("FEATURE_CM_PAY");
			webView.loadUrl(payUrl);
		}
        // Both arrow buttons start disabled, so history moves also go through onKeyDown.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
        titleView.setRightVisible(4);
        titleView.setRightButtonImgTag("btn_close_selector");
        titleView.setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppPayActivity.this.finish();
				
			}
		});
       
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.b_left:
	            // The canGoBack and canGoForward guards make a tap at either end of the history do
	            // nothing.
	            if (webView.canGoBack()){
	                webView.goBack();
	            }   
	            break;
	        case R.id.b_right:
	            if (webView.canGoForward()){
	                webView.goForward();
	            }
	            break;
	        case R.id.b_refresh:
	            webView.reload();
	            break;
	        case R.id.b_home:
	            // Goes back to the first page by loading payUrl again, unlike reload, which
	            // repeats the current page.
	            webView.loadUrl(payUrl);
	            break;
        }
    }

    public class PayChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base class returns false, so the WebView follows each link itself instead of
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
        
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg,
				Message continueMsg) {
			// Sending cancelMsg stops the load instead of following more redirects.
			cancelMsg.sendToTarget();
		}

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Returning false lets the WebView handle every key event itself.
            return false;
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

        }

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
            // never load a page whose certificate failed validation
            handler.cancel();
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and only with no history left does the
        // default handling run and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
