/*
 * Collects analytics data for an Android app into an AnalyticsDataBuffer and hands it on for
 * upload or local saving. A process-wide singleton is built from the application context, and
 * construction fills the buffer with device, network and custom parameters. Callers then feed it
 * load-time, click, event, session and app records, mostly through store.dispatchData. Upload
 * calls first move timed-out records from two in-memory temporary maps into local storage on a
 * pool thread, then send stored and buffered data, but only while DeviceInfo.channelReady is set.
 * The buffer is given this object as its callback, and onUploadJson and onCusUploadJson then
 * either post each payload or save it.
 */
package app.analytics2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valrerex.analitics.domain.MapData;
import com.valrerex.analitics.domain.SessionEndBean;
import com.valrerex.analitics.sdk.MGAnalitics;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DataUploader;
import app.session.DeviceInfo;

import app.core.ConfigProvider;
import app.core.ThreadPool;

import upload.UploadCallback;

import bean.ActionInfo;
import bean.AppInfo2;
import bean.CustomParam;
import bean.DeviceParam;
import bean.EventBean;
import bean.EventHandler;
import bean.KeyValue;
import bean.LoadTimeInfo;

/**
 * Records in the temporary maps are keyed by a time in milliseconds, and uploadAsync compares that
 * key against the current time to decide when a record has waited long enough to be saved.
 */
@NBSInstrumented
public class TrackManager implements UploadCallback, UploadCallback.UploadCallbackWithSave {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile TrackManager instance;
	/**
	 * Static, so recreateInstance and every instance share it; getInstance replaces it on each
	 * call that passes a non-null context, and the network, device and upload methods read it.
	 */
	private static Context mContext;
	/**
	 * Stays null if creating or initialising the buffer throws in the constructor; resetJsonData
	 * checks for that case.
	 */
	private AnalyticsDataBuffer store;

	private HashMap<String, EventHandler> dataHandlers = new HashMap<String, EventHandler>();
	private HashMap<Long, JSONObject> tempRecords = new HashMap<Long, JSONObject>();
	/**
	 * Shares its keys with tempCusTypes: putTempCusRecord writes both maps under one key and
	 * removeTempCusRecord removes from both.
	 */
	private HashMap<Long, JSONObject> tempCusRecords = new HashMap<Long, JSONObject>();
	private HashMap<Long, String> tempCusTypes = new HashMap<Long, String>();

	/**
	 * Static, so a value set through setBackCount survives recreateInstance; resetJsonData writes
	 * it back into the buffer after each reset.
	 */
	private static String backCount;
	private int intervalMillis = 60000;

	@SuppressLint("NewApi")
	private TrackManager(Context mContext) {

		try {
			store = new AnalyticsDataBuffer();
			store.initBuffers();
			store.initCustomMap();
			initDeviceInfo(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up getServiceState on the manager's runtime class by reflection and invokes it. It
	 * then scans the declared methods of the returned object's class for getNrStatus or
	 * getNrState, and only the first match is read. A missing method, a null service state or a
	 * non-Integer return ends in the catch, which gives false.
	 */
	private static boolean isNrConnected(TelephonyManager telephonyManager) {
		boolean isNr = false;

		try {
			// 通过反射读取 ServiceState 的 NR 状态, 3 表示已连接
			Method getServiceState = Class.forName(telephonyManager.getClass().getName())
					.getDeclaredMethod("getServiceState");
			Object serviceState = getServiceState.invoke(telephonyManager);
			Method[] methods = Class.forName(serviceState.getClass().getName())
					.getDeclaredMethods();
			for (Method method : methods) {
				if ("getNrStatus".equals(method.getName()) || "getNrState".equals(method.getName())) {
					method.setAccessible(true);
					int id = (Integer)method.invoke(serviceState);
					if (id == 3) {
						isNr = true;
					}
					break;
				}
			}
		} catch (Exception e) {
			Logger2.debug(e.toString());
			return false;
		}

		return isNr;
	}

	/**
	 * Already-saved local data is sent first, then the log buffer is flushed, then pending custom
	 * events. Nothing runs while channelReady is false. Both flush calls pass onlyLog true and
	 * isOfflineMode false.
	 */
	private void uploadAll() {
		try {
			Logger2.debug("judge if need to do upload");
			if (DeviceInfo.channelReady) {
				Logger2.debug("start to do upload for is sdk inited success");
				//直接上报现有缓存中的数据
				DataUploader.getInstance().sendLocalDataToServer();
				DataUploader.getInstance().sendLocalCusDataToServer();
				//新程序缓存数据
				flushCache(true, false);
				sendPendingRecords(true, false);
		    }
		} catch (Exception e) {
			Logger2.debug("do upload fail and exception is: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Same sequence as uploadAll, except the buffer flush goes through flushCacheWithSave so that
	 * flag reaches the buffer.
	 */
	private void uploadAllWithSave(boolean flag) {
		try {
			Logger2.debug("judge if need to do upload");
			if (DeviceInfo.channelReady) {
				Logger2.debug("start to do upload for is sdk inited success");
				//直接上报现有缓存中的数据
				DataUploader.getInstance().sendLocalDataToServer();
				DataUploader.getInstance().sendLocalCusDataToServer();
				//新程序缓存数据
				flushCacheWithSave(true, false,flag);
				sendPendingRecords(true, false);
			}
		} catch (Exception e) {
			Logger2.debug("do upload fail and exception is: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A null context keeps the previously stored one. If the very first call passes null, the
	 * constructor gets a null context, and initDeviceInfo catches the resulting failure and only
	 * logs it.
	 */
	public static TrackManager getInstance(Context context) {
		if (context != null) {
			mContext = context.getApplicationContext();
		}
		if (instance == null) {
			synchronized (TrackManager.class) {
				if (instance == null) {
					instance = new TrackManager(mContext);
				}
			}
		}

		return instance;
	}

	/**
	 * Reads a raw Android network type, with -1 for no connection and -101 for Wi-Fi, and converts
	 * it through mapNetworkType. For example, a mobile LTE link gives 13, which maps to 3. On API
	 * 26 and later a detected NR link overrides the raw value with 20, which maps to 4. If
	 * anything throws, the value reached so far is still mapped, and 0 maps to 0.
	 */
	private int getNetworkTypeCode(){
		/**
		 * 枚举     类型名称
		 * 0        未知网络类型
		 * 1        2G
		 * 2        3G
		 * 3        4G
		 * 4        5G
		 * -1       无网络
		 * -101     WIFI
		 */
		int nettype = 0;
		try {
			ConnectivityManager cmgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cmgr.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					nettype = -101;
				} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
					nettype = telephonyManager.getNetworkType();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						boolean nrConnected = isNrConnected(telephonyManager);
						if (nrConnected) nettype = 20;//5G
					}
				}
			} else {
				nettype = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		nettype = mapNetworkType(nettype);

		return nettype;
	}

	/**
	 * Returns an empty string when the preference is absent or empty.
	 */
	private String getSdkPackageName(Context context) {
		String apppkg = context.getSharedPreferences("commonConfigure", Context.MODE_PRIVATE).getString("SP_COMMON_CONFIG_PNAME", "");
		return apppkg != null && apppkg.length() != 0 ? apppkg : "";
	}

	/**
	 * When both temporary maps are empty, uploadAll runs straight away on the caller's thread.
	 * Otherwise a pool task saves records at least the configured timeout old and leaves younger
	 * ones in place. For example, with a 60000 ms timeout, a record keyed 10000 ms before now
	 * stays. The finally block makes sure the upload still runs if saving throws.
	 */
	public void uploadAsync() {
		Logger2.debug("start to judge temp record data size before upload size = "+tempRecords.size()+" "+tempCusRecords.size());
		if (!hasTempRecords()&&!hasTempCusRecords()){
			uploadAll();
			return;
		}

		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					//开始处理临时缓存数据
					Logger2.debug("start to do temp record data before upload size = "+getTempRecords().size());
					Long now = new Date().getTime();
					long dt = ConfigProvider.getInstance().getTempRecordTimeout();
					if (hasTempRecords()) {
						//遍历副本, 以便在循环中移除记录
						for (Map.Entry<Long, JSONObject> entry : new HashMap<Long, JSONObject>(getTempRecords()).entrySet()) {
							if (now - entry.getKey() >= dt) {
								//存储到数据缓存
								DataUploader.saveLog(entry.getValue());
								removeTempRecord(entry.getKey());
								Logger2.debug("remove temp record json >= 1 min before upload: "+entry.getKey());
							}
						}
					}
					//开始处理临时统计缓存数据
					Logger2.debug("start to do temp cus record data before upload size = "+getTempCusRecords().size());
					if (hasTempCusRecords()) {
						for (Map.Entry<Long, JSONObject> entry : new HashMap<Long, JSONObject>(getTempCusRecords()).entrySet()) {
							if (now - entry.getKey() >= dt) {
								// The type is read before removeTempCusRecord runs, because that
								// call also deletes the type entry for this key.
								DataUploader.saveCustomData(entry.getValue(),getTempCusType(entry.getKey()));
								removeTempCusRecord(entry.getKey());
								Logger2.debug("remove temp cus record json >= 1 min before upload: "+entry.getKey());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					uploadAll();
				}
			}
		});
	}

	/**
	 * Same sweep as uploadAsync, but both paths end in uploadAllWithSave(true).
	 */
	public void uploadAsyncWithSave() {
		Logger2.debug("start to judge temp record data size before upload size = "+tempRecords.size()+" "+tempCusRecords.size());
		if (!hasTempRecords()&&!hasTempCusRecords()){
			uploadAllWithSave(true);
			return;
		}

		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					//开始处理临时缓存数据
					Logger2.debug("start to do temp record data before upload size = "+getTempRecords().size());
					Long now = new Date().getTime();
					long dt = ConfigProvider.getInstance().getTempRecordTimeout();
					if (hasTempRecords()) {
						//遍历副本, 以便在循环中移除记录
						for (Map.Entry<Long, JSONObject> entry : new HashMap<Long, JSONObject>(getTempRecords()).entrySet()) {
							if (now - entry.getKey() >= dt) {
								//存储到数据缓存
								DataUploader.saveLog(entry.getValue());
								removeTempRecord(entry.getKey());
								Logger2.debug("remove temp record json >= 1 min before upload: "+entry.getKey());
							}
						}
					}
					//开始处理临时统计缓存数据
					Logger2.debug("start to do temp cus record data before upload size = "+getTempCusRecords().size());
					if (hasTempCusRecords()) {
						for (Map.Entry<Long, JSONObject> entry : new HashMap<Long, JSONObject>(getTempCusRecords()).entrySet()) {
							if (now - entry.getKey() >= dt) {
								DataUploader.saveCustomData(entry.getValue(),getTempCusType(entry.getKey()));
								removeTempCusRecord(entry.getKey());
								Logger2.debug("remove temp cus record json >= 1 min before upload: "+entry.getKey());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					uploadAllWithSave(true);
				}
			}
		});
	}

	/**
	 * A null value and the literal string "null" are both stored as an empty string.
	 * addDeviceParam and addCustomParam below follow the same rule with their own wrapper types.
	 */
	public void addNetworkParam(String key, String value) {
		KeyValue entry = null;
		try {
			if ("null".equals(value) || value == null) {
				value = "";
			}
			entry = new KeyValue(key, value);
			store.dispatchData(entry);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addDeviceParam(String key, String value) {
		DeviceParam entry = null;
		try {
			if ("null".equals(value) || value == null) {
				value = "";
			}
			entry = new DeviceParam(key, value);
			store.dispatchData(entry);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the static field, so the value is shared by every instance.
	 */
	public void setBackCount(String backCount) {
		try {
			this.backCount = backCount;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addCustomParam(String key, String value) {
		CustomParam entry = null;
		try {
			if ("null".equals(value) || value == null) {
				value = "";
			}
			entry = new CustomParam(key, value);
			store.dispatchData(entry);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Goes straight into the buffer's client info rather than through dispatchData.
	 */
	public void addKeyValue(KeyValue kv) {
		try {
			store.putClientInfo(kv);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setUploadTsParam(DeviceParam ev) {
		try {
			store.putDeviceInfo(ev);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the payload first. When isSave is false it is posted, and when isSave is true it is
	 * written to local storage. A JSONException thrown after a successful parse still saves the
	 * parsed object. Every JSONException also passes the raw string to uploadInvalidData. Any
	 * other exception is only logged.
	 */
	@Override
	public void onUploadJson(String uploadJson, boolean isSave,
			boolean isActivityPaused) {
		Logger2.debug("getUploadJson: " + uploadJson + "  isSave: " + isSave);
		JSONObject jo = null;
		try {
			jo = new JSONObject(uploadJson);
			if (!isSave) {
				Logger2.debug("upload start upload: "+NBSJSONObjectInstrumentation.toString(jo));
				//activity 暂停时, 如果包含空的 "deviceInfo":{},"customInfo":[],"exception":[], 则判断为会话信息, 直接丢弃
				if(isActivityPaused && NBSJSONObjectInstrumentation.toString(jo).contains("\"deviceInfo\":{},\"customInfo\":[],\"exception\":[]")){
					Logger2.debug("upload start upload: "+"isActivityPaused会话信息不上报");
					return;
				}

				DataUploader.getInstance().sendDataByPost(jo);
			}else{
				Logger2.debug("upload start save: "+NBSJSONObjectInstrumentation.toString(jo));
				DataUploader.saveLog(jo);
			}
		} catch (JSONException e) {
			Logger2.debug("upload exception1 json: "+e.getMessage());
			//如果json出错,直接在这里保存jo
			if(jo != null){
				try {
					Logger2.debug("upload exception1 save: "+NBSJSONObjectInstrumentation.toString(jo));
					DataUploader.saveLog(jo);
				} catch (Exception e1) {
					Logger2.debug("upload exception2 IO: "+e1.getMessage());
					e1.printStackTrace();
				}
			}
			DataUploader.getInstance().uploadInvalidData(uploadJson);
			e.printStackTrace();
		} catch (Exception e) {
			Logger2.debug("upload exception3 IO: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as onUploadJson with the custom-data key passed through, but without the
	 * paused-session check.
	 */
	@Override
	public void onCusUploadJson(String uploadJson, boolean isSave,String key) {
		Logger2.debug("cusUpload getCusUploadJson: " + uploadJson + "  isSave: " + isSave);
		JSONObject jo = null;
		try {
			jo = new JSONObject(uploadJson);
			if (!isSave) {
				Logger2.debug("cusUpload start upload: "+NBSJSONObjectInstrumentation.toString(jo));
				DataUploader.getInstance().sendCusDataByPost(jo,key);
			}else{
				Logger2.debug("cusUpload start save: "+NBSJSONObjectInstrumentation.toString(jo));
				DataUploader.saveCustomData(jo,key);
			}
		} catch (JSONException e) {
			Logger2.debug("cusUpload exception1 json: "+e.getMessage());
			//如果json出错,直接在这里保存jo
			if(jo != null){
				try {
					Logger2.debug("cusUpload exception1 save: "+NBSJSONObjectInstrumentation.toString(jo));
					DataUploader.saveCustomData(jo,key);
				} catch (Exception e1) {
					Logger2.debug("cusUpload exception2 IO: "+e1.getMessage());
					e1.printStackTrace();
				}
			}
			DataUploader.getInstance().uploadInvalidData(uploadJson);
			e.printStackTrace();
		} catch (Exception e) {
			Logger2.debug("cusUpload exception3 IO: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * networkType is added before the type test so that records dispatched individually carry it.
	 * For type "19", DeviceInfo.picIp is filled from the record only while it is empty. Load times
	 * under 5 ms are dropped. A load time that is not a number throws NumberFormatException, and
	 * the record is lost in the catch.
	 */
	public void handleLoadTimeData(MapData mapdata) {
		try {
			// 先添加公共字段
			mapdata.put("networkType",getNetworkType());
			String type = mapdata.get("type");

			if (!TextUtils.isEmpty(type) && type.equals("19")) {
				//设置图片ip
				String picIp = DeviceInfo.picIp;
				if (picIp==null||picIp.length()==0){
					DeviceInfo.picIp = mapdata.get("picIP");
				}
				String loadTime = mapdata.get("loadTime");
				String result = mapdata.get("result");
				if (!TextUtils.isEmpty(loadTime)) {
					long loadtime = Long.valueOf(loadTime);
					//小于 5ms 的数据不上报
					if (loadtime < 5) return;
				}
				//耗时在 0ms 到 3000ms 之间且 result 表示成功 (0 或空) 的图片数据不单独上报, 只累计到 LoadTimeInfo
				if (!TextUtils.isEmpty(loadTime) && Long.valueOf(loadTime) >= 0 && Long.valueOf(loadTime) <= 3000 &&
						(result == null || "0".equals(result) || "null".equals(result) || "".equals(result))) {
					// Removal goes through the iterator so the map can shrink during the loop.
					// Only six keys survive, so the networkType added above is removed here and is
					// set on LoadTimeInfo separately.
					Iterator<Map.Entry<String, String>> it = mapdata.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, String> entry = it.next();
						if (!entry.getKey().equals("type") && !entry.getKey().equals("loadTime")
								&& !entry.getKey().equals("number") && !entry.getKey().equals("timestamp") && !entry.getKey().equals("picIP") && !entry.getKey().equals("programeUrl")) {
							//删除掉所有其他的字段
							it.remove();
						}
					}
					LoadTimeInfo loadTimeInfo = LoadTimeInfo.getInstance();
					loadTimeInfo.setType(mapdata.get("type"));
					loadTimeInfo.setNetworkType(getNetworkType());
					// Worked case: with loadTime "120" and result "0", a running total of 300 over
					// 2 samples becomes 420 over 3. A loadTime of "4000", or a result of "1",
					// instead sends the record individually through dispatchData.
					float totalLoadTime = loadTimeInfo.getTotalLoadTime() + Float.parseFloat(mapdata.get("loadTime"));
					loadTimeInfo.setTotalLoadTime(totalLoadTime);
					// The timestamp is taken only from the first sample, while the count is still
					// zero.
					if (loadTimeInfo.getCount() == 0) {
						loadTimeInfo.setTimestamp(mapdata.get("timestamp"));
					}
					loadTimeInfo.setCount(loadTimeInfo.getCount() + 1);
				} else {
					this.store.dispatchData(mapdata);
				}
			} else {
				this.store.dispatchData(mapdata);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addEvent(String eventID,MapData mapData,int eventType,String pageid) {
		try {
			store.addCustomEventFor(eventID, mapData, eventType, pageid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no context stored, the thrown exception drops the record and only prints a stack trace.
	 */
	public void addRecord(AppInfo2 info) {
		try {
			if (mContext == null)
				throw new Exception("mContext maybe not inited!");
			store.dispatchData(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null bean is ignored without an error; addEventBean below does the same.
	 */
	public void addSessionEnd(SessionEndBean bean) {
		try {
			if (bean == null) return;
			store.dispatchData(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addEventBean(EventBean eventBean) {
		try {
			if (eventBean == null) return;
			store.dispatchData(eventBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two records put in the same millisecond share a key, so the later one replaces the earlier
	 * record and its type.
	 */
	public void putTempCusRecord(Long key,JSONObject json,String cusKey) {
		tempCusRecords.put(key, json);
		tempCusTypes.put(key,cusKey);
	}

	public void putTempRecord(Long key,JSONObject json) {
		tempRecords.put(key, json);
	}

	/**
	 * The id is read from the "loadInfoConfigure" preferences and generated only when empty.
	 * Generation builds a UUID whose high half is the hash of the Android ID text and whose low
	 * half is the IMEI hash in its upper 32 bits. The current time in milliseconds is appended.
	 * commit() writes synchronously. If generation throws, for example because DeviceInfo.imei is
	 * null, an empty string is returned and nothing is saved, so the next call tries again.
	 */
	public String getInstallationId(Context context) {
		String installationId = "";
		try {
			SharedPreferences spf = context.getSharedPreferences("loadInfoConfigure", Context.MODE_PRIVATE);
			/**
			 * 此installationId首次生成后保存到配置文件, 之后一直从配置文件读取, 且不改变
			 */
			installationId = spf.getString("getInstallationId", "");
			Logger2.debug("generateInstallationId get saved id is "+installationId);
			if (TextUtils.isEmpty(installationId)) {
				DeviceInfo.loadUserInfo();
				String IMEI = DeviceInfo.imei;
				// Concatenating with an empty string turns a null Android ID into the text "null"
				// instead of failing.
				String tmSerial = "" + Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
				Logger2.debug("generateInstallationId reget id: tmDevice is "+IMEI+" ; androidId is "+tmSerial+" ; ");
				UUID deviceUuid = new UUID(tmSerial.hashCode(),
						((long) IMEI.hashCode() << 32));
				Logger2.debug("generateInstallationId reget deviceUuid: "+deviceUuid);
				installationId = deviceUuid.toString() + new Date().getTime();
				Logger2.debug("generateInstallationId reget id: "+installationId);
				spf.edit().putString("getInstallationId", installationId).commit();
				Logger2.debug("generateInstallationId reget id save in sp ");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return installationId;
	}

	/**
	 * The device udid is concatenated with the current time in milliseconds. id is assigned only
	 * at the last step, so any failure returns an empty string.
	 */
	public String generateUniqueId() {
		String id = "";
		try {
			DeviceInfo.loadUserInfo();
			String tmDevice = DeviceInfo.getUdid(mContext);
			long lt = System.currentTimeMillis();
			id = tmDevice + lt;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public void onClickEvent(ActionInfo info) {
		try {
			store.dispatchData(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any code outside the listed cases keeps "UNKNOWN".
	 */
	public String getNetworkType() {
		/**
		 * 枚举     类型名称
		 * 0        未知网络类型
		 * 1        2G
		 * 2        3G
		 * 3        4G
		 * 4        5G
		 * -1       无网络
		 * -101     WIFI
		 */
		String net_type = "UNKNOWN";
		try {
			int nettype = getNetworkTypeCode();
			
			switch (nettype) {
			case -1:
				net_type = "NONETWORK";
				break;
			case 0:
				net_type = "UNKNOWN";
				break;
			case -101:
				net_type = "WIFI";
				break;
			case 1:
				net_type = "2G";
				break;
			case 2:
				net_type = "3G";
				break;
			case 3:
				net_type = "4G";
				break;
			case 4:
				net_type = "5G";
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return net_type;
	}

	/**
	 * Does nothing while the channel is not ready. It passes this object as the callback that
	 * receives the serialised payloads.
	 */
	public void sendPendingRecords(boolean onlyLog,boolean isOfflineMode) {
		if (DeviceInfo.channelReady) {
			try {
				store.uploadCustomEvents(TrackManager.this,mContext,onlyLog,isOfflineMode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void flushCache(boolean onlyLog,boolean isOfflineMode) {
		if (DeviceInfo.channelReady) {
			try {
				store.uploadJsonData(TrackManager.this,mContext,onlyLog,isOfflineMode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like flushCache, except the extra flag is passed through to the buffer.
	 */
	public void flushCacheWithSave(boolean onlyLog,boolean isOfflineMode,boolean flag) {
		if (DeviceInfo.channelReady) {
			try {
				store.uploadJsonDataWithFlag(TrackManager.this,mContext,onlyLog,isOfflineMode,flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when no type is stored for that key.
	 */
	public String getTempCusType(Long time) {
		if (tempCusTypes.containsKey(time)&&tempCusTypes!=null){
			return tempCusTypes.get(time);
		}else {
			return null;
		}
	}

	/**
	 * 将系统网络类型映射为 2G 3G 等code
	 */
	private int mapNetworkType(int networkCode) {

		switch (networkCode) {
			case 1:  // GPRS
			case 2: // EDGE
			case 4:// CDMA
			case 7:// 1xRTT
			case 11:// IDEN
				return 1;
			case 13:// LTE 4G
				return 3;
			case -1:   // NONETWORK
				return -1;
			case 17:   // TD_SCDMA
				return 2;
			case -101:// WIFI
				return -101;
			case 20:// 5G
				return 4;
			case 3: // UMTS
			case 5: // EVDO_0
			case 6: // EVDO_A
			case 8: // HSDPA
			case 9: // HSUPA
			case 10:// HSPA
			case 12:// EVDO_B
			case 14:// EHRPD
			case 15:// HSPAP
				return 2;
			case 0: // unknown
			default:
				return 0;
		}
	}

	/**
	 * Returns null both when the key is absent and when the stored value is null.
	 */
	public JSONObject getTempCusRecord(Long time) {
		if (tempCusRecords.containsKey(time)&& tempCusRecords !=null && tempCusRecords.get(time)!=null){
			return tempCusRecords.get(time);
		}else {
			return null;
		}
	}

	/**
	 * Returns the live map, not a copy, which is why uploadAsync copies it before removing entries
	 * while iterating.
	 */
	public HashMap<Long, JSONObject> getTempCusRecords() {
		return tempCusRecords;
	}

	public JSONObject getTempRecord(Long time) {
		if (tempRecords.containsKey(time)&& tempRecords !=null && tempRecords.get(time)!=null){
			return tempRecords.get(time);
		}else {
			return null;
		}
	}

	public HashMap<Long, JSONObject> getTempRecords() {
		return tempRecords;
	}

	/**
	 * Fills two overlapping parameter sets: device params and custom params. networkType goes into
	 * the network params as well. Each add*Param call catches its own errors, so the outer catch
	 * only sees failures from the lookups above. One such failure stops all parameters from being
	 * added.
	 */
	public void initDeviceInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			context.getPackageManager();
			String imei = DeviceInfo.getDeviceImei(context);
			String phoneMode = Build.MODEL;
			String phoneBrand = Build.BRAND;
			String apppkg = context.getPackageName();
			String networkType = getNetworkType();
			String uploadts = String.valueOf(System.currentTimeMillis());
			String appchannel = MGAnalitics.getChannelId();
			String udid = DeviceInfo.getUdid(context);
			String installationID = getInstallationId(context);
			long osVersion = Build.VERSION.SDK_INT;
			String appVersion = DeviceInfo.getVersionName(context);
			this.addDeviceParam("imei", imei);
			this.addDeviceParam("appVersion", appVersion);
			this.addDeviceParam("phoneMode", phoneMode);
			this.addDeviceParam("phoneBrand", phoneBrand);
			this.addDeviceParam("apppkg", apppkg);
			this.addDeviceParam("uploadTs", uploadts);
			this.addDeviceParam("appchannel", appchannel);
			this.addDeviceParam("sdkversion", "4.2.1.17.202204281200");
			this.addDeviceParam("osversion", String.valueOf(osVersion));
			this.addDeviceParam("os", "AD");
			this.addDeviceParam("udid", udid);
			this.addDeviceParam("userId", "");
			this.addDeviceParam("installationID", installationID);
			this.addNetworkParam("networkType", networkType);

			this.addCustomParam("clientId", MGAnalitics.getClientId());
			this.addCustomParam("udid", udid);
			this.addCustomParam("androidId", DeviceInfo.getAndroidId(context));
			this.addCustomParam("serialNO", DeviceInfo.getSerial());
			this.addCustomParam("installationID", installationID);
			this.addCustomParam("imei", imei);
			this.addCustomParam("appVersion", appVersion);
			this.addCustomParam("envMode", MGAnalitics.getMode());
			this.addCustomParam("apppkg", apppkg);
			this.addCustomParam("sdkpkg", getSdkPackageName(context));
			this.addCustomParam("networkType", networkType);
			this.addCustomParam("appchannel", appchannel);
			this.addCustomParam("os", "AD");
			this.addCustomParam("phoneMode", phoneMode);
			this.addCustomParam("phoneBrand", phoneBrand);
			this.addCustomParam("sdkversion", "4.2.1.17.202204281200");
			this.addCustomParam("osversion", String.valueOf(osVersion));
			this.addCustomParam("uploadTs", uploadts);
			// Also writes "os" straight into the device info, besides the copy dispatched through
			// addDeviceParam above.
			this.store.putDeviceInfo(new DeviceParam("os", "AD"));

			Logger2.info("init device info successful!!");
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.info("init device info failure!! reason is " + e.getMessage());
		}
	}

	public boolean hasTempCusRecords() {
		return tempCusRecords.size()>0;
	}

	public boolean hasTempRecords() {
		return tempRecords.size()>0;
	}

	/**
	 * Removes from both maps so that a type entry never outlives its record.
	 */
	public void removeTempCusRecord(Long time) {
		if (tempCusRecords.containsKey(time)){
			tempCusRecords.remove(time);
		}
		if (tempCusTypes.containsKey(time)){
			tempCusTypes.remove(time);
		}
	}

	public void removeTempRecord(Long time) {
		if (tempRecords.containsKey(time)){
			tempRecords.remove(time);
		}
	}

	/**
	 * Upload timestamp and backCount are written after initBuffers so they are present in the
	 * fresh buffers. When store is null, recreateInstance builds a new singleton instead.
	 */
	public void resetJsonData() {
		try {
			Logger2.debug("=========resetJsonData========");
			if(store != null){
				store.initBuffers();
			}else{
				recreateInstance();
			}
			this.setUploadTsParam(new DeviceParam("uploadTs", String.valueOf(System.currentTimeMillis())));
			this.addKeyValue(new KeyValue("backCount", TrackManager.backCount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the singleton under the class lock. Code still holding the old reference keeps the
	 * old instance, along with its buffer and temporary maps.
	 */
	public void recreateInstance() {
		try {
			synchronized (TrackManager.class) {
				instance = null;
				instance = new TrackManager(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh object from current values on each call rather than reading the buffer. It
	 * uses the raw Android ID and raw serial, and stores osversion as a number where the
	 * parameters hold a string. org.json's put with a null value removes the key, so unset
	 * account, session or user fields are left out. A failure part-way still returns the fields
	 * put so far.
	 */
	public String getDeviceInfoJson() {
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("clientId", MGAnalitics.getClientId());
			deviceInfo.put("udid", DeviceInfo.getUdid(mContext));
			deviceInfo.put("androidId", DeviceInfo.getRawAndroidId(mContext));
			deviceInfo.put("envMode", MGAnalitics.getMode());
			deviceInfo.put("serialNO", DeviceInfo.getRawSerial());
			deviceInfo.put("installationID", getInstallationId(mContext));
			deviceInfo.put("imei", DeviceInfo.getDeviceImei(mContext));
			deviceInfo.put("appVersion", DeviceInfo.getVersionName(mContext));
			deviceInfo.put("apppkg", mContext.getPackageName());
			deviceInfo.put("sdkpkg", getSdkPackageName(mContext));
			deviceInfo.put("networkType", getNetworkType());
			deviceInfo.put("appchannel", MGAnalitics.getChannelId());
			deviceInfo.put("os", "AD");
			deviceInfo.put("phoneMode", Build.MODEL);
			deviceInfo.put("phoneBrand", Build.BRAND);
			deviceInfo.put("sdkversion", "4.2.1.17.202204281200");
			deviceInfo.put("osversion", Build.VERSION.SDK_INT);
			deviceInfo.put("uploadTs", String.valueOf(System.currentTimeMillis()));

			deviceInfo.put("account", DeviceInfo.accountName);
			deviceInfo.put("accountType", DeviceInfo.accountType);
			deviceInfo.put("userId", DeviceInfo.userId);
			deviceInfo.put("sessionId", DeviceInfo.sessionId);

			deviceInfo.put("promotion", DeviceInfo.getPromotionCode());
			deviceInfo.put("preloadedChannelId", DeviceInfo.getPreloadedChannelId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return NBSJSONObjectInstrumentation.toString(deviceInfo);
	}
}
