package org.apache.cordova.bae;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import saf.framework.bae.appmanager.common.util.LogUtil;

/**
 * This class represents the Device extension
 */
public class Device extends CordovaPlugin {
	private static String TAG = "bae.Device";
	private Context context = null;
	private boolean launchFailed = false;

	@Override
	public boolean execute(String action, JSONArray args,	CallbackContext callbackContext) throws JSONException {
		boolean success = false;

		context = (Context) cordova;

		if ("getAvailableApplications".equals(action)) {
			callbackContext.success(getAvailableApplications());
			success = true;
		}
		else if ("launchApplication".equals(action)) {
			launchFailed = false;
			launchApplication(args.getString(0), args.getString(1));
			if (launchFailed) {
				callbackContext.error("LaunchApp failed");
			} else {
				callbackContext.success("0");
			}
			success = true;
		}
		else if ("getOSVersion".equals(action)) {
			callbackContext.success(getOSVersion());
			success = true;
		}
		else if ("getNetworkConnectionType".equals(action)) {
			callbackContext.success(getNetworkConnectionType());
			success = true;
		}
		else if ("getIMEI".equals(action)) {
			callbackContext.success(getIMEI());
			success = true;
		}


		return success;
	}

	/**
	 * Returns the available applications installed  in the device.
	 * NOTE: this method does not support passing parameter to
	 * the available app that supports it (i.e. dialer, browsers)
	 *
	 * @return List of available applications; each application name appears only once
	 * 		and must resolve to an installed activity (MEDIAPLAYER is always listed).
	 */
	private JSONArray getAvailableApplications()
	{
		ArrayList<String> appList = new ArrayList<String>();
		LaunchApp[] appTypes = ApplicationTypes.generateInstance().getLaunchApps();
		LaunchApp app;

		if (appTypes != null) {

			// check if each application exists in the device
			for (int ndx = 0; ndx < appTypes.length; ndx++)
			{
				// eliminate duplicates
				boolean isSkipped = false;
				for (int ndx2 = 0; ndx2 < ndx; ndx2++) {
					if (appTypes[ndx2].getApplicationName().equals(
							appTypes[ndx].getApplicationName()) ) {
						isSkipped = true;
					}
				}

				if (!isSkipped)
				{
					if (appTypes[ndx].getApplicationName().equals(ApplicationTypes.MEDIAPLAYER)) {
						// always add MediaPlayer if explicitly defined
						appList.add(appTypes[ndx].getApplicationName());
					} else {
						app = this.findAppByName(appTypes[ndx].getApplicationName(), false, true);
						if (app != null)
						{
							Intent intent = new Intent();

							String packageName = app.getPackageName();
							String className = app.getLaunchActivityClassName();
							String intentAction = app.getLaunchAction();
							String intentCategory = app.getLaunchCategory();
							String intentType = app.getLaunchMimeType();

							if (packageName != null && packageName.length() > 0
									&& className != null && className.length() > 0) {
								intent.setClassName(packageName, className);
							}

							if (intentAction != null && intentAction.length() > 0) {
								intent.setAction(intentAction);
							}

							if (intentCategory != null && intentCategory.length() > 0) {
								intent.addCategory(intentCategory);
							}

							if (intentType != null && intentType.length() > 0) {
								intent.setType(intentType);
							}

							// only check that the intent resolves, without launching it
							ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY);
							if (resolveInfo != null) {

								appList.add(appTypes[ndx].getApplicationName());
							}

						}
					}
				}
			}
		}

		return new JSONArray(appList);
	}


	/**
	 * Launches an application with the specified parameter (ie, if applicable)
	 *
	 * @param appName
	 * @param parameter
	 */
	public void launchApplication(String appName, String parameter) {

		if (appName != null) { appName = appName.trim(); }
		if (parameter != null) { parameter = parameter.trim(); }

		if (parameter == null || parameter.trim().equals("")) {
			//start without parameter
			LaunchAppWithoutParameter(appName);
		}
		else {
			if (appName.equals(ApplicationTypes.MEDIAPLAYER))
			{
				playMultimedia(parameter);
				return;
			}
			// end special case
			LaunchApp app = this.findAppByName(appName, true, true);
			if (app != null)
			{
				Intent intent = new Intent();

				String packageName = app.getPackageName();
				String className = app.getLaunchActivityClassName();
				String intentAction = app.getLaunchAction();
				String intentCategory = app.getLaunchCategory();
				String intentType = app.getLaunchMimeType();
				String paramMatch = app.getLaunchParamExtraKey();

				if (packageName != null && packageName.length() > 0
						&& className != null && className.length() > 0) {
					intent.setClassName(packageName, className);
				}

				if (intentAction != null && intentAction.length() > 0) {
					intent.setAction(intentAction);
				}

				if (intentCategory != null && intentCategory.length() > 0) {
					intent.addCategory(intentCategory);
				}

				if (parameter != null && parameter.length() > 0 &&
						paramMatch != null && paramMatch.length() > 0) {
					if ((appName.equals(ApplicationTypes.PICTURES) ||
							appName.equals(ApplicationTypes.FILES)) &&
							parameter.startsWith("/")) {
						parameter = "file://" + parameter;
					}
					else if (appName.equals(ApplicationTypes.PHONECALL) &&
							!parameter.startsWith("tel:")) {
						parameter = "tel:"+parameter;
					}

					if (paramMatch.equals("##DATA")) {
						if (intentType != null && intentType.length() > 0)  {
							intent.setDataAndType(Uri.parse(parameter), intentType);
						}
						else {
							intent.setData(Uri.parse(parameter));
						}
					}
					else {
						intent.putExtra(paramMatch, parameter);
					}
				}
				else if (intentType != null && intentType.length() > 0) {
					intent.setType(intentType);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// launch the application
				try {
					context.startActivity(intent);
				}
				catch (ActivityNotFoundException ex) {
					launchFailed = true;
					LogUtil.logError(TAG, "LaunchApp not found!");
				}
				catch (Exception ex) {
					launchFailed = true;
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Launches an application without the use of a parameter.
	 *
	 * @param appName
	 */
	private void LaunchAppWithoutParameter(String appName) {

		if (appName != null) { appName = appName.trim(); }
		LaunchApp app = this.findAppByName(appName, false, true);
		if (app != null)
		{
			Intent intent = new Intent();

			String packageName = app.getPackageName();
			String className = app.getLaunchActivityClassName();
			String intentAction = app.getLaunchAction();
			String intentCategory = app.getLaunchCategory();
			String intentType = app.getLaunchMimeType();
			Uri uriData = app.getUri();

			if (packageName != null && packageName.length() > 0
					&& className != null && className.length() > 0) {
				intent.setClassName(packageName, className);
			}

			if (intentAction != null && intentAction.length() > 0) {
				intent.setAction(intentAction);
			}

			if (intentCategory != null && intentCategory.length() > 0) {
				intent.addCategory(intentCategory);
			}

			if (intentType != null && intentType.length() > 0) {
				intent.setType(intentType);
			}

			// special case, some applications need a pre-defined URI
			if (uriData != null) {
				intent.setData(uriData);
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// launch the application
			try {
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException ex) {
				LogUtil.logError(TAG, "LaunchApp not found!");
			}
		}
	}

	/**
	 * Attempts to find a LaunchApp object (if existing) for a given application name.
	 *
	 * @param appName the name of the application to search
	 * @param strictParamMatch use a strict parameter matching
	 * @param usePlatformSearch attempt to search from the Android platform (as well)
	 * @return LaunchApp object otherwise null (if not found)
	 */
	private LaunchApp findAppByName(String appName,
			boolean strictParamMatch, boolean usePlatformSearch)
	{
		LaunchApp val = null;
		LaunchApp[] appList = ApplicationTypes.generateInstance().getLaunchApps();

		if (appList != null)
		{
			LogUtil.logVerbose(TAG, "Length of AppList: " + Integer.toString(appList.length));
			for (int i=0;i<appList.length;i++) {
				if (appName.equalsIgnoreCase(appList[i].getApplicationName())) {
						if ((strictParamMatch && appList[i].getLaunchParamExtraKey() != null) ||
							(!strictParamMatch && appList[i].getLaunchParamExtraKey() == null)) {
							return appList[i];
						}
				}
			}
		}
		// use the platform to find applications
		if (usePlatformSearch) {
			HashMap<String, String> appsPlatform = getAdditionalPlatformApps();
			if (appsPlatform != null && appsPlatform.size() > 0) {
				String pkgClass = appsPlatform.get(appName.toUpperCase());
				if(pkgClass != null) {
					String[] pkgName = pkgClass.split(":");
					val = new LaunchApp(appName,
						pkgName[0],
						pkgName[1],
						null,
						null,
						null,
						null,
						null);
				}
			}
		}
		return val;
	}

	/**
	 * Parses the MAIN.LAUNCHER activities of the device to find applications
	 * that are not part of the predefined LaunchApp list.
	 *
	 * @return Additional applications keyed by upper-case label, with
	 * "package:class" values (empty if none found)
	 */
	private HashMap<String, String> getAdditionalPlatformApps()	{
		HashMap<String, String> val = new HashMap<String, String>();
		LaunchApp[] definedApps = ApplicationTypes.generateInstance().getLaunchApps();

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = context.getPackageManager();

		// find all the activities that has LAUNCHER as it's category
		List<ResolveInfo> intentsList = packageManager.queryIntentActivities(intent, 0);
		int count = intentsList != null ? intentsList.size() : 0;
		for (int i = 0; i < count; i++) {
			ResolveInfo resInfo = intentsList.get(i);

			ActivityInfo actInfo = resInfo.activityInfo;
			ApplicationInfo appInfo = actInfo.applicationInfo;
			String intentDetail = appInfo.packageName + ":" + actInfo.name;

			LogUtil.logInfo(TAG, "intentDetail: " + intentDetail);

			try {
				CharSequence label;
				int iconRes;

				iconRes = actInfo.labelRes;
				if (iconRes == 0) iconRes = appInfo.labelRes;

				label = packageManager.getText(appInfo.packageName, iconRes, appInfo);

				LogUtil.logInfo(TAG, "nonLocalizedLabel: " + actInfo.nonLocalizedLabel + "; lable: " + iconRes);
				LogUtil.logInfo(TAG, "dataDir: " + appInfo.dataDir + ", " + appInfo.descriptionRes + ", " + appInfo.publicSourceDir + ", "	+ appInfo.sourceDir );

				// look if we already have this app defined ...
				boolean foundApp = false;
				if (definedApps != null) {
					for (int ndx = 0; ndx < definedApps.length; ndx++){
						if(label.toString().equalsIgnoreCase(definedApps[ndx].getApplicationName()) ||
								actInfo.name.equals(definedApps[ndx].getLaunchActivityClassName()) ) {
							foundApp = true;
							break;
						}
					}
				}

				if (!foundApp) {
					val.put(label.toString().toUpperCase(), intentDetail);
				}

				LogUtil.logInfo(TAG, "label: " + label.toString() + "; intentDetail: " + intentDetail);
			}
			catch (Exception e){
				LogUtil.logInfo(TAG, "~~ Skipping intentDetail: " + intentDetail);
			}
		}

		return val;
	}

	/*
	 * playMultimedia
	 */
	public void playMultimedia(String url) {
		String strEnd = "";
		if (context == null) 	return;

		int fnPos = url.lastIndexOf('/');
		if(fnPos != -1){
			strEnd = url.substring(fnPos).toLowerCase();
			//streaming
			try {
				if ((url.startsWith("rtsp://"))
						|| (strEnd.indexOf(".3gp") != -1)
						|| (strEnd.indexOf(".mp4") != -1)
						|| (strEnd.indexOf(".flv") != -1)
						|| (strEnd.indexOf(".avi") != -1)
						|| (strEnd.indexOf(".f4v") != -1)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setDataAndType(Uri.parse(url), "video/*");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}  //music
				else if ((strEnd.indexOf(".mp3") != -1)
						|| (strEnd.indexOf(".amr") != -1)
						|| (strEnd.indexOf(".mid") != -1)) {
					// open file with default or integrated player
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setDataAndType(Uri.parse(url), "audio/*");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			catch (ActivityNotFoundException ex) {
				LogUtil.logError(TAG, "LaunchApp not found!");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the operating system version.
	 * @return String the SDK version of the device.
	 */
	public String getOSVersion(){
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * Returns the International Mobile Subscriber Identifier (IMSI).
	 * This attribute is read-only.
	 *
	 * @return string IMSI ; otherwise null if not available.
	 */
	public String getIMSI()	{
		String val = null;

		TelephonyManager manager =
			(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		val = manager.getSubscriberId();

		return val;
	}

	/**
	 * Returns the International Mobile Equipment Identifier (IMEI)
	 * This attribute is read-only.
	 *
	 * @return string IMEI ; otherwise null if not available.
	 */
	public String getIMEI(){
		String val = null;

		TelephonyManager manager =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		val = manager.getDeviceId();

		return val;
	}

	/**
	 * Returns the unique identifier of the device.
	 * For example : IMEI for GSM phones - returns null if the device ID is not available.
	 * This attribute is read-only
	 *
	 * @return String
	 */
	public String getDeviceId(){
		String val = null;

		TelephonyManager manager =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		val = manager.getDeviceId();

		return val;
	}

	/**
	 * Identifies the connection type.
	 *
	 * @return "WIFI" if a Wi-Fi connection is active; otherwise the generations
	 * of the connected mobile networks separated by ":" (i.e. "3G"), or an
	 * empty string if none.
	 */
	public String getNetworkConnectionType(){
		String val = "";
		String tech = "";
		boolean connWiFi = false;

		ConnectivityManager cm =
	            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {

			NetworkInfo[] netList = cm.getAllNetworkInfo();

			// check if there is any connection being
			// used by the system. If not, just return
			// an empty string.
			for (NetworkInfo ni : netList) {
				if (ni.getState() == NetworkInfo.State.CONNECTED) {
					switch (ni.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						if (!connWiFi) { // since the type is called again, flag it
							tech = "WIFI";
							val = val + ":" + tech;
							connWiFi = true;
						}
						break;
					case ConnectivityManager.TYPE_MOBILE:

						switch (ni.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							tech = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_CDMA:
							tech = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_EDGE:
							tech = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_GPRS:
							tech = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSDPA:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPA:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSUPA:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_UMTS:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_EHRPD:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							tech = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_IDEN:
							tech = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							tech = "4G";
							break;
						default:
							tech = "";
							break;
						} // switch.inner

						// unknown subtypes add nothing
						if (tech.length() > 0) {
							val = val + ":" + tech;
						}
						break;
					} // switch.outer
				}
			}
		} // if cm

		if (connWiFi) {
			val = "WIFI";
		} else if (val.length() > 1) {
			val = val.substring(1,val.length());
		}
		return val;
	}

}
