/*
 * Lists nearby Wi-Fi networks, with the exact CMCC SSID first and the connected network next, and
 * handles taps on them. scanWifi registers wifiReceiver and starts a scan. Each scan result
 * rebuilds scanResults, which wifiAdapter renders and itemClickListener indexes by position, and
 * it queues another scan 50 s later. Tapping the connected CMCC hotspot can run a
 * CMCCWLANAuthenticator login on a worker thread, whose outcome reaches LoginResultHandler on the
 * main thread through the shared loginResult field. A Timer posts a check each second that hides
 * the list once Wi-Fi is off, and onPause stops both the receiver and the timer while onResume
 * starts them again.
 */
package com.cylalix.activity.more;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.g3wlan.client.sdk.CMCCWLANAuthenticator;
import com.zentezo.g3wlan.client.sdk.ResultObject;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.more.wifi.WifiHelper;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtil.DialogClickListener;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.WifiUtils;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.icon.IconManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WifiConnnectActivity extends BaseActivity implements
		OnClickListener, OnTouchListener {
	private WifiManager wifiManager;
	private ListView wifiListView;
	/**
	 * Rebuilt by wifiReceiver on each scan; rows in wifiAdapter and positions in itemClickListener
	 * index this list directly, so it must hold no null entries.
	 */
	private List<ScanResult> scanResults;
	private TitleView titleView;
	private Context context;
	private CMCCWLANAuthenticator authenticator = null;
	/**
	 * Written by the login worker thread and read by LoginResultHandler on the main thread.
	 */
	private ResultObject loginResult = new ResultObject();
	private LoginResultHandler loginHandler;
	/**
	 * Keyed by SSID, so a network seen through several access points collapses to one entry, the
	 * last one in the scan list winning; cleared at the start of each scan result.
	 */
	private Map<String, ScanResult> ssidResultMap = new HashMap<String, ScanResult>();
	/**
	 * onResume checks for null to know it must build a new Timer and schedule the visibility check
	 * again.
	 */
	Timer scanTimer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_connect_list);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifiListView = (ListView) findViewById(R.id.wifi_list);
		titleView = (TitleView) findViewById(com.czp.library.R.id.title);
		wifiListView.setOnItemClickListener(itemClickListener);
		titleView.setRightListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scanWifi();
			}
		});
		titleView.setRightButtonImgTag("btn_refresh_selector");
		context = this;
		// Turning Wi-Fi on here lets the scan started from onResume find networks; reconnect and
		// reassociate ask the manager to rejoin a saved network.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
			wifiManager.reconnect();
			wifiManager.reassociate();
		}
		loginHandler = new LoginResultHandler();
		authenticator = CMCCWLANAuthenticator.getInstance(this);
		authenticator.init(this.getPackageName());
		// On first start scanTimer is not null in onResume, so the timer is scheduled only here.
		startRefreshTimer();
	}

	@Override
    public void onResume(){
    	super.onResume();
    	// Registers wifiReceiver again after onPause unregistered it, and starts a scan.
    	scanWifi();
    	if (scanTimer == null) {
    		scanTimer = new Timer();
    		startRefreshTimer();
    	}
    	
    }
	private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Orders the list as the exact CMCC SSID (case ignored, first match only), then the
			// connected network, then the rest in HashMap order. Example: a scan of CMCC,
			// CMCC-EDU, Home and Cafe with Home connected gives CMCC, Home, then CMCC-EDU and Cafe
			// in map order.
			if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				AppUtil.hideLoading();
				List<ScanResult> list=wifiManager.getScanResults();
				List<ScanResult> resultList=new ArrayList<ScanResult>();
				ssidResultMap.clear();
				//将CMCC WLAN放在第一个
				for (ScanResult sr : list) {
					if("CMCC".equalsIgnoreCase(sr.SSID)){
						resultList.add(sr);
						break;
					}
				}
				// 将其他CMCC WIFI加入ssidMap,最后加入到集合中
				for (ScanResult sr : list) {
					if (sr.SSID.indexOf("CMCC") >= 0
							&& !"CMCC".equalsIgnoreCase(sr.SSID)) {
						ssidResultMap.put(sr.SSID, sr);
					}
				}
				// 将非CMCC的加入ssidMap
				for (ScanResult sr : list) {
					if (sr.SSID.indexOf("CMCC") < 0) {
						ssidResultMap.put(sr.SSID, sr);
					}
				}
				// 当前连接的排在CMCC之后
				String connectedSsid = WifiUtils.hotspotConnectSSID(wifiManager);
				if (!TextUtils.isEmpty(connectedSsid)) {
					// get returns null when the connected SSID is not in the map, for example when
					// it is the exact CMCC SSID already placed first; that null is dropped below.
					resultList.add(ssidResultMap.get(connectedSsid));
				}
				// 将其余的ssid加入
				for (Map.Entry<String, ScanResult> entry : ssidResultMap
						.entrySet()) {
					String ssid = entry.getKey();
					ScanResult result = entry.getValue();
					// 当前已连接的再上一步已加入列表
					if (!TextUtils.isEmpty(connectedSsid)
							&& ssid.equals(connectedSsid)) {
						continue;
					}
					if (result == null || TextUtils.isEmpty(result.SSID)) {
						continue;
					}
					resultList.add(result);
				}
				// 过滤空项
				scanResults = new ArrayList<ScanResult>();
				for (ScanResult result : resultList) {
					if (result != null) {
						scanResults.add(result);
					}
				}
				// When the filtered list is empty, the adapter and visibility stay as they were
				// and no follow-up scan is queued; otherwise a rescan fires after 50 s and its
				// result returns here, so scans repeat.
				if (scanResults != null && scanResults.size() != 0) {
					wifiListView.setVisibility(View.VISIBLE);
					wifiListView.setAdapter(wifiAdapter);
					wifiAdapter.notifyDataSetChanged();
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							wifiManager.startScan();
						}
					}, 50000);
				}
				
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// A change on a Wi-Fi network, such as joining or leaving one, triggers a fresh
				// scan, so the connected marker in getView is redrawn from new results.
				NetworkInfo networkInfo = (NetworkInfo) intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null
						&& networkInfo.getTypeName().equalsIgnoreCase("WIFI")){
					wifiManager.startScan();
				}
			}
		}
	};
	private BaseAdapter wifiAdapter = new BaseAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.wifi_item, null);
			}
			ScanResult result = scanResults.get(position);
			TextView ssid = (TextView) convertView.findViewById(R.id.ssid);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView connect = (TextView) convertView
					.findViewById(R.id.connect);
			TextView wifiStatus = (TextView) convertView
					.findViewById(R.id.wifi_status);
			String SSID = result.SSID;
			if (WifiUtils.isCMCCHotspot(SSID)) {
				name.setVisibility(View.VISIBLE);
			} else {
				name.setVisibility(View.GONE);
			}
			if (WifiUtils.isHotspotConnect(wifiManager, SSID)) {
				connect.setVisibility(View.VISIBLE);
			} else {
				connect.setVisibility(View.GONE);
			}
			ssid.setText(result.SSID);
			String security = WifiHelper.helper.getSecurity(result);
			String color=Preferences.getInstance().getString("theme_color_value", "#FFFFFF");
		   	Drawable lock=getResources().getDrawable(R.drawable.wifi_icon_lock);
		   	Drawable unlock=getResources().getDrawable(R.drawable.wifi_icon_unlock);
		   	// With 3 levels calculateSignalLevel returns 0 to 2, stronger signals giving higher
		   	// numbers, so the icon name is wifi_icon_0, wifi_icon_1 or wifi_icon_2.
		   	int level=WifiManager.calculateSignalLevel(result.level, 3);
		   	IconManager.init(WifiConnnectActivity.this);
		   	Drawable icon=IconManager.getInstance().getDrawable("wifi_icon_"+level);
		   	if(color.equals("#FFFFFF")){
		   		lock=getResources().getDrawable(R.drawable.wifi_icon_lock);
		   		unlock=getResources().getDrawable(R.drawable.wifi_icon_unlock);
		   		icon=IconManager.getInstance().getDrawable("wifi_icon_"+level);
		   	}
			// The lock or unlock drawable goes on the left of the status text and the signal icon
			// on the right.
			if (WifiHelper.helper.isEncrypted(security)) {
				wifiStatus.setCompoundDrawablesWithIntrinsicBounds(lock, null, icon, null);
			} else {
				wifiStatus.setCompoundDrawablesWithIntrinsicBounds(unlock, null, icon, null);
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// Zero until the first scan result arrives, while scanResults is still null.
			return scanResults == null ? 0 : scanResults.size();
		}
	};
	/**
	 * Built on the main thread with the activity, so messages posted from the Timer thread are
	 * handled where views may be changed.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Only hides the list; the next scan result with entries makes it visible again.
				if (!wifiManager.isWifiEnabled()) {
					wifiListView.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	private void startRefreshTimer() {
		// Runs at once and then every 1000 ms on the Timer's own thread, and only posts what = 1
		// to refreshHandler.
		scanTimer.schedule(new TimerTask() {

			@Override
			  public void run() {
				Message msg = new Message();
				msg.what = 1;
				refreshHandler.sendMessage(msg);
			}
		}, 0, 1000);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position maps straight into scanResults because wifiAdapter renders that list in
			// order.
			final ScanResult selected = scanResults.get(position);
			final WifiInfo info = WifiUtils.getWifiInfo(WifiConnnectActivity.this);
			// A tap on the currently connected network opens the login or disconnect flow; any
			// other network is handed to WifiHelper.connect.
			if (info != null && selected.SSID.equals(WifiUtils.hotspotConnectSSID(wifiManager))) {
				// 连接CMCC
				if (WifiUtils.isCMCCHotspot(selected.SSID)) {
					// With auto-login on, the saved account and password drive a login without a
					// dialog; with it off, a dialog offers to disconnect from the hotspot.
					if (Preferences.getInstance().getBoolean(
							"cmcc_isautologin", false)) {
						final String account = Preferences.getInstance()
								.getString("cmcc_account", "");
						// A password that the settings stored as it was, before they encrypted it,
						// does not decrypt and reads as stored.
						final String password = Preferences
								.getInstance()
								.getSecureString("cmcc_password", Preferences.getInstance().getString("cmcc_password", ""));
						// If either value is empty, the tap does nothing.
						if (!"".equals(account) && !"".equals(password)) {
							// The login runs off the main thread and reports back through
							// loginHandler; only a successful loginResult leads to a dialog there.
							new Thread() {
								@Override
								public void run() {
									super.run();
									try {
										// When already logged in, isAlreadyLoggedIn shows its own
										// toast, a second toast follows here, and no login is
										// made.
										boolean loggin = isAlreadyLoggedIn();
										if (!loggin) {
											loginResult = authenticator
													.loginCMCC(
															selected.SSID,
															account,
															password,
															CMCCWLANAuthenticator.MODE_STATIC_PWD);
											Message msg = new Message();
											Bundle data = new Bundle();
											// The handler uses the SSID from this bundle for the
											// dialog title.
											data.putInt("result",loginResult.getCode());
											data.putString("ssid", ""+selected.SSID);
											msg.setData(data);
											msg.what = LoginResultHandler.updateDailogInfo;
											loginHandler.sendMessage(msg);
										} else {
											showToast(""+context.getResources().getString(R.string.authorcmcc_tips_alreadylogin));
										}
									} catch (Exception e) {
										Message msg = new Message();
										Bundle data = new Bundle();
										// -10000 marks a thrown exception. The handler decides by
										// the loginResult field, which is cleared in this case.
										loginResult = null;
										data.putInt("result",-10000);
										msg.setData(data);
										msg.what = LoginResultHandler.updateDailogInfo;
										loginHandler.sendMessage(msg);
									}
								}
							}.start();
						}
					} else {
						DialogClickListener cancel=new DialogClickListener() {
							
							@Override
							public void onClick(Dialog mDialog) {
								DialogUtil.dismiss(mDialog);
							}
						};
						DialogClickListener confirm=new DialogClickListener() {
							
							@Override
							public void onClick(Dialog mDialog) {
								DialogUtil.dismiss(mDialog);
								// Confirm disconnects the network id of the WifiInfo read at tap
								// time and closes the screen; cancel only dismisses.
								WifiUtils.DisconnectWifi(context, info.getNetworkId());
								finish();
							}
						}
						;
						DialogUtil.showConfirmDialog(context, context.getResources().getString(R.string.authorcmcc_confirmdialog_title)+selected.SSID, "", context.getResources().getString(R.string.authorcmcc_confirmdialog_login), context.getResources().getString(R.string.authorcmcc_confirmdialog_cancle),cancel,confirm);
					}
				} else {
					DialogClickListener cancel=new DialogClickListener() {
						
						@Override
						public void onClick(Dialog mDialog) {
							DialogUtil.dismiss(mDialog);
							// Here cancel also closes the screen, unlike the CMCC dialog above.
							finish();
						}
					};
					DialogClickListener confirm=new DialogClickListener() {
						
						@Override
						public void onClick(Dialog mDialog) {
							DialogUtil.dismiss(mDialog);
							WifiUtils.DisconnectWifi(context, info.getNetworkId());
							finish();
						}
					}
					;
					DialogUtil.showConfirmDialog(context, context.getResources().getString(R.string.authorcmcc_confirmdialog_title)+selected.SSID, "", context.getResources().getString(R.string.authorcmcc_confirmdialog_ok), context.getResources().getString(R.string.authorcmcc_confirmdialog_cancle),cancel,confirm);
				}
			} else {
				WifiHelper.connect(WifiConnnectActivity.this, selected);
			}
		}
	};
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float vX, float vY) {
			// The four variables hold, in order, e2's x, e2's y, e1's x and e1's y, so x and y
			// become the horizontal and vertical travel from the start point to the end point.
			float e1y, e2y, e1x, e2x;
			e1y = e2.getX();
			e2y = e2.getY();
			e1x = e1.getX();
			e2x = e1.getY();
			float x = e1y - e1x;
			float y = e2y - e2x;
			// 0.577 is about tan 30°, so flings steeper than 30° from horizontal are ignored. For
			// example, dx = 100 and dy = 60 give 0.6, which is ignored, and so is a fling
			// with dx 0.
			float absK = 0.577f;
			if (0 == x || Math.abs(y / x) > absK) {
				return false;
			}
			float velocityX = vX;
			// A rightward fling (positive x velocity) closes the screen; a leftward one is
			// consumed with no action.
			if (velocityX > 0) {
				finish();
			}
			return true;
		}
	};
	private GestureDetector gestureDetector = new GestureDetector(
			gestureListener);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passing every touch to the detector lets onFling close the screen on a horizontal swipe.
		return gestureDetector.onTouchEvent(event);
	}

	private void scanWifi() {
		// The loading indicator is hidden when the scan result broadcast reaches wifiReceiver.
		AppUtil.showLoading(this);
		IntentFilter filter = new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Both actions feed the same receiver, which onPause unregisters.
		registerReceiver(wifiReceiver, filter);
		wifiManager.startScan();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(wifiReceiver);
		// A cancelled java.util.Timer accepts no new tasks. The 1 s visibility check is scheduled
		// again on a new Timer in onResume.
		scanTimer.cancel();
		scanTimer = null;
	}

	@Override
	public void onClick(View v) {
		wifiManager.startScan();
	}

	// 是否已经登陆
	private boolean isAlreadyLoggedIn() {
		boolean loggin = false;
		// Also called from the login worker thread, before any login attempt.
		if (CMCCWLANAuthenticator.checkIsLoginned()) {
			showToast(getResources().getString(
					R.string.authorcmcc_alreadylogin));
			loggin = true;
		}
		return loggin;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (authenticator != null) {
			// Releases what init set up in onCreate under the same package name.
			authenticator.destroy(this.getPackageName());
		}
	}


	private void showToast(String source) {
		ToastUtil.showShortToast(source);
	}

	private class LoginResultHandler extends Handler {
		public static final int updateDailogInfo=1000002;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case updateDailogInfo:
				// A null result after an exception, or an unsuccessful one, shows nothing; the
				// code stored under the bundle's result key is not read here.
				if (loginResult != null) {
					if (loginResult.isSuccess()) {
						Bundle data=msg.getData();
						String ssid=data.getString("ssid");
						final WifiInfo info = WifiUtils.getWifiInfo(WifiConnnectActivity.this);
						DialogClickListener cancel=new DialogClickListener() {
							
							@Override
							public void onClick(Dialog mDialog) {
								DialogUtil.dismiss(mDialog);
								finish();
							}
						};
						DialogClickListener confirm=new DialogClickListener() {
							
							@Override
							public void onClick(Dialog mDialog) {
								DialogUtil.dismiss(mDialog);
								// info is read when the success message arrives, so it can be null
								// if Wi-Fi dropped in between, and then only the screen closes.
								if (info != null) {
									WifiUtils.DisconnectWifi(context, info.getNetworkId());
								}
								finish();
							}
						}
						;
						DialogUtil.showConfirmDialog(context, context.getResources().getString(R.string.authorcmcc_confirmdialog_title)+ssid, "", context.getResources().getString(R.string.authorcmcc_confirmdialog_ok), context.getResources().getString(R.string.authorcmcc_confirmdialog_cancle),cancel,confirm);
					}
				}
				break;
			}
		}

	}
}
