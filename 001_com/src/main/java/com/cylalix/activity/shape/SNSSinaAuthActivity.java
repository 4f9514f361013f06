/*
 * Lets the user edit a text and share it to Weibo through the SDK share handler, and shows and
 * changes the Weibo binding state on the title bar's right button. onCreate installs the SDK,
 * starts SSO authorization, registers the share handler and reads the stored token to choose the
 * bound or unbound icon. Clicks either send the share, insert topic or mention markers at the
 * cursor, or open a confirm dialog to bind or unbind. Share results come back through onNewIntent
 * into the WbShareCallback methods. A background looper thread owns `handler`, which postMessage
 * uses to show toasts, and onDestroy quits that looper.
 */
package com.cylalix.activity.shape;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.AppLogger;

public class SNSSinaAuthActivity extends BaseActivity implements View.OnClickListener, WbShareCallback{
	
	/**
	 * Holds this activity so the anonymous dialog listeners and the token helper can use it as
	 * their Context.
	 */
	private SNSSinaAuthActivity context;
	private TitleView titleView;
	private EditText editText;
	private Button topicButton, fromButton;
	private int shareType = 1;
	/**
	 * Only `what` code the background handler acts on, and its message `obj` must be a String.
	 */
	private final int MSG_SHOW_TOAST = 0;
	/**
	 * 当前 Token 信息
	 */
	public static Oauth2AccessToken accessToken;
	
	/** 授权结果回调处理 */
	private SsoHandler ssoHandler;
	private String shareText;
	private WbShareHandler shareHandler;
	private String resCode="";
	private String resName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.sina_share_update);
	
		showTitleBar(true);
		setButtonListener(true, this);
		// 初始化消息通知线程
		new MessageThread().start();
		
		shareType = getIntent().getIntExtra("key_share_type", 1);
		
		AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The SSO and share handlers below are created only after the SDK has been installed with
		// this authInfo.
		WbSdk.install(this,authInfo);

		ssoHandler = new SsoHandler(this);
		// Authorization starts as soon as the screen opens, and its result reaches AuthListener
		// through onActivityResult.
		ssoHandler.authorize(new AuthListener());

		shareHandler = new WbShareHandler(this);
	    shareHandler.registerApp();
		
		shareText = this.getIntent().getStringExtra(Intent.EXTRA_TEXT);
		resCode = this.getIntent().getStringExtra("FLAG_RES_CODE");
		resName = this.getIntent().getStringExtra("FLAG_RES_NAME");
		editText = (EditText) findViewById(R.id.edit);
		editText.setText(shareText);
		titleView = (TitleView) findViewById(R.id.title_bar);
		topicButton = (Button) findViewById(R.id.btnTopic);
		fromButton = (Button) findViewById(R.id.btnFrom);
		
		// isSessionValid decides the icon here, while onClick decides by whether the token string
		// is empty.
		accessToken = SinaAuthHelper.readAccessToken(context);
		if (accessToken.isSessionValid()) {
			titleView.setRightButtonImg(R.drawable.header_ico_bang2);
			titleView.setRightButtonImgTag("btn_unbind_selector");
		}else{
			titleView.setRightButtonImg(R.drawable.header_ico_bang);
			titleView.setRightButtonImgTag("btn_bind_selector");
		}
		titleView.setRightListener(this);
		titleView.setTitle("新浪分享");
	}
	
	/**
	 * doResultIntent passes this activity as the callback, so the result arrives in
	 * onWbShareSuccess, onWbShareCancel or onWbShareFail.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);

	    // 从微博返回到当前应用时，在此接收微博客户端返回的分享结果
	    shareHandler.doResultIntent(intent, this);
	}

	@Override
	protected void onDestroy() {
		// The handler is null until MessageThread has run; quitting its looper ends Looper.loop,
		// so that thread's run returns.
		if (handler != null) {
			handler.getLooper().quit();
		}
		super.onDestroy();
	}
	
	private void shareWeibo(){
		
		// 初始化从第三方到微博的消息
		WeiboMultiMessage message = new WeiboMultiMessage();
	    
		message.textObject = createTextObject();
		message.mediaObject = createWebpageObject();
		shareHandler.shareMessage(message, false);
	}

	/**
	 * 创建网页消息对象。
	 */
	private WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID per call gives each share its own webpage identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "测试title";
		mediaObject.description = "测试描述";

		// 设置 Bitmap 类型的缩略图
		mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));
		mediaObject.actionUrl = "http://news.sina.com.cn/c/2013-10-22/021928494669.shtml";
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}
	
	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		// Read when the user sends, so edits made in the box are included.
		textObject.text = editText.getText().toString();
		textObject.title = "微博分享";
		textObject.actionUrl = "http://www.baidu.com";
		return textObject;
	}
	
	@Override
	public void onWbShareSuccess() {
		ToastUtil.showShortToast("分享成功");
	}

	@Override
	public void onWbShareCancel() {
		ToastUtil.showShortToast("分享取消");
	}

	@Override
	public void onWbShareFail() {
		ToastUtil.showShortToast("分享失败");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			// Counts as bound when a token exists and its string is non-empty.
			if (accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) {
				DialogUtil.showConfirm(context, null, getString(R.string.sns_sina_logout), unbindListener);
			} else {
				DialogUtil.showConfirm(context, null, getString(R.string.sns_sina_login), new DialogUtil.DialogClickListener() {

					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
						login();
					}
				});
			}
			break;

		case R.id.btnSend:
			shareWeibo();
			break;
		case R.id.btnTopic:
			insertText("##");
			break;
		case R.id.btnFrom:
			insertText("@");
			break;
		}
	}

	/**
	 * Clears the stored and static token, resets the icon to unbound, and shows the result toast
	 * through the background handler.
	 */
	private DialogUtil.DialogClickListener unbindListener = new DialogUtil.DialogClickListener() {

		@Override
		public void onClick(Dialog dialog) {
			dialog.dismiss();
			SinaAuthHelper.clearAccessToken(context);
			accessToken = null;
			titleView.setRightButtonImg(R.drawable.header_ico_bang);
			postMessage(getString(R.string.sns_unbind_success));
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 回调信息路由
		if (ssoHandler != null) {
			// Lets the SSO flow started in onCreate deliver its result to AuthListener.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Inserts at the caret when it lies inside the text, and appends otherwise (no selection, or
	 * caret at the end); with "abc" and the caret at 1, "##" gives "a##bc" and the caret then
	 * moves back to 2, between the hashes.
	 */
	private void insertText(String text) {
		int index = editText.getSelectionStart();
		Editable editable = editText.getEditableText();
		if (index >= 0 && index < editable.length()) {
			editable.insert(index, text);
		} else {
			editable.append(text);
		}

		if (text.equals("##")) {
			index = editText.getSelectionEnd();
			editText.setSelection(index - 1);
		}
	}
	
	/**
	 * Receives the outcome of the authorize call made in onCreate.
	 */
	class AuthListener implements WbAuthListener{

		@Override
		public void onSuccess(Oauth2AccessToken token) {
		}

		@Override
		public void cancel() {
		}

		@Override
		public void onFailure(WbConnectErrorMessage error) {
		}
		
	}
	
	public void login(){}
	
	/**
	 * Errors raised while showing the toast are logged, so they do not propagate into the
	 * handler's loop.
	 */
	private void showToast(String message){
		try {
			ToastUtil.showShortToast(message);
		} catch (Exception e) {
			logError(e.getMessage());
		}
	}
	
	/**
	 * Exceptions thrown by the logger itself are caught and dropped.
	 */
	private void logError(String message){
		try {
			AppLogger.error("sinasdk", message);
		} catch (Exception e) {
		}
	}
	
	
	public Handler handler;
	class MessageThread extends Thread{
		@Override
		public void run() {
				Looper.prepare();
				// Created after Looper.prepare, so it binds to this thread's looper and
				// handleMessage runs on this thread.
				handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case MSG_SHOW_TOAST:
							showToast((String) msg.obj);
							break;
						default:
							break;
						}
					}
				};
				// Blocks here, processing messages, until onDestroy quits the looper.
				Looper.loop();
		}
	}
	
	private void postMessage(String message){
		// Queues a MSG_SHOW_TOAST carrying the text to the background thread.
		handler.obtainMessage(MSG_SHOW_TOAST, message).sendToTarget();
	}
}
