/*
 * Keeps the app's synced settings. It turns setting items fetched from a server into values in the
 * local "rfsetting" preference store, answers questions against those values, such as the
 * do-not-disturb window and keyword matching, and forwards config get, put and delete calls to
 * SettingProtocolHttpHelper under three item-name URLs. createInstance builds the single instance,
 * picks the environment number from the channel and an override file, and passes it to the auth
 * helper; getInstance asserts that this has already run. Log upload requests come in through
 * bnUploadLogNotify and are filtered by network type and priority. They then run one at a time,
 * and later requests wait in requestQueue until the running upload's callback takes the next one.
 */
package com.obvalin.rongfly.core.modules.setting;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.cmcc.sso.apisdk.auth.AuthnHelper;
import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.config.ConfigUpdatedNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.setting.UploadLog;
import com.obvalin.rongfly.common.SharedPreferencesConfig;
import com.obvalin.rongfly.core.event.EBLogin;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.setting.model.SettingInfo;
import com.obvalin.rongfly.core.modules.setting.model.SettingItemInfo;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.utils.ChannelUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Setting管理类
 */
public class RFSettingManager {
    /**
     * These ids are compared with SettingItemInfo.id in the switch statements of the set methods
     * below; an item whose id matches none of a method's cases is skipped by that method.
     */
    public static final String MASS_HEPLER_ENABLED_STATUS = "mass_assistant";
    public static final String MSG_APP_PERIODMUTE = "msg_app_period_mute";// 免打扰时间段
    public static final String MSG_APP_MUIE = "msg_app_mute"; // PC客户端不在线是否提示
    public static final String MSG_APP_SHOWNOTIFYDETAILE = "msg_app_show_notify_detail"; // 消息提示是否显示详情
    public static final String MSG_REJECTSTRANGERMSG = "msg_reject_stranger"; // 是否拒收陌生联系人消息
    public static final String NATIVERECEIVMESSAGE = "NativeReceivMessage";// 是否接收短信设置
    public static final String ADDRESS_BOOK = "address_book";// 通讯录设置
    public static final String MAIL_SUB_OPTION = "mail_sub_config";
    
    /**
     * Created in init, and every network call in this class goes through it, so those calls need
     * createInstance to have run first.
     */
    private SettingProtocolHttpHelper protocolHelper;
    private Context context = null;

    private static RFSettingManager instance = null;
    /**
     * These two debug flags live only in memory, are never persisted, and start as false on every
     * new instance.
     */
    private boolean debugSendMsg = false;//是否发消息调试
    private boolean shShowFps = false;//是否显示帧率
    
    /**
     * This is a plain ArrayList walked with for-each when notifying, so an observer must not add
     * or remove observers from inside its own callback, or the iteration throws
     * ConcurrentModificationException.
     */
    private List<ISettingObserver> observers = new ArrayList<ISettingObserver>();
    /**
     * Holds UploadLog requests that arrived while an upload was running; each finished upload
     * takes at most one request from here.
     */
    public Queue<UploadLog> requestQueue = new LinkedBlockingDeque<UploadLog>();
    /**
     * True from the start of uploadZipFile(String, ...) until its upload callback runs;
     * handleUploadLog and that callback read and change it while holding this instance's lock.
     */
    public boolean isHasRequest = false;
    private AuthnHelper authnHelper;    //单点登录帮助类
    private RFUriInfo uriInfo;
    /**
     * Environment 1 or 2 selects auth environment 1, and every other value selects 0; init always
     * overwrites this default.
     */
    private int environment = 1;
	
    public void addObserver(ISettingObserver observer) {
		observers.add(observer);
	}
    public void removeObserver(ISettingObserver observer) {
		observers.remove(observer);
	}
    
	/**
	 * Returns the stored "load_video" value, or 1 when it has never been set.
	 */
	public int getLoadVideoNetStatus() {
		return SharedPreferenceUtils.getSharedPreference(context,
				"rfsetting").getValue("load_video",
				1);
	}

	public RFUriInfo getUriinfo() {
		return uriInfo;
	}

	public void setUriinfo(RFUriInfo uriinfo) {
		this.uriInfo = uriinfo;
	}

	public static RFSettingManager getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * The context is stored before init runs because init reads this.context for the channel and
     * the override file; a second call trips the assertion.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);

        instance = new RFSettingManager();
        instance.context = context;
        instance.init(context);
    }

    public void init(Context context) {
    	protocolHelper = new SettingProtocolHttpHelper(context);
    	authnHelper = new AuthnHelper();
    	environment = 0;
        // The channel gives the first choice: "devexperience" or "experience" gives 1, and any
        // other channel gives 0.
        String channel = ChannelUtils.getChannel(this.context);
        if ("devexperience".equals(channel) || "experience".equals(channel)) {
            environment = 1;
        } else {
            environment = 0;
        }
        try {
            // A non-empty "environmentConfig" file overrides the channel only with a value of 0 or
            // more. For example, channel "experience" with file "2" ends at 2, and with file "-1"
            // it stays at 1.
            String s = FileUtil.ReadTextFromDataDir(this.context, "environmentConfig");
            if (!TextUtils.isEmpty(s)) {
                int e = Integer.valueOf(s);
                if (e >= 0) {
                    environment = e;
                }
            }

            LogObvalin.e("RF_Setting_RFSettingManager", "environment:" + environment);
    	} catch (Throwable throwable) {
            // A non-numeric file makes Integer.valueOf throw, which lands here and resets the
            // value to 0, even when the channel had chosen 1.
            environment = 0;
            LogObvalin.e("RF_Setting_RFSettingManager", "init", throwable);
    	}
    	
    	// Runs last so the auth helper gets the final value after the channel, file and error
    	// handling.
    	applyAuthnEnvironment();
    }
    /*是否应通知（不在免打扰时间段内）*/
    public boolean isBetweenTimeNotify()
    {
    	// Returns true when a notification may be shown now, and false when the current clock time
    	// falls inside the stored do-not-disturb window.
    	boolean bVisivle=true;
    	SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context,"rfsetting");
    	// With do-not-disturb switched off, the method returns true without reading the window.
    	if (sp.getValue("setting_do_not_disturb", false))
		{
			SimpleDateFormat df = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			// The window is stored as "HH:mm-HH:mm", with "22:00-08:00" when unset; a stored value
			// without '-' makes the [1] index throw.
			String totalTime = sp
					.getValue("setting_do_not_disturb_starttime",
							"22:00-08:00");
			String StartTime = totalTime.split("-")[0];
			String EndTime = totalTime.split("-")[1];

			Calendar beginTime = Calendar.getInstance();
			Calendar endTime = Calendar.getInstance();
			// This first parse only detects a window that wraps past midnight and ends exactly at
			// 00:00; a parse failure is only logged.
			try {
				beginTime.setTime(df.parse(StartTime));
				endTime.setTime(df.parse(EndTime));
			} catch (ParseException e) {
				LogObvalin.e("RF_Setting_RFSettingManager", e.getMessage(), e);
			}

			// 开始时间大于结束时间且结束时间为00:00时，结束时间＝24：00
			if (beginTime.compareTo(endTime) > 0
					&& EndTime.equals("00:00")) {
				EndTime = "24:00";
			}

			// The current time is cut to HH:mm and parsed again, so all three calendars share the
			// same base date and compare by clock time only.
			String currTime = df
					.format(new Date(System.currentTimeMillis()));
			beginTime = Calendar.getInstance();
			endTime = Calendar.getInstance();
			Calendar curDate = Calendar.getInstance();
			try {
				beginTime.setTime(df.parse(StartTime));
				endTime.setTime(df.parse(EndTime));
				curDate.setTime(df.parse(currTime));
			} catch (ParseException e) {
				LogObvalin.e("RF_Setting_RFSettingManager", e.getMessage(), e);
			}

			int startvsEnd = beginTime.compareTo(endTime);
			int currvsBegin = curDate.compareTo(beginTime);
			int currvsEnd = curDate.compareTo(endTime);
			// Same-day window, e.g. 09:00-18:00: 08:59 notifies, 12:00 and 18:00 are muted (both
			// ends inclusive), and 18:01 notifies.
			if (startvsEnd < 0) {

				if (currvsBegin < 0) {
					bVisivle=true;
				} else if (currvsEnd <= 0) {
					bVisivle=false;
				}  else {
					bVisivle=true;
				}
			} else if (startvsEnd > 0) {

				if (currvsBegin < 0 && currvsEnd > 0) {
					bVisivle=true;

				} else {
					bVisivle=false;
				}
			} else {
				bVisivle=false;
			}
			LogObvalin.d("RF_Setting_RFSettingManager", "消息免打扰 开始时间 ="
					+ StartTime + "结束时间 = " + EndTime
					+ "当前时间=" + currTime + "是否通知" + bVisivle);
			
		}
    	
		return bVisivle;
    }
    
    public void setV6ClientUnRelatedSetting(final SettingInfo settingInfo) {
        // Becomes true only when a mail option item is present; otherwise, including for a null or
        // empty list, observers get onSetV6ClientUnRelatedSetting(0) after the loop.
        boolean isSuc = false;
    	SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context,"rfsetting");
    	List<SettingItemInfo> listItems = settingInfo.listItems;
    	if (listItems != null && listItems.size() > 0) {
    		for (int i = 0; i < listItems.size(); i++) {
    			SettingItemInfo settingItemInfo = listItems.get(i);
    			switch (settingItemInfo.id) {
				case MSG_APP_MUIE://PC客户端不在线是否提示
					// Only the string "1" counts as on, and any other value stores false; a
					// matched item must carry a non-null value because equals is called on it.
					boolean notify = settingItemInfo.value.equals("1") ? true : false;
					sp.setValue("setting_pc_online_remind", notify);
					
					//发出获取配置成功的事件
					EBLogin loginEvent = new EBLogin(EBLogin.EBEventLogin.GetConfigSuccess);
					de.greenrobot.event.EventBus.getDefault().post(loginEvent);
					break;
				case MSG_APP_PERIODMUTE://免打扰
					// "close" turns muting off, and any other value is stored as the window string
					// that isBetweenTimeNotify splits, so it has to be in "HH:mm-HH:mm" form.
					if (settingItemInfo.value.equals("close")) {
						sp.setValue("setting_do_not_disturb", false);
					} else {
						sp.setValue("setting_do_not_disturb", true);
						sp.setValue("setting_do_not_disturb_starttime", settingItemInfo.value);
					}
					break;
				case MSG_APP_SHOWNOTIFYDETAILE://消息提示是否显示详情
					boolean showDetails = settingItemInfo.value.equals("1") ? true : false;
					sp.setValue("setting_remind_show_details", showDetails);
					break;
                case MAIL_SUB_OPTION:   //订阅邮箱配置
                    sp.setValue("setting_mail_option", settingItemInfo.value);
                    isSuc = true;
                    break;
					
				default:
					break;
				}
    		}
    	}

        if (!isSuc) {
            LogObvalin.d("RF_Setting_RFSettingManager", "setV6ClientUnRelatedSetting no option");
            for (ISettingObserver observer : observers) {
                observer.onSetV6ClientUnRelatedSetting(0);
            }
        }
    }
    // 客户端相关设置
    public void setV6ClientRelatedSetting(SettingInfo settingInfo) {
    	// Handles the client-related item group; an id with no case falls through the switch and
    	// is skipped.
    	SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context,"rfsetting");
    	List<SettingItemInfo> listItems = settingInfo.listItems;
    	if (listItems != null && listItems.size() > 0) {
    		for (int i = 0; i < listItems.size(); i++) {
    			SettingItemInfo settingItemInfo = listItems.get(i);
    			switch (settingItemInfo.id) {
    			case MASS_HEPLER_ENABLED_STATUS:// 群发助手开启
    			    LogObvalin.d("RF_Setting_RFSettingManager", "settingItemInfo.value = " + settingItemInfo.value);
    			    // The enabled status is stored as the string "0" or "1", not as a boolean; any
    			    // value other than "0" enables it.
    			    if (settingItemInfo.value.equals("0")) {
    			        sp.setValue(SharedPreferencesConfig.RF_MASS_HELPER_ENABLED_STATUS, "0");
    			    } else {
                        sp.setValue(SharedPreferencesConfig.RF_MASS_HELPER_ENABLED_STATUS, "1");
                    }
    			    
					break;
				case MSG_REJECTSTRANGERMSG:// 拒收陌生号码
					// Only the string "1" turns on refusal of messages from strangers.
					boolean setting_refuse_strangers = settingItemInfo.value.equals("1") ? true
							: false;
					sp.setValue("setting_refuse_strangers_message",
							setting_refuse_strangers);
					break;
				}
    		}
    	}
    }
    
    // 扩展配置设置
    public void setConfigExSetting(SettingInfo settingInfo) {
    	SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context,"rfsetting");
    	List<SettingItemInfo> listItems = settingInfo.listItems;
    	if (listItems != null && listItems.size() > 0) {
    		for (int i = 0; i < listItems.size(); i++) {
    			SettingItemInfo settingItemInfo = listItems.get(i);
    			switch (settingItemInfo.id) {
    			case NATIVERECEIVMESSAGE:// 是否接收免费短信
					// This group uses the string "true" as its on value, unlike the "1" used in
					// the other two groups.
					boolean is = "true".equals(settingItemInfo.value) ? true : false;
					sp.setValue("setting_no_receive_sms",is);
					break;
				default:
					break;
				}
    		}
    	}
    }
    public boolean getMsgTimeDebugInfo(){
    	SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context,"rfsetting");
    	
        
    	// Defaults to false; the three write methods below check it on each call and write nothing
    	// when it is off.
    	return sp.getValue("setting_msg_time_debug", false);
    }
    /**
     * Appends the id to the current line; together with writeMsgTimeToFile, which starts a new
     * line with the send time, this produces one "send time plus id" line.
     */
    public void writeMsgIdToFile(String msgId){
        if (getMsgTimeDebugInfo()) {
        	File sdDir = Environment.getExternalStorageDirectory();//获取根目录   
        	File file=new File(sdDir.getAbsolutePath()+"/PrinofenX/PrinofenX/TimeStatistics.txt");
			FileUtil.writeStringToFile(file,
        			"   ID: " +msgId,
        			true);

        }
    }
    public void writeMsgTimeToFile(){
        if (getMsgTimeDebugInfo()) {
        	File sdDir = Environment.getExternalStorageDirectory();//获取根目录   
        	File file=new File(sdDir.getAbsolutePath()+"/PrinofenX/PrinofenX/TimeStatistics.txt");
			FileUtil.writeStringToFile(file,
        			"\r\n发送：Time：" + System.currentTimeMillis() ,
        			true);

        }
    }
    /**
     * Writes a whole receive line, with time and id, in one append.
     */
    public void writeMsgTimeAndIdToFile(String msgId){
        if (getMsgTimeDebugInfo()) {
        	File sdDir = Environment.getExternalStorageDirectory();//获取根目录   
        	File file=new File(sdDir.getAbsolutePath()+"/PrinofenX/PrinofenX/TimeStatistics.txt");
			FileUtil.writeStringToFile(file,
        			"\r\n接收：Time：" + System.currentTimeMillis() + "   ID: " +msgId,
        			true);

        }
    }
    public boolean getMsgSpecialInfo(){
    	SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context,"rfsetting");
    	
       
    	// Defaults to true when never set.
    	return sp.getValue("setting_special_experience",true);
    }
    
    public boolean isDebugSendMsg()
    {
    	return debugSendMsg;
    }
    
    public void setIsDebugSendMsg(boolean isDebug)
    {
    	debugSendMsg = isDebug;
    }
    
    public void clear()
    {
		// Only the uri info is reset; the environment, debug flags, observers and upload queue are
		// kept.
		uriInfo = null;
    }

    public void setEnvironment(int environment) {
        // The in-memory value is set before the file write, so a failed write is only logged while
        // the new value still reaches the auth helper. A negative value written here is ignored by
        // the next init.
        this.environment = environment;
        try {
            int length = environment;
            String s = length + "";
            FileUtil.WriteTextToDataDir(context, s, "environmentConfig");
        } catch (Throwable throwable) {
            LogObvalin.e("RF_Setting_RFSettingManager", "setEnvironment", throwable);
        }
        applyAuthnEnvironment();
    }

    private void applyAuthnEnvironment() {
        // Maps environments 1 and 2 to auth environment 1, and every other value to auth
        // environment 0.
        if ((this.environment == 1 || this.environment == 2)) {
            authnHelper.setEnv(1);
        } else {
            authnHelper.setEnv(0);
        }
    }

    public int getEnvironment() {
        return this.environment;
    }
    
    public boolean isShShowFps()
    {
    	return shShowFps;
    }
    public void setIsShShowFps(boolean isShow)
    {
    	shShowFps = isShow;
    }
    
       
    public void getConfigByNotify(ConfigUpdatedNotifyArgs configUpdatedNotifyArgs){
    	RFAccount account = RFAccountMgr.getInstance().currentAccount();
    	// The notified item name picks which of the three stored versions to compare. A fetch
    	// starts only when the local version is older than the notified one, and it sends the
    	// local version; an unknown item name does nothing.
    	if(protocolHelper.getUrl_V6UnRelated().equals(configUpdatedNotifyArgs.getItemName())){
    		long unrelatedConfigVersion = account.getUnrelatedConfigVersion();
    		if (unrelatedConfigVersion<configUpdatedNotifyArgs.getVersion()){
    			protocolHelper.getSettingConfigList(
						unrelatedConfigVersion, configUpdatedNotifyArgs.getItemName());
    		}
    	}else if(protocolHelper.getUrl_V6Related().equals(configUpdatedNotifyArgs.getItemName())){
    		long relatedConfigVersion = account.getRelatedConfigVersion();
    		if (relatedConfigVersion<configUpdatedNotifyArgs.getVersion()){
	    		protocolHelper.getSettingConfigList(
						relatedConfigVersion, configUpdatedNotifyArgs.getItemName());
    		}
    	}else if(protocolHelper.getUrl_ConfigEx().equals(configUpdatedNotifyArgs.getItemName())){
    		long configExVersion = account.getConfigExVersion();
    		if (configExVersion<configUpdatedNotifyArgs.getVersion()){
	    		protocolHelper.getSettingConfigList(
						configExVersion, configUpdatedNotifyArgs.getItemName());
    		}
    	}
    }

    public void getConfig(){
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        // Nothing is requested without a current account. Otherwise all three groups are fetched
        // with their stored versions, through getInstance, which is this same object once
        // createInstance has run.
        if (account != null) {
            long configExVersion = account.getConfigExVersion();
            long relatedConfigVersion = account.getRelatedConfigVersion();
            long unrelatedConfigVersion = account.getUnrelatedConfigVersion();
            getInstance().getConfigExConfigList(configExVersion);
            getInstance().getRelatedConfigList(relatedConfigVersion);
            getInstance().getUnRelatedConfigList(unrelatedConfigVersion);
        }
	}
    /**
     * From here on each method pairs one helper operation with one of three URLs: V6 unrelated, V6
     * related, or ConfigEx.
     */
    public void putUnRelatedConfig(SettingItemInfo settingItemInfo){
    	protocolHelper.putSettingConfig(settingItemInfo, 
    			protocolHelper.getUrl_V6UnRelated());
    }
    
    public void putUnRelatedConfigList(SettingInfo settingInfo){
    	protocolHelper.putSettingConfigList(settingInfo, 
    			protocolHelper.getUrl_V6UnRelated());
    }
    public void getUnRelatedConfigList(long version){
    	protocolHelper.getSettingConfigList(version,
    			protocolHelper.getUrl_V6UnRelated());
    }
    public void getUnRelatedConfigListById(String exceptPlatformId,long version){
    	protocolHelper.getSettingConfigListById(exceptPlatformId,
    			version,protocolHelper.getUrl_V6UnRelated());
    }
    public void deleteUnRelatedConfigList(List<String> itemList){
    	protocolHelper.deleteSettingConfigList(itemList, 
    			protocolHelper.getUrl_V6UnRelated());
    }
    
    public void putRelatedConfig(SettingItemInfo settingItemInfo){
    	protocolHelper.putSettingConfig(settingItemInfo, 
    			protocolHelper.getUrl_V6Related());
    }
    
    public void putRelatedConfigList(SettingInfo settingInfo){
    	protocolHelper.putSettingConfigList(settingInfo, 
    			protocolHelper.getUrl_V6Related());
    }
    public void getRelatedConfigList(long version){
    	 protocolHelper.getSettingConfigList(version,
    			protocolHelper.getUrl_V6Related());
    }
    public void getRelatedConfigListById(String exceptPlatformId,long version){
    	protocolHelper.getSettingConfigListById(exceptPlatformId,
    			version,protocolHelper.getUrl_V6Related());
    }
    public void deleteRelatedConfigList(List<String> itemList){
    	protocolHelper.deleteSettingConfigList(itemList, 
    			protocolHelper.getUrl_V6Related());
    }
    
    public void putConfigExConfig(SettingItemInfo settingItemInfo){
    	protocolHelper.putSettingConfig(settingItemInfo, 
    			protocolHelper.getUrl_ConfigEx());
    }
    
    public void putConfigExConfigList(SettingInfo settingInfo){
    	protocolHelper.putSettingConfigList(settingInfo, 
    			protocolHelper.getUrl_ConfigEx());
    }
    public void getConfigExConfigList(long version){
    	 protocolHelper.getSettingConfigList(version,
    			protocolHelper.getUrl_ConfigEx());
    }
    public void getConfigExConfigListById(String exceptPlatformId,long version){
    	protocolHelper.getSettingConfigListById(exceptPlatformId,
    			version,protocolHelper.getUrl_ConfigEx());
    }
    public void deleteConfigExConfigList(List<String> itemList){
    	protocolHelper.deleteSettingConfigList(itemList, 
    			protocolHelper.getUrl_ConfigEx());
    }
    /**
     * 上传ZIP日志
     **/
    public void uploadZipFile(File file,
            ZipUploadListener listener) {
        protocolHelper.uploadZipLogs(file, listener);
    } 
    
    
    public void uploadZipFile(final String desc, final String logDate,
            final int priority,final long mobileNum) {
        // The busy flag is raised before the worker thread starts, so a request handled in between
        // is queued instead of starting a second upload.
        isHasRequest = true;
        new Thread() {
            @Override
            public void run() {
                LogUploader uploader = LogUploader.getInstance();
                // The LogUploader lock is held only while the zip is built; the upload itself runs
                // after it is released.
                uploader.lock();
                File file = uploader.LogsReprotZip(logDate,desc,mobileNum);
                uploader.unLock();
                /**
                 * 上传成功之后，把数据删除
                 */
                protocolHelper.uploadZipLogs(file, new ZipUploadListener() {

                    @Override
                    public void result(File f, int status) {
                        // Only HTTP status 200 counts as success.
                        if (status == 200) {
                            LogObvalin.i("RF_Setting_RFSettingManager","上传日志成功");
                            // The uploaded zip is removed after success.
                            f.delete();
                        } else {
                            LogObvalin.i("RF_Setting_RFSettingManager","上传日志失败");
                        }
                        // Both outcomes drain the queue one request at a time. The busy flag is
                        // cleared before the next queued request is handled, so queued logs upload
                        // one after another.
                        synchronized (RFSettingManager.this) {
                            if (!requestQueue.isEmpty()) {
                                UploadLog log = requestQueue.poll();
                                isHasRequest = false;
                                handleUploadLog(log);
                            } else {
                                isHasRequest = false;
                            }
                        }
                    }

                });
            }
        }.start();
    }
    
    // 网络类型为0时全部上传，否则只上传优先级为1的日志
    public synchronized void handleUploadLog(UploadLog log) {
        // Network type 0 uploads logs of any priority. Other network types upload only priority 1
        // logs, and other priorities are dropped rather than queued.
        int netWorkType = SystemUtils.getNetworkIntType(context);
        long mobileNum = RFAccountMgr.getInstance().getLastAccountMobilenum();
        if (netWorkType == 0) {
            if (!isHasRequest) {
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd"); 
                // The log time is in seconds and is scaled to milliseconds, then formatted in the
                // default time zone; for example, 86400 becomes "19700102" under UTC.
                String date = s.format(log.getLogTime()*1000L);
                uploadZipFile(log.getDesc(), date, log.getPriority(),mobileNum);
            } else {
                // Being synchronized, this check-and-enqueue cannot interleave with the upload
                // callback's drain, which holds the same lock.
                requestQueue.add(log); 
            }
        } else {
            if (log.getPriority() == 1) {
                if (!isHasRequest) {
                    SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd"); 
                    String date = s.format(log.getLogTime()*1000L);
                    uploadZipFile(log.getDesc(), date, log.getPriority(),mobileNum);
                } else {
                    requestQueue.add(log); 
                }
            }
        }
    }

    public void bnUploadLogNotify(UploadLog log) {
        LogObvalin.i("RF_Setting_RFSettingManager", "上传日志通知" + log.getClientOS());
        // Logs the notification and then hands it to handleUploadLog.
        handleUploadLog(log);
    }
    
    /**
     * 提醒判断，消息是否包含关键字的信息
     */
    public boolean isHaveSubMsgKeyWard(String msg) {
        boolean bHasKeyWard = false;
        SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
        // Keywords are stored as a JSON string array; an empty stored string parses to null, and
        // the method returns false.
        String keyWards = sharedPreferenceUtils.getValue("setting_remider_submsg_keyward", "");
        List<String> list = new Gson().fromJson(keyWards,new TypeToken<List<String>>() {}.getType());
        if (list != null && list.size() > 0) {
            StringBuilder regex = new StringBuilder();
            for(int i = 0 ; i < list.size() ; i++){
                // Each keyword is quoted so regex characters match literally, and the keywords are
                // joined with '|'. For example, ["a.b","c"] matches "xa.by" but not "axb".
                regex.append(Pattern.quote(list.get(i)));  
                regex.append('|');  
            }
            // Removes the trailing '|', which is always there because the list is not empty.
            regex.deleteCharAt(regex.length() - 1);  
            Pattern ptn = Pattern.compile(regex.toString());  
            Matcher m = ptn.matcher(msg); 
            // Any single match sets the result; later matches do not change it.
            while (m.find()) {
                bHasKeyWard = true;
            }
            
        }
           
        return bHasKeyWard;
    }
    
    /**
     * 通知观察者首次订阅邮箱
     */
    public void subEamilFirst() {
        // Observers are notified in the order they were added.
        for (ISettingObserver observer : observers) {
            observer.onSubEamilFirst();
        }
    }
    
    /** 
     *  通知观察者订阅邮箱
     */
    public void subEmail() {
        // Observers are notified in the order they were added, on the caller's thread.
        for (ISettingObserver observer : observers) {
            observer.onSubEmail();
        }
    }
}
