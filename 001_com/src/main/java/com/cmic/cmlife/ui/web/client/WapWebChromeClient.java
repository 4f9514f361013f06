/*
 * Handles Chrome-side WebView events for a page host. Progress and title events drive the host's
 * loading indicator, progress bar and title, but only for the views the host reports as last or
 * main. Full-screen video goes through FullScreenHelper: onShowCustomView sets mCustomViewShown,
 * mFullScreenToggle and mVideoViewCallback together, and onHideCustomView clears them together.
 * Geolocation prompts are grouped per origin behind one dialog. Each file-chooser request first
 * cancels an unanswered earlier one, then installs a new WebFileUploadHandler on the host.
 */
package com.cmic.cmlife.ui.web.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.VideoView;

import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.ui.web.FullScreenHelper;
import com.cmic.cmlife.ui.web.WebFileUploadHandler;
import com.cmic.cmlife.ui.web.WebJsUtil;
import com.cmic.cmlife.ui.web.WebPageHost;
import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

import java.util.ArrayList;
import java.util.HashMap;

public class WapWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, AvoidProguard {

    private final String TAG = "WapWebChromeClient";
    /**
     * True only between a handled onShowCustomView and the matching onHideCustomView. It guards
     * the hide path, which dereferences mFullScreenToggle.
     */
    private boolean mCustomViewShown;
    private Activity mActivity;
    private WebPageHost mWebCompatInterface;
    private CustomViewCallback mVideoViewCallback;
    private FullScreenHelper mFullScreenToggle;
    private WebView webView;
    /**
     * Maps each origin to the callbacks waiting on its open location dialog. A non-null list means
     * a dialog is already showing for that origin; the entry is set back to null once the user
     * answers.
     */
    private HashMap<String,ArrayList<GeolocationPermissions.Callback>> mGeolocationPermissionsMap = new HashMap<String,ArrayList<GeolocationPermissions.Callback>>();

    public WapWebChromeClient(Activity act, WebPageHost acti, WebView view){
        this.mActivity = act;
        this.mWebCompatInterface = acti;
        this.webView = view;
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
        // Only the host's main web view gets the default new-window handling. Any other view
        // declines by returning false.
        if(mWebCompatInterface.isMainWebView(view)) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } else {
            return false;
        }
    }

    public void onCloseWindow(android.webkit.WebView paramWebView) {
        super.onCloseWindow(paramWebView);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        LogsUtil.d(TAG, "onShowCustomView,view = " + view);

        // Only ViewGroup custom views are handled. For any other view, only the super call and the
        // log run, and mCustomViewShown stays false, so a later hide only calls super.
        if (view instanceof ViewGroup) {

            // Detach the previous full-screen view when a different one is shown
            if (mFullScreenToggle != null && mFullScreenToggle.getTargetView()!= view) {
                final View targetView = mFullScreenToggle.getTargetView();
                if (targetView != null) {
                    ViewParent targetParentView = targetView.getParent();
                    if (targetParentView != null) {
                        ((ViewGroup) targetParentView).removeView(targetView);
                    }
                }
                // Dropping the helper lets the check below build a new one that wraps the new
                // view. If the same view arrives again, the existing helper is reused.
                mFullScreenToggle = null;
            }
            if (mFullScreenToggle == null) {
                mFullScreenToggle = new FullScreenHelper(mActivity, view);
            }

            // The focused child decides how the end of playback is detected: a native VideoView
            // gets listeners, otherwise script is injected into the page.
            final View videoView = ((ViewGroup) view).getFocusedChild();

            this.mVideoViewCallback = callback;

            mFullScreenToggle.toggleFullScreen();

            if (videoView instanceof VideoView) {
                // Handle all the required events
                VideoView vv = (VideoView) videoView;
                // With this client as listener, both onCompletion and onError lead to
                // onHideCustomView. onError returns false, so MediaPlayer then reports completion.
                vv.setOnPreparedListener(this);
                vv.setOnCompletionListener(this);
                vv.setOnErrorListener(this);
            } else if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                // The script takes the first video element and, if it is not the one already
                // hooked, stores it in _ytrp_html5_video_last. It then adds an ended listener that
                // calls notifyVideoEnd on the page object _VideoEnabledWebView. Redeclaring the
                // global var keeps its stored value, so a repeated show does not hook the same
                // element twice.
                String js = "";
                js = "javascript:";
                js += "var _ytrp_html5_video_last;";
                js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                {
                    js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                    js += "function _ytrp_html5_video_ended() {";
                    {
                        js += "_VideoEnabledWebView.notifyVideoEnd();"; // Android method
                    }
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                }
                js += "}";
                webView.loadUrl(js);
            }
            mCustomViewShown = true;
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored, and both overloads share one path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        LogsUtil.d(TAG, "onHideCustomView == " );
        // Nothing of ours is showing, so only the default behavior runs. This also makes repeated
        // hides harmless.
        if (!mCustomViewShown) {
            super.onHideCustomView();
            return;
        }

        // Cleared first, so a nested or later call takes the early return above instead of
        // reaching mFullScreenToggle after it has been set to null.
        mCustomViewShown = false;

        if (mVideoViewCallback != null) {
            mVideoViewCallback.onCustomViewHidden();
            mVideoViewCallback = null;
        }

        // Toggling again leaves full screen. The helper is then dropped so the next show builds a
        // fresh one.
        mFullScreenToggle.toggleFullScreen();
        mFullScreenToggle = null;
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message,
            JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view,final String title) {
        super.onReceivedTitle(view, title);
        // The view the host treats as last is made visible once its title arrives, and automatic
        // image loading is switched on for it.
        if(mWebCompatInterface.isLastWebView(view)){
            mWebCompatInterface.showWebView(view);
            WebSettings ws = view.getSettings();
            if(ws!=null){
                ws.setLoadsImagesAutomatically(true); //加载页面后显示图片
            }
        }

        // Only the main web view drives the loading indicator and the title. The title update is
        // posted to the UI thread.
        if(mWebCompatInterface.isMainWebView(view)) {
            // 设置页面加载完后关闭加载动画
            mWebCompatInterface.hideLoading(1);
    
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebCompatInterface.updateTitle(title); // 设置标题
                }
            });
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        NBSWebChromeClient.initJSMonitor(view, newProgress);

        // Only the last web view moves the progress bar, as a fraction. At 20 only the bar moves;
        // at 45 the bar shows 0.45 and hideLoading(1) runs; at 100 the bar shows 1.0, cookies are
        // synced to storage and hideLoading(3) runs.
        boolean isLastView = mWebCompatInterface.isLastWebView(view);
        if(isLastView){
            // 设置页面加载顶部的进度条
            mWebCompatInterface.updateProgress((float) newProgress / 100);
            if (newProgress >= 100) {
                CookieSyncManager.getInstance().sync();
                mWebCompatInterface.hideLoading(3);
            }else if(newProgress>30){
                mWebCompatInterface.hideLoading(1);
            }
        }
        LogsUtil.w(TAG, "onProgressChanged newProgress="+newProgress+",isLoadingView="+isLastView+",url="+view.getUrl());
    }

    /**
     * Notify the host application that the end of the media has been reached.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // A native VideoView that reaches its end leaves full screen by the same path as a user
        // exit.
        onHideCustomView();

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
            final GeolocationPermissions.Callback callback) {
        // A second prompt for an origin whose dialog is still open only queues its callback, so
        // one answer settles all of them.
        ArrayList<GeolocationPermissions.Callback> arrayList = mGeolocationPermissionsMap.get(origin);
        if(arrayList!=null){
            arrayList.add(callback);
            return;
        }
        arrayList = new ArrayList<GeolocationPermissions.Callback>();
        arrayList.add(callback);
        mGeolocationPermissionsMap.put(origin,arrayList);

        // The left button denies and the right button allows. Each answers every queued callback
        // with retain set to true, so WebView keeps the decision for that origin, then clears the
        // entry and tells the page the dialog closed.
        final Dialog permissionDialog = CommonDialogs.showTwoButtonDialogWithLabels(mActivity,
                "温馨提示",
                origin + "想获取您的位置信息", null,
                "不允许", "允许", new CommonDialogs.OnDialogClickListener() {

                    @Override
                    public void onClick(Dialog dialog) {
                        ArrayList<GeolocationPermissions.Callback> arrayList = mGeolocationPermissionsMap.get(origin);
                        if(arrayList!=null){
                            for (GeolocationPermissions.Callback cbk : arrayList
                                    ) {
                                if(cbk != null){
                                    cbk.invoke(origin, false, true);
                                }
                            }
                            mGeolocationPermissionsMap.put(origin,null);
                        } else {
                            // Reached only if the entry was already cleared, in which case the
                            // callback captured for this prompt is answered directly; the allow
                            // branch does the same.
                            callback.invoke(origin, false, true);

                        }
                        CommonDialogs.dismissDialogIfSafe(mActivity, dialog);
                        WebJsUtil.callJs(webView, "onLocationAuthDialogDismiss");
                    }
                }, new CommonDialogs.OnDialogClickListener() {

                    @Override
                    public void onClick(Dialog dialog) {
                        ArrayList<GeolocationPermissions.Callback> arrayList = mGeolocationPermissionsMap.get(origin);
                        if(arrayList!=null){
                            for (GeolocationPermissions.Callback cbk : arrayList
                                    ) {
                                if(cbk != null){
                                    cbk.invoke(origin, true, true);
                                }
                            }
                            mGeolocationPermissionsMap.put(origin,null);
                        } else {
                            callback.invoke(origin, true, true);

                        }
                        CommonDialogs.dismissDialogIfSafe(mActivity, dialog);
                        WebJsUtil.callJs(webView, "onLocationAuthDialogDismiss");
                    }
                });
        // Back presses and outside touches cannot close the dialog, so it ends through one of the
        // two buttons that answer the queued callbacks.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);

        // Tells the page the location dialog is showing; both buttons later send the matching
        // dismiss call.
        WebJsUtil.callJs(webView, "onLocationAuthDialogShow");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * Notifies the host application of a media error. You may want to shuffle
     * the URL and try again, skip to the next URL, or notify the user that
     * playback will not be possible.
     *
     * @param mp The MediaPlayer that encountered the error
     * @param what The type of error that has occurred:
     * {@link android.media.MediaPlayer#MEDIA_ERROR_UNKNOWN}
     * {@link android.media.MediaPlayer#MEDIA_ERROR_SERVER_DIED}
     * @param extra An extra code, specific to the error
     * {@link android.media.MediaPlayer#MEDIA_ERROR_IO}
     * {@link android.media.MediaPlayer#MEDIA_ERROR_MALFORMED}
     * {@link android.media.MediaPlayer#MEDIA_ERROR_UNSUPPORTED}
     * {@link android.media.MediaPlayer#MEDIA_ERROR_TIMED_OUT}
     * @return True if the host has handled the event
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogsUtil.w(TAG, "onError mp="+mp+",what="+what+",extra="+extra);
        // Returning false makes MediaPlayer call onCompletion next, so a playback error also
        // leaves full screen.
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg){
        openFileChooser(uploadMsg,"");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType){
        openFileChooser(uploadMsg,acceptType,"");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Runs first so that the handler fetched next is the fresh one cancelPreCallBack installs.
        cancelPreCallBack();
        WebFileUploadHandler webFileUploadHandler = mWebCompatInterface.getCallback();
        if(webFileUploadHandler!=null){
            webFileUploadHandler.openFileChooserWithType(uploadMsg, acceptType, capture);
        }
    }

    public void showFileChooser(ValueCallback<String[]> uploadMsg,String acceptType,boolean capture){
        cancelPreCallBack();
        WebFileUploadHandler webFileUploadHandler = mWebCompatInterface.getCallback();
        if(webFileUploadHandler!=null){
            webFileUploadHandler.openFileChooser(uploadMsg,acceptType,capture);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        cancelPreCallBack();
        WebFileUploadHandler webFileUploadHandler = mWebCompatInterface.getCallback();
        if(webFileUploadHandler!=null){
            // Accept types come from the params when they are present; otherwise null is passed.
            webFileUploadHandler.openFileChooserWithParams(filePathCallback, fileChooserParams, fileChooserParams!=null?fileChooserParams.getAcceptTypes():null);
        }
        // Returning true tells WebView the app has taken filePathCallback and will deliver the
        // result through it.
        return true;
    }

    private void cancelPreCallBack(){
        WebFileUploadHandler webFileUploadHandler = mWebCompatInterface.getCallback();
        // An earlier chooser whose result never arrived is answered with RESULT_CANCELED and no
        // data, so its WebView callback is not left waiting.
        if(webFileUploadHandler!=null && !webFileUploadHandler.isResultReceived()){
            webFileUploadHandler.onActivityResult(Activity.RESULT_CANCELED, null);
        }
        // Every request gets a new handler bound to the activity, replacing the one on the host.
        webFileUploadHandler = new WebFileUploadHandler(mActivity);
        mWebCompatInterface.setCallback(webFileUploadHandler);
    }
}
