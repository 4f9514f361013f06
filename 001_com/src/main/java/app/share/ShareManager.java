/*
 * Shares images and links to WeChat and QQ through one lazily created instance whose constructor
 * builds the QQ client and the WeChat API object. Each share checks that the target client is
 * installed, then loads a bitmap asynchronously; WeChat shares compress it into thumbnail bytes
 * with compressThumb, and image shares save it to a file that toShareUri turns into a readable URI
 * before the request goes out. Callers learn the outcome from a ShareCallback or from a boolean
 * that only means the share was started. QQ results go to a listener that ignores them, and
 * requestSharePic fetches share-picture data over Retrofit.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.util.BitmapUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.share.request.SharePicResRequestBody;
import com.cmic.cmlife.model.share.response.SharePicResponse;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import api.ApiCallback;
import cache.CacheManager2;
import constant.AppConstants;
import net.fenroto.CommonParams;
import listener.ShareCallback;
import qqauth.QqError;
import qqauth.QqListener;
import qqauth.TencentClient;
import qqshare.QqShare;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareManager {

	/**
	 * Set once by getInstance and then reused, so the clients built in the constructor are shared
	 * by every share call.
	 */
	private static ShareManager instance = null;

	/**
	 * Passed to every QQ share; its callbacks are empty, so QQ completion, error and cancel
	 * outcomes never reach callers.
	 */
	private EmptyQqListener qqListener = new EmptyQqListener();

	private TencentClient tencent;
	
	private IWXAPI wxApi;

	/**
	 * Tags a WeChat request with the type followed by the current millisecond clock, or with the
	 * clock alone for a null type; two calls in the same millisecond get the same tag.
	 */
	private String buildTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * From Android 7.0 (API 24) a file path handed to another app needs a content URI, so
	 * toShareUri converts paths only on these versions.
	 */
	private boolean isNougatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	private boolean isWxGrantSupported() {
		// Without an API object the check passes rather than blocking the share.
		if (wxApi == null) return true;
		// minimum WeChat API level that can read FileProvider URIs
		return wxApi.getWXAppSupportAPI() >= 654314752;
	}

	/**
	 * Encodes as PNG first, where the quality value has no effect; if that exceeds maxBytes it
	 * re-encodes as JPEG at quality 95, 90 and so on. For example, a 50,000-byte PNG against a
	 * limit of 32768 keeps dropping quality until a JPEG fits. The last attempt is quality 0, and
	 * it is returned even if still too large.
	 */
	private static byte[] compressThumb(Bitmap bitmap, int maxBytes) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		while (bytes.length > maxBytes && quality >= 5) {
			quality = quality - 5 < 0 ? 0 : quality - 5;
			// Cleared so each attempt replaces the previous bytes instead of appending to them.
			baos.reset();
			bitmap.compress(CompressFormat.JPEG, quality, baos);
			bytes = baos.toByteArray();
		}
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Synchronized so threads racing on the first call still end up with one instance and one set
	 * of SDK clients.
	 */
	public synchronized static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	/**
	 * Builds the QQ client with the same FileProvider authority that toShareUri uses, and
	 * registers the app id with WeChat before any share can run.
	 */
	private ShareManager() {
		if (tencent == null) {
			tencent = TencentClient.createInstance("YOUR_QQ_APP_ID",
					App.getInstance(), AppConstants.authority);
		}
		wxApi = WXAPIFactory.createWXAPI(App.getInstance(),
				"YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * Returns the path unchanged before Nougat or when the context or path is null. It returns an
	 * empty string when WeChat cannot read content URIs or the file is missing, and otherwise
	 * returns a FileProvider URI; callers treat an empty result as failure.
	 */
	private String toShareUri(Context context, String localPath, String packageName) {
		if (context == null || localPath == null) return localPath;
		if (!isNougatOrLater()) return localPath;
		if ("com.tencent.mm".equals(packageName) && !isWxGrantSupported()) {
			return "";
		}
		File file = new File(localPath);
		if (!file.exists()) return "";
		Uri uri = FileProvider.getUriForFile(context, AppConstants.authority, file);
		// Without this read grant the receiving package could not open the content URI.
		context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return uri.toString();
	}

	private boolean isQqInstalled() {
		return PackageUtil.isPackageInstalled("com.tencent.mobileqq");
	}

	private boolean isWxTimelineSupported() {
		// minimum WeChat API level that supports timeline sharing
		return wxApi != null && wxApi.getWXAppSupportAPI() >= 553779201;
	}

	private boolean isWxInstalled() {
		return wxApi != null && wxApi.isWXAppInstalled();
	}

	/**
	 * Loads the image at contentUrl, saves it to a file and sends it to a WeChat chat or the
	 * timeline. A missing client or missing timeline support reports onResult(false) at once; a
	 * failed load or an empty share URI reports onError.
	 */
	private void shareWebToWx(final Context context, final boolean isTimeline, String contentUrl,
							  final ShareCallback callback) {
		if (!isWxInstalled()) {
			ToastUtil2.showCenterToast("您没有安装微信客户端");
			if (callback != null) callback.onResult(false);
			return;
		}
		if (isTimeline && !isWxTimelineSupported()) {
			ToastUtil2.showCenterToast("您的微信客户端不支持朋友圈");
			if (callback != null) callback.onResult(false);
			return;
		}
		final WXWebpageObject webpage;
		webpage = new WXWebpageObject();
		final WXMediaMessage msg = new WXMediaMessage(webpage);

		ImageLoadHelper.OnBitmapLoadedListener bitmapLoadedListener = new ImageLoadHelper.OnBitmapLoadedListener() {
			@Override
			public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
				try {
					// Keeps the thumbnail at or under 32768 bytes when compression can reach that;
					// if encoding throws, the thumbnail stays unset and the share still goes on.
					msg.thumbData = compressThumb(bitmap, 32768);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The saved file, not the URL, becomes the image: on Nougat and later its path
				// goes through toShareUri and becomes a content URI granted to WeChat.
				String picPath = BitmapUtil.saveBitmap(bitmap);
				String shareUri = toShareUri(context, picPath, "com.tencent.mm");
				if (!StringUtils2.isEmptyOrNull(shareUri)) {
					WXImageObject imageObject = new WXImageObject();
					imageObject.setImagePath(shareUri);
					msg.mediaObject = imageObject;
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
					wxApi.sendReq(req);
					// Reports true once the request is handed to the SDK; neither the result of
					// sendReq nor the user's later action is checked.
					if (callback != null) callback.onResult(true);
				} else {
					if (callback != null) callback.onError();
				}
			}
		};
		ImageLoadHelper.OnLoadFailedListener failedListener = new ImageLoadHelper.OnLoadFailedListener() {
			@Override
			public void onLoadFailed() {
				if (callback != null) callback.onError();
			}
		};
		ImageLoadHelper.loadImageWithFallback(context, contentUrl,
				Integer.MIN_VALUE, Integer.MIN_VALUE, bitmapLoadedListener, failedListener, null);
	}

	/**
	 * The checks run synchronously and return false for a missing client, missing timeline support
	 * or empty content. Otherwise it returns true at once, but the request is sent only inside the
	 * thumbnail callback, so true means loading began.
	 */
	private boolean shareWebPage(Context context, String title, String content, final boolean isTimeline,
								 String thumbUrl, String imageUrl) {
		if (!isWxInstalled()) {
			ToastUtil2.showCenterToast("您没有安装微信客户端");
			return false;
		}
		if (isTimeline && !isWxTimelineSupported()) {
			ToastUtil2.showCenterToast("您的微信客户端不支持朋友圈");
			return false;
		}
		if (content == null || content.length() == 0) return false;

		final WXWebpageObject webpage;
		webpage = new WXWebpageObject();
		// The card's link is the imageUrl argument; thumbUrl only supplies the thumbnail picture.
		webpage.webpageUrl = imageUrl;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;

		ImageLoadHelper.OnBitmapLoadedListener bitmapLoadedListener =
				new ImageLoadHelper.OnBitmapLoadedListener() {
			@Override
			public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
				try {
					msg.thumbData = compressThumb(bitmap, 32768);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				wxApi.sendReq(req);
			}
		};
		ImageLoadHelper.loadBitmapAsync(context, thumbUrl,
				Integer.MIN_VALUE, Integer.MIN_VALUE, bitmapLoadedListener, null);
		return true;
	}

	/**
	 * 请求分享图片URL
	 */
	public void requestSharePic(ColumnResourceData item,
								final ApiCallback<SharePicResponse> callback) {
		// Posts the item's resource id and type with header parameters from
		// CommonParams.createPayload("008"), using the Retrofit instance from the backup cache.
		SharePicResRequestBody body = new SharePicResRequestBody();
		body.setResId(item.resId);
		body.setResType(item.resType);
		CacheManager2.getInstance().getBackupCache().create(SharePicApi.class)
				.sharePic(CommonParams.createPayload("008"), body)
				.enqueue(new Callback<SharePicResponse>() {
					@Override
					public void onResponse(Call<SharePicResponse> call, Response<SharePicResponse> response) {
						try {
							// Retrofit calls onResponse for every HTTP status, so error responses
							// reach onSuccess too; exceptions thrown by the callback are caught
							// and printed.
							callback.onSuccess(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call<SharePicResponse> call, Throwable t) {

					}
				});
	}

	/**
	 * 分享图片到QQ
	 */
	public void shareImageToQq(final Context context, String contentUrl,
							   final ShareCallback callback) {
		// Without the QQ package a toast is shown and the callback gets onResult(false), so
		// nothing is loaded.
		if (!isQqInstalled()) {
			ToastUtil2.showCenterToast("您没有安装QQ客户端");
			if (callback != null) callback.onResult(false);
			return;
		}
		ImageLoadHelper.OnBitmapLoadedListener bitmapLoadedListener = new ImageLoadHelper.OnBitmapLoadedListener() {
			@Override
			public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
				// The bitmap is written to a local file whose path QQ receives as imageLocalUrl;
				// an empty path ends with onError.
				String picPath = BitmapUtil.saveBitmap(bitmap);
				if (StringUtils2.isEmptyOrNull(picPath)) {
					if (callback != null) callback.onError();
					return;
				}
				Bundle params = new Bundle();
				params.putString("imageLocalUrl", picPath);
				params.putString("appName", "测试应用");
				params.putInt("req_type", 5);
				// The context must be an Activity or this cast throws; when the activity is
				// embedded in a parent, the parent starts the share.
				Activity a = (Activity) context;
				if (a.getParent() != null) {
					a = a.getParent();
				}
				QqShare qqShare;
				qqShare = new QqShare(a, tencent.getQQToken());
				try {
					qqShare.share(a, params, qqListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sends onResult(true) even when share threw, since that exception is only
				// printed.
				if (callback != null) callback.onResult(true);
			}
		};
		ImageLoadHelper.OnLoadFailedListener failedListener = new ImageLoadHelper.OnLoadFailedListener() {
			@Override
			public void onLoadFailed() {
				if (callback != null) callback.onError();
			}
		};
		// The image is loaded with the application context; the Activity passed in is used only
		// for the QQ share.
		ImageLoadHelper.loadImageWithFallback(App.getInstance(), contentUrl,
				Integer.MIN_VALUE, Integer.MIN_VALUE, bitmapLoadedListener, failedListener, null);
	}

	/**
	 * 分享图片到微信会话
	 */
	public void shareToWxSession(Context context, String title, String content,
								 String thumbUrl, final ShareCallback callback) {
		// Delegates with isTimeline false; thumbUrl is the image that shareWebToWx loads, saves
		// and sends to a chat.
		shareWebToWx(context, false, thumbUrl, callback);
	}

	/**
	 * 分享图片到微信朋友圈
	 */
	public void shareToWxTimeline(Context context, String title, String content,
								  String thumbUrl, final ShareCallback callback) {
		// Same as shareToWxSession, but it targets the timeline, which also requires timeline
		// support.
		shareWebToWx(context, true, thumbUrl, callback);
	}

	/**
	 * 分享链接到QQ
	 */
	public boolean shareLinkToQq(final Context context, String title, String content,
								 String targetUrl, String imageUrl) {
		// Runs synchronously: imageUrl goes to QQ as a string and nothing is loaded here, and true
		// means the share call was made.
		if (!isQqInstalled()) {
			ToastUtil2.showCenterToast("您没有安装QQ客户端");
			return false;
		}
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("targetUrl", targetUrl);
		params.putString("summary", content);
		params.putString("imageUrl", imageUrl);
		params.putInt("req_type", 1);
		params.putInt("cflag", 0);
		// Same Activity requirement and parent substitution as in shareImageToQq.
		Activity a = (Activity) context;
		if (a.getParent() != null) {
			a = a.getParent();
		}
		QqShare qqShare;
		qqShare = new QqShare(a, tencent.getQQToken());
		try {
			qqShare.share(a, params, qqListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 分享链接到微信会话
	 */
	public boolean shareLinkToWxSession(Context context, String title, String content,
										String thumbUrl, String imageUrl) {
		// Sends a link card to a WeChat chat; see shareWebPage for what the result means.
		return shareWebPage(context, title, content, false, thumbUrl, imageUrl);
	}

	/**
	 * 分享链接到微信朋友圈
	 */
	public boolean shareLinkToWxTimeline(Context context, String title, String content,
										 String thumbUrl, String imageUrl) {
		return shareWebPage(context, title, content, true, thumbUrl, imageUrl);
	}

	/**
	 * Gives QQ shares a listener without acting on any of their results.
	 */
	static class EmptyQqListener implements QqListener {

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(QqError e) {
		}

		@Override
		public void onCancel() {
		}
	}
}
