/*
 * An abstract WebView activity that installs a packaged web widget and then runs it. It also
 * relays lifecycle events to map, location and payment helpers, and turns results from other
 * activities into JavaScript calls on the page. onCreate must run first, because it builds the web
 * view, the DatabaseHelper and the SystemEnvironmentHolder that later calls use. loadUrl starts
 * the main path: if the APK's install time has changed, it copies the assets, installs the widget
 * and waits for a broadcast; otherwise it goes straight to launchFirstApp. From there, loadWidget
 * and then startLoadWidget load the first stored widget into appView. WidgetEventHandler closes
 * the loading dialog, and WgtManagerReceiver reacts to the install result.
 */
package saf.framework.bae.wrt.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;
import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.common.util.RecordSystem;
import saf.framework.bae.appmanager.database.DatabaseHelper;
import saf.framework.bae.appmanager.entity.AccessRecord;
import saf.framework.bae.appmanager.entity.WidgetEntity;
import saf.framework.bae.appmanager.managerimpl.InstallImpl;
import saf.framework.bae.appmanager.managerimpl.SystemEnvironmentHolder;
import saf.framework.bae.wrt.API.Widget.App.AbstractThirdPartyAppLauncher;
import saf.framework.bae.wrt.API.Widget.App.IContextMenu;
import saf.framework.bae.wrt.API.Widget.App.IContextShortcutIcon;
import saf.framework.bae.wrt.API.Widget.CMap.AndMapPreproccess;
import saf.framework.bae.wrt.API.Widget.CPay.CMPay.Core.IPOSUtils;
import saf.framework.bae.wrt.API.Widget.CPay.CPayJS;

/**
 * BAE SDK 的抽象 Activity
 * 负责加载 Widget，并处理地图、支付等组件的生命周期。
 */
public abstract class AbstractBAEActivity extends DroidGap {
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
	 * must differ from the others and from FILECHOOSER_RESULTCODE.
	 */
	public static final int REQUEST_CODE_NPPAY = 10;//控件单机支付界面返回标识
	public static final int REQUEST_CODE_CMPAY = 1001;//控件单机支付界面返回标识
	public static final int REQUEST_CODE_LOGIN = 2001;//登录界面返回标识
    public static final int REQUEST_CODE_BINARY_SCAN = 3001;//控件二维码扫描返回的标识

    private static final int REQUEST_CODE_INSTALL = 1000;
    
	private static final String TAG = "AbstractBAEActivity";

	private ViewGroup mLayoutParent = null;

	/**
	 * Shared by every instance of this activity; initBMapManager creates it only while it is null,
	 * and destroyBMapManager resets it so the next init builds it again.
	 */
	public static BMapManager mBMapMan = null;	
	//登陆回调方法的function名称
	private String loginCallbackFunc = null;
	
	// 标记onCreate是否被调用
	private boolean isFromOnCreate = false;

	// 等待提示框
	private ProgressDialog mLoadingDialog;
	/**
	 * Replaced with a new dialog on every getDownloadProgressDialog call.
	 */
	private ProgressDialog mDownloadDialog;
	// Widget首次加载的handler
	private WidgetEventHandler widgetEventHandler;
	/**
	 * Upper bound of the horizontal download bar, so progress is given as a percentage.
	 */
	private static final int PROGRESS_MAX = 100;
	// 定位接口对象
	private RequestLocation location;

	/**
	 * Registered only when loadUrl decides a reinstall is needed; it is unregistered either in its
	 * own onReceive or in onDestroy, whichever runs first.
	 */
	private WgtManagerReceiver wgtManagerReceiver = null;


    //二维码返回的成功填写的function名称
    private String binaryCallbackFunc = null;

    /**
     * Pending file-chooser callback; onActivityResult hands it the picked Uri for
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public static final int FILECHOOSER_RESULTCODE = 1002;

	/**
	 * Created in onCreate; launchApp, loadUrl and loadWidget dereference it, so they must run
	 * after onCreate.
	 */
	protected DatabaseHelper mDatabaseHelper = null;
	/**
	 * Stays null until loadWidget reads it from the database; getWidgetUuid returns null before
	 * then.
	 */
	protected WidgetEntity widgetEntity = null;
	private IPOSUtils iposUtils = null;
	/**
	 * Filled only in onDestroy from CPayJS, just so it can be destroyed there.
	 */
	private com.brinofen.b2c.api.core.IPOSUtils mIpostUtils = null;


	public void setLocation(RequestLocation location) {
		this.location = location;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// 在调用对URL进行加载前调用此方法，才有效
		super.setIntegerProperty("loadUrlTimeoutValue", 60000);

		LogUtil.logDebug(TAG, "onCreate Enter|");
		// Lets the first onResume after creation skip resuming the freshly built web view.
		isFromOnCreate = true;
		// 初始化WebView
		initWebView();
		AndMapPreproccess.getInstance().onCreate(this,savedInstanceState);

        iposUtils= new IPOSUtils(this);
		// 清空缓存文件
		clearApplicationCache();

		// Opens the database file "WidgetManager.db" with schema version 2.
		mDatabaseHelper = DatabaseHelper.getInstance(this,
				"WidgetManager.db", null,
				2);

		widgetEventHandler = new WidgetEventHandler();

		// The environment holder is set up once per process; loadLightAppUrl, loadUrl and
		// startLoadWidget all read it through getInstance().
		if (SystemEnvironmentHolder.getInstance() == null) {
			SystemEnvironmentHolder.init(this);
		}

		// 初始化WidgetManager
		WidgetManager.initWidgetManager(this, this.getClass());

		LogUtil.logDebug(TAG, "onCreate Leave|");

		// 开启硬件加速
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

	}

    @Override
	public Activity getActivity() {
		return this;
	}
    
    public IPOSUtils getIPOSUtils(){
    	return iposUtils;
    }

    @Override
	public void initWebView() {

		// Create web view
		BAEWebView view = new BAEWebView(this);
		view.getSettings().setUseWideViewPort(true);
		view.getSettings().setLoadWithOverviewMode(true);
		// Devices below HONEYCOMB (API 11) get BAEWebViewClient; newer ones get
		// IceCreamBAEWebViewClient.
		init(view,
				Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new BAEWebViewClient(this, view)
						: new IceCreamBAEWebViewClient(this, view),
				new BAEWebChromeClient(this, view));
	}

	/**
	 * InitBaidu Map
	 */
	public static void initBMapManager(Context context) {
		// Creates the map manager only once; repeated calls leave the existing one in place.
		if (mBMapMan == null) {
			mBMapMan = new BMapManager();
			BMapManager.init();
		}
	}
	
	/**
	 * Destroy BMapManger
	 */
	public static void destroyBMapManager(){
        if(mBMapMan != null){
            BMapManager.destroy();
            mBMapMan = null;
        }
	}

	/**
	 * Return progress dialog used when loading widgets.
	 */
	protected ProgressDialog getLoadingProgressDialog() {
		// Builds a new spinner dialog that the user cannot cancel; startLoadWidget keeps the first
		// one in mLoadingDialog and reuses it.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 约定传入正在加载的提示语
		progressDialog.setMessage("正在加载....");
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	/**
	 * Return progress dialog used when downloading framework.
	 */
	protected ProgressDialog getDownloadProgressDialog() {
		mDownloadDialog = new ProgressDialog(this);
		// 约定传入正在下载框架的提示语
		mDownloadDialog.setTitle("下载组件框架");
		mDownloadDialog.setMessage("正在下载组件框架，请稍候…");
		mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadDialog.setMax(PROGRESS_MAX);
		mDownloadDialog.setCanceledOnTouchOutside(false);
		return mDownloadDialog;
	}

	// ---------------------------------------------------------------------
	// LOCAL METHODS
	// ---------------------------------------------------------------------
	public void login(String callbackFunc) {
		// Stores the page's callback name; when REQUEST_CODE_LOGIN returns, onActivityResult runs
		// it as "javascript:" + name + "();", for example "onLogin" becomes
		// "javascript:onLogin();".
		loginCallbackFunc = callbackFunc;
		Intent intent = new Intent(this, WidgetManager.getInstance()
				.getLoginActivity());
		startActivityForResult(intent, REQUEST_CODE_LOGIN);
	}

    public void loginCallback(){
        appView.loadUrl("javascript:Widget.loginCallback();");
    }

    public void binaryScan(String binaryCallbackFunc){
        this.binaryCallbackFunc = binaryCallbackFunc;
        Intent intent = new Intent(this, WidgetManager.getInstance()
                .getBinaryScanActivity());
        // Tells the scan activity it was started from this framework.
        intent.putExtra("isFromBAE", true);
        startActivityForResult(intent, REQUEST_CODE_BINARY_SCAN);
    }

	/**
	 * Get stored version
	 */
	private int getStoredVersion() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Returns 0 when no version was ever stored.
		return sharedPreferences.getInt("versionCode", 0);
	}

	/**
	 * Update version
	 */
	private void updateVersion(int version) {
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt("versionCode", version).commit();
	}
	
	/**
	 * Uses the last-modified time of the installed APK file as the install time; if that lookup
	 * throws, it falls back to the current time, which will then differ from the saved value.
	 */
	private long getAPKInstallTime(){
        PackageManager pm = getPackageManager();
        long apkInstallTime = 0;
        try
        {
            ApplicationInfo info = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            File file = new File(info.publicSourceDir);
            Date date = new Date(file.lastModified());
            apkInstallTime = date.getTime();
        } catch (Exception e) {
        	apkInstallTime = new Date().getTime();
        }
        return apkInstallTime;
	}
	
	private boolean checkNeedInstall(){
		long oldApkInstallTime = PreferenceManager.getDefaultSharedPreferences(this).
                getLong("apkInstallTime", -1);
		// -1 means no install time was ever saved, as on a first run, so an install is needed.
		if(oldApkInstallTime == -1) {
			return true;
		}
		long apkInstalltime = getAPKInstallTime();
		// Any change in the APK file time, such as after an update, forces a reinstall.
		return apkInstalltime != oldApkInstallTime;
	}
	
	private void saveAPKInstallTime(long apkInstallTime){
		PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("apkInstallTime", apkInstallTime).commit();
	}
	
	public void launchApp(String appKey) {
		// 获取当前版本
		int currentVersionCode = 0;
		try {
			currentVersionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Always starts the first widget stored in the database, whatever appKey names.
        launchFirstApp();
	}

	private void launchFirstApp() {
		// Takes the UUID of the first widget entity in the database and loads it through
		// loadWidget.
		loadWidget(mDatabaseHelper.getFirstWidgetEntity()
				.getStrUuid());
	}

    /**
     * The most recent load method and its argument, written by loadLightAppUrl, loadUrl and
     * loadWidget.
     */
    private String loadMethod;
    private String param;
    /**
     * 加载轻应用的网络地址
     */
    protected void loadLightAppUrl(String url) {
        loadMethod = "loadLightAppUrl";
        param = url;
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "error parameters: url is empty!");
        } else {
            url = url.trim();
            // Only http and https URLs are loaded; anything else is logged and ignored.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                Log.e(TAG, "error parameters: url(" + url + ") is invalid!");
            } else {
                WidgetEntity entity = new WidgetEntity();
                // A light app gets a fresh entity with a fixed width of 480 and no database
                // record.
                entity.setIntWidth(480);
                appView.initWidget(this, entity,
                        SystemEnvironmentHolder.getInstance());
                appView.loadUrl(url);
            }
        }
    }

	@Override
	public void loadUrl(String url) {
		String appKey = null;
		String mainHTML = null;
        loadMethod = "loadUrl";
        param = url;
		if (TextUtils.isEmpty(url)) {
			Log.e(TAG, "error parameters: url is empty!");
		} else {
			// The trimmed URL is what gets parsed below.
			url = url.trim();
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				if (!url.startsWith("file:///android_asset/")) {
					Log.e(TAG, "error parameters: url(" + url + ") is invalid!");
					return;
				} else {
					url = url.substring("file:///android_asset/".length());
				}
			} else {
				// An http(s) URL is loaded at once, but control still falls through to the parsing
				// and install check below, with the whole URL path treated as the asset key.
				appView.initWidget(this, new WidgetEntity(),
						SystemEnvironmentHolder.getInstance());
				appView.loadUrl(url);
			}
			if (url.lastIndexOf('/') + 1 <= url.length()) {
				// Splits at the last '/': "demo/index.html" gives appKey "demo" and mainHTML
				// "index.html", while "index.html" alone gives lastIndexOf -1, so max(-1, 0)
				// yields an empty appKey.
				appKey = url.substring(0, Math.max(url.lastIndexOf('/'), 0));
				mainHTML = url.substring(url.lastIndexOf('/') + 1);
			}
			// A URL ending in '/' leaves mainHTML empty, so loading stops here.
			if (TextUtils.isEmpty(mainHTML)) {
				Log.e(TAG, "error parameters: url is invalid!");
				return;
			}

            // APK安装时间变化时重新安装，否则直接启动
            if(checkNeedInstall()){
                // The receiver is registered before installWidget so the install result broadcast
                // is not missed.
                wgtManagerReceiver = new WgtManagerReceiver();
    			IntentFilter intentFilter = new IntentFilter();
    			intentFilter.addAction("action.app.manager.broadcast");
    			registerReceiver(wgtManagerReceiver, intentFilter);
    			String strSystemInstalledPath = SystemEnvironmentHolder.getInstance()
                        .getStrSystemInstalledPath();
    			if (!TextUtils.isEmpty(appKey)) {
    				// Each asset key gets its own folder under the system install path; an empty
    				// key installs into the base path itself.
    				strSystemInstalledPath = strSystemInstalledPath + appKey + "/";
                }
                //先清库
                try {
                    // Clears all widget records and deletes the folder recorded by the previous
                    // install; a failure here is only printed, and the install continues.
                    mDatabaseHelper.clearDatabase();
                    //删除同应用之前加载过的内容
                    String oldInstallFolder = PreferenceManager
                            .getDefaultSharedPreferences(this).getString(
                                    "apkInstallFolder", "");
                    if (!TextUtils.isEmpty(oldInstallFolder)) {
                        delete(new File(oldInstallFolder));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
    			// 复制资源到安装目录
    			FileUtils.copyAssets(this, appKey, strSystemInstalledPath);
    			WidgetApplication widgetApplication = new WidgetApplication();
    			widgetApplication.setFilePath(strSystemInstalledPath);
                // Without a config.xml in the copied files, the file name from the URL becomes the
                // hybrid main page.
                if (!new File((strSystemInstalledPath + "/config.xml")).exists()) {
                    widgetApplication.setHybridMainHtml(mainHTML);
                }
    			// Completion is reported by the "action.app.manager.broadcast" broadcast; result 2
    			// there leads to launchFirstApp.
    			WidgetManager.getInstance().installWidget(widgetApplication);
    			// 保存安装信息
                saveAPKInstallTime(getAPKInstallTime());
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("apkInstallFolder", strSystemInstalledPath)
                        .commit();
            } else {
            	launchFirstApp();
            }
		}
	}
	



	
	protected void loadWidget(String widgetId) {
        this.loadMethod = "loadWidget";
        this.param = widgetId;

		// 取出指定的Widget
		widgetEntity = mDatabaseHelper.getWidgetEntityByWidgetId(widgetId);
		// 旧版本的Widget需要重新拷贝JS文件
		String currentversion = widgetEntity.getCurrentversion();
		// compareTo compares the strings character by character, so a null or empty version, or
		// one such as "2.8", triggers the JavaScript re-copy, while "3.0" does not.
		if (TextUtils.isEmpty(currentversion)
				|| "2.9.9".compareTo(currentversion) > 0) {
            LogUtil.logError(TAG, "enter version");
			List<String> feature = mDatabaseHelper.getFeatures(widgetId);
			InstallImpl.copyJSFileToInstallDirectory(
					widgetEntity.getStrInstalledFolder(), feature,
					widgetEntity.getStrUuid());
			// Marking the widget as "2.9.9" and saving it makes the copy run once per widget.
			widgetEntity.setCurrentversion("2.9.9");
			mDatabaseHelper.updateWidgetEntity(widgetEntity);
		}

		// A widget whose ID starts with this fixed identifier puts the web view into PhoneGap
		// mode.
		if (widgetId.startsWith("6e18fb5f-cddf-438f-bce1-eafdfa6ad49b")) {
			appView.setPhoneGapApp(true);
		}
		startLoadWidget();
		// Records the widget ID and its start time in milliseconds.
		RecordSystem.addOperateRecord("start_widget:" + "-id:" + widgetId + "-startTime:" + System.currentTimeMillis());
	}
	
	protected void startLoadWidget() {

		// The dialog is created lazily on the first load.
		if (mLoadingDialog == null) {
			mLoadingDialog = getLoadingProgressDialog();
		}
		// The dialog is made once and reused. It is closed by message 1, which is sent 1.5 s
		// later, or at once if loading fails.
		mLoadingDialog.show();

		// The database is initialised before the widget is handed to the web view.
		mDatabaseHelper.initDataBase();

		LogUtil.logDebug(TAG,
				"onCreate|systemEnvironmentHolder "
						+ SystemEnvironmentHolder.getInstance()
								.getStrSystemTmpPath());
		try {
			// 初始化Widget
			appView.initWidget(this, widgetEntity,
					SystemEnvironmentHolder.getInstance());
			// 加载Widget
			appView.loadWidget();

			// The activity title shows the widget's name.
			setTitle(widgetEntity.getStrName());

			// 延时关闭加载提示框
			widgetEventHandler.sendEmptyMessageDelayed(1, 1500);

		} catch (Exception e) {
			LogUtil.logDebug(TAG, "AbstractBAEActivity loadWidget");
			mLoadingDialog.dismiss();
			e.printStackTrace();
		}

	}

	/**
	 * 返回webView记录的访问记录。
	 */
	public ArrayList<AccessRecord> getRecords() {
		// The access history comes from the web view's client, which records visited pages.
		return appView.viewClient.getAccessRecords();
	}

	/**
	 * 递归删除文件或目录
	 */
	public static void delete(File file) {
		// Deletes depth-first, so each directory is empty before its own delete; the results of
		// File.delete are ignored, and a null listFiles still leads to an attempt to delete the
		// directory.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles != null && childFiles.length != 0) {
				for (int i = 0; i < childFiles.length; i++) {
					delete(childFiles[i]);
				}
				file.delete();
				return;
			}
			file.delete();
		}
	}

	private void clearApplicationCache() {
		File cacheDir = getCacheDir();
		try {
			// Removes the cache directory itself as well as its contents.
			delete(cacheDir);
		} catch (Exception e) {
			LogUtil.logError(TAG, "Failed to clean the cache");
		}
		RecordSystem.addOperateRecord("clear_app_cache");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (appView != null) {
			// Tells the widget it is no longer visible.
			appView.onWidgetStop();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {

		super.onResume();
		AndMapPreproccess.getInstance().onResume();
		if (location != null) {
			location.startRequestLocation();
		}
		// Skipped on the resume that directly follows onCreate; later resumes notify the widget
		// and, from API 11, call WebView.onResume.
		if (!isFromOnCreate && appView != null) {
			appView.onWidgetResume();
			int apilevel = Build.VERSION.SDK_INT;
			if (apilevel >= 11) {
				appView.onResume();
			}
		}
		// Cleared on every resume, so only the first one is skipped.
		isFromOnCreate = false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		AndMapPreproccess.getInstance().onPause();
		if (location != null) {
			location.stopRequestLocation();
		}
		if (appView != null) {
			// Pause errors are logged instead of thrown, so the activity can still pause.
			try {
				appView.onWidgetPause();
				int apilevel = Build.VERSION.SDK_INT;
				if (apilevel >= 11) {
					appView.onPause();
				}
			} catch (Exception ex) {
				LogUtil.logError(TAG, "onPause Error|ex=" + ex);
			}
		}
	}

	/**
	 * Called when the system is about to destroy the activity.
	 */
	@Override
	public void onDestroy() {
		AndMapPreproccess.getInstance().onDestroy();
		// Map views are destroyed one by one only when the map implementation's class is named
		// "BaiDuSdkImpl", because only then are they cast to MapView.
		HashMap<String, View> mapViews = appView.getMapEntity().getMapViews();
		for (String mapViewKey : mapViews.keySet()) {
			if (BAEWebView.baseMapManager != null
					&& BAEWebView.baseMapManager.getClass().getSimpleName().equals("BaiDuSdkImpl")){
				MapView mapview = (MapView) mapViews.get(mapViewKey);
				mapview.onDestroy();
			}
		}

		// The payment helpers release their resources before the activity goes away.
		mIpostUtils = CPayJS.getMIpostUtil();
		if (mIpostUtils != null) {
			mIpostUtils.onDestroy();
		}

        if(iposUtils!=null){
            iposUtils.onDestroy();
        }

		if (wgtManagerReceiver != null) {
			try {
				// Throws IllegalArgumentException when onReceive has already unregistered this
				// receiver.
				unregisterReceiver(wgtManagerReceiver);
			} catch (IllegalArgumentException e) {
				// already unregistered after its broadcast
			}
			wgtManagerReceiver = null;
		}

		// The parent's teardown runs before the web view is detached and closed.
		super.onDestroy();
		if (appView != null) {

			if (mLayoutParent != null) {
				mLayoutParent.removeView(appView);
			}
			appView.close();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}

    /**
     * Subclasses perform URL payment; when REQUEST_CODE_CMPAY returns, the page's onUrlPayFinished
     * is called.
     */
    public abstract void urlPay(String url);

    /**
	 * 返回键交给页面脚本处理。
	 */
	@Override
	public void onBackPressed() {
		// The back key goes to the page script; the activity handles it itself only when there is
		// no web view.
		if (appView != null) {
			appView.loadUrl("javascript:Widget.onBackPressed();");
		} else {
			super.onBackPressed();
		}
	}

    @Override
    public void onLowMemory(){
        super.onLowMemory();
    	// Lets the map helper release memory before dialog 401 is shown.
    	AndMapPreproccess.getInstance().onLowMemory();
        showDialog(401);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		LogUtil.logError(TAG, "onActivityResult requestCode：" + requestCode);
		switch (requestCode) {
		// 登录页返回
        case REQUEST_CODE_LOGIN:
            // Runs the stored login callback whatever the resultCode was.
            appView.loadUrl("javascript:" + loginCallbackFunc + "();");
            break;
		// 支付页返回
		case REQUEST_CODE_NPPAY:
			if (intent != null) {
				final Bundle bundle = intent.getExtras();
				final String text = bundle.getString("pay_result");
				// The "pay_result" text is encoded as a safe JavaScript literal before being
				// passed to unionPayCallback.
				appView.loadUrl("javascript:Widget.CPay.UPPay.unionPayCallback(" + toJsStringLiteral(text) + ")");
			}
			break;
		case REQUEST_CODE_BINARY_SCAN:
			/* 二维码扫描返回 */
			Bundle data = intent != null ? intent.getExtras() : null;
            // A non-empty "displayContents" is passed to the scan callback; a cancel, missing data
            // or empty text calls it with null.
            if (data != null && data.get("displayContents") != null
                    && !"".equals(data.get("displayContents"))) {
                String displayContents = (String) intent.getExtras()
                        .get("displayContents");
                appView.loadUrl("javascript:" + binaryCallbackFunc +
                        "(" + toJsStringLiteral(displayContents) + ")");
            }else{
                appView.loadUrl("javascript:" + binaryCallbackFunc + "(null)");
            }
            break;
		case REQUEST_CODE_CMPAY:
			appView.loadUrl("javascript:onUrlPayFinished();");
			break;
        case FILECHOOSER_RESULTCODE:
            ValueCallback<Uri> mUploadMessage = getmUploadMessage();
			// Nothing is waiting for a file, so the result is dropped.
			if (null == mUploadMessage) {
				return;
			}
			// A cancel, or a result with no intent, answers the chooser with null, so the page's
			// pending request still completes.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			break;
		}

	}

	/**
	 * 将文本转为单引号包裹的 JavaScript 字符串字面量，非字母数字字符以 \\uXXXX 表示。
	 */
	private static String toJsStringLiteral(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 2);
		sb.append('\'');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				// Four lowercase hex digits always fit, because a Java char is 16 bits; a
				// character outside the BMP comes out as two escaped surrogates, which JavaScript
				// joins back together.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map helper saves its own state into the same bundle.
		AndMapPreproccess.getInstance().onSaveInstanceState(outState);
	}

    public void setThirdPartyAppLauncher(AbstractThirdPartyAppLauncher thirdPartyAppLauncher) {

        // Exposes the launcher to page scripts as "jilThirdParty"; WebView makes injected objects
        // visible only after the next page load.
        getBAEWebView().addJavascriptInterface(thirdPartyAppLauncher, "jilThirdParty");
    }

    public void setContextMenuLauncher(IContextMenu contextMenuService) {
        getBAEWebView().addJavascriptInterface(contextMenuService, "jilContextMenu");
    }

    public void setContextShortcutIcon(IContextShortcutIcon contextShortcutIcon) {
        getBAEWebView().addJavascriptInterface(contextShortcutIcon, "jilContextShortcutIcon");
    }
    
    /**
     * Message 0 reruns startLoadWidget; message 1 closes the loading dialog.
     */
    public Handler getWidgetEventHandler() {
        return widgetEventHandler;
    }
    public BAEWebView getBAEWebView() {
        return appView;
    }
    
    public String getWidgetUuid() {
        return widgetEntity != null ? widgetEntity.getStrUuid() : null;
    }

	/**
	 * Created in onCreate on the main thread, so it handles messages on the main looper.
	 */
	class WidgetEventHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				startLoadWidget();
				break;
			case 1:
				// Checking isShowing avoids dismissing a dialog that the error path has already
				// closed.
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				break;
			}
		}
	};

	public class WgtManagerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both extras default to -1 when absent; only result 2 (launch the first widget) leads
			// to any action.
			int nResultAppManager = intent.getIntExtra("result_app_manager", -1);
			int nResultDetailsAppManager = intent.getIntExtra("result_details_app_manager", -1);

			switch (nResultAppManager) {
			case 2:
				launchFirstApp();
				break;
			case 3:
				switch (nResultDetailsAppManager) {
				default:
					break;
				}
				break;
			default:
				break;
			}

			try {
				// Unregisters itself and releases the widget manager after any result, so it
				// reacts only once; onDestroy catches the repeated unregister.
				unregisterReceiver(wgtManagerReceiver);
				WidgetManager.unInitWidgetManager();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Subclasses decide what happens when the widget closes.
	 */
	public abstract void onWidgetClose();

	/**
	 * Subclasses start another widget by its key, with string parameters.
	 */
	public abstract void launchOtherWidget(String appKey, HashMap<String, String> param);

	/**
	 * When one is set with setLocation, location requests start in onResume and stop in onPause.
	 */
	public interface RequestLocation {
		void startRequestLocation();

		void stopRequestLocation();
	}
}
