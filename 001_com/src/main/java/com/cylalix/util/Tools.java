/*
 * Static helpers for an Android app: date strings, size formatting, package and version queries,
 * network checks, portal URL building, city switching, app exit and logout, a shared loading
 * dialog, and bitmap and resource helpers. Most state lives in PreferenceUtils. The URL builders
 * call createSsoTicket, which reads and then advances the stored sequence number, so each
 * logged-in URL build uses up one sequence value. clearUserData wipes those same keys on logout.
 * Static fields hold app-wide state: Activity lists that callers fill, the isExit flag for
 * double-press exit, and the single mProgressDialog.
 */
package com.cylalix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Base64;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zentezo.g3wlan.client.sdk.CMCCWLANAuthenticator;
import com.umeng.analytics.MobclickAgent;
import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.bae.BAEManager;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.control.city.RegularyCityHelper;
import com.cylalix.dialog.LoadingDialog;
import com.cylalix.log.CacheService;
import com.cylalix.log.LogUtils;
import com.cylalix.views.ClickSpan;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.manager.ImageManager;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import saf.framework.bae.appmanager.common.entity.WidgetApplication;

/**
 * Every member except switchCityDialog is static, so field values last for the whole process and
 * every caller shares them with no locking.
 */
public class Tools {
	
	/*********************移动帐号Url**************************************/
	public static final String UserUrl = "http://wap.cmpassport.com/fm?";
	public static final String update_lisence = "http://wap.cmpassport.com/u?";
	public static final String MODIFY_PSD = "http://wap.cmpassport.com/mdpwd?";
	
	private static ImageManager imageManager;
	public static final String chipKey = "CHIP_KEY_PLACEHOLDER";//读卡通讯密钥
	
    public static final String  sURL = "http://client.wap.portal.example/client/service/rpc";
	public static final String  backUrlBase = "http://client.portal.example/client/common/back.jsp?";
	public static final String  MODIFI_MOBILE = "http://203.0.113.10:30030/UmcSSO/notify?";
    public static final String  GETARTI_STRING = "http://203.0.113.10:10010/UmcWeb/s?func=GetArtifactRequest";
    public static final String  ROOT_IP = "http://client.wap.portal.example";//订单图片
	  
	public static final boolean IsLogUpLoad = true;
	public static final boolean IsShowPublicView = false;//Portal始终显示native的公共头和公共底部
	
	public static final boolean BAE_TEST_MODE =  false;  //TRUE 测试 FALSE 发布，避免使用在这里修改

	public static ResourceSchema sResourceSchema;// schema
	public static List<ResourceSchema> sResourceSchemas;
	// menu list
	public static List<Activity> activityList = new ArrayList<Activity>();
	// personInformation
	public static List<Activity> userList = new ArrayList<Activity>();
	// userQuery
	public static List<Activity> userQueryList = new ArrayList<Activity>();
	// 登陆界面Activity 的list，使用随意并不停的finish掉
	public static List<Activity> loginList = new ArrayList<Activity>();
	// 注册界面Activity 的list
	public static List<Activity> registerList = new ArrayList<Activity>();
	// collectionActivityList
	public static List<Activity> collectionList = new ArrayList<Activity>();
	/**
	 * These lists hold strong references to Activity instances added elsewhere. Of all the lists,
	 * only activityList and userList are finished here, and no list is ever cleared by this class,
	 * so entries stay until a caller removes them.
	 */
	public static List<Activity> cityActivitiesList = new ArrayList<Activity>();
	public static List<Activity> citychangeActivitiesList = new ArrayList<Activity>();
	public static List<Activity> pullmessage = new ArrayList<Activity>();//消息中心
	public static List<Activity> cityhelper = new ArrayList<Activity>();//城市助手
	
	public static boolean IsFirstLauncher = true;
	
	// pager是否关闭--埋点
	public static boolean isExitChecked = false;

	public static boolean pageFlag = false;// 向前向后pager
	public static boolean pagerClosed = false;// 关闭pager

	public static boolean isStratAoiPush = true;// 地图push 消息
	private static long exitTime = 0l;

	/***************************************** 英文字符 ************************************************/
	public final static String ENG_STRS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one as computed in getWeek.
	 */
	final static String[] dayNames = { "星期日", "星期一", "星期二", "星期三", "星期四","星期五", "星期六" };// 保存星期次序

	/**
	 * -透明度 
	 */
	public static int ALPHA = 178;
	
	/**
	 * -图片
	 */
	public static final int[] IMAGEID = { R.drawable.circle_green_shape,R.drawable.circle_blue_shape, R.drawable.circle_pink_shape,R.drawable.circle_yellow_shape };
	/**
	 * Four color resource ids in the same order as IMAGEID, read by getColorResouces.
	 */
	public static final int[] IMAGEID_COLOR = { R.color.color_green,R.color.color_blue,R.color.color_pink,R.color.color_yellow };
	
	/**
	 * -颜色 
	 */
	public static final int[] IMAGEID_COLORTWO = { R.color.color_1,R.color.color_2,R.color.color_3, R.color.color_4,R.color.color_5, R.color.color_6,R.color.color_7, R.color.color_8 };
	/**
	 * 热门活动图片
	 */
	public static final int[] IMAGEID_HOTCOLOR = { R.drawable.circle_hot1_shape,R.drawable.circle_hot2_shape,R.drawable.circle_hot3_shape, R.drawable.circle_hot4_shape,R.drawable.circle_hot5_shape, R.drawable.circle_hot6_shape,R.drawable.circle_hot7_shape, R.drawable.circle_hot8_shape };
	
	
	
	/**
	 * Set to true for the 3-second window after the first back press in press2exitApp. A second
	 * press while it is true exits the process.
	 */
	private static boolean isExit = false;
	
	/*************************************************
	 * 
	 * 获取当前系统日期
	 * 
	 * @return String yyyyMMddHHmmss
	 **************************************************/


	public static String getDate() {

		// A new SimpleDateFormat is built on every call, so no formatter is shared across threads.
		// The result uses the default time zone and is always 14 digits.
		long time = System.currentTimeMillis();

		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sf.format(new Date(time));

		return date;
	}
	
	public static String getDateNew() {

		long time = System.currentTimeMillis();

		// Same as getDate but with milliseconds appended, giving a 17-digit string.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String date = sf.format(new Date(time));

		return date;
	}
	

	
	/*************************************************
	 * 
	 * 获取当前系统日期 yyyy-MM-dd
	 * 
	 * @return String
	 **************************************************/
	public static String getCurrentDate() {

		long time = System.currentTimeMillis();
		// Returns a 10-character year-month-day string with dashes, in the default time zone.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(new Date(time));
		
	}
	
	/*************************************************
	 * 
	 * 获取当前系统时间前一天的时间 yyyyMMddHHmmss
	 * 
	 * @return String
	 **************************************************/
	public  static String getOneDayAfterDate() {
        SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMddHHmmss");
        Date myDate = new Date();
        // Converts milliseconds to whole seconds, subtracts 86400 seconds and converts back. The
        // result is 24 hours before now, with the sub-second part dropped, formatted to 14 digits.
        long myTime = (myDate.getTime() / 1000)-24*60*60;
        myDate.setTime(myTime * 1000);
        return formatter.format(myDate);
    }
	
	/*************************************************
	 * 
	 * 显示两位小数点工具方法
	 * 
	 * @return String
	 **************************************************/
	public static String sizeFormat(long size) {
		// The pattern keeps at most two decimals and drops trailing zeros. Below 1048576 bytes the
		// size is divided by 1024 and suffixed KB, otherwise divided by 1048576 and suffixed MB.
		// For example, 1536 gives "1.5KB" and 2097152 gives "2MB".
		DecimalFormat df = new DecimalFormat("###.##");
		float f;
		String s;
		if (size < 1024 * 1024) {
			f = (float) size / (float) 1024;
			s = String.valueOf(df.format(new Float(f).doubleValue())).toString()
					+ "KB";
		} else {
			f = (float) size / (float) (1024 * 1024);
			s = String.valueOf(df.format(new Float(f).doubleValue())).toString()
					+ "MB";
		}
		return s;
	}


	public  static String getAppSize(Context context,String packageName) {
		// Returns "0" when the package is not found. Otherwise it returns the formatted length of
		// the installed APK file at publicSourceDir.
		String s = "0";
		int appSize = 0;
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			String appDir = packageInfo.applicationInfo.publicSourceDir;
			appSize =Integer.valueOf((int) new File(appDir).length());
			s = sizeFormat(appSize);
		} catch (PackageManager.NameNotFoundException e) {
	
		}
		return s;
	}
	

	
	/*************************************************
	 * 
	 * 判断判空
	 * 
	 * @return boolean
	 **************************************************/
	public static boolean isEmpty(String str) {
		// Also treats the literal text "null" in any letter case as empty, so "NULL" returns true.
		// A string of spaces returns false.
		return str == null || "".equals(str) || str.length() == 0
				|| "null".equalsIgnoreCase(str);
	}

	public static boolean isEmpty(Object obj) {
		// True only for null or an object equal to the empty String. An empty collection or an
		// empty StringBuilder returns false.
		return obj == null || "".equals(obj);
	}
	
	/*************************************************
	 * 
	 * 判断密码是否有效
	 * 
	 * @return boolean
	 **************************************************/
	public static boolean numLengthVdt(String str) {
	
		// Checks only the length, 6 to 16 inclusive, not the characters. A null argument throws
		// NullPointerException.
		return str.length() >= 6 && str.length() <= 16 ? true : false;
	}
	
	/*************************************************
	 * 
	 * 关闭主界面列表中的全部界面
	 * 
	 **************************************************/
	 public static void finishActivity() {
		  // Calls finish on each non-null entry but leaves the entries in the list.
		  for (int i = 0; i < activityList.size(); i++) {
			   if (null != activityList.get(i)) {
				   activityList.get(i).finish();
			   }
		  }
	
	 }
	 
	 
	/*************************************************
	 * 
	 * 用户个人信息的finishlist()
	 * 
	 **************************************************/
	 public static void finishUserActivity() {
		  for (int i = 0; i < userList.size(); i++) {
			   if (null != userList.get(i)) {
				   userList.get(i).finish();
			   }
		  }
	
	 }
	 
	 /**
	  * Reads this app's own versionCode from the package manager. It falls back to 1 when the
	  * lookup fails.
	  */
	 public static int getVersionCode(Context context){
			PackageManager manager = context.getPackageManager();
			PackageInfo info;
			try {
				info = manager.getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		  return 1;
		}
	 
	 /**
		 * 获取手机分辨率
		 * 
		 * @param context
		 * @return
		 */
		public static String getResolution(Context context) {

			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Example result: a 720 by 1280 default display yields "720_1280".
			int width = display.getWidth();
			int height = display.getHeight();
			return width + "_" + height;
		}
		
		/**
		 * 程序退出
		 * @param context
		 */
		public static void exitAllApplication(Context context){
			//退出程序
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				// Above ECLAIR_MR1 it sends the user to the home screen and then ends the process
				// with System.exit(0). On older levels it asks ActivityManager to restart the
				// package instead.
				System.out.println("---exitAllApplication-------");
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startMain);
				System.exit(0);
			} else {// android2.1
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				am.restartPackage(context.getPackageName());
			}
		}
	 
		
		public static String transferUrl(String imageUrl) {
			// Inserts "720_1280/" before the last path segment, so "a/b/c.jpg" becomes
			// "a/b/720_1280/c.jpg". With no slash, lastIndexOf gives -1, the prefix is empty and
			// "c.jpg" becomes "720_1280/c.jpg". A null URL throws.
			String bigFile = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
					imageUrl.length());
			String bigUrl = imageUrl.substring(0, imageUrl.lastIndexOf("/") + 1);

			bigUrl = bigUrl + "720_1280/" + bigFile;

			return bigUrl;
		}
		
		/***
		 * java 拼接
		 * 
		 */
		public static PortalSchema getClientPortalSchema(List<PortalSchema> portallist){
				// Returns null for a null or empty list.
				PortalSchema portalSchema = null;
				if (portallist == null || portallist.size() <= 0) {
					return portalSchema;
				}
				// The loop does not break, so the last entry whose portaltype is "2" wins. If none
				// matches, the first entry is used.
				for (int i = 0; i < portallist.size(); i++) {
					if(("2").equals(portallist.get(i).getPortaltype())){
							portalSchema = portallist.get(i);
					}
				}
				//如果取不到则取第一条
				if(portalSchema == null){
					portalSchema = portallist.get(0);
				}
			return portalSchema;
		}
		
		/***
		 * java push规则
		 * 
		 */
		public static String getUrlByPortalSchema(Context context,ResourceSchema resourceSchema){
				// Returns "" when resourceSchema is null or has no portals. Otherwise it builds
				// the chosen portal URL plus user query parameters.
				StringBuilder sb = new StringBuilder();
					if(resourceSchema != null){
					List<PortalSchema> portallist = resourceSchema.getPortallist();
						if (portallist != null && portallist.size() > 0) {
					String T_Ticket = "";
					// A ticket is made only when is_login is true, and each call advances the
					// stored SSO sequence. When logged out, the ticket parameter is present but
					// empty.
					boolean isLogin = PreferenceUtils.getInstance().getSettingBool("is_login", false);
					if(isLogin)
					T_Ticket = createSsoTicket();
					
					// The area code falls back to "440100" when unset. The user id uses mobnum, or
					// the stored mail when mobnum is empty.
					String areaCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
					String Userid = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
					if (TextUtils.isEmpty(Userid)) {
						Userid = PreferenceUtils.getInstance()
								.getSettingStr("mail", "");
					}
					String ua = "";
					// ua is the first two screen values joined by "_". It stays empty when
					// PhoneUtils returns null or fewer than two values.
					int[] screenInfo = PhoneUtils.getScreenInfo(context);
					if (screenInfo != null && screenInfo.length > 1) {
						ua = screenInfo[0] + "_"+ screenInfo[1];
					}
					PortalSchema mPortalSchema = null;
					// Same selection rule as getClientPortalSchema: the last portal with type "2",
					// otherwise the first.
					for (int i = 0; i < portallist.size(); i++) {
						if(("2").equals(portallist.get(i).getPortaltype())){
								mPortalSchema = portallist.get(i);
						}
					}
					//如果取不到则取第一条
					if(mPortalSchema == null){
						mPortalSchema = portallist.get(0);
					}
					sb.append(mPortalSchema.getUrl());
					//判断是否有参数
					if (sb.toString().length() > 0&& sb.toString().indexOf("?") > -1) {  
						sb.append("&ticket=" + T_Ticket + "&pt=" + "2"
									+ "&portaltype="
									+ "2" + "&areacode="
									+ areaCode + "&userid=" + Userid + "&ua=" + ua);
					} else {
						sb.append("?ticket=" + T_Ticket + "&pt=" + "2"
								+ "&portaltype="
								+ "2" 
								+ "&areacode=" + areaCode
								+ "&userid=" + Userid + "&ua=" + ua);
					}
						// Extra ParamSchema pairs follow as "&key=value". A pair whose key or
						// value equals "" is skipped, but a null key or value is not "" and is
						// appended as the text "null".
						if(mPortalSchema != null){
							List<ParamSchema> paramslist = mPortalSchema.getParamList();
							if (paramslist != null && paramslist.size() > 0) {
							String appendPrams = "";
							for (int i = 0; i < paramslist.size(); i++) {
								String key =paramslist.get(i).getKey();
								String value = paramslist.get(i).getValue();
								
								if("".equals(key)||"".equals(value)){
									continue;
								}else{
									appendPrams += ("&"+key+"="+value);	
								}
							}
							sb.append(appendPrams);
							}
						}
						}
				}
					Log.e("portail url==>", ""+sb.toString());
			return sb.toString();
		}
		
		
		//判断是否用登陆判断
		
		
		public static String creatUrlByLogin(String url,Context context){
			// Builds the same ticket, pt, portaltype, areacode, userid and ua parameters as
			// getUrlByPortalSchema, but onto a caller-supplied URL and without ParamSchema extras.
			// While logged in, it also advances the SSO sequence.
			StringBuilder sb = new StringBuilder();
			String T_Ticket = "";
			boolean isLogin = PreferenceUtils.getInstance().getSettingBool("is_login", false);
			if(isLogin)
			T_Ticket = createSsoTicket();
			
			String areaCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
			String Userid = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
			if (TextUtils.isEmpty(Userid)) {
				Userid = PreferenceUtils.getInstance()
						.getSettingStr("mail", "");
			}
			String ua = "";
			int[] screenInfo = PhoneUtils.getScreenInfo(context);
			if (screenInfo != null && screenInfo.length > 1) {
				ua = screenInfo[0] + "_"+ screenInfo[1];
			}
			sb.append(url);
			//判断是否有参数
			if (sb.toString().length() > 0&& sb.toString().indexOf("?") > -1) {  
				sb.append("&ticket=" + T_Ticket + "&pt=2"
							+ "&portaltype="
							+ "2" + "&areacode="
							+ areaCode + "&userid=" + Userid + "&ua=" + ua);
			} else {
				sb.append("?ticket=" + T_Ticket + "&pt=2"
						+ "&portaltype="
						+ "2"
						+ "&areacode=" + areaCode
						+ "&userid=" + Userid + "&ua=" + ua);
			}
			return sb.toString();
		}
		
		
		/*************************************************
		 * 
		 * 改变城市方法
		 * 
		 **************************************************/
		 public static void changeCity( final Context context, City city) {
			 // The City variant of city switching. It has three paths, depending on whether a city
			 // code is stored yet and whether MainTabActivity is alive. The context must be an
			 // Activity, because every path casts it in order to finish it.
			 PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
			
			 String code = preferenceUtils.getSettingStr("citycode", "");
			 
			 //记录所选城市是否为定位城市
			 if (PreferenceUtils.getInstance().getSettingStr("loc_cityname", "").equals(city.getCityname())) {
				 PreferenceUtils.getInstance().SetSettingBoolean("isselected_city", true);
			} else {
				 PreferenceUtils.getInstance().SetSettingBoolean("isselected_city", false);
			}
			 
			 // No stored code yet means the first city choice. It saves the code and name, clears
			 // is_first_launcher, and both starts MainTabActivity and broadcasts the same intent.
			 if(TextUtils.isEmpty(code)){
				 PreferenceUtils.getInstance().SetSettingBoolean("is_first_launcher", false);
				 preferenceUtils.SetSettingString("citycode",city.getCitycode());
				 preferenceUtils.SetSettingString("cityname",city.getCityname());
				 Intent intent = new Intent(context, MainTabActivity.class);
				 intent.setAction("com.cylalix.wcity.china.morden.change.city");
				 context.startActivity(intent);
				 context.sendBroadcast(intent);
				 ((Activity) context).finish();
			}else{
				
				// When the app's ActivityManager does not track MainTabActivity, the preferences
				// are written and MainTabActivity is relaunched with the change-city action.
				if(!com.cylalix.manager.ActivityManager.getInstance().hasActivity(MainTabActivity.class.getName())){
					Intent intent = new Intent(context, MainTabActivity.class);
					intent.setAction("com.cylalix.wcity.china.morden.change.city");
					preferenceUtils.SetSettingString("citycode",city.getCitycode());
					preferenceUtils.SetSettingString("cityname",city.getCityname());
					context.startActivity(intent);
					context.sendBroadcast(intent);
					((Activity) context).finish();
				}else{
					// When MainTabActivity is alive, only a broadcast is sent. The new code and
					// name travel as extras, and citycode and cityname are not written here. The
					// stored city_logo is reset to "".
					Intent intent = new Intent();
					intent.putExtra("change_city", true);
					intent.setAction("com.cylalix.wcity.china.morden.change.city");
					intent.putExtra("city_code", city.getCitycode());
					intent.putExtra("city_name", city.getCityname());
					context.sendBroadcast(intent);
					PreferenceUtils.getInstance().SetSettingString("city_logo", "");
				}
				((Activity) context).finish();
			}
		}
		 

		 
		 /**
		  * Same flow as the City variant, but it does nothing beyond a toast when noNetworkClick
		  * reports no network. It never touches isselected_city, is_first_launcher or city_logo.
		  */
		 public static void changeCity( final Context context, String cityCode,String cityName) {
			 if(noNetworkClick(context)){
					 PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
					 String code = preferenceUtils.getSettingStr("citycode", "");
					 if(TextUtils.isEmpty(code)){
						 preferenceUtils.SetSettingString("citycode",cityCode);
						 preferenceUtils.SetSettingString("cityname",cityName);
						 Intent intent = new Intent(context, MainTabActivity.class);
						 intent.setAction("com.cylalix.wcity.china.morden.change.city");
						 context.startActivity(intent);
						 context.sendBroadcast(intent);
						 ((Activity) context).finish();
					}else{
						if(!com.cylalix.manager.ActivityManager.getInstance().hasActivity(MainTabActivity.class.getName())){
							Intent intent = new Intent(context, MainTabActivity.class);
							intent.setAction("com.cylalix.wcity.china.morden.change.city");
							preferenceUtils.SetSettingString("citycode",cityCode);
							preferenceUtils.SetSettingString("cityname",cityName);
							context.startActivity(intent);
							context.sendBroadcast(intent);
							((Activity) context).finish();
						}else{
							Intent intent = new Intent();
							intent.setAction("com.cylalix.wcity.china.morden.change.city");
							intent.putExtra("change_city", true);
							intent.putExtra("city_code", cityCode);
							intent.putExtra("city_name", cityName);
							context.sendBroadcast(intent);
						}
						((Activity) context).finish();
					}
			}
		}
		 
		 
		 /**
		  * Sends only the change-city broadcast, with code and name extras, and only when a
		  * network is available. It writes no preferences and finishes nothing.
		  */
		 public static void changeFppCity( final Context context, String cityCode, String cityName) {
			 if(noNetworkClick(context)){
				 Intent intent = new Intent();
				 intent.setAction("com.cylalix.wcity.china.morden.change.city");
				 intent.putExtra("change_city", true);
				 intent.putExtra("city_code", cityCode);
				 intent.putExtra("city_name", cityName);
				 context.sendBroadcast(intent);
			}
		}
		 
		 
		public static String getAPNType(Context context) {

			// Returns "" when there is no active network, for a mobile network with empty extra
			// info, and for types other than mobile and wifi. A mobile network whose extra info
			// equals "cmnet" in any case gives "CMNET", any other extra info gives "CMWAP", and
			// wifi gives "WIFI".
			String netType = "";
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo == null) {
				return netType;
			}
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				if (TextUtils.isEmpty(extraInfo)) {
					netType = "";
				} else {
					if (extraInfo.toLowerCase().equals("cmnet")) {
						netType = "CMNET";
					} else {
						netType = "CMWAP";
					}
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			}
			return netType;
		}

		public static String getOsVersion() {
			String os = "";
			// API levels 1 to 17 map to their own decimal string. Every other level, including 18
			// and above, yields "100", so SDK 16 gives "16" and SDK 21 gives "100".
			int sdk = Build.VERSION.SDK_INT;
			switch (sdk) {
			case 1:
				os = "1";
				break;
			case 2:
				os = "2";
				break;
			case 3:
				os = "3";
				break;
			case 4:
				os = "4";
				break;
			case 5:
				os = "5";
				break;
			case 6:
				os = "6";
				break;
			case 7:
				os = "7";
				break;
			case 8:
				os = "8";
				break;
			case 9:
				os = "9";
				break;
			case 10:
				os = "10";
				break;
			case 11:
				os = "11";
				break;
			case 12:
				os = "12";
				break;
			case 13:
				os = "13";
				break;
			case 14:
				os = "14";
				break;
			case 15:
				os = "15";
				break;
			case 16:
				os = "16";
				break;
			case 17:
				os = "17";
				break;
			default:
				os = "100";
				break;
			}
			return os;
		}

		/**
		 * 检查应用程序是否已升级
		 * 
		 * @param packageName
		 *            包名
		 * @param newversion
		 *            新版本号
		 * @return true—可升级，false—无需升级
		 */
		public static boolean isApplicationUpdatable(Context context,
				String packageName, int newversion) {
			// An empty package name returns false before the context check, so a null context only
			// throws when a name is given. The result is true only when the installed versionCode
			// is lower than newversion, and false when the package is not installed.
			if (TextUtils.isEmpty(packageName)) {
				return false;
			}
			if (context == null) {
				throw new IllegalArgumentException("context may not be null.");
			}
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(packageName, 0);
				Log.d("version", "app version" + packageInfo.versionCode + 
						" new version:" + newversion);
				return packageInfo.versionCode < newversion;
			} catch (PackageManager.NameNotFoundException e) {

			}
			return false;
		}

		/**
		 * Scans every network the system reports, not only the active one, and returns true as
		 * soon as any is CONNECTED.
		 */
		public static boolean isNetworkAvailable(Context context) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				return false;
			} else {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
			return false;
		}
		
		/**
		 * The first call shows a toast and arms isExit. A Handler resets it after 3000 ms, and a
		 * second call inside that window ends the process. new Handler() binds to the calling
		 * thread's Looper, so this must run on a thread that has one, such as the main thread.
		 */
		public static void press2exitApp(Context context) {
			if (isExit == false) {
				isExit = true;
				ToastUtil.showShortToast(R.string.press_2_exit);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isExit = false;
					}
				}, 3000);
			} else {
				isExit = false;
				System.exit(0);
			}

		}
		
	/**
	 * Records client network flow and stops the cache service, then ends the process right away on
	 * the calling thread.
	 */
	public static void ExistDialog(final Context context) {

		LogUtils.addClientNetflow(context);
		
		// 停止缓存服务
		CacheService.stopCacheService(context);
		
		//程序退出
		System.exit(0);
	}
	
	/*************************************************
	 * 用户切换城系统清理用户信息，退出用户
	 * 
	 **************************************************/
	public static void ExistDialog(final Context context,
			final boolean isExitBySwithCity) {
		// Runs logout work in an AsyncTask. onPreExecute shows a loading dialog on the UI thread,
		// doInBackground does the cleanup, and onPostExecute closes the dialog, broadcasts the
		// logout action and exits. The task must be started from the UI thread so the pre and post
		// steps run there.
		new AsyncTask<Void, Void, Void>() {
			private Dialog existdialog = null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				existdialog = DialogUtils.showLoadingDialog(context,
						context.getResources().getString(R.string.exitapp_tips));
			}

			@Override
			protected Void doInBackground(Void... arg0) {

				LogUtils.exitMainActivityLog(context, isExitBySwithCity);
				LogUtils.addClientNetflow(context);

				// 停止缓存服务
				CacheService.stopCacheService(context);
					try {
						// Any failure while shutting down the BAE manager is swallowed, so the
						// remaining cleanup still runs.
						BAEManager.getInstance(context).unInit(context);
					} catch (Exception e) {
					}
				
				// CMCC hotspot operation
				boolean isCMCCHotspot = false;
				// The SSID is read before clearUserData, so the hotspot check does not depend on
				// the stored user data.
				WifiInfo info = WifiUtils.getWifiInfo(context);
				String ssid = info.getSSID();
				if (WifiUtils.isCMCCHotspot(ssid)) {
					isCMCCHotspot = true;
				}

				// 清除用户数据
				clearUserData();

				// The hotspot logout runs after the user data is already cleared. If the logout
				// throws, doInBackground returns early, but onPostExecute still closes the dialog
				// and exits.
				if (isCMCCHotspot) {
					CMCCWLANAuthenticator authen = CMCCWLANAuthenticator.getInstance(context);
					
					try {
						authen.logoutCMCC(ssid);// 退出cmcc
					} catch (Exception e) {
						return null;
					}

				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				DialogUtils.closeDialog(existdialog);
				context.sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_logout_success"));
				System.exit(0);
			}
		}.execute();
	}

	/***
	 * <p>
	 * 清除本地保存的用户信息
	 * </p>
	 */
	public static void clearUserData() {
		// Resets the session, profile and SSO keys to "" and is_login to false. It also clears
		// loc_cityname, so the next changeCity(City) compares against an empty located name.
		// citycode and cityname are kept.
		PreferenceUtils.getInstance().SetSettingString("Sessionid", "");
		PreferenceUtils.getInstance().SetSettingString("passportid", "");
		PreferenceUtils.getInstance().SetSettingString("mail", "");
		PreferenceUtils.getInstance().SetSettingString("userstatus", "");
		PreferenceUtils.getInstance().SetSettingString("birthday", "");
		PreferenceUtils.getInstance().SetSettingString("sex", "");
		PreferenceUtils.getInstance().SetSettingString("userlogourl","");
		PreferenceUtils.getInstance().SetSettingString("user_Sqn", "");
		PreferenceUtils.getInstance().SetSettingString("user_Usk", "");
		PreferenceUtils.getInstance().SetSettingString("user_Uskid", "");
		PreferenceUtils.getInstance().SetSettingBoolean("is_login", false);
		PreferenceUtils.getInstance().SetSettingString("loc_cityname", "");
		PreferenceUtils.getInstance().SetSettingString("user_email_address", "");
		PreferenceUtils.getInstance().SetSettingString("user_yongguan_phone", "");
	}
		
	/**
	 * Wraps a widget into a ResourceSchema with one portal whose display mode is "1". The same URL
	 * serves as both the download URL and the page URL, and all other fields keep their defaults.
	 */
	public static ResourceSchema application2ResourceSchema(
			WidgetApplication wgtEntity, String url) {
		ResourceSchema resourceSchema = new ResourceSchema();
		List<PortalSchema> portalSchemas = new ArrayList<PortalSchema>();
		PortalSchema portalSchema = new PortalSchema();
		portalSchema.setDisplayMode("1");
		portalSchema.setVersion(wgtEntity.getVersion());
		portalSchema.setWidgetid(wgtEntity.getID());
		portalSchema.setDownloadurl(url);
		portalSchema.setUrl(url);
		portalSchemas.add(portalSchema);
		resourceSchema.setPortallist(portalSchemas);
		return resourceSchema;

	}
	
	/**
	 * 应用打开开始埋点
	 * @param context
	 * @param resourceSchema
	 * @param ekvFlag
	 */
	public static void kvEnventBegin(Context context,ResourceSchema resourceSchema,String ekvFlag){
		// Nothing is recorded when resourceSchema is null. The appname value is resname plus "-"
		// plus areacode, and the appid value is resname plus "-" plus mcserviceid. The same
		// ekvFlag must be passed to kvEventEnd to close this timed event.
		if (resourceSchema != null) {
			HashMap<String, String> widgetHashMap = new HashMap<String, String>();
			String areacode = resourceSchema.getAreacode();
			String appname = resourceSchema.getResname();
			String appid = resourceSchema.getMcserviceid();
			widgetHashMap.put("appname", appname+"-"+areacode);
			widgetHashMap.put("appid", appname+"-"+appid);
			widgetHashMap.put("areacode", areacode);
			MobclickAgent.onKVEventBegin(context, "app_report", widgetHashMap, ekvFlag);
		}
	}
	/**
	 * 应用打开结束埋点
	 * @param context
	 * @param ekvFlag
	 */
	public static void kvEventEnd(Context context,String ekvFlag){
		MobclickAgent.onKVEventEnd(context, "app_report", ekvFlag);
	}
	
	
		
	
	/**
	 * 格式化应用名字
	 * @param name
	 * @return
	 */
	public static String formatAppName(String name){
		// Lengths 0 to 5 give the name plus "\n". Lengths 6 to 10 give the first 5 characters, a
		// newline, then the rest. Longer names keep characters 0 to 4, a newline, characters 5 to
		// 8 and "...". For example, "abcdefg" gives "abcde\nfg" and "abcdefghijkl" gives
		// "abcde\nfghi...". A null name throws.
		int length = name.length();
		StringBuffer sb = new StringBuffer();
		
		if( length < 11 && length > 5){
			sb.append(name.substring(0, 5));
			sb.append("\n");
			sb.append(name.substring(5, length));
		} else if(length < 6){
			
			sb.append(name);
			sb.append("\n");
		} else{
			sb.append(name.substring(0, 5));
			sb.append("\n");
			sb.append(name.substring(5, 9));
			sb.append("...");
		}
		
		return sb.toString();
	}
	
	
	/**
	 * * <java http接口获取ticket>
	 * <p>
	 * <java 获取 ticket工具类>
	 * </p>
	 * 
	 * @return
	 */
	public static String createSsoTicket() {
		// Returns "" when no sequence is stored. The stored Usk and Sqn values are Base64 text and
		// are decoded first; Uskid is used as stored.
		String T_Ticket = "";

		String USER_Sqn = PreferenceUtils.getInstance().getSettingStr(
				"user_Sqn", "");
		String USER_Usk = PreferenceUtils.getInstance().getSettingStr(
				"user_Usk", "");
		String USER_Uskid = PreferenceUtils.getInstance().getSettingStr(
				"user_Uskid", "");

		if (TextUtils.isEmpty(USER_Sqn)) {
			return T_Ticket;
		}
		// Base64解码
		try {
			String USER_Usk1 = new String(Base64.decode(
					USER_Usk.getBytes("iso-8859-1"), 0));
			String USER_Sqn1 = new String(Base64.decode(
					USER_Sqn.getBytes("iso-8859-1"), 0));

			// The ticket is "TT" plus Uskid plus the Base64 of the sequence followed by SHA1 over
			// "TT", Uskid, sequence and Usk. Newlines are removed because Base64 flag 0 inserts
			// line breaks.
			T_Ticket = "T" + "T" + USER_Uskid
					+ Base64.encodeToString((USER_Sqn1 + SHA.SHA1("T" + "T"
							+ USER_Uskid + USER_Sqn1 + USER_Usk1))
							.getBytes("iso-8859-1"), 0).replace(
							"\n", "");
			String USER_Sqn2;
			// A sequence without a leading zero is incremented as a number, so "41" becomes "42".
			// Otherwise the leading zeros are stripped, the number is incremented and padded back
			// to 16 digits, so "0000000000000099" becomes "0000000000000100" and an all-zero value
			// becomes "0000000000000001".
			if (!USER_Sqn1.startsWith("0")) {// 如果不是以"0"开头就直接取
				USER_Sqn2 = String.valueOf(Long.parseLong(USER_Sqn1) + 1);// 加一处理序列号
			} else {
				USER_Sqn2 = USER_Sqn1.replaceFirst("^0*", "");// 用正则表达式将字符串开头的所有0替换为空
				long l_USER_Sqn = (USER_Sqn2.length() == 0 ? 0 : Long.parseLong(USER_Sqn2)) + 1;
				USER_Sqn2 = String.format("%016d", l_USER_Sqn);// 重要!!必须为16位,不足以0补齐

			}

			Log.d("USER_Sqn", "" + USER_Sqn2);
			// The incremented sequence is stored back as Base64, so each call yields a different
			// ticket. A non-numeric sequence throws before this line; the catch then returns ""
			// and the stored value is left unchanged.
			PreferenceUtils.getInstance().SetSettingString(
					"user_Sqn",
					Base64.encodeToString(
							USER_Sqn2.getBytes("iso-8859-1"),
							0));
		} catch (Exception e) {
			Log.e("USER_Sqn", "createSsoTicket failed", e);
			T_Ticket = "";
		}

		return T_Ticket;
	}
	
	public static String getWeek(Calendar calendar) {
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives
		// indexes 0 to 6 into dayNames. Values below 0 are clamped to 0.
		int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayForWeek < 0)
			dayForWeek = 0;
		return dayNames[dayForWeek];
	}
	
	/**
	 * 获取手机IMEI码
	 * @param context
	 * @return
	 */
	public static final String getIMEI(Context context) {
		// Returns the TelephonyManager device id. This needs the phone-state permission and may be
		// null on devices without telephony.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	
	public static final String getVersionName(Context context) {
		// Returns "" if the app's own package lookup fails. The manifest versionName itself may be
		// null.
		String versionName = "";
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return versionName;

	}
	
	 /**
	  * Returns true when isNetworkAvailable finds a connected network. Otherwise it shows a long
	  * toast and returns false, which is how the changeCity variants gate their work.
	  */
	 public static  boolean noNetworkClick(Context context) {
		 boolean isNetwork  = true;
			 if (!isNetworkAvailable(context)) {
				 isNetwork = false;
				 ToastUtil.showLongToast(R.string.no_network);
			}
		 return isNetwork;
	}
	 
	 /**
	  * 图片对象
	  * 
	  * @param context
	  * @param resId
	  * @return
	  */
	 public static Bitmap readBitMap(Context context, int resId) {
		 BitmapFactory.Options opt = new BitmapFactory.Options();
		 // RGB_565 uses 2 bytes per pixel and drops alpha. inPurgeable and inInputShareable let
		 // older platforms reclaim the decoded pixel memory.
		 opt.inPreferredConfig = Bitmap.Config.RGB_565;// 其实就是该模式的每个像素占用2byte内存
		 opt.inPurgeable = true;
		 opt.inInputShareable = true;
		 // 获取资源图片
		 InputStream is = context.getResources().openRawResource(resId);
		 // The raw resource stream is closed in finally even if decoding throws, and any close
		 // error is ignored.
		 try {
			 return BitmapFactory.decodeStream(is,null,opt);
		 } finally {
			 try {
				 is.close();
			 } catch (Exception e) {
			 }
		 }
	 }
	 
	 /**
	  * 判断应用是否安装该
	  * @param context
	  * @param pkgName
	  * @return
	  */
		public static boolean isPkgInstalled(Context context, String pkgName) {
			// True when the package manager resolves the name. A missing package is caught and
			// logged, and the method returns false.
			PackageInfo packageInfo = null;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(pkgName,
						0);
			} catch (PackageManager.NameNotFoundException e) {
				packageInfo = null;
				e.printStackTrace();
			}
			return packageInfo != null;
		}
		
		/**
		 * The single shared loading dialog. It keeps a reference to the Context it was created
		 * with until a new one replaces it.
		 */
		private static LoadingDialog mProgressDialog;
		
		 public static void showDialog(Context context) {

			 showDialog(context, R.string.loading);
		}
		 
		 /**
		  * 加载框
		  * @param res
		  */
		 public static void showDialog(Context context, int res) {
			 
			 showDialog(context, context.getString(res));
		 }
		 
		 /**
		  * 加载框
		  * @param res
		  */
		 public static void showDialog(Context context, String res) {
			 // A new dialog is created only when none exists or the current one is not showing, so
			 // repeated calls while it is visible do not stack dialogs.
			 if (mProgressDialog == null || !mProgressDialog.isShowing()) {
				 mProgressDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
				 mProgressDialog.show();
			}
		 }
		 
		 /**
		  * 取消加载框
		  */
		 public static void dismissDialog() {
			 // Closes the dialog through DialogUtils. The field keeps the reference, and
			 // showDialog checks isShowing to decide whether to create a new one.
			 DialogUtils.closeDialog(mProgressDialog);
		 }
		 
		 
		 /**
		  * textview点击事件
		    * Turns the given part of the view's text into a clickable link, and registers given listener to
		    * listen to clicks on this piece of text.
		    *
		    * @param view   text view
		    * @param clickableText   part of the text to become clickable link
		     * @param color   color of the text
		     * @param listener      listener to notify about clicks of links
		    */
		 public static void clickify(TextView view, final String clickableText,int color, final ClickSpan.OnClickListener listener) {
			 CharSequence text = view.getText();
			 String string = text.toString();
			 ClickSpan span = new ClickSpan(listener,color);

			 // Only the first occurrence of clickableText gets the span. If there is no match, the
			 // method returns without changing the view.
			 int start = string.indexOf(clickableText);
			 int end = start + clickableText.length();
			 if (start == -1)
				 return;

			 // Text that is already Spannable gets the span in place. Otherwise the text is
			 // wrapped in a SpannableString and set back on the view.
			 if (text instanceof Spannable) {
				 ((Spannable)text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 } else {
				 SpannableString s = SpannableString.valueOf(text);
				 s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 view.setText(s);
			 }

			 MovementMethod m = view.getMovementMethod();
			 // A LinkMovementMethod is installed when missing, because without it the ClickSpan
			 // never receives touches.
			 if (m == null || !(m instanceof LinkMovementMethod)) {
				 view.setMovementMethod(LinkMovementMethod.getInstance());
			 }

		 }
		 
		 /**
		  * 出生年月日格式化
		  * @param str
		  * @return
		  */
		 public static String formatBirth(String str){
			 String formatString = "";
			 // Strings of length 6 or less give "". Longer strings are split after 4 and 6
			 // characters, so "12345678" gives "1234-56-78" and "1234567" gives "1234-56-7".
			 if(str.length() > 6){
				 String year = str.substring(0, 4);
				 String mounth = str.substring(4, 6);
				 String date = str.substring(6, str.length());
				 formatString = year+"-"+mounth+"-"+date;
			 }
			 return formatString;
		 }
		 
		 public static void addRegularyCity(City city,Activity activity){

				List<String> cities = RegularyCityHelper.getInstance(
						activity).getRegularlyCodeList(activity);
				// At most 4 regular city codes are kept. Below the limit the city is added, and
				// only a successful add broadcasts the City as an extra and finishes the activity.
				// At the limit a one-button dialog is shown instead.
				if (cities.size() < 4){
					activity.getString(R.string.regulary_add_limit, cities.size());
					boolean flag = RegularyCityHelper.getInstance(
							activity).addRegularlyCity(
							city.getCitycode());
					if (flag){
						Intent intent = new Intent();
						intent.setAction("com.cylalix.wicity.china.action_regularycity_change");
						intent.putExtra("RegularyCityData", city);
						activity.sendBroadcast(intent);
						activity.finish();
					}
				}else{
					DialogUtils.showOneButtonDialog(activity,
							activity.getString(R.string.regulay_has_enough));
				}	
		 }
		 
		 /**
		  * Returns a new ARGB_8888 bitmap of the same size with rounded corners. The input bitmap
		  * is not modified or recycled.
		  */
		 public static Bitmap getRoundCornerBitmap(Bitmap bitmap,float roundPX) {
		        // 取得bitmap的宽高
		        int bitmapWidth = bitmap.getWidth();
		        int bitmapHeight = bitmap.getHeight();
		        // 定义输出的bitmap
		        Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(output);
		        Paint paint = new Paint();
		        Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
		        RectF rectF = new RectF(rect);

		        paint.setColor(0xff424242);
		        paint.setAntiAlias(true);
		        canvas.drawARGB(0, 0, 0, 0);
		        // An opaque rounded rectangle is drawn first as a mask. Only its alpha matters,
		        // not the gray RGB value.
		        canvas.drawRoundRect(rectF, roundPX, roundPX, paint);

		        // SRC_IN keeps source pixels only where the mask was drawn, so the corners outside
		        // the rounded rectangle stay transparent.
		        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		        canvas.drawBitmap(bitmap, rect, rect, paint);

		        return output;
		    } 
		 
		
		 /**
		  * Returns one Drawable per IMAGEID entry, in the same order.
		  */
		 public static final ArrayList<Drawable> getCircleResouces(Context context){
			 ArrayList<Drawable> drawables = new ArrayList<Drawable>();
			 Resources resource=context.getResources();//开启一个资源管理
			 for(int drawableId : IMAGEID){
				 drawables.add(resource.getDrawable(drawableId));
			 }
			 return drawables;
		 }
		 
		 /**
		  * Resolves IMAGEID_COLOR ids to color ints, in order.
		  */
		 public static final List<Integer> getColorResouces(Context context){
			 List<Integer> drawables = new ArrayList<Integer>();
			 Resources resource = context.getResources();
			 for(int drawableId : IMAGEID_COLOR){
				 drawables.add(resource.getColor(drawableId));
			 }
			 return drawables;
		 }
		 
		 /**
		  * Resolves the eight IMAGEID_COLORTWO ids to color ints, in order.
		  */
		 public static final List<Integer> getColorResoucesTWO(Context context){
			 List<Integer> drawables = new ArrayList<Integer>();
			 Resources resource = context.getResources();
			 for(int drawableId : IMAGEID_COLORTWO){
				 drawables.add(resource.getColor(drawableId));
			 }
			 return drawables;
		 }
		
		 
		  /**
		   * Returns one Drawable per IMAGEID_HOTCOLOR entry, in the same order.
		   */
		  public static final ArrayList<Drawable> getColorHot(Context context){
			 ArrayList<Drawable> drawables = new ArrayList<Drawable>();
			 Resources resource=context.getResources();//开启一个资源管理
			 for(int drawableId : IMAGEID_HOTCOLOR){
				 drawables.add(resource.getDrawable(drawableId));
			 }
			 return drawables;
		 }
		  
			/**
			 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
			 */
			public static int dip2px(Context context, float dpValue) {
				final float scale = context.getResources().getDisplayMetrics().density;
				// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For
				// example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
				return (int) (dpValue * scale + 0.5f);
			}

			/**
			 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
			 */
			public static float px2dip(Context context, float px) {
				final float scale = context.getResources().getDisplayMetrics().density;
				// Subtracts the same 0.5 before dividing, so 5 px at density 1.5 gives 3.0 dp.
				return (px - 0.5f) / scale;
			}
			
			private Dialog switchCityDialog = null;
			
			/**
			 * Builds the dialog but does not show it; the caller must call show(). A null title
			 * hides the title view, and the confirm button text is always set to the retry string.
			 */
			public static Dialog initCommonDialog(Context context, String title, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {

				Dialog mDialog = new Dialog(context, R.style.UserinfoSelectCityDialog);
				mDialog.setContentView(R.layout.dialog_common);

				TextView mDialog_title = (TextView) mDialog.findViewById(R.id.switchcitydialog_title);
				mDialog_title.setText(title);
				if (title == null) {
					mDialog_title.setVisibility(View.GONE);
				}

				TextView mDialog_message = (TextView) mDialog.findViewById(R.id.switchcitydialog_message);

				mDialog_message.setText(message);

				Button mDialog_confirmbtn = (Button) mDialog.findViewById(R.id.switchcitydialog_confirmbtn);
				mDialog_confirmbtn.setText(R.string.home_retry);
				mDialog_confirmbtn.setOnClickListener(okListener);

				Button mDialog_canclebtn = (Button) mDialog.findViewById(R.id.switchcitydialog_canclebtn);
				mDialog_canclebtn.setOnClickListener(cancelListener);

				/**
				 * 设置对话框显示的位置（全屏、居中、顶部......
				 */
				Window window = mDialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				WindowManager m = window.getWindowManager();
				Display disply = m.getDefaultDisplay();
				// The dialog width is the display width minus 10 dp, centered on screen.
				params.width = disply.getWidth() - dip2px(context, 10);
				window.setGravity(Gravity.CENTER);
				window.setAttributes(params);
				return mDialog;
			}
			
			public static String cutTitleStr(String content){
				String str = null;
				// Content longer than 6 characters is cut to its first 6. Anything else, including
				// null, "" and "null", is returned unchanged.
				if (!isEmpty(content) && content.length() > 6) {
					str = content.substring(0, 6);
				} else {
					str = content;
				}
				return str;
			}
			
			public static boolean isPhoneNumber(String phoneNumber) {
				// Matches exactly 11 digits starting with 1. A null argument throws.
				Pattern p = Pattern.compile("^1\\d{10}$");// 验证手机号
				Matcher m = p.matcher(phoneNumber);
				return m.matches();
			}
			
			public static boolean isValidUrl(String urlStr) {
		        boolean result = false;
		        try {
		            // Only checks that java.net.URL accepts the string with a known protocol. For
		            // example, "abc" returns false.
		            new URL(urlStr);
		            result = true;
		        } catch (MalformedURLException e) {
		            result = false;
		        }
		        return result;
		    }
			
			/**
			 * 判断应用是否已安装
			 * @param context
			 * @param packageName
			 * @return
			 */
			public static boolean hasInstall(Context context, String packageName) {
				// Scans the full installed-package list for an exact name match. A null
				// packageName never matches and returns false.
				PackageManager packageManager = context.getPackageManager();
				// 获取所有已安装程序的包信息
				List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
				if (pinfo != null) {
					for (int i = 0; i < pinfo.size(); i++) {
						String pn = pinfo.get(i).packageName;
						if (pn.equals(packageName))
							return true;
					}
				}
				return false;
			}
}
