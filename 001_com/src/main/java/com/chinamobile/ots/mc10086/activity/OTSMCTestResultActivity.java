/*
 * Shows the results of a finished network test in a local H5 page. onCreate copies download, web
 * and video metrics, the start time, WiFi RSSI and city from the launching Intent into
 * package-visible fields. It then loads one of two result pages, chosen by StoragePaths.appCode,
 * and attaches a ResultWebViewClient that reads those fields after the page loads and passes them
 * to JavaScript. The back key and the back image step back through WebView history before closing
 * the activity, and onDestroy tears the WebView down. Lifecycle methods also report to the NBS
 * tracing agent.
 */
package com.chinamobile.ots.mc10086.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import app.util.DateUtils;
import permission.ResourceUtil;
import permission.StoragePaths;

@NBSInstrumented
public class OTSMCTestResultActivity extends Activity implements View.OnClickListener{

    public NBSTraceUnit _nbs_trace;

    /**
     * The "-1" defaults are replaced in onCreate by Intent extras, and getStringExtra gives null
     * for any extra that is missing. ResultWebViewClient reads these fields directly.
     */
    String downLoadSize ="-1";
    String downSuccess ="-1";
    String downLoadSpeed ="-1";
    String  downLoadWorkFlowCode ="-1";

    String webCount ="-1";
    String webSuccess ="-1";
    String webPercent ="-1";
    String webWorkFlowCode ="-1";

    String videoPlayTime ="-1";
    String videoFirstBufferDelay ="-1";
    String videoBufferCount ="-1";
    String videoBufferPercent ="-1";
    String  videoWorkFlowCode ="-1";

    String startTestTimeFormat = "--";
    String phoneBuild = "--";
    /**
     * Set to -1 when the Intent has no wifi_rssi extra.
     */
    int wifi_rssi;
    String city = "--";
    WebView mWebView;

    private int isSucess = 0;

    ImageView backImg;

    /**
     * Raises negative values to zero: -5 becomes 0, and 7 stays 7.
     */
    private int isNan(int i)
    {
        if(i<0){i=0;}
        return i;
    }

    /**
     * Loads an empty page, clears history, removes the WebView from its parent view group and
     * destroys it. The field is then set to null, so a second call does nothing.
     */
    public void clearWebView(){
        if(mWebView!=null){
            mWebView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public  void  onBackPressed()
    {
        if(mWebView.canGoBack())
        {
            mWebView.goBack();
        }
        else {
            finish();
        }
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // View and layout ids are looked up by name at runtime through ResourceUtil, so these
        // names must exist as resources in the app package.
        if(view.getId()==ResourceUtil.getResourceId(this.getApplicationContext(), "id",
                "ots_mc_back_img"))
        {
            if(mWebView.canGoBack())
            {
                mWebView.goBack();
                // The exit call comes before the early return, so each enter call is matched by an
                // exit call.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(ResourceUtil.getResourceId(
                this.getApplicationContext(), "layout", "activity_ots_mc_result"));

        // The start time defaults to 0 when the Intent does not carry it.
        long startTestTime = getIntent().getLongExtra("startTestTime", 0);

        downLoadSize=getIntent().getStringExtra("downLoadSize");
        downLoadSpeed =getIntent().getStringExtra("downLoadSpeed");

        downSuccess=getIntent().getStringExtra("downSuccess");
        downLoadWorkFlowCode=getIntent().getStringExtra("downLoadWorkFlowCode");

        webCount=getIntent().getStringExtra("webCount");
        webSuccess=getIntent().getStringExtra("webSuccess");
        webPercent =getIntent().getStringExtra("webPercent");
        webWorkFlowCode=getIntent().getStringExtra("webWorkFlowCode");

        videoPlayTime=getIntent().getStringExtra("videoPlayTime");
        videoFirstBufferDelay=getIntent().getStringExtra("videoFirstBufferDelay");
        videoBufferCount=getIntent().getStringExtra("videoBufferCount");
        videoBufferPercent =getIntent().getStringExtra("videoBufferPercent");
        videoWorkFlowCode=getIntent().getStringExtra("videoWorkFlowCode");


        wifi_rssi = getIntent().getIntExtra("wifi_rssi",-1);
        city = getIntent().getStringExtra("city");

        mWebView = (WebView)findViewById(ResourceUtil.getResourceId(
                this.getApplicationContext(), "id", "ots_mc_result_wv"));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        NBSWebLoadInstrument.setWebViewClient(mWebView, new ResultWebViewClient(this));
        // When appCode is "1071", result.html is loaded from the H5 folder under rootDir; any
        // other code loads result_feedback_star.html from h5Path. ResultWebViewClient separates
        // the same two cases when it picks which JavaScript call to send.
        if(StoragePaths.appCode.equals("1071"))
        {
            String url="file:///"+ StoragePaths.rootDir+"/OTS_wg10086_H5/result.html";
            mWebView.loadUrl(url);
        }else {
            mWebView.loadUrl("file://"+ StoragePaths.h5Path+"result_feedback_star.html");

        }

        backImg = (ImageView)findViewById(ResourceUtil.getResourceId(
                this.getApplicationContext(), "id", "ots_mc_back_img"));
        backImg.setOnClickListener(this);

        phoneBuild = Build.MANUFACTURER;
        startTestTimeFormat      = DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", startTestTime);

        // 播放时长由毫秒换算为秒，不足一秒按一秒计
        int videoPlayTime_int=Integer.parseInt(videoPlayTime);
        // Only positive values are changed: 2500 becomes "2", 1500 becomes "1" by integer
        // division, and 1000 falls to the else branch and becomes "1". Zero or negative text stays
        // as it is. The page load above finishes later, so the page is sent the converted value.
        if(videoPlayTime_int>0) {

            if(videoPlayTime_int>1000){
                videoPlayTime=(videoPlayTime_int/1000) +"";
            }else {videoPlayTime="1";}
        }




        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // clearWebView runs before super.onDestroy and leaves mWebView null.
        clearWebView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
