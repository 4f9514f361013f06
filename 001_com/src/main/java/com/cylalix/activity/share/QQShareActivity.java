/*
 * Shares a title, summary, link and image to QQ or Qzone through the Tencent SDK, using values
 * that startShare packs into intent extras. onCreate reads the extras and picks QQ for type 1 or
 * Qzone for type 2. Each path builds a parameter Bundle and calls the SDK on a new thread, using
 * the parent activity when there is one. Results come through onActivityResult into
 * QQShareListener; on success it reports the share to the server and logs a page action. It
 * finishes on success, error and cancel, and also on any touch.
 */
package com.cylalix.activity.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cylalix.bean.req.ShareReq;
import com.cylalix.bean.resp.ShareResp;
import com.cylalix.net.WebLoader4;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.LogUtil2;
import com.cylalix.util.Preferences;
import com.cylalix.util.ShareSession;
import com.cylalix.util.ToastUtil;

import java.util.ArrayList;

public class QQShareActivity extends Activity{

	/**
	 * Set from the intent extra; the Qzone path replaces it with the URL that carries the
	 * timestamp.
	 */
	String shareUrl;
	public String lastUrl;
	private String resCode="";
	private String resName="";
	/**
	 * One listener instance serves both share paths and onActivityResult, so the same callbacks
	 * handle either result.
	 */
	private QQShareListener qqListener = new QQShareListener();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lastUrl = Preferences.getInstance().getString("KEY_LAST_URL", "");
		int shareType = this.getIntent().getIntExtra("FLAG_TYPE", 1);
		String title = this.getIntent().getStringExtra("FLAG_TITLE");
		String content = this.getIntent().getStringExtra("FLAG_CONTENT");
		shareUrl = this.getIntent().getStringExtra("FLAG_URL");
		resCode = this.getIntent().getStringExtra("FLAG_RES_CODE");
		resName = this.getIntent().getStringExtra("FLAG_RES_NAME");
		String imgUrl = this.getIntent().getStringExtra("FLAG_IMG_URL");
		LogUtil2.log("QQShareActivity", content);
		// Any other type starts no share, and the activity stays open until it is touched.
		switch (shareType) {
        case 1:
        	shareToQQ(ShareSession.tencent, this, title, content, shareUrl, imgUrl, qqListener);
        	break;
		case 2:
			shareToQzone(ShareSession.tencent, this, title, content, shareUrl, imgUrl, qqListener);
        	break;
		}
	}
	
	/**
	 * The extra keys must match the ones onCreate reads; shareType 1 shares to QQ and 2 to Qzone.
	 */
	public static void startShare(Context context, String title, String content, String url, int shareType, String imgUrl,String resCode,String resName) {
		Intent intent = new Intent(context, QQShareActivity.class);
		intent.putExtra("FLAG_TITLE", title);
		intent.putExtra("FLAG_CONTENT", content);
		intent.putExtra("FLAG_URL", url);
		intent.putExtra("FLAG_TYPE", shareType);
		intent.putExtra("FLAG_IMG_URL", imgUrl);
		intent.putExtra("FLAG_RES_CODE", resCode);
		intent.putExtra("FLAG_RES_NAME", resName);
		context.startActivity(intent);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch closes the screen; the isFinishing check keeps finish from being called a
		// second time.
		if (!isFinishing()) {
			finish();
		}
		return super.onTouchEvent(event);
	}
	
	public void shareToQQ(Tencent mTencent,Context context, String title, String summary, String shareUrl,
            String imgUrl, QQShareListener qqListener) {
		/* QQ分享 */
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
        
        // The context must be an Activity or this cast throws; when the activity is hosted in a
        // parent, the parent is handed to the SDK.
        Activity instance = (Activity) context;
    	if (instance.getParent() != null) {
			instance = instance.getParent();
		}
        final QQShare qqShare = new QQShare(instance, mTencent.getQQToken());
        
        final Activity context2 = instance;
        // The SDK call runs on a worker thread, and onError hands its UI work to the main looper.
        new Thread(new Runnable() {
			@Override
			public void run() {
				qqShare.shareToQQ(context2, params, qqListener);
			}
		}).start();
    }
    
    public void shareToQzone(Tencent mTencent,Context context, String title, String summary, String shareUrl,
            String imgUrl, QQShareListener qqListener) {
    	// Appends the current time in milliseconds, so each Qzone share sends a distinct target
    	// URL.
    	shareUrl += "?shareTime="+System.currentTimeMillis();
    	this.shareUrl = shareUrl;
    	final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", shareUrl);
        params.putString("summary", summary);
        ArrayList<String> imageUrls = new ArrayList<String>();
        // The SDK receives a list holding the single image URL.
        imageUrls.add(imgUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        params.putInt("req_type", 1);
        
        Activity instance = (Activity) context;
    	if (instance.getParent() != null) {
			instance = instance.getParent();
		}
		final QzoneShare qqShare = new QzoneShare(instance, mTencent.getQQToken());
		
		final Activity context2 = instance;
		new Thread(new Runnable() {
			@Override
			public void run() {
				qqShare.shareToQzone(context2, params, qqListener);
			}
		}).start();
    }
    
    class QQShareListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			LogUtil2.log("shareToQQ", "分享成功");
			reportShare(resCode);
			PageLogger.logAction(QQShareActivity.this,resCode,resName, "3");
			finish();
		}

		@Override
		public void onError(UiError error) {
			LogUtil2.warn("shareToQQ", error.errorMessage);
			new Handler(QQShareActivity.this.getMainLooper()).post(new Runnable() {
				
				@Override
				public void run() {
					// Shows the not-installed toast only when the error text contains "浏览器"; every
					// error still closes the screen.
					if (error.errorMessage.indexOf("浏览器") != -1) {
						ToastUtil.showShortToast("您没有安装手机QQ客户端");
					}
					finish();
				}
			});
		}

		@Override
		public void onCancel() {
			finish();
		}
		
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results are forwarded to the shared session instance and to the static Tencent router,
    	// both with qqListener.
    	if (ShareSession.tencent != null) {
			ShareSession.tencent.onActivityResult(requestCode, resultCode, data);
		}
        
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);       
        // QQ 分享与 QQ 空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.handleResultData(data, qqListener);
        }
    }
    
	/**
	 * Reads user_id from preferences (empty when absent), sends the ShareReq message string
	 * through WebLoader4 and passes the parsed ShareResp to handleResp.
	 */
	private void reportShare(String mediaCode){
		
		String userId =  Preferences.getInstance().getString("user_id", "");
		WebLoader4 loader = new WebLoader4(QQShareActivity.this);
		
		ShareReq shareReq = new ShareReq(userId,mediaCode);
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

	       
			@Override
			public void onLoadStart() {
			}

			@Override
			public void onPaserEnd(Object obj) {
				handleResp((ShareResp)obj);
			}

			@Override
			public void onLoadEnd() {
				
			}
			
			@Override
			public void onLoadError(String rt) {
				
			}
			
			
			private void handleResp(ShareResp resp){}
		});
		loader.startLoad("https://api.example/AppClientServer/service/rpc", "reportsharereq", "80011", shareReq.getMessageStr());
	
	}
	
}
