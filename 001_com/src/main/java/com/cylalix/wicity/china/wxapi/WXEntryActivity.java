/*
 * Bridges the app and the WeChat client for sharing a web page. enterIn packs the share fields
 * into Intent extras. onCreate creates and registers the shared static wxApi, copies the extras
 * into fields, and hands the launch Intent to handleIntent so a reply from WeChat reaches
 * wxHandler. When text is present, onCreate builds a webpage message with a 100-pixel thumbnail
 * and sends it. When WeChat answers, onResp shows a toast; on success it also reports the share to
 * the server through shareApp and logs the action, then finishes the activity.
 */
package com.cylalix.wicity.china.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.cylalix.WicityApplication;
import com.cylalix.bean.req.ShareReq;
import com.cylalix.bean.resp.ShareResp;
import com.cylalix.net.WebLoader4;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.InputValidator;
import com.cylalix.util.LogUtil2;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.ResourceFuntionDialog;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.image.AppCore;
import com.cylalix.wicity.core.image.cache.Cache;
import com.cylalix.wicity.core.image.cache.CacheKey;
import com.cylalix.wicity.core.image.cache.ImageStore;
import com.cylalix.wicity.core.image.loader.ImageLoaderFactory;

import java.io.ByteArrayOutputStream;

public class WXEntryActivity extends Activity {
	// IWXAPI 是第三方app和微信通信的openapi接口
	private static final int THUMB_SIZE = 100;

	public static final String WEI_XIN_APPID = "YOUR_WECHAT_APP_ID";
	/**
	 * Shared by every instance and created at most once, by whichever of initWX or onCreate runs
	 * first.
	 */
	public static IWXAPI wxApi;
	/**
	 * Filled from extras in onCreate and read later in onResp for the share report and action log;
	 * an absent extra makes it null.
	 */
	private String resCode = "";
	private String resName = "";
	private String imgUrl;
	private boolean isTimeLine = false;
	/**
	 * Receives WeChat's answer when handleIntent finds one in an Intent.
	 */
	public IWXAPIEventHandler wxHandler = new IWXAPIEventHandler() {

		@Override
		public void onReq(BaseReq arg0) {
		}

		@Override
		public void onResp(BaseResp resp) {
			LogUtil2.debug("wxHandler", "onResp->" + resp.errCode);
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				ToastUtil.showShortToast("分享成功");
				// Only a successful share is reported to the server.
				shareApp(resCode);
				if (isTimeLine) {
					PageLogger.logAction(WXEntryActivity.this, resCode, resName, "3");
				} else {
					PageLogger.logAction(WXEntryActivity.this, resCode, resName, "3");
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtil.showShortToast("取消分享");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtil.showShortToast("发送被拒绝");
				break;
			default:
				ToastUtil.showShortToast("未知错误");
				break;
			}
			// Closes the relay activity after every response code, including unknown ones.
			WXEntryActivity.this.finish();
		}
	};

	public static void initWX(Context context) {
		if (WXEntryActivity.wxApi == null) {
			// Built from the application context, so the static field keeps no reference to a
			// short-lived activity.
			WXEntryActivity.wxApi = WXAPIFactory.createWXAPI(
					context.getApplicationContext(),
					WXEntryActivity.WEI_XIN_APPID, false);
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// An empty view gives the relay activity content without any visible UI.
		this.setContentView(new View(this));
		LogUtil2.debug("shareToWeixin", "onCreate");
		if (WXEntryActivity.wxApi == null) {
			WXEntryActivity.wxApi = WXAPIFactory.createWXAPI(
					this.getApplicationContext(), WEI_XIN_APPID, false);
		}

		// If registration fails, no extras are read and nothing is sent.
		if (!WXEntryActivity.wxApi.registerApp(WEI_XIN_APPID)) {
			ToastUtil.showShortToast("连接微信失败");
			finish();
		} else {
			String url = getIntent().getStringExtra("FLAG_URL");
			String text = getIntent().getStringExtra("FLAG_TEXT");
			String titile = getIntent().getStringExtra("FLAG_TITLE");
			resCode = getIntent().getStringExtra("FLAG_RES_CODE");
			resName = getIntent().getStringExtra("FLAG_RES_NAME");
			imgUrl = getIntent().getStringExtra("FLAG_IMG_URL");
			isTimeLine = getIntent().getBooleanExtra("FLAG_IS_TIME_LINE",
					false);
			// When WeChat starts this activity to deliver a result, this call routes it to
			// wxHandler.onResp.
			WXEntryActivity.wxApi.handleIntent(this.getIntent(), wxHandler);
			// With no text there is nothing to share, so the activity stays open, for example
			// until onResp finishes it.
			if (text == null || text.length() == 0) {
				return;
			} else {
				if (titile != null && titile.length() > 0) {
					this.shareToWeixin(WXEntryActivity.this, titile, text,
							isTimeLine, imgUrl, url, resCode, resName);
					finish();
				} else {
					// An empty or missing title falls back to this fixed one.
					this.shareToWeixin(WXEntryActivity.this, "掌上城市", text,
							isTimeLine, imgUrl, url, resCode, resName);
					finish();
				}
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil2.debug("shareToWeixin", "onDestroy");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		InputValidator.onPause(this);
	}

	public static void enterIn(Context context, String title, String text,
			boolean isTimeLine, String imgUrl, String url, String resCode,
			String resName) {
		Intent intent = new Intent(context, WXEntryActivity.class);
		intent.putExtra("FLAG_TEXT", text);
		intent.putExtra("FLAG_TITLE", title);
		intent.putExtra("FLAG_IS_TIME_LINE", isTimeLine);
		intent.putExtra("FLAG_IMG_URL", imgUrl);
		intent.putExtra("FLAG_URL", url);
		intent.putExtra("FLAG_RES_CODE", resCode);
		intent.putExtra("FLAG_RES_NAME", resName);
		context.startActivity(intent);
	}
	
	public void shareToWeixin(Context context, String title, String text,
			boolean isTimeLine, String imgUrl, String url, String resCode,
			String resName) {
		// Each check below returns early after a toast or log, so no request is sent.
		if (!WXEntryActivity.wxApi.isWXAppInstalled()) {
			ToastUtil.showShortToast("您没有安装微信客户端");
			return;
		}

		if (isTimeLine) {
			// A client reporting a support level below this value cannot post to the timeline
			// scene.
			if (WXEntryActivity.wxApi.getWXAppSupportAPI() < 0x21020001) {
				ToastUtil.showShortToast("您的微信客户端不支持朋友圈");
				return;
			}
		}
		if (text == null || text.length() == 0) {
			LogUtil2.warn("shareToWeixin", "text is null");
			return;
		}
		// The context must be an Activity, or this cast throws.
		Activity activity = (Activity) context;
		Activity activity_ = activity;
		// When this activity is nested in a parent, the parent's Intent is the one handed to
		// WeChat.
		if (activity.getParent() != null) {
			activity_ = activity.getParent();
		}

		WXEntryActivity.wxApi.handleIntent(activity_.getIntent(), wxHandler);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = text;
		try {
			AppCore core = ImageLoaderFactory
					.getImageLoader(getApplicationContext());
			Cache cache = core.getCache();
			ImageStore imageStore = core.getImageStore();
			Bitmap bmp = null;
			// Prefer the in-memory cache, fall back to the disk copy
			if (cache == null) {
				bmp = ResourceFuntionDialog.getFromDisk(imgUrl, imageStore);
			} else {
				Cache.CacheResult result = cache.get(new CacheKey(imgUrl));
				if (result != null) {
					bmp = result.bitmap;
					if (bmp == null) {
						bmp = ResourceFuntionDialog.getFromDisk(imgUrl,
								imageStore);
					}
				} else {
					bmp = ResourceFuntionDialog.getFromDisk(imgUrl, imageStore);
				}
			}
			if (bmp != null) {
				// A recycled bitmap can no longer be scaled, so it leaves thumbData unset.
				if (!bmp.isRecycled()) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
							THUMB_SIZE, THUMB_SIZE, true);
					msg.thumbData = bmpToByteArray(thumbBmp, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback thumbnail is the app icon, so every message carries one.
		if (msg.thumbData == null) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcherandlife);
			msg.thumbData = bmpToByteArray(bmp, false);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Tags the request with a type prefix and the send time.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	private static String buildTransaction(final String type) {
		// The type is followed by the current milliseconds, so "webpage" sent at millisecond 1234
		// gives "webpage1234"; a null type gives just "1234".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

private void shareApp(String resCode) {
	// Falls back to an empty string when no user_id is stored.
	String userid = Preferences.getInstance()
			.getString("user_id", "");
	WebLoader4 webLoader = new WebLoader4(this);
	ShareReq shareReq = new ShareReq(
			userid, resCode);
	// Every callback is empty, so the server's answer, success or error, is ignored.
	webLoader
			.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<ShareResp>() {

				@Override
				public void onLoadStart() {

				}

				@Override
				public void onLoadError(String error) {

				}

				@Override
				public void onLoadEnd() {

				}

				@Override
				public void onPaserEnd(ShareResp resp) {

				}

			});
	webLoader.startLoad(
			"https://api.example/AppClientServer/service/rpc",
			"reportsharereq",
			"80011",
			shareReq.getMessageStr());
}	
}
