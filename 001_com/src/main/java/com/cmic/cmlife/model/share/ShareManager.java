/*
 * Sends web pages and images to WeChat, either to a single chat or to the timeline, and to QQ
 * through their SDKs, and also fetches a share picture from the server. A lazily created singleton
 * holds both SDK handles, so every share goes through getInstance. Each share first checks that
 * the target client is installed, and for the timeline that it is new enough. If a check fails, it
 * shows a toast and stops. Images load asynchronously through GlideImageUtil, so the actual send
 * happens in the bitmap callback, with a fallback callback as the other path. Image shares report
 * back through an optional ToggleListener: onToggle(false) on a failed check, onToggle(true) once
 * a request is handed to an SDK, and onDismiss when the image cannot be loaded or turned into a
 * usable path.
 */
package com.cmic.cmlife.model.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.config2.FileProviderConfig;
import com.cmic.cmlife.common.tab.ToggleListener;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.PosterSaver;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil.BitmapCallback;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil.FallbackCallback;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.my.bean.callback.NetworkCallback;
import com.cmic.cmlife.model.share.request.SharePicResRequestBody;
import com.cmic.cmlife.model.share.response.SharePicResponse;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第三方分享,目前支持QQ、微信好友以及微信朋友圈的分享
 */
public class ShareManager {

    /**
     * QQ SDK handle, created with the application context and the FileProvider authority; its
     * token is passed to every QQShare this class builds.
     */
    private Tencent tencentApi;
    /**
     * WeChat SDK handle; the installed and timeline checks treat a null value as unavailable,
     * while the file-sharing check treats it as supported.
     */
    private IWXAPI wxApi;
    private static ShareManager instance;

    /**
     * One listener shared by all QQ shares; its callbacks are empty, so the complete, cancel and
     * error outcomes never reach callers.
     */
    private QqShareListener qqListener = new QqShareListener();

    /**
     * Uses the application context rather than any activity, so the handles can outlive the screen
     * that first asked for the singleton; WeChat is registered with the same app id that
     * createWXAPI received.
     */
    private ShareManager() {
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance(),
                    FileProviderConfig.authority);
        }
        wxApi = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Synchronized so that two concurrent first calls cannot each build an instance, which would
     * create and register a second set of SDK handles.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * 分享WEB网页给微信朋友圈
     */
    public boolean shareWebpageToWxTimeline(Context context, String title, String desc, String imgLocalUrl, String url) {
        return sendWebpage(context, title, desc, true, imgLocalUrl, url);
    }

    /**
     * 分享WEB网页给微信好友
     */
    public boolean shareWebpageToWxSession(Context context, String title, String desc, String imgLocalUrl, String url) {
        return sendWebpage(context, title, desc, false, imgLocalUrl, url);
    }

    /**
     * Returns false without sending when WeChat is missing, when the timeline is asked for but
     * unsupported, or when desc is null or empty; that last case shows no toast. Otherwise it
     * returns true at once, before the thumbnail loads, so true means the send was scheduled, not
     * delivered.
     */
    private boolean sendWebpage(final Context context, String title, String desc, final boolean timeline, String imgLocalUrl, String webUrl) {
        if (!isWxInstalled()) {
            ToastUtil.showShortToast("您没有安装微信客户端");
            return false;
        }
        if (timeline && !isWxTimelineSupported()) {
            ToastUtil.showShortToast("您的微信客户端不支持朋友圈");
            return false;
        }
        if (desc == null || desc.length()==0) {
            return false;
        }
        // 初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;

        // If the image never reaches onBitmapReady, the fallback sends the message without a
        // thumbnail.
        GlideImageUtil.loadImageWithFallback(context, imgLocalUrl, Integer.MIN_VALUE, Integer.MIN_VALUE,
                new BitmapCallback() {
                    @Override
                    public void onBitmapReady(String tag, Bitmap bitmap) {
                        // The thumbnail is capped at 32 * 1024 = 32768 bytes. If compression
                        // throws, thumbData stays unset and the page is still sent.
                        try {
                            msg.thumbData = compressBitmap(bitmap, 32 * 1024);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransactionId("webpage");
                        req.message = msg;
                        // The flag fixed by the public wrapper picks the scene: true posts to the
                        // timeline, false to a single chat.
                        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                        wxApi.sendReq(req);
                    }
                },
                new FallbackCallback() {
                    @Override
                    public void onFallback() {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransactionId("webpage");
                        req.message = msg;
                        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);
                    }
                }, null);
        return true;
    }

    /**
     * 分享图片给微信朋友圈
     */
    public void shareImageToWxTimeline(Context context, String title, String fileName, String imgLocalUrl, final ToggleListener listener) {
        sendImage(context, true, imgLocalUrl, listener);
    }

    /**
     * 分享图片给微信好友
     */
    public void shareImageToWxSession(Context context, String title, String fileName, String imgLocalUrl, final ToggleListener listener) {
        sendImage(context, false, imgLocalUrl, listener);
    }

    /**
     * The listener may be null; every notification is guarded, and exactly one notification is
     * given on each path through the method and its callbacks.
     */
    private void sendImage(final Context context, final boolean timeline, String imgLocalUrl,  final ToggleListener listener) {
        if (!isWxInstalled()) {
            ToastUtil.showShortToast("您没有安装微信客户端");
            if (listener != null) {
                listener.onToggle(false);
            }
            return;
        }
        if (timeline && !isWxTimelineSupported()) {
            ToastUtil.showShortToast("您的微信客户端不支持朋友圈");
            if (listener != null) {
                listener.onToggle(false);
            }
            return;
        }

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);

        GlideImageUtil.loadImageWithFallback(context, imgLocalUrl, Integer.MIN_VALUE, Integer.MIN_VALUE,
                new BitmapCallback() {
                    @Override
                    public void onBitmapReady(String tag, Bitmap bitmap) {
                        try {
                            // The compressed copy of at most 32768 bytes serves only as the
                            // preview; the full image is passed separately by path below.
                            msg.thumbData = compressBitmap(bitmap, 32 * 1024);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Saves the loaded bitmap to a file, with this local shadowing the
                        // parameter. The saved path is then converted into one WeChat can read,
                        // which on Android 7.0 and later is a FileProvider content URI.
                        String imgLocalUrl = PosterSaver.saveBitmap(bitmap);
                        String imgLocalUri = getShareableUri(context, imgLocalUrl, "com.tencent.mm");
                        // An empty value here includes the "" that getShareableUri returns when
                        // WeChat cannot accept shared files or the saved file does not exist; in
                        // that case nothing is sent.
                        if (StringUtil.isEmpty(imgLocalUri)) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            return;
                        }

                        //初始化一个WXImageObject对象
                        WXImageObject imageObj = new WXImageObject();
                        //设置发送的图片文件路径
                        imageObj.setImagePath(imgLocalUri);
                        msg.mediaObject = imageObj;

                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransactionId("webpage");
                        req.message = msg;
                        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);
                        // Reported right after sendReq is called; the boolean that sendReq returns
                        // is not consulted.
                        if (listener != null) {
                            listener.onToggle(true);
                        }
                    }
                },
                new FallbackCallback() {
                    @Override
                    public void onFallback() {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                }, null);
    }

    /**
     * Appends the current time in milliseconds to the type name, so "webpage" at time 1234 gives
     * "webpage1234", and a null name gives only the digits. Two calls in the same millisecond
     * produce the same id.
     */
    private String buildTransactionId(String typeName) {
        return (typeName == null) ? String.valueOf(System.currentTimeMillis()) : typeName + System.currentTimeMillis();
    }

    /**
     * 第三方APP分享网页给QQ
     */
    public boolean shareToQq(Context context, String title, String desc, String webUrl, String imageUrl) {
        // Returns false only when QQ is missing. After that it returns true even if building or
        // sending the share throws, because the exception is only printed.
        if (!isQqInstalled()) {
            ToastUtil.showShortToast("您没有安装QQ客户端");
            return false;
        }
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", webUrl);
        params.putString("summary", desc);
        params.putString("imageUrl", imageUrl);
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        // The context must be an Activity, or this cast throws ClassCastException outside the try.
        // An activity embedded in a parent is swapped for that parent, and the parent is what
        // QQShare receives.
        Activity act = (Activity) context;
        if (act.getParent() != null) {
            act = act.getParent();
        }

        try {
            com.tencent.connect.share.QQShare qqShare = new com.tencent.connect.share.QQShare(act, tencentApi.getQQToken());
            qqShare.shareToQQ(act, params, qqListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Loads imageUrl with the application context, saves it to a local file and shares that plain
     * file path to QQ as an image. Unlike the WeChat image path, the file path gets no
     * FileProvider conversion.
     */
    public void shareImageToQq(final Context context, String imageUrl, final ToggleListener listener) {
        if (!isQqInstalled()) {
            ToastUtil.showShortToast("您没有安装QQ客户端");
            if (listener != null) {
                listener.onToggle(false);
            }
            return;
        }

        GlideImageUtil.loadImageWithFallback(App.getInstance(), imageUrl,
                Integer.MIN_VALUE, Integer.MIN_VALUE, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(String tag, Bitmap bitmap) {
                        String imagePath = PosterSaver.saveBitmap(bitmap);// 保存本地
                        if (StringUtil.isEmpty(imagePath)) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            return;
                        }

                        Bundle params = new Bundle();
                        params.putString("imageLocalUrl", imagePath);
                        //APP名称自定义
                        params.putString("appName", "测试应用");
                        //5是图片类型
                        params.putInt("req_type", 5);
                        // The cast runs inside the async callback, so a context that is not an
                        // Activity fails here, after the image has already loaded and been saved.
                        Activity act = (Activity) context;
                        if (act.getParent() != null) {
                            act = act.getParent();
                        }
                        com.tencent.connect.share.QQShare qqShare;
                        // Built outside the try, so an exception from the QQShare constructor is
                        // not caught here, while one from shareToQQ is.
                        qqShare = new com.tencent.connect.share.QQShare(act, tencentApi.getQQToken());
                        try {
                            qqShare.shareToQQ(act, params, qqListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.onToggle(true);
                        }
                    }
                },
                new FallbackCallback() {
                    @Override
                    public void onFallback() {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                }, null);
    }

    /**
     * Builds the request from the resource's id and type and enqueues it asynchronously. Retrofit
     * hands every HTTP response to onResponse, including unsuccessful status codes, and this
     * method passes each one to callback.onResponse, printing any exception the callback throws.
     * onFailure is empty, so on a transport failure the callback is never called. resData must not
     * be null.
     */
    public void requestSharePic(ColumnResourceData resData, final NetworkCallback<SharePicResponse> callback) {
        SharePicResRequestBody body = new SharePicResRequestBody();
        body.setResId(resData.resId);
        body.setResType(resData.resType);
        // A new SharePicApi proxy is created from the secondary cache on every call instead of
        // being kept in a field.
        HttpCacheManager.getInstance().getSecondaryCache().create(SharePicApi.class)
                .requestSharePic(RequestHeaders.createSingleParam("008"), body)
                .enqueue(new Callback<SharePicResponse>() {
                    @Override
                    public void onResponse(Call<SharePicResponse> call, Response<SharePicResponse> response) {
                        try{
                            callback.onResponse(response);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SharePicResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and, while the result exceeds maxSize, re-encodes
     * at 95, 90 and so on down to 0, resetting the one stream between tries. At most 21 encodings
     * run, and if quality 0 still exceeds maxSize, that oversized array is returned. Example: with
     * maxSize 32768, a 40000-byte result at 100 leads to a retry at 95, and the loop stops at the
     * first quality whose output is 32768 bytes or less.
     */
    private static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] result = baos.toByteArray();
        for (int i = 100; result.length > maxSize && i >= 5; ) {
            i -= 5;
            if (i < 0) {
                i = 0;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
            result = baos.toByteArray();
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 在{@link Build.VERSION_CODES#N}或更高版本中获取本地可共享的URI，并授予目标应用读取权限；
     * 更低版本直接返回本地路径，无法共享时返回空字符串
     *
     * @param context            上下文对象
     * @param localUri           本地源URI字符串
     * @param shareToPackageName 要分享到的应用包名，如：com.tencent.mm（微信）
     */
    private String getShareableUri(Context context, String localUri, String shareToPackageName) {
        // A null context or path is returned unchanged, with no file check and no permission
        // grant.
        if (context == null || localUri == null) {
            return localUri;
        }
        if (isAndroidNougatOrLater()) {// 7.0或更高版本才需要共享自有的URI
            // WeChat gets "" when its reported API level is below a fixed file-sharing threshold,
            // which makes sendImage call onDismiss instead of sending.
            if ("com.tencent.mm".equals(shareToPackageName) && !isWxFileSharingSupported()) {
                return "";
            }
            File trueFile = new File(localUri);
            if (!trueFile.exists()) {
                return "";
            }
            // The file must lie under a path configured for FileProviderConfig.authority.
            // Otherwise getUriForFile throws IllegalArgumentException, which this method does not
            // catch.
            Uri shareableUri = FileProvider.getUriForFile(context, FileProviderConfig.authority, trueFile);
            // Read access is granted only to the target package, so it can open the content URI
            // this method returns.
            context.grantUriPermission(shareToPackageName, shareableUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return shareableUri.toString();
        } else {
            return localUri;
        }
    }

    /**
     * Compares the client's reported API level with a fixed threshold; without a wxApi handle it
     * answers true, so this check never blocks on its own.
     */
    private boolean isWxFileSharingSupported() {
        if (wxApi == null) {
            return true;
        } else {
            return wxApi.getWXAppSupportAPI() >= 0x27000D00;
        }
    }

    private boolean isAndroidNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private boolean isQqInstalled() {
        // Asks PackageUtil whether the QQ package is installed; unlike the WeChat checks, this
        // does not consult the SDK handle.
        return PackageUtil.isPackageInstalled("com.tencent.mobileqq");
    }

    private boolean isWxInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    private boolean isWxTimelineSupported() {
        // Timeline support likewise needs a minimum reported API level, and a null wxApi counts as
        // unsupported.
        return wxApi != null && wxApi.getWXAppSupportAPI() >= 0x21020001;
    }

    static class QqShareListener implements com.tencent.tauth.IUiListener{

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onComplete(Object o) {
        }
    }

}
