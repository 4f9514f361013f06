/*
 * Runs a network capacity test screen: it starts an McTestManager, takes its progress callbacks as
 * a TestProgressListener and forwards each one to mHandler as a Message with a numeric code, and
 * shows download, web-browsing or video figures in text views, a ChartView and a ProgressCircle.
 * Which of the three tests is shown is decided everywhere by substring checks of capacityID for
 * "03001", "02001" or "02011". Web tests load a fragment into a container through worker threads.
 * Final results arrive as "$"-separated strings and are handed to OTSMCTestResultActivity when the
 * test ends. Exit, stop and WiFi-change dialogs let the user abort, restart or finish early, and
 * onDestroy stops the manager unless the test finished.
 */
package com.chinamobile.ots.mc10086.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.ots.mc10086.view.ChartView;
import com.chinamobile.ots.mc10086.view.ProgressCircle;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.chinamobile.ots.mc10086.activity.OpenFragmentAfterReadyRunnable;
import com.chinamobile.ots.mc10086.activity.LoadFragmentRunnable;
import com.chinamobile.ots.mc10086.activity.TestActivityHandler;
import com.chinamobile.ots.mc10086.activity.TestProgressListener;
import app.update2.McTestManager;
import fragment.FragmentFactory;
import permission.ResourceUtil;
import permission.StoragePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the test manager and all test views; it is its own click listener for the
 * back image and for the exit and WiFi dialog buttons, and its own TestProgressListener.
 */
@NBSInstrumented
public class OTSMCTestActivity extends Activity implements OnClickListener,TestProgressListener{
	
	public NBSTraceUnit _nbs_trace;
	
	FrameLayout containFl;
	ImageView backImg;
	ImageView downLoadIv;
	ImageView webIv;
	ImageView videoIv;
	TextView downLoadTv;
	TextView webTv;
	TextView videoTv;
	TextView downLoadValueTv;
	TextView downLoadPrecentTv;
	TextView webValueTv;
	TextView webPrecentTv;
	TextView videoValueTv;
	TextView videoPrecentTv;
	ChartView flowChartView;
	ProgressCircle downLoadProgressCircle;
	
	/**
	 * Starts as "03001", so the contains() checks in setTextColor, loadView, showCurrentProgress
	 * and showFlow take the download branch; a value matching none of the three IDs makes those
	 * methods do nothing.
	 */
	String capacityID = "03001";
	
	/**
	 * Case position saved by onSingleCaseFinish while StoragePaths.flag is 0, so the WiFi dialog's
	 * yes button can resume from it through mcTest.restart.
	 */
	String currentCapacityID;
	int currentCapacityNum;
	int currentExcuteNum;
	
	
	McTestManager mcTest;
	
	
	//测试是否已完成
	private boolean isTestFinish=false;
	
	/**
	 * Kept so stopTest and onDestroy can cancel whichever is still showing; stopDialog stays
	 * non-null after its first show, which limits showCurrentProgress to one stop dialog.
	 */
	private  AlertDialog exitDialog;
	private  AlertDialog stopDialog;
	private  AlertDialog wifiChangeDialog;
	
	/**
	 * Speed samples drawn by flowChartView, one list per test; showFlow appends a sample and
	 * setLastAllFlow replaces the whole content in place, so the chart keeps receiving the same
	 * list instance.
	 */
	private List<String> mutableList_download;
	private List<String> mutableList_web;
	private List<String> mutableList_video;
	
	/**
	 * Signal strength from the launching intent, -1 when the extra is absent; forwarded unchanged
	 * to the result screen.
	 */
	private int wifi_rssi;
		
	FragmentTransaction fragmentTransaction;
	private Fragment fragment;
	

	/**
	 * Result fields filled from the "$"-separated records in setResultDataList; any test that
	 * reports nothing keeps "-1", which is what the result activity then receives.
	 */
	private  String webCount = "-1";
	private  String videoPlayTime = "-1";
	private  String downLoadSize = "-1";
	private  String downSuccess = "-1";
	private  String downLoadSpeed = "-1";
	private  String downLoadWorkFlowCode = "-1";
	private  String webSuccess = "-1";
	private  String webPercent = "-1";
	private  String webWorkFlowCode = "-1";
	private  String videoFirstBufferDelay = "-1";
	private  String videoBufferCount = "-1";
	private  String videoBufferPercent = "-1";
	private  String videoWorkFlowCode = "-1";
	/**
	 * Overwritten in initView by the intent extra, which is null rather than "--" when the
	 * launcher omits it.
	 */
	String city = "--";
	
	String executeType = null;
	
	/**
	 * Set true in onStop and false in onResume and onDestroy, so it reads true while the activity
	 * is stopped.
	 */
	boolean executeStop = false;
	boolean hasExcute = false;

	/**
	 * Target of the message codes posted by the listener callbacks: 0 carries a flow value, 1 a
	 * progress value, 2 a case ID, and 3, 4 and 5 are empty messages from onCaseFinish,
	 * onSingleCaseProgress and onSingleCaseFinish.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new TestActivityHandler(this); 
	
	
	/**
	 * 当前数值超过最大值时，返回增大后的最大值
	 * @param valueCurrent,countMax
	 */
	private float getMaxData(String valueCurrent,float countMax){
		// Example: countMax 100 and value 150 give 250, so the new maximum sits above the sample;
		// value 80 leaves 100. An unparseable value is logged and countMax comes back unchanged.
		try {
			float value = Float.parseFloat(valueCurrent);
			if(value>countMax){
				countMax+=value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return countMax;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and activityCreateEndIns closes it after setup,
		// bracketing the creation time.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Layout and view IDs are looked up by name through ResourceUtil; setContentView must come
		// first so initView's findViewById calls find the views.
		setContentView(ResourceUtil.getResourceId(getApplicationContext(), "layout", "activity_ots_mc"));
		// initView must run before initListener and setTextColor, which use the view fields it
		// assigns.
		initView();
		initListener();
		setTextColor();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	
	private void initListener() {
		backImg.setOnClickListener(this);
	}

	private void initView() {
		// Keeps the display from turning off while this window shows, for the length of a test.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mutableList_download = new ArrayList<String>();
		mutableList_web = new ArrayList<String>();
		mutableList_video = new ArrayList<String>();
		wifi_rssi = getIntent().getIntExtra("wifi_rssi", -1);
		city = getIntent().getStringExtra("city");
		
		backImg = ((ImageView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_back_img")));
		downLoadIv = ((ImageView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_download_iv")));
		webIv = ((ImageView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_web_iv")));
		videoIv = ((ImageView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_video_iv")));
		downLoadTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_download_tv")));
		webTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_web_tv")));
		videoTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_video_tv")));
		downLoadValueTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_download_value_tv")));
		webValueTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_web_value_tv")));
		videoValueTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_video_value_tv")));
		downLoadPrecentTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_download_value_precent_tv")));
		webPrecentTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_web_value_precent_tv")));
		videoPrecentTv = ((TextView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_video_value_precent_tv")));
		
		flowChartView = ((ChartView) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_flow_chat_view")));
		containFl = ((FrameLayout) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_contain")));
		downLoadProgressCircle = ((ProgressCircle) this.findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id","ots_mc_download_progress")));
		// Download starts visible and the fragment container hidden, matching the initial "03001"
		// capacityID.
		downLoadProgressCircle.setVisibility(View.VISIBLE);
		containFl.setVisibility(View.GONE);
		// The manager gets the application context and this activity as listener; its callbacks
		// arrive through the TestProgressListener methods below.
		mcTest = new McTestManager();
		mcTest.init(getApplicationContext());
		mcTest.setListener(this);		
	}
	
	final void loadFragment(String name) {
		
		FragmentFactory fragmentFactory =new FragmentFactory();
		fragmentFactory.setActivity(this);
		fragmentFactory.setExecuteType(executeType);
		try {
			if("web_video".equals(executeType)){
				// The video fragment also gets this app's package name as the "app_package_name"
				// argument.
				fragment = (Fragment) fragmentFactory.createFragment("com.chinamobile.ots.capacity.WebVideoTestFragment",executeType);
				Bundle bundle = new Bundle();
	    		bundle.putString("app_package_name", getPackageName());
	    		fragment.setArguments(bundle);
			} else if ("web_browse".equals(executeType)){
				fragment = (Fragment) fragmentFactory.createFragment("com.evrerel.browse.capacity.WebTestFragment",executeType);
			}
			Log.i("cheng>>>", "========fragmentTransaction===111=====");
			// The transaction replaces whatever fragment the container holds and goes on the back
			// stack; commitAllowingStateLoss lets it commit even after the activity state has been
			// saved, where commit() would throw.
			fragmentTransaction = this.getFragmentManager().beginTransaction();
			fragmentTransaction.replace(ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_contain"), fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commitAllowingStateLoss();
			Log.i("cheng>>>", "========fragmentTransaction===2222=====");
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("cheng>>>", "========fragmentTransaction===eee====="+ex.getMessage());
		}
	}
	
	
    /**
     * Shows the progress circle for download, or the fragment container for web and video, which
     * then start their test on a worker thread with the matching executeType name.
     */
    final void loadView(){
    	if (capacityID.contains("03001")) {    		
    		downLoadProgressCircle.setVisibility(View.VISIBLE);
    		containFl.setVisibility(View.GONE);
    	} else if (capacityID.contains("02001")) {
    		downLoadProgressCircle.setVisibility(View.GONE);
    		containFl.setVisibility(View.VISIBLE);
    		
    		startExecute("web_browse");
    		
    	} else if (capacityID.contains("02011")) {
    		downLoadProgressCircle.setVisibility(View.GONE);
    		containFl.setVisibility(View.VISIBLE);

    		startExecute("web_video");
    	}
    }

	
	
	/**
	 * Resumes from the case saved by onSingleCaseFinish; with StoragePaths.flag 0 it only shows a
	 * toast asking for WiFi and leaves the dialog open so the user can try again.
	 */
	private void reStartExcute(){

		if(StoragePaths.flag ==0){
			Toast.makeText(this, "请连接WIFI",Toast.LENGTH_SHORT).show();
		}else{
			// Reached only from the WiFi dialog's yes button, so wifiChangeDialog is set here.
			wifiChangeDialog.cancel();
			mcTest.restart(currentCapacityID, currentCapacityNum, currentExcuteNum);
		}
	}
	
	/**
	 * 根据capacityID设置各测试项的启用状态
	 */
	final void setTextColor() {
		
		// Each branch enables the four views of one test and disables the other eight; with an
		// unmatched capacityID none are touched.
		if (capacityID.contains("03001")) {
			
			downLoadTv.setEnabled(true);
			webTv.setEnabled(false);
			videoTv.setEnabled(false);
						
			downLoadValueTv.setEnabled(true);
			webValueTv.setEnabled(false);
			videoValueTv.setEnabled(false);
			
			downLoadPrecentTv.setEnabled(true);
			webPrecentTv.setEnabled(false);
			videoPrecentTv.setEnabled(false);
			
			downLoadIv.setEnabled(true);
			webIv.setEnabled(false);
			videoIv.setEnabled(false);
		} else if (capacityID.contains("02001")){
			
			downLoadTv.setEnabled(false);
			webTv.setEnabled(true);
			videoTv.setEnabled(false);
			
			downLoadValueTv.setEnabled(false);
			webValueTv.setEnabled(true);
			videoValueTv.setEnabled(false);
			
			downLoadPrecentTv.setEnabled(false);
			webPrecentTv.setEnabled(true);
			videoPrecentTv.setEnabled(false);
			
			downLoadIv.setEnabled(false);
			webIv.setEnabled(true);
			videoIv.setEnabled(false);
			
		} else if (capacityID.contains("02011"))	{

			downLoadTv.setEnabled(false);
			webTv.setEnabled(false);
			videoTv.setEnabled(true);
			
			downLoadValueTv.setEnabled(false);
			webValueTv.setEnabled(false);
			videoValueTv.setEnabled(true);
			
			downLoadPrecentTv.setEnabled(false);
			webPrecentTv.setEnabled(false);
			videoPrecentTv.setEnabled(true);
			
			downLoadIv.setEnabled(false);
			webIv.setEnabled(false);
			videoIv.setEnabled(true);
		}
	}
	
	/**
	 * 当前进度显示方法
	 * @param value
	 */
	final void showCurrentProgress(String value){
		// The value goes into the active test's value text and reveals its percent view.
		if (capacityID.contains("03001")) {
			downLoadValueTv.setText(value);
			downLoadPrecentTv.setVisibility(View.VISIBLE);
		} else if (capacityID.contains("02001"))	{
			webValueTv.setText(value);
			webPrecentTv.setVisibility(View.VISIBLE);
		} else if (capacityID.contains("02011")) {
			videoValueTv.setText(value);
			videoPrecentTv.setVisibility(View.VISIBLE);
			// For video only, a progress of exactly "100" with StoragePaths.flag 1 opens the stop
			// dialog; the null check means it opens at most once per activity, since stopDialog is
			// never cleared.
			if(value.equals("100")&&(stopDialog==null)&&StoragePaths.flag ==1){
				showStopDialog();
			}
		}
	}
	
	/**
	 * 流量显示方法
	 * @param value
	 */
	final void showFlow(String value) {
		
		// Each branch sets the series color, raises the chart maximum through getMaxData, appends
		// the sample and hands the whole list back to the chart.
		if (capacityID.contains("03001")) {
			flowChartView.setDownloadColor(Color.rgb(227, 130, 255));
			float max = flowChartView.getDownload_speed_max();
			float current = getMaxData(value, max);
			downLoadProgressCircle.setY_SPEED_MAX(current);
			// The maximum is truncated to int for the chart, e.g. 250.7 becomes 250, while the
			// progress circle keeps the float.
			flowChartView.setDownload_speed_max((int) current);
			// This parse sits outside getMaxData's try, so a non-numeric value throws
			// NumberFormatException from here.
			downLoadProgressCircle.setProgress(Float.parseFloat(value),null);
			mutableList_download.add(value);
			flowChartView.setDownloadData(mutableList_download);
			
		} else if (capacityID.contains("02001")) {
			flowChartView.setWebColor(Color.rgb(255, 141, 185));
			float max = flowChartView.getWeb_speed_max();
			float current = getMaxData(value, max);
			flowChartView.setWeb_speed_max((int) current);
			mutableList_web.add(value);
			flowChartView.setWebData(mutableList_web);
			
		} else if (capacityID.contains("02011"))	{
			flowChartView.setVideoColor(Color.rgb(16, 252, 255));
			float max = flowChartView.getVideo_speed_max();
			float current = getMaxData(value, max);
			flowChartView.setVideo_speed_max((int) current);
			mutableList_video.add(value);
			flowChartView.setVideoData(mutableList_video);
			
		}
	}

	/**
	 * Public read access to the chart's current maxima, which showFlow raises as samples exceed
	 * them.
	 */
	public float getDownloadSpeedMax() {
		return flowChartView.getDownload_speed_max();
	}
	
	public float getWebSpeedMax() {
		return flowChartView.getWeb_speed_max();
	}
	
	public float getVideoSpeedMax() {
		return flowChartView.getVideo_speed_max();
	}
	
	final void showChartView(){
	}
	
	
	/**
	 * 测试完成方法
	 */
	final void testFinish(){
		// Marking the test finished first keeps onDestroy from calling mcTest.stop and keeps
		// showExitDialog from opening after this point.
		isTestFinish=true;
		// All result strings go to the result screen, including any still at "-1"; finish() then
		// closes this screen so back does not return to the test.
		Intent it = new Intent(this, OTSMCTestResultActivity.class);
		it.putExtra("startTestTime", mcTest.getStartTestTime());
		it.putExtra("downLoadSize", downLoadSize);
		it.putExtra("downSuccess", downSuccess);
		it.putExtra("downLoadSpeed", downLoadSpeed);
		it.putExtra("downLoadWorkFlowCode", downLoadWorkFlowCode);
		
		it.putExtra("webCount", webCount);
		it.putExtra("webSuccess", webSuccess);
		it.putExtra("webPercent", webPercent);
		it.putExtra("webWorkFlowCode", webWorkFlowCode);
		it.putExtra("videoPlayTime", videoPlayTime);
		it.putExtra("videoFirstBufferDelay", videoFirstBufferDelay);
		it.putExtra("videoBufferCount", videoBufferCount);
		it.putExtra("videoBufferPercent", videoBufferPercent);
		it.putExtra("videoWorkFlowCode", videoWorkFlowCode);
		it.putExtra("wifi_rssi", wifi_rssi);
		it.putExtra("city", city);
		startActivity(it);
		finish();
	}


	@Override
	public void setCurrentFlow(String value) {
		// Listener callbacks do no view work themselves; each wraps its argument in a Message for
		// mHandler, here code 0 with the flow value.
		Message message = mHandler.obtainMessage();
		message.what = 0; 
		message.obj = value;
		mHandler.sendMessage(message);
	}

	@Override
	public void setCurrentProgress(String progress) {
		Message message = mHandler.obtainMessage();
		// Code 1 carries the progress string.
		message.what = 1; 
		message.obj = progress;
		mHandler.sendMessage(message);
	}
	
	@Override
	public void onSingleCaseFinish(String currentCapacityID, int currentCapacityNum,
			int currentExcuteNum) {
		// The case position is kept, and code 5 sent, only while StoragePaths.flag is 0; with flag
		// 1 the callback does nothing.
		if (StoragePaths.flag == 0) {
			this.currentCapacityID = currentCapacityID;
			this.currentCapacityNum = currentCapacityNum;
			this.currentExcuteNum = currentExcuteNum;
			mHandler.sendEmptyMessage(5);
		}
	}
	
	@Override
	public void onCaseFinish() {
		// The whole-test message, code 3, is sent only when StoragePaths.flag is 1.
		if (StoragePaths.flag == 1) {
			mHandler.sendEmptyMessage(3); // 测试完成
		}
	}

	
	@Override
	public void onSingleCaseStart(String caseID) {
		// Code 2 carries the ID of the case that has just started.
		Message message = mHandler.obtainMessage();
		message.what = 2; 
		message.obj = caseID;
		mHandler.sendMessage(message);
	}

	
	@Override
	public void onSingleCaseProgress() {
		mHandler.sendEmptyMessage(4);
	}
	
	public void setResultData(double arg0, double arg1, double arg2) {
	}
	
	@Override
	public void setResultDataList(List<String> downloadResult,
			List<String> webResult, List<String> videoResult) {
		// Only the first record of each list is read, split on "$" (escaped because split takes a
		// regex). Example: "12.5$3.2$1$0" gives size 12.5, speed 3.2, success 1 and work-flow code
		// 0. A null or empty list keeps the previous values; a record with fewer fields than are
		// read throws ArrayIndexOutOfBoundsException.
		if(null != downloadResult && downloadResult.size() > 0){
			String[] infoList = downloadResult.get(0).split("\\$");
			downLoadSize = infoList[0];
			downLoadSpeed = infoList[1];
			downSuccess = infoList[2];
			downLoadWorkFlowCode = infoList[3];
		}
		
		if(null != webResult && webResult.size() > 0 ){
			// Web records hold count, success, percent and work-flow code, in that order.
			String[] infoList = webResult.get(0).split("\\$");
			webCount = infoList[0];
			webSuccess = infoList[1];
			webPercent = infoList[2];
			webWorkFlowCode = infoList[3];
		}
	
		if(null != videoResult && videoResult.size() > 0){
			// Video records have five fields: first-buffer delay, buffer count, buffer percent,
			// play time and work-flow code, so play time comes fourth.
			String[] infoList = videoResult.get(0).split("\\$");
			videoFirstBufferDelay = infoList[0];
			videoBufferCount = infoList[1];
			videoBufferPercent = infoList[2];
			videoPlayTime = infoList[3];
			videoWorkFlowCode = infoList[4];
		}
	}

	
	@Override
	public void setLastAllFlow(String capacityID, List<String> datas) {
		// Chooses the series from the capacityID argument rather than the field, so it can refill
		// a series other than the one on screen.
		if(capacityID.contains("03001")){
			mutableList_download.clear();
			mutableList_download.addAll(datas);
			flowChartView.setDownloadData(mutableList_download);
			// For download the circle is also set with progress 0 and the supplied samples.
			downLoadProgressCircle.setProgress(0, datas);
			
		}else if(capacityID.contains("02001")){
			mutableList_web.clear();
			mutableList_web.addAll(datas);
			flowChartView.setWebData(mutableList_web);
			
		}else if (capacityID.contains("02011")) {
			mutableList_video.clear();
			mutableList_video.addAll(datas);
			flowChartView.setVideoData(mutableList_video);
		}
	}
	
	
	private  void showExitDialog(){
		// Once the test has finished no exit dialog appears; otherwise a new non-cancelable dialog
		// is built on each call, so only its yes (stop) or no (dismiss) buttons close it.
		if(!isTestFinish){
			AlertDialog.Builder builder = new AlertDialog.Builder(this, 
					ResourceUtil.getResourceId(getApplicationContext(), "style", "ots_mc_AlertDialog"));
			
			LayoutInflater inflater = this.getLayoutInflater();
			View view = inflater.inflate(ResourceUtil.getResourceId(getApplicationContext(), "layout", "activity_ots_mc_exit_dialog"), null);
			TextView yesView = (TextView)view. findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_exit_yes_btn"));
			TextView noView = (TextView)view. findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_exit_no_btn"));

			yesView.setOnClickListener(this);
			noView.setOnClickListener(this);
			builder.setView(view);
			exitDialog = builder.create();

			// The transparent window background removes the default dialog backdrop behind the
			// inflated layout.
			exitDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			exitDialog.setCancelable(false);
			exitDialog.show();
			// Gravity is applied after show(), on the window the dialog now uses, centering it.
			Window window = exitDialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();	
			attributes.gravity = Gravity.CENTER;
			window.setAttributes(attributes);
		}	
	}
	
	private  void showStopDialog(){
		
		// The stop dialog has no buttons wired and cannot be cancelled by back, so it stays until
		// stopTest or onDestroy cancels it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 
				ResourceUtil.getResourceId(getApplicationContext(), "style", "ots_mc_AlertDialog"));
		
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(ResourceUtil.getResourceId(getApplicationContext(), "layout", "activity_ots_mc_stop_dialog"), null);
		
		builder.setView(view);
		stopDialog = builder.create();

		stopDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		stopDialog.setCancelable(false);
		stopDialog.show();
		Window window = stopDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();	
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);
		
	}
	
	final void showWifiStateChangeDialog(){

		// A new dialog is built only when none is showing, so repeated WiFi changes do not stack
		// dialogs; yes restarts through reStartExcute, no finishes with the results gathered so
		// far.
		if ((wifiChangeDialog == null)|| !wifiChangeDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this,ResourceUtil.getResourceId(getApplicationContext(), "style","ots_mc_AlertDialog"));
			LayoutInflater inflater = this.getLayoutInflater();
			View view = inflater.inflate(ResourceUtil.getResourceId(getApplicationContext(), "layout", "activity_ots_mc_wifi_state_dialog"), null);
			TextView yesView = (TextView)view.findViewById(ResourceUtil.getResourceId(getApplicationContext(),"id", "ots_mc_wifi_change_yes_btn"));
			TextView noView = (TextView) view.findViewById(ResourceUtil.getResourceId(getApplicationContext(),"id", "ots_mc_wifi_change_no_btn"));
			yesView.setOnClickListener(this);
			noView.setOnClickListener(this);
			builder.setView(view);
			wifiChangeDialog = builder.create();
			wifiChangeDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			wifiChangeDialog.setCancelable(false);
			wifiChangeDialog.show();
			Window window = wifiChangeDialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.gravity = Gravity.CENTER;
			window.setAttributes(attributes);
		}
	}

	private void startExecute(String name) {
		// Each call starts a new plain thread whose runnable gets this activity and the test name.
		Thread beforeThread = new Thread(new OpenFragmentAfterReadyRunnable(this, name));
		beforeThread.start();
	}

	private void stopTest() {

		// The manager is stopped before the dialogs are cancelled and the screen finished.
		mcTest.stop();

		if (stopDialog != null && stopDialog.isShowing()) {
			stopDialog.cancel();
		}

		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.cancel();
		}

		if (wifiChangeDialog != null && wifiChangeDialog.isShowing()) {
			wifiChangeDialog.cancel();
		}

		finish();
	}

	final void testOpenFragment(String name) {
		Thread loadFargmentThread = new Thread(new LoadFragmentRunnable(this,name));
		loadFargmentThread.start();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// IDs are resolved by name on every click and compared in turn; the back image and the
		// exit and WiFi dialog buttons all route here because each was given this listener.
		if (v.getId() == ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_back_img")) {
			showExitDialog();

		} else if (v.getId() == ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_exit_yes_btn")) {
			stopTest();

		} else if (v.getId() == ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_exit_no_btn")) {
			// exitDialog is always set whenever its no button can be clicked.
			exitDialog.cancel();

		} else if (v.getId() == ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_wifi_change_yes_btn")) {
			reStartExcute();

		} else if (v.getId() == ResourceUtil.getResourceId(getApplicationContext(), "id", "ots_mc_wifi_change_no_btn")) {
			// Declining the WiFi restart ends the test early and opens the result screen with
			// whatever results have arrived.
			wifiChangeDialog.cancel();
			testFinish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit dialog; the method returns false for every key and does not
		// call super.onKeyDown.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		//用户点击手机返回键时弹出退出对话框
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showExitDialog();	
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// A test that has not reached testFinish is stopped here, covering ways of leaving other
		// than stopTest.
		if (!isTestFinish) {
			mcTest.stop();
		}

		// 关闭仍在显示的对话框
		if (stopDialog != null && stopDialog.isShowing()) {
			stopDialog.cancel();
		}

		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.cancel();
		}

		if (wifiChangeDialog != null && wifiChangeDialog.isShowing()) {
			wifiChangeDialog.cancel();
		}

		// These flags are reset before super.onDestroy runs.
		hasExcute = true;
		executeStop = false;

		super.onDestroy();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onPause() {
		super.onPause();
	
		// The current fragment, if one was loaded, gets a direct onPause call along with the
		// activity.
		if(fragment!=null){
			fragment.onPause();
		}
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		executeStop = false;
		System.out.println("=======executeTypeonResume==executeStop===="+executeStop);
		
		NBSAppInstrumentation.activityResumeEndIns();
	}
	
    @Override
    public void onStart() {
        // The state monitor hears of the start before super.onStart, and onStop reports the stop
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
    }

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();

		executeStop = true;
		System.out.println("=======executeTypeonStop==executeStop===="+executeStop);

	}

	public void stopDialog() {
	}
}
