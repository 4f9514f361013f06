/*
 * Shows one navigation-bar page in one of two modes chosen by the type argument: an H5 page in a
 * JS-bridge WebView, or a native widgets list requested by location id. newInstance stores the id
 * and type both in fields and in the arguments bundle, and onCreate reloads them from the bundle
 * so a recreated fragment keeps them. onCreateView builds the chosen view. The lifecycle and
 * visibility overrides then forward to the widgets list when one was built. Tracing calls in each
 * lifecycle method bracket the superclass call.
 */
package com.zendarel.video.components.fragments;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zendarel.mgsv.sdk.common.DeveloperUtils;
import com.zendarel.mgsv.sdk.jsbridge.BridgeHandler;
import com.zendarel.mgsv.sdk.jsbridge.BridgeWebView;
import com.zendarel.mgsv.sdk.jsbridge.BridgeWebViewClient;
import com.zendarel.mgsv.sdk.jsbridge.CallBackFunction;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.MGSVWidgetsList;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@NBSInstrumented
public class MGSVNarBarItemFragment extends Fragment {

    public static final int FRAGMENT_NUMBER = 8;

    public NBSTraceUnit _nbs_trace;
    private View mRootView;
    private LinearLayout mWidgetsContainer;
    /**
     * Holds the page URL in WebView mode and the widgets location id otherwise.
     */
    private String mVideoLocationId;
    private String mType;
    /**
     * Stays null in WebView mode, so every forwarding call in the lifecycle methods is skipped
     * there.
     */
    private MGSVWidgetsList mWidgetsList;

    /**
     * Returning true from onJsAlert marks the dialog as handled, so WebView shows none of its own.
     * Confirm and prompt are left to WebView's own dialogs.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The dialog cannot be cancelled and has a single positive button with no listener;
            // result.confirm() runs right away, so page script continues without waiting for the
            // tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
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

        // Empty override, so load progress is ignored.
        @Override
        public void onProgressChanged(WebView view, int progress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Registers one handler named CallNative. A payload acts only when it is non-empty and
     * contains JUMP_DETAIL_PAGE, and then the whole string goes to the router; getContext()
     * returns null once the fragment is detached.
     */
    private void initJS(BridgeWebView mWebView) {
        mWebView.registerHandler("CallNative", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                MGSVLogUtil.e("MGSVLogUtil", "registerHandler handler s=" + s);
                if (!TextUtils.isEmpty(s) && s.contains("JUMP_DETAIL_PAGE")) {
                    MGSVRouterUtils.doAction(getContext(), false, s, "");
                }
            }
        });
    }

    /**
     * Configures settings, installs the chrome and bridge clients, and registers the bridge
     * handler before loading the URL, so all of them are in place for the first page request.
     */
    private void initWebView(BridgeWebView mWebView, String url) {
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // resumeTimers resumes JavaScript timers for every WebView in the process, not just this
        // one.
        mWebView.resumeTimers();
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // LOAD_NO_CACHE sends every load to the network instead of using cached content.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSupportZoom(true);//设置缩放开关
        //设置可以支持缩放(不设置则无法生效)
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置不显示缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport plus overview mode lays the page out at its declared width and then
        // zooms out to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(webChromeClient);
        BridgeWebViewClient client = new BridgeWebViewClient(mWebView){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                // Falls back to the raw URL if decoding throws; otherwise the bridge client sees
                // the decoded form, where for example both %20 and + become a space.
                String uri = url1;
                try {
                    uri = URLDecoder.decode(url1, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }

                MGSVLogUtil.e("MGSVLogUtil", "shouldOverrideUrlLoad url =" + uri);
                return super.shouldOverrideUrlLoading(view, uri);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不加载页面内容
                handler.cancel();
            }
        };
        mWebView.setWebViewClient(client);
        initJS(mWebView);
        mWebView.loadUrl(url);
    }

    /**
     * The fields serve immediate use, while the bundle copy survives recreation, when the platform
     * calls the no-argument constructor and onCreate reads the bundle back.
     */
    public static MGSVNarBarItemFragment newInstance(String videoLocationId, String type) {
        MGSVNarBarItemFragment fragment = new MGSVNarBarItemFragment();
        fragment.mVideoLocationId = videoLocationId;
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("videoLocationId", videoLocationId);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.zendarel.video.components.fragments.MGSVNarBarItemFragment", container);
        // Any other type, including null, falls through to the widgets list.
        if("JUMP_H5_BY_WEB_VIEW".equals(mType)){

            BridgeWebView bridgeWebView = new BridgeWebView(getContext());
            // Setup errors are logged and the WebView is still returned, possibly blank.
            try{
                initWebView(bridgeWebView, mVideoLocationId);
            } catch (Exception e){
                MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
            }

            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.zendarel.video.components.fragments.MGSVNarBarItemFragment");
            // Returned directly, so mRootView and mWidgetsList stay null in this mode.
            return bridgeWebView;
        }

        // Inflated without a parent, so the XML layout params of the layout's root are not
        // applied.
        mRootView = inflater.inflate(R.layout.demo_fragment_prgram, null, false);
        mWidgetsContainer = mRootView.findViewById(R.id.widgets_list_container);
        mWidgetsList = new MGSVWidgetsList(getContext(), MGSVWidgetsList.MGSVListType.MGSV_LIST_NORMAL, true);
        mWidgetsList.setCarouselAutoPlay(DeveloperUtils.Companion.getAutoPlay());
        // An empty or null location id still adds the list, but no data is requested for it.
        if (!TextUtils.isEmpty(mVideoLocationId)) {
            mWidgetsList.requestWidgetsData(mVideoLocationId);
        }
        // Clearing first leaves the container holding only this list, even if the layout already
        // had children.
        mWidgetsContainer.removeAllViews();
        mWidgetsContainer.addView(mWidgetsList);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.zendarel.video.components.fragments.MGSVNarBarItemFragment");
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // The list's onDestroy runs after the fragment's own.
        super.onDestroy();
        if (mWidgetsList != null) {
            mWidgetsList.onDestroy();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // The list is paused or resumed only while this fragment's user-visible hint is true, so
        // pages marked hidden do not pass these lifecycle changes to their lists.
        if(getUserVisibleHint()){
            if (mWidgetsList != null) {
                mWidgetsList.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.zendarel.video.components.fragments.MGSVNarBarItemFragment");
        super.onResume();
        if(getUserVisibleHint()){
            if (mWidgetsList != null) {
                mWidgetsList.onResume();
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.zendarel.video.components.fragments.MGSVNarBarItemFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onCreateView builds the list are not forwarded, since
        // mWidgetsList is still null then.
        if (mWidgetsList != null) {
            mWidgetsList.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Reloads id and type from the arguments, overwriting the fields newInstance set; a
        // missing key yields null.
        Bundle args = getArguments();
        if (args != null) {
            mVideoLocationId = args.getString("videoLocationId");
            mType = args.getString("type");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.zendarel.video.components.fragments.MGSVNarBarItemFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.zendarel.video.components.fragments.MGSVNarBarItemFragment");
    }
}
