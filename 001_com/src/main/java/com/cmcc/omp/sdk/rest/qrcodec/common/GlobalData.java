package com.cmcc.omp.sdk.rest.qrcodec.common;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.URLEncoder;

/**
 * GlobalData
 * <ul>
 * <li>用于存放系统运行所必须的全局变量</li>
 * <li>需要手机ID(IMEI或IMSI或设备MAC)+通道ID</li>
 * <li></li>
 * <li></li>
 * </ul>
 */
public class GlobalData extends Application {

	/**
	 * All fields are filled at construction through ParamsInit, so building an instance reads the
	 * device and SIM identifiers and the display size.
	 */
	private int sum = 0;
	private int count = 0;
	public String deviceid; // deviceid
	public String imsi; // imsi
	public String os; // operation system
	public String softver; // app version
	public String softname = "cmccbarcode_sdk";// app name
	public String ua; // user agent
	public String screen; // screen
	private String sessionid; // http session id
	private String uid; // cookie user id
	public Context context;
	public String clientid = "01";
	public String channelid = "B0000118001";
	/**
	 * key is static and shared by every instance.
	 */
	public static String key;
	public int screenWidth;
	public int screenHeight;



	/**
	 * <ul>
	 * <li>GlobalData</li>
	 * <li>构造函数</li>
	 * <li>初始化函数</li>
	 * </ul>
	 * 
	 * @param context 上下文对象
	 */
	public GlobalData(Context context) {
		this.context = context;
		ParamsInit(context);
	}

	/**
	 * <ul>
	 * <li>ClearData</li>
	 * <li>数据清除</li>
	 * <li></li>
	 * </ul>
	 */
	public void ClearData() {
		uid = null;
		sessionid = null;
	}

	/**
	 * <ul>
	 * <li>IsLogin</li>
	 * <li>判断当前是否登陆</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @return
	 */
	public boolean IsLogin() {
		boolean _b = false;
		// Logged in only while both uid and sessionid are non-null; ClearData resets both, so it
		// returns false afterwards.
		if ((getUID() != null) && (getSessionID() != null)) {
			_b = true;
		}
		return (_b);
	}

	/**
	 * <ul>
	 * <li>ParamsInit</li>
	 * <li>初始化配置文件</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @param context
	 */
	public void ParamsInit(Context context) {
		// e.g. SDK "19" gives "android_19".
		os = "android_" + Build.VERSION.SDK;
		try {
			// Manufacturer and model are URL-encoded, so a space becomes "+"; if encoding fails ua
			// falls back to "android".
			ua = URLEncoder.encode(Build.MANUFACTURER + "_" + Build.MODEL,
					"utf-8");
		} catch (Exception e) {
			ua = "android";
			e.printStackTrace();
		}
		DisplayMetrics dm = new DisplayMetrics();
		// Replaces the DisplayMetrics created above with the application's own metrics.
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// e.g. 1080 by 1920 gives "1080_1920".
		screen = String.valueOf(screenWidth) + "_"
				+ String.valueOf(screenHeight);
		deviceid = Function.getIMEI(context);
		imsi = Function.getIMSI(context);
	}

	/**
	 * <ul>
	 * <li>getCount</li>
	 * <li>返回count字段的属性值</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * <ul>
	 * <li>getSessionID</li>
	 * <li>返回sessionid字段的属性值</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @return
	 */
	public String getSessionID() {
		return this.sessionid;
	}

	/**
	 * <ul>
	 * <li>getSum</li>
	 * <li>返回sum的字段的属性值</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @return
	 */
	public int getSum() {
		return sum;
	}

	/**
	 * <ul>
	 * <li>getUID</li>
	 * <li>返回uid字段的属性值</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @return
	 */
	public String getUID() {
		return this.uid;
	}

	/**
	 * <ul>
	 * <li>setCount</li>
	 * <li>设置count的属性值</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * <ul>
	 * <li>setSessionID</li>
	 * <li>设置sessionid属性</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @param sessionid
	 */
	public void setSessionID(String sessionid) {
		this.sessionid = sessionid;
	}

	/**
	 * <ul>
	 * <li>setSum</li>
	 * <li>设置sum属性</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @param sum
	 */
	public void setSum(int sum) {
		this.sum = sum;
	}

	/**
	 * <ul>
	 * <li>setUID</li>
	 * <li>设置uid的属性值</li>
	 * <li></li>
	 * </ul>
	 * 
	 * @param uid
	 */
	public void setUID(String uid) {
		this.uid = uid;
	}

}
