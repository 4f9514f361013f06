/*
 * Runs as an Android service that keeps a Messenger for each client appid and feeds client
 * requests (register, post, push state, unregister, tags) as events into the handler returned by
 * smsManager.getHandler(); replies that come back as messages are turned into bundles and sent to
 * the stored client Messenger. onStart routes start intents: boot starts wait on a 30 s timer,
 * connectivity changes run initData and then a 10 s timer, and any other start runs initData and,
 * when it returns 0, hands the intent to workerHandler on its own HandlerThread. initData loads
 * settings once into static Constants2 fields and brings the app table behind dbHelper in line
 * with the installed apps. clientMessengers, bindClients, pendingNotifies and postQueueCount are
 * shared by the message handling paths below. onDestroy may start another service with a
 * package-added style intent, then kills its own process.
 */
package com.cmcc.push.aoe;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;

import com.cmcc.push.aoe.common.AppInfo;
import com.cmcc.push.aoe.common.Constants2;
import com.cmcc.push.aoe.common.CryptoUtil;
import com.cmcc.push.aoe.common.PushState;
import com.cmcc.push.aoe.common.SettingsInfo;
import com.cmcc.push.aoe.common.TagsInfo;
import com.cmcc.push.aoe.log.LogConfig;
import com.cmcc.push.aoe.log.Logger;
import com.cmcc.push.aoe.event.Event;
import com.cmcc.push.aoe.event.EventMessage;
import com.cmcc.push.aoe.event.MessageFactory;
import com.cmcc.push.aoe.event.PostEvent;
import com.cmcc.push.aoe.event.PostResponse;
import com.cmcc.push.aoe.event.PushStateResponse;
import com.cmcc.push.aoe.event.UnregResponse;
import com.cmcc.push.aoe.app.AppDbUtil;
import com.cmcc.push.aoe.app.db.AppDbHelper;
import com.cmcc.push.aoe.engine.SmsManager;
import com.cmcc.push.aoe.engine.message.NotifyMessage;
import com.cmcc.push.aoe.engine.message.RegResponse;
import com.cmcc.push.aoe.util.FileUtil;
import com.cmcc.push.aoe.util.HttpUtil;
import com.cmcc.push.aoe.util.SettingsStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

/**
 * Bound clients reach the service through the binder of messenger, and started requests arrive
 * through onStartCommand, which returns START_STICKY on every call.
 */
public class AOEService extends Service {
	/**
	 * Counts posts handed on as event 11 whose reply (message 8) has not yet arrived. A new post
	 * is refused with -5 only when the count is above 20, so up to 21 posts can be outstanding at
	 * once.
	 */
	private int postQueueCount = 0;
	private Context context;
	/**
	 * Set only when handleIntent sees CloseOldService. onDestroy then clears AOEPref, starts the
	 * service returned by AppDbUtil.getLatestService, and resets the flag.
	 */
	private boolean closeOldService;
	/**
	 * Stays true until initData finishes a full pass. If no lid can be found, initData returns -1
	 * early and the flag stays true, so the next start tries the whole load again.
	 */
	private boolean needInitData = true;	
	/**
	 * Each timer is cancelled and replaced on every matching start, so at most one boot task and
	 * one connectivity task are pending at a time.
	 */
	private Timer bootTimer;
	private Timer connectivityTimer;
	private AppDbHelper dbHelper = null;
	private SmsManager smsManager = null;
	private IncomingHandler incomingHandler = null;
	/**
	 * The binder given to clients comes from this Messenger. It wraps its own IncomingHandler,
	 * separate from the incomingHandler field that onCreate builds and passes to smsManager.
	 */
	final Messenger messenger = new Messenger(new IncomingHandler(this));	
	/**
	 * Maps appid to the Messenger last seen in a request's replyTo. An entry is replaced on each
	 * such request, and it is removed when a send throws RemoteException or when an unregister
	 * reply carries 200.
	 */
	HashMap clientMessengers = new HashMap();
	/**
	 * Holds the Messengers added by message 30 and removed by message 31. sendMessageToAllSKD
	 * drops any entry whose send fails.
	 */
	List bindClients = new ArrayList();
	private Looper looper;
	private WorkerHandler workerHandler;

	/**
	 * Maps appid to a NotifyMessage that still waits for delivery, one per appid, so a later put
	 * replaces an earlier one. Delivery is retried when the app registers again (message 1) or
	 * when a registration reply arrives (message 40).
	 */
	HashMap pendingNotifies = new HashMap();	
	
	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug("AOESERVICES", "onBind()");
		return this.messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("AOESERVICES", "onCreate()");
		this.closeOldService = false;
		this.context = getApplicationContext();
		// dbHelper must exist before any message is handled, since almost every case in
		// handleMessage reads or writes it.
		this.dbHelper = new AppDbHelper(this.context);
		
		this.incomingHandler = new IncomingHandler(this);
		
		// smsManager is built with incomingHandler and started here. sendEventToMachine and
		// dispatchEvent later post their events to its getHandler().
		if (smsManager == null) {
			Logger.info("AOESERVICES", "new mSMMmanger");
			smsManager = new SmsManager(incomingHandler, this.context);				
			smsManager.start();
		}
		
		Logger.info("AOESERVICES","new mFileLogger");		
		// Start intents are queued to workerHandler on this separate thread, so they do not run on
		// the main thread that calls onStart.
		HandlerThread thread = new HandlerThread("AOEService");
        thread.start();  
        looper = thread.getLooper();
        workerHandler = new WorkerHandler(looper, this);
	}
	
	@Override
	public void onDestroy() {		
		Logger.info("AOESERVICES", "onDestroy");
		
		// Quitting the looper first drops any queued intents, so none of them run while the
		// service is torn down.
		looper.quit();
		
		super.onDestroy();
		
		if (this.closeOldService) {
			// Clearing AOEPref also removes DESKey, SendSmsFlag and MsgID, which initData reads on
			// the next start.
			SharedPreferences sharedPreferences = this.context.getSharedPreferences("AOEPref", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			
			Logger.debug("AOESERVICES", "Start Latest Service beforeOld Service died");
			// The restart intent uses the same bundle shape that handleIntent reads: an
			// OriginalIntent with the package-added action, plus ServiceRestarted set to true.
			ResolveInfo serviceInfo = AppDbUtil.getLatestService(this);
			Intent restartIntent = new Intent();
			restartIntent.setClassName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
			Bundle bundle = new Bundle();			
			bundle.putParcelable("OriginalIntent", new Intent(Intent.ACTION_PACKAGE_ADDED));
			bundle.putBoolean("ServiceRestarted", true);
			restartIntent.putExtra("bundle", bundle);			
			startService(restartIntent);
			this.closeOldService = false;
		}	
		
		// The process is killed after the restart request is sent, so the old process does not
		// stay alive once the service is destroyed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Bundle bundle;
		Intent originalIntent;
		String action;
		int initRet; 
		
		// Only intents that wrap an OriginalIntent inside a "bundle" extra are routed by action.
		// Anything else, including the null intent a sticky restart can deliver, goes straight to
		// startAoeService.
		if (intent != null && (bundle = intent.getBundleExtra("bundle")) != null &&
				(originalIntent = bundle.getParcelable("OriginalIntent")) != null) {	
			action = originalIntent.getAction();
			// On boot nothing is loaded yet. A BootTimerTask gets the whole intent after 30 s, and
			// cancelling the old timer first means several boot starts within 30 s leave only the
			// last task.
			if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				if (this.bootTimer != null) {
					this.bootTimer.cancel();
					this.bootTimer = null;
				}		
				
				this.bootTimer = new Timer();
				BootTimerTask bootTask = new BootTimerTask(this, intent);
				this.bootTimer.schedule(bootTask, 30 * 1000);  
			}
			else if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {			
				// On a connectivity change, initData runs at once. The 10 s task is scheduled only
				// when initData returns 0. Any pending task is cancelled either way, so a start
				// with no lid (-1) leaves no connectivity task at all.
				initRet = this.initData();
				
				if (this.connectivityTimer != null) {
					this.connectivityTimer.cancel();
					this.connectivityTimer = null;
				}
				
				if (initRet == 0) {
					this.connectivityTimer = new Timer();
					ConnectivityTimerTask connectivityTask = new ConnectivityTimerTask(this, intent);
					this.connectivityTimer.schedule(connectivityTask, 10 * 1000);  
				}
			}
			else {			
				this.startAoeService(intent);
			}
		}
		else {		
			this.startAoeService(intent);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug("AOESERVICES", "onStartCommand()");
		// START_STICKY asks the system to recreate the service after it is killed. Such a restart
		// can pass a null intent, which onStart sends to startAoeService.
		this.onStart(intent, startId);
		return START_STICKY;
	}
	
	/**
	 * Returns 0 when the data is already loaded or the load completes. It returns -1 only when
	 * settings hold no lid and AppDbUtil.getLid gives null or an empty string. In that case
	 * initAppDb and the settings commits before that point have already run, and they run again on
	 * the next call.
	 */
	private int initData()
	  {
	    Logger.info("AOESERVICES", "init start");
	    if (!this.needInitData) {
	      Logger.info("AOESERVICES", "mNeedInitDataFlag = " + this.needInitData);
	    }
	    else
	    {
	      SettingsInfo settingInfo = SettingsStore.load(this.context);
	      
	      AppDbUtil.initAppDb(this.context);
	      
	      String sysImsi = null;
	      Logger.info("AOESERVICES", "sysImsi : " + sysImsi);
	      Logger.info("AOESERVICES", "imsi in setting: " + settingInfo.imsi);
	      // Settings are committed again only when a stored version exists and differs from
	      // Constants2.aopVersion.
	      if ((settingInfo.version != null) && (settingInfo.version.compareTo(Constants2.aopVersion) != 0)) {
	        SettingsStore.commitSettings(this.context);
	      }
	  
	      
	      // A stored imsi is cleared from settings, and Constants2.deviceImsi is always taken from
	      // AppDbUtil.getImsi instead.
	      if (settingInfo.imsi != null) {
	    	  SettingsStore.putSetting(this.context, "AOE_Device_Imsi_WICITY", null);
	    	  SettingsStore.commitSettings(this.context);
	      }
	      
	      Constants2.deviceImsi = AppDbUtil.getImsi();
	      Logger.info("AOESERVICES", "LID in settings: " + settingInfo.lid);
	      
	      // A missing lid is looked up through AppDbUtil.getLid and saved to settings, so later
	      // starts find it there.
	      if (settingInfo.lid == null)
	      {
	    	  settingInfo.lid = AppDbUtil.getLid(this.context);
	     
		      if ((settingInfo.lid != null) && (settingInfo.lid.length() > 0)) {
		    	  SettingsStore.putSetting(this.context, "AOE_Device_Lid_WICITY", settingInfo.lid);
		    	  SettingsStore.commitSettings(this.context);
		      }else
		    	  return -1;
	      }
	      Constants2.lid = settingInfo.lid;
	      Constants2.lidSecret = null;
	      Logger.info("AOESERVICES", "settingAOIAddr in settings: " + settingInfo.aoiAddress);
	      // The stored address is used only when it is non-empty, and each port only when it is
	      // not -1. Otherwise the values already in Constants2 stay as they are.
	      if ((settingInfo.aoiAddress != null) && (settingInfo.aoiAddress.length() > 0)) {
	        Constants2.aoiAddress = settingInfo.aoiAddress;
	      }

	      Logger.info("AOESERVICES", "settingAOIPort in settings: " + settingInfo.aoiPort);
	      if (settingInfo.aoiPort != -1) {
	        Constants2.aoiPort = settingInfo.aoiPort;
	      }

	      Logger.info("AOESERVICES", "settingSSLPort in settings: " + settingInfo.sslPort);
	      if (settingInfo.sslPort != -1) {
	        Constants2.sslPort = settingInfo.sslPort;
	      }
	      
	      SharedPreferences sharedPreferences = this.context.getSharedPreferences("AOEPref", Context.MODE_PRIVATE);
	      // DESKey is stored encoded and passes through CryptoUtil.decode before setDesKey. The
	      // log records only whether a key is present.
	      String desKey = sharedPreferences.getString("DESKey", null);
	      Constants2.sendSmsFlag = sharedPreferences.getBoolean("SendSmsFlag", false);
	      Constants2.msgId = sharedPreferences.getString("MsgID", null);

	      Logger.info("AOESERVICES", "desKey in sharedpreference: " + (desKey != null));

	      if (desKey != null) {
	        Constants2.setDesKey(CryptoUtil.decode(desKey));
	        Logger.info("AOESERVICES", "Common.mDESKey set");
	      }

	      // The app table is synced before buildAppidList, so Constants2.appIdList matches the
	      // installed apps.
	      syncDbAppInfo();

	      Constants2.appIdList = buildAppidList();

	      // The flag is cleared only at the end, so an exception earlier in the load leaves it
	      // true.
	      this.needInitData = false;
	      Logger.info("AOE", "init end");
	    }
	    return 0;
	  }
	
	/**
	 * Handles one start intent. The order of checks matters: event 15 goes out whenever smsManager
	 * is busy, even for a null intent. StartServiceOnly returns before CloseOldService is looked
	 * at, and CloseOldService returns before any action is handled.
	 */
	public final void handleIntent(Intent intent) {
	     Bundle bundle;
	     Logger.info("AOESERVICES", "[onHandleIntent]");
	     if (this.smsManager.isBusy()) {
	       sendEventToMachine(15, (String)null);
	     }
	     if (intent != null)
	       bundle = intent.getBundleExtra("bundle");
	     else
	       bundle = null;

	     if ((bundle == null))
	       return;
	     if (bundle.getBoolean("StartServiceOnly", false)) {
	       Logger.debug("AOESERVICES", "StartServiceOnly");

	       return;
	     }

	     if (bundle.getBoolean("CloseOldService", false)) {
	       this.closeOldService = true;
	       Logger.debug("AOESERVICES", "Send Unbind Service Event to SDK");
	       // Bound clients get message 32 before stopSelf, so they hear about it before onDestroy
	       // performs the restart that closeOldService requests.
	       sendMessageToAllSKD(32);
	       stopSelf();
	       return;
	     }

	     // Past the earlier checks, the bundle must hold an OriginalIntent, and its action is
	     // compared against literal strings equal to the platform action constants.
	     String receivedIntentAction = ((Intent)bundle.getParcelable("OriginalIntent")).getAction();
	     Logger.debug("AOESERVICES", "Broadcast action : " + receivedIntentAction);
	     if (receivedIntentAction.equals("android.intent.action.BOOT_COMPLETED")) {
	       sendEventToMachine(0, (String)null);
	     } else if (receivedIntentAction.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
	       // A connectivity change sends event 2 only when AppDbUtil reports that the network is
	       // available.
	       if (AppDbUtil.isNetworkAvailable(getApplicationContext())) {
	         sendEventToMachine(2, (String)null);
	       }
	     }
	     else if (receivedIntentAction.equals("android.intent.action.DATA_SMS_RECEIVED")) {
	       AppDbUtil.getImsi();
	     } else if (receivedIntentAction.equals("android.intent.action.PACKAGE_ADDED") || receivedIntentAction.equals("android.intent.action.PACKAGE_REMOVED"))
	     {
	       // The change string looks like "+id," or "-id,". Only a non-empty result rebuilds
	       // appIdList and sends event 12 with that string as its body.
	       String changedAppIDs = syncChangedAppIds();

	       if ((changedAppIDs != null) && (changedAppIDs.length() > 0)) {
	         Constants2.appIdList = buildAppidList();
	         Logger.debug("AOESERVICES", "AOE_EVENT_APP_INSTALL_AND_UNINSTALL eventBody =  " + changedAppIDs);
	         sendEventToMachine(12, changedAppIDs);
	       }
	     }

	     // ServiceRestarted comes from the intent built in onDestroy. The broadcast goes out after
	     // whichever action branch ran, so clients can bind again.
	     if (bundle.getBoolean("ServiceRestarted", false)) {
	       Logger.debug("AOESERVICES", "Send Restart_Service_Done Broadcast : call sdk to rebind to service");
	 
	       sendBroadcast(new Intent("com.cmcc.push.aoe.ServiceRestartDone"));
	     }
	     Logger.info("AOESERVICES", "onHandleIntent  end");
	   }

	/**
	 * Dispatches on msg.what. Client requests carry a Bundle, and engine replies carry their
	 * result object in msg.obj.
	 */
	public final void handleMessage(Message msg) {
	     switch (msg.what) {
	     case 2:
	    	 handleRegResponse(msg); 
				break;
	
	     case 7:
	         Logger.info("AOESERVICES", "handlePostMsg start");
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_POST");

	         Bundle postBundle = msg.getData();
	         byte[] buff = postBundle.getByteArray("postData");

	         // A post with no data is dropped, and no reply is sent to the client.
	         if (buff == null) {
	           Logger.debug("AOEDebugConfig.DEBUG_TAG_AOESERVICES", "POST DATA IS NULL");
	           break;
	         }
	         try {
	           Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_POST buff = " + new String(buff, "UTF-8"));
	         }
	         catch (UnsupportedEncodingException e) {
	           e.printStackTrace();
	           break;
	         }

	         String postAppId = postBundle.getString("appid");

	         // The replyTo Messenger replaces any stored one for this appid, so later replies go
	         // to the latest client.
	         Messenger postClient = msg.replyTo;
	         if (postClient != null) {
	           if (this.clientMessengers.get(postAppId) != null) {
	             this.clientMessengers.remove(postAppId);
	           }
	           this.clientMessengers.put(postAppId, postClient);
	         }

	         // Overflow is checked before size. Both errors reply with type 8 and return the
	         // original data, so the client can tell which post failed.
	         if (this.postQueueCount > 20) {
	           Logger.error("AOE", "POST MESSAGE ERROR( WAITING QUEUE ) -5 AOE_ERROR_POST_OVERFLOW APPID = " + postAppId);
	           Bundle bundleRsp = new Bundle();
	           bundleRsp.putInt("errorCode", -5);
	           bundleRsp.putString("appid", postAppId);
	           bundleRsp.putByteArray("postData", buff);
	           sendResponseToClient(8, bundleRsp);
	           break;
	         }

	         // The limit is exclusive: a 2048-byte payload is accepted, and 2049 bytes are refused
	         // with -7.
	         if (buff.length > 2048) {
	           Bundle bundleRsp = new Bundle();
	           bundleRsp.putInt("errorCode", -7);
	           bundleRsp.putString("appid", postAppId);
	           bundleRsp.putByteArray("postData", buff);
	           sendResponseToClient(8, bundleRsp);
	           break;
	         }

	         // The counter goes up only after both checks pass, so refused posts do not take a
	         // queue slot.
	         this.postQueueCount += 1;

	         PostEvent postEvent = (PostEvent)MessageFactory.create(11, postAppId);
	         postEvent.postData = buff;

	         dispatchEvent(postEvent);
	         break;
	      case 8:
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_POST_RSP");

	         // Each post reply frees one queue slot before the result is passed on to the client
	         // stored for that reply's appid.
	         this.postQueueCount -= 1;

	         PostResponse postResponse = (PostResponse)msg.obj;

	         Bundle postRspBundle = new Bundle();
	         postRspBundle.putInt("errorCode", postResponse.errorCode);
	         postRspBundle.putString("appid", postResponse.appId);
	         postRspBundle.putByteArray("postData", postResponse.postData);
	         sendResponseToClient(8, postRspBundle);

	         break;
	     case 11:
	          Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_PUSHSTATE");

	          Bundle pushStateBundle = msg.getData();

	          String pushStateAppId = pushStateBundle.getString("appid");

	          Messenger pushStateClient = msg.replyTo;
	          if (pushStateClient != null) {
	            if (this.clientMessengers.get(pushStateAppId) != null) {
	              this.clientMessengers.remove(pushStateAppId);
	            }
	            this.clientMessengers.put(pushStateAppId, pushStateClient);
	          }

	          // The new map goes through filterPushStates only when the DB already holds states.
	          // What is left is saved, and it is dispatched as event 6 only if it is non-empty. A
	          // missing or empty map ends handling with nothing saved.
	          HashMap newPushStateMap = (HashMap)pushStateBundle.getSerializable("pushStateMap");
	          ArrayList oldPushStateList = this.dbHelper.getPushStates();
	          if ((newPushStateMap != null) && (newPushStateMap.size() > 0)) {
	            if ((oldPushStateList != null) && (oldPushStateList.size() > 0)) {
	              newPushStateMap = filterPushStates(newPushStateMap, oldPushStateList);
	            }
	            this.dbHelper.savePushStates(newPushStateMap);
	            if ((newPushStateMap != null) && (newPushStateMap.size() > 0)) {
	              PostEvent pushStateEvent = (PostEvent)MessageFactory.create(6, pushStateAppId);
	              pushStateEvent.pushStates = newPushStateMap;
	              dispatchEvent(pushStateEvent);
	            }
	          } else {
	            return;
	          }
	          break;
	      case  12: 
	          handlePushStateResponse(msg);
	          break;
	      case 30:
	        // The same Messenger can be added more than once. List.remove drops only the first
	        // equal entry.
	        this.bindClients.add(msg.replyTo);
	        Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_BIND_SERVICE");
	        break;
	      case 31:
	        this.bindClients.remove(msg.replyTo);
	        Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_UNBIND_SERVICE");
	        break;
	      case 1:
	         Logger.info("AOESERVICES", "handleRegMsg start");
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_REG");

	         // A registration without replyTo is ignored, since no reply could be sent.
	         Messenger client = msg.replyTo;
	         if (client != null) {
	           Bundle data = msg.getData();
	           String appId = data.getString("appid");
	           String provider = data.getString("provider");
	           String version = data.getString("version");

	           Logger.debug("AOESERVICES", "AOE_MESSAGE_REG appid = " + appId);

	           if (this.clientMessengers.get(appId) != null) {
	             this.clientMessengers.remove(appId);
	           }

	           this.clientMessengers.put(appId, client);

	           // Maps each installed appid to its package name. It is used to fill the package
	           // column when an unknown app is inserted.
	           HashMap appInfoMap = AppDbUtil.getInstalledApps(getApplicationContext());

	           int findAppRet = this.dbHelper.findAppIndex(appId);

	           Logger.debug("AOESERVICES", "AOE_MESSAGE_REG find result = " + findAppRet);

	           // An unknown app is inserted and registered with event 3 ("+" plus appid). Its id
	           // is added to appIdList in the same "id," form that buildAppidList uses.
	           if (findAppRet == -1) {
	             String appPackageName = (String)appInfoMap.get(appId);

	             Logger.debug("AOESERVICES", "packagename = " + appPackageName);

	             this.dbHelper.insertApp(appId, appPackageName, provider, version);

	             Event event = MessageFactory.create(3, "+" + appId);

	             dispatchEvent(event);

	             if (!Constants2.appIdList.contains(appId)) {
	               Constants2.appIdList = Constants2.appIdList + appId;
	               Constants2.appIdList = Constants2.appIdList + ",";
	             }

	           }
	           else if (this.dbHelper.isActive(appId)) {
	             Event event = MessageFactory.create(3, "+" + appId);
	             dispatchEvent(event);
	           } else if (this.smsManager.isBusy()) {
	             Event event = MessageFactory.create(3, "+" + appId);
	             dispatchEvent(event);
	           } else {
	             Bundle appInfoBundle = this.dbHelper.getAppBundle(appId);
	             appInfoBundle.putInt("errorCode", 200);
	             sendResponseToClient(2, appInfoBundle);

	             // The pending notify is removed only when sendNotifyData returns true. On
	             // failure, that method puts it back itself.
	             if ((this.pendingNotifies.get(appId) != null) && 
	               (sendNotifyData(appId, (NotifyMessage)this.pendingNotifies.get(appId))))
	               this.pendingNotifies.remove(appId);
	           }
	         }
	         break;
	      case 5:
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_NOTIFY");
	         NotifyMessage notifyMsg = (NotifyMessage)msg.obj;

	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_NOTIFY msgContent = " + notifyMsg.content);

	         String notifyAppId = notifyMsg.appId;
	         // this app id requests an upload of the log file
	         if (notifyAppId.equals("999999999999"))
	         {
	           // For this appid the lid comes from the system setting. The log file is prepared
	           // and then posted together with it, and the outcome is handled by ResponseCallback.
	           String lid = Settings.System.getString(this.context.getContentResolver(), "AOE_Device_Lid_WICITY");

	           ArrayList postParms = new ArrayList();
	           postParms.add(new BasicNameValuePair("LID", lid));

	           FileUtil.prepareLogFile(new File(LogConfig.logDir), LogConfig.logFileName);

	           HttpUtil.post("http://push.example/self_help/upload/log", postParms, FileUtil.getLogFile(LogConfig.logFileName), new ResponseCallback(this));
	         }
	         else
	         {
	           // A notify is delivered only when the app has a stored push state that is not
	           // STATE_OFF. If the app is not running, it gets a wake-up broadcast and the message
	           // waits in pendingNotifies until its client registers again.
	           PushState pushState = this.dbHelper.getPushState(notifyAppId);
	           if (pushState != null) {
	             if (pushState.state != PushState.STATE_OFF) {
	               String appPackageName = pushState.packageName;
	               boolean isAppRunning = AppDbUtil.isAppRunning(getBaseContext(), appPackageName);

	               Logger.debug("AOESERVICES", "isAppRunning = " + isAppRunning);

	               if (!isAppRunning) {
	                 sendWakeupBroadcast(appPackageName);

	                 this.pendingNotifies.put(notifyAppId, notifyMsg);
	               }
	               else {
	                 sendNotifyData(notifyAppId, notifyMsg);
	               }

	             }

	           }
	           else {
	             Logger.error("AOESERVICES", "Could not get app info from DB, APPID: " + notifyAppId);
	           }

	         }

	         break;
	       case 40:
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_APP_REG_RSP");
	         RegResponse regRsp = (RegResponse)msg.obj;

	         int errorCode = regRsp.errorCode;

	         // tokenContent has the form "(appid,token)": "(123,abc)" gives appid "123" and token
	         // "abc". This overrides the appid from regRsp. When tokenContent is empty, the token
	         // stays "" and the appid is taken from Constants2.toAppId.
	         String appTokenContent = regRsp.tokenContent;
	         String notifyRegAppId = regRsp.appId;
	         notifyRegAppId = Constants2.toAppId(notifyRegAppId);
	     
	         Logger.debug("AOESERVICES", "tokenContent :" + appTokenContent);

	         String notifyToken = "";
	         if ((appTokenContent != null) && (appTokenContent.length() > 0)) {
	           notifyRegAppId = appTokenContent.substring(appTokenContent.indexOf('(') + 1, appTokenContent.indexOf(','));

	           notifyToken = appTokenContent.substring(appTokenContent.indexOf(',') + 1, appTokenContent.indexOf(')'));
	         }

	         // The token is written to the DB even when no client is stored for the app.
	         this.dbHelper.updateToken(notifyRegAppId, notifyToken);

	         // When the client is known, any pending notify is flushed first, and then the
	         // registration reply of type 2 is sent.
	         Messenger notifyClient = (Messenger)this.clientMessengers.get(notifyRegAppId);
	         if (notifyClient != null)
	         {
	           if ((this.pendingNotifies.get(notifyRegAppId) != null) && 
	             (sendNotifyData(notifyRegAppId, (NotifyMessage)this.pendingNotifies.get(notifyRegAppId))))
	             this.pendingNotifies.remove(notifyRegAppId);

	           Bundle notifyRegRspbundle = new Bundle();
	           notifyRegRspbundle.putString("appid", notifyRegAppId);
	           notifyRegRspbundle.putInt("errorCode", errorCode);
	           notifyRegRspbundle.putString("token", notifyToken);
	           sendResponseToClient(2, notifyRegRspbundle);
	         }
	         break;
	       case 41:
	         Logger.info("AOESERVICES", "handleAppReregMsg start");
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_APP_REREG");

	         // Re-registration only stores the client and inserts the app if it is unknown. No
	         // event is dispatched and no reply is sent.
	         Bundle reregData = msg.getData();
	         String reregAppId = reregData.getString("appid");
	         String reregProvider = reregData.getString("provider");
	         String rereregVersion = reregData.getString("version");

	         Messenger reregClient = msg.replyTo;
	         if (reregClient != null) {
	           if (this.clientMessengers.get(reregAppId) != null) {
	             this.clientMessengers.remove(reregAppId);
	           }
	           this.clientMessengers.put(reregAppId, reregClient);

	         }
	         int findRereAppRet = this.dbHelper.findAppIndex(reregAppId);

	         Logger.debug("AOESERVICES", "AOE_MESSAGE_REREG find result = " + findRereAppRet);

	         if (findRereAppRet == -1) {
	           HashMap appMap = AppDbUtil.getInstalledApps(getApplicationContext());
	           String appPackageName = (String)appMap.get(reregAppId);
	           this.dbHelper.insertApp(reregAppId, appPackageName, reregProvider, rereregVersion);
	         }

	         break;
	       case 33:
	         Logger.info("AOESERVICES", "handleUnregMsg start");
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_UNREG");

	         Bundle unregBundle = msg.getData();
	         String appId = unregBundle.getString("appid");
	         Messenger unregClient = msg.replyTo;
	         if (unregClient != null) {
	           if (this.clientMessengers.get(appId) != null) {
	             this.clientMessengers.remove(appId);
	           }
	           this.clientMessengers.put(appId, unregClient);
	         }

	         // The DB row is deleted right away, before the unregister reply comes back. The
	         // client Messenger is kept so that reply can reach it.
	         Event unregEvent = MessageFactory.create(9, "-" + appId);
	         dispatchEvent(unregEvent);

	         int unregFindAppRet = this.dbHelper.findAppIndex(appId);
	         if (unregFindAppRet != -1)
	           this.dbHelper.deleteApp(unregFindAppRet);
	         break;
	       case 34:
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_UNREG_RSP");

	         UnregResponse unregRsp = (UnregResponse)msg.obj;

	         String unregRspAppId = unregRsp.appId;
	         // The reply appid can carry the "-" prefix that the unregister event added. Stripping
	         // it makes the id match the key in clientMessengers.
	         if (unregRspAppId.startsWith("-")) {
	           unregRspAppId = unregRspAppId.substring(1);
	         }
	         int unregErrorCode = unregRsp.errorCode;

	         Bundle unregRspbundle = new Bundle();
	         unregRspbundle.putString("appid", unregRspAppId);
	         unregRspbundle.putInt("errorCode", unregErrorCode);

	         // The reply goes out before the client is removed on 200, otherwise the lookup in
	         // sendResponseToClient would find nothing.
	         sendResponseToClient(34, unregRspbundle);

	         if (unregErrorCode == 200)
	           this.clientMessengers.remove(unregRspAppId);
	         break;
	       case 21:
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_REG_DNS_RSP");

	         // The current address and ports are written to settings, where initData reads them
	         // back on a later start.
	         SettingsStore.putSetting(this.context, "AOE_AoiAddress_WICITY", Constants2.aoiAddress);
	         SettingsStore.putSetting(this.context, "AOE_AoiPort_WICITY", Constants2.aoiPort);
	         SettingsStore.putSetting(this.context, "AOE_SslPort_WICITY", Constants2.sslPort);

	         break;
	       case 42:
	         Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_SET_TAGS");
	         Bundle b = msg.getData();
	         // The tags read from the DB for the TagsInfo's appId replace the tags that arrived in
	         // the bundle before the report is posted.
	         TagsInfo tagsInfo = (TagsInfo)b.getSerializable("tags");
	         tagsInfo.tags = this.dbHelper.getTags(tagsInfo.appId);
	         HttpUtil.post("http://push.example/self_help/tag/report", tagsInfo, new ResponseCallback(this));
	         break;
	       default:
         }
	   }

	   /**
	    * The target is looked up by the bundle's appid. With no stored client, the message is
	    * dropped without notice, and a RemoteException removes that client.
	    */
	   private void sendResponseToClient(int msgType, Bundle bundle)
	   {
	     Logger.debug("AOESERVICES", "sendResponseToSDK, msg type: " + msgType);
	     String appid = null;
	     Message msg = null;

	     appid = bundle.getString("appid");
	     Logger.debug("AOESERVICES", "sendResponseToSDK, appid: " + appid);
	     Messenger client = (Messenger)this.clientMessengers.get(appid);

	     msg = Message.obtain();
	     msg.what = msgType;
	     msg.setData(bundle);

	     if (client != null)
	       try {
	         Logger.info("AOESERVICES", "sendResponseToSDK start send ");
	         client.send(msg);
	       } catch (RemoteException e) {
	         this.clientMessengers.remove(appid);
	         e.printStackTrace();
	       }
	     Logger.info("AOESERVICES", "sendResponseToSDK end");
	   }

	   /**
	    * Wraps a type and body in an EventMessage. Like dispatchEvent, it leaves what at 0 and
	    * passes the event only through obj.
	    */
	   private void sendEventToMachine(int eventType, String eventBody) {
	     Logger.debug("AOESERVICES", "sendMsgToMachine, event type: " + eventType);
	     EventMessage event = new EventMessage();
	     event.type = eventType;
	     event.body = eventBody;

	     Message msg = Message.obtain();
	     msg.obj = event;

	     this.smsManager.getHandler().sendMessage(msg);
	   }

	   private void dispatchEvent(Event event) {
	     Logger.debug("AOESERVICES", "sendMsgToMachine,  event type: " + event.type);
	     Message msg = Message.obtain();
	     msg.obj = event;

	     this.smsManager.getHandler().sendMessage(msg);
	   }

	   /**
	    * setPackage limits the broadcast to the named app.
	    */
	   private void sendWakeupBroadcast(String packageName) {
	     Logger.debug("AOESERVICES", "sendBroadcast = " + packageName);

	     Intent intent = new Intent();
	     intent.setAction("com.aoe.action.WAKEUP_APP_REBIND");
	     intent.setPackage(packageName);

	     sendBroadcast(intent);
	   }

	   /**
	    * Value "1" maps to STATE_ON, and any other value, "0" included, maps to STATE_OFF.
	    * appStateChanged becomes true when an old entry with the same appid already has the same
	    * state and pushedFlag STATE_ON, and such entries are dropped. For example, new {A:"1"}
	    * against old A (ON, pushed ON) gives {}, while old A (ON, pushed OFF) keeps A:ON.
	    */
	   private static HashMap filterPushStates(HashMap newPushStateMap, ArrayList oldPushStateList)
	   {
	     HashMap validPushStates = new HashMap();
	     boolean appStateChanged;
	     int i;
	     for (Iterator entries = newPushStateMap.entrySet().iterator(); entries.hasNext(); ) { Map.Entry pushState = (Map.Entry)entries.next();
	       appStateChanged = false;

	       Object newPushStateAppId = pushState.getKey();
	       Object object = pushState.getValue();

	       int newPushState = PushState.STATE_OFF;
	       if (object.toString().equals("1"))
	         newPushState = PushState.STATE_ON;
	       else if (object.toString().equals("0")) {
	         newPushState = PushState.STATE_OFF;
	       }

	       for (i = 0; i < oldPushStateList.size(); i++)
	       {
	         if (newPushStateAppId.toString().equals(((PushState)oldPushStateList.get(i)).appId)) {
	           if ((newPushState == ((PushState)oldPushStateList.get(i)).state) && (((PushState)oldPushStateList.get(i)).pushedFlag == PushState.STATE_ON))
	           {
	             appStateChanged = true;
	           }

	         }

	       }

	       if (!appStateChanged)
	         validPushStates.put(newPushStateAppId.toString(), newPushState);
	     }
	     return validPushStates;
	   }

	   /**
	    * The branch is chosen by count. When the installed set is empty or no larger than the DB
	    * list, only removals ("-id,") are looked for, along with package name updates. Otherwise
	    * only additions ("+id,") are looked for. With 3 installed apps and 2 DB rows, it searches
	    * for additions, and with 2 installed and 3 rows, for removals.
	    */
	   private String syncChangedAppIds() {
	     String changedAppIDs = "";
	     String curPackageName = "";
	     String oldPackageName = "";

	     Logger.info("AOESERVICES", "getChangedAppIDsAndSyncDB start ");

	     HashMap hashMap = AppDbUtil.getInstalledApps(getApplicationContext());
	     Set appIdSet = hashMap.keySet();

	     Logger.info("AOESERVICES", "getChangedAppIDsAndSyncDB hashMap.size = " + hashMap.size());

	     List listDB = this.dbHelper.getAllApps();
	     Logger.info("AOESERVICES", "getChangedAppIDsAndSyncDB listDB.size = " + listDB.size());

	     if ((appIdSet.size() == 0) || (appIdSet.size() <= listDB.size()))
	     {
	       for (int i = 0; i < listDB.size(); i++) {
	         String dbAppID = ((AppInfo)listDB.get(i)).appId;
	         boolean bFound = false;
	         Iterator iterator = appIdSet.iterator();

	         while (iterator.hasNext()) {
	           String curAppID = (String)iterator.next();
	           if (dbAppID.equals(curAppID))
	           {
	             bFound = true;

	             curPackageName = (String)hashMap.get(curAppID);
	             oldPackageName = ((AppInfo)listDB.get(i)).packageName;
	             // A matching appid whose package changed gets its DB row updated, but it is not
	             // added to the change string.
	             if (curPackageName.equals(oldPackageName))
	               break;
	             this.dbHelper.updateAppPackage(dbAppID, (String)hashMap.get(curAppID));

	             break;
	           }

	         }

	         if (!bFound)
	         {
	           changedAppIDs = changedAppIDs + "-" + dbAppID;
	           changedAppIDs = changedAppIDs + ",";

	           int findAppIndex = this.dbHelper.findAppIndex(dbAppID);
	           if (findAppIndex != -1)
	             this.dbHelper.deleteApp(findAppIndex);
	         }
	       }
	     }
	     else {
	       Iterator iterator = appIdSet.iterator();

	       while (iterator.hasNext()) {
	         String curAppID = (String)iterator.next();
	         curPackageName = (String)hashMap.get(curAppID);

	         int findAppIndex = this.dbHelper.findAppIndex(curAppID);
	         if (findAppIndex == -1)
	         {
	           changedAppIDs = changedAppIDs + "+" + curAppID;
	           changedAppIDs = changedAppIDs + ",";

	           this.dbHelper.insertApp(curAppID, curPackageName, null, null);
	         }

	       }

	     }

	     Logger.debug("AOESERVICES", "getChangedAppIDsAndSyncDB changedAppIDs = " + changedAppIDs);
	     return changedAppIDs;
	   }

	   private void startAoeService(Intent intent) {
	     Logger.info("AOESERVICES", "startAOEService start");
	     // The intent is queued on workerHandler only when initData returns 0. With -1, nothing
	     // further happens for this start.
	     int initRet = initData();
	     if(initRet == 0)
	     {
	       Message	msg = workerHandler.obtainMessage();
	       msg.obj =  intent;
	       workerHandler.sendMessage(msg);
	     }
	     Logger.info("AOESERVICES", "startAOEService end");
	   }

	   /**
	    * Overwrites the file with the tokens of those entries whose appId equals the given
	    * literal, each followed by CRLF, plus one more CRLF at the end. A null or empty list
	    * writes nothing, and any exception is only logged.
	    */
	   private static void saveAppidTokens(ArrayList appInfo) {
		     Logger.info("AOESERVICES", "saveAppidToken start");

		     String fileName = Environment.getExternalStorageDirectory() + "/aoe/push/appid_token.txt";

		     if ((appInfo != null) && (appInfo.size() > 0)) {
		       String content = "";

		       for (int i = 0; i < appInfo.size(); i++) {
		         Logger.info("AOESERVICES", "saveAppidToken appid = " + ((AppInfo)appInfo.get(i)).appId);
		         if (((AppInfo)appInfo.get(i)).appId.equals("YOUR_APP_ID")) {
		           content = content + ((AppInfo)appInfo.get(i)).token;
		           content = content + "\r\n";
		         }
		       }

		       try
		       {
		         StringBuilder logBuilder = new StringBuilder(content);
		         logBuilder.append("\r\n");

		         File f = new File(fileName);
		         if (!f.exists())
		         {
		           f.createNewFile();
		         }

		         BufferedOutputStream out = 
		           new BufferedOutputStream(new FileOutputStream(fileName, false));

		         try {
		           out.write(logBuilder.toString().getBytes("UTF-8"));
		         } finally {
		           out.close();
		         }
		       } catch (Exception e) {
		         Logger.error("AOESERVICES", "saveFileByte e = " + e);
		         e.printStackTrace();
		       }
		     }
		   }

	   private void handleRegResponse(Message msg) {
	     Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_REG_RSP");
	     RegResponse regRsp = (RegResponse)msg.obj;

	     String tokenContent = regRsp.tokenContent;

	     Logger.debug("AOESERVICES", "tokenContent :" + tokenContent);

	     // tokenContent has the form "(id1,tok1);(id2,tok2)". updateTokens and saveAppidTokens run
	     // after each parsed pair with the list so far, so the last pass holds every pair.
	     if ((tokenContent != null) && (tokenContent.length() > 0)) {
	       ArrayList appInfo = new ArrayList();
	       String[] tokens = tokenContent.split(";");
	       for (int i = 0; i < tokens.length; i++) {
	         AppInfo tmpApp = new AppInfo();

	         tmpApp.appId = tokens[i].substring(tokens[i].indexOf('(') + 1, tokens[i].indexOf(','));
	         tmpApp.token = tokens[i].substring(tokens[i].indexOf(',') + 1, tokens[i].indexOf(')'));

	         appInfo.add(tmpApp);

	         this.dbHelper.updateTokens(appInfo);

	         saveAppidTokens(appInfo);
	       }
	     }

	     // Push states are synced and the AOP version is stored even when tokenContent is empty.
	     syncPushStateData();

	     SettingsStore.putSetting(this.context, "AOE_AOPVersion_WICITY", Constants2.aopVersion);
	   }

	   private void handlePushStateResponse(Message msg) {
			Logger.debug("AOESERVICES", "Message type : AOE_MESSAGE_PUSHSTATE_RSP");
			PushStateResponse pushStateRsp = (PushStateResponse) msg.obj;
			int errorCode = pushStateRsp.errorCode;
			// states has the form "(id,state);...". For "(123,1)", the split gives "(123" and
			// "1)", and dropping the first and last character gives "123" and "1".
			String pushState = pushStateRsp.states;
			String pushStateAppid = "";
			if (pushState != null && (pushState.length() > 0)){
				ArrayList	postedStates = new ArrayList();
				String[] opState =  pushState.split(";");
				for (int i = 0; i < opState.length; i++) {
					String[] states = opState[i].split(",");
					pushStateAppid = states[0].substring(1, (states[0].length()));
					pushState = states[1].substring(0, (states[1].length() - 1));

					Messenger pushStateClient = (Messenger)this.clientMessengers.get(pushStateAppid);
					// Every appid in the response that has a stored client gets a type 12 reply
					// carrying the one shared errorCode.
					if (pushStateClient != null) {
						Bundle pushStateRspbundle = new Bundle();
						pushStateRspbundle.putInt("errorCode", errorCode);
						pushStateRspbundle.putString("appid", pushStateAppid);
				        sendResponseToClient(12, pushStateRspbundle); 
					}
					
					PushState pState = dbHelper.getPushState(pushStateAppid);
					
					// pushedFlag is set to ON only where the stored state matches the reported one
					// and the flag was still OFF. All such rows are then written in one
					// updatePushStates call.
					if(pState != null && pState.state == PushState.toState(pushState) && pState.pushedFlag == PushState.STATE_OFF){
						pState.pushedFlag = PushState.STATE_ON;
						postedStates.add(pState); 
					}	
				}		 
				if(postedStates.size() > 0)
					this.dbHelper.updatePushStates(postedStates); 
			
			}
	   }
	   
	   /**
	    * Resends every stored push state as a single event 6, built directly and without an appId,
	    * mapping each appid to its state.
	    */
	   private void syncPushStateData() {
	     Logger.info("AOESERVICES", "syncPushStateData start");
	     List pushStates = this.dbHelper.getPushStates();

	     if ((pushStates != null) && (pushStates.size() > 0)) {
	       PostEvent pushStateEvent = new PostEvent();
	       pushStateEvent.type = 6;
	       HashMap pushState = new HashMap();
	       for (int i = 0; i < pushStates.size(); i++) {
	         pushState.put(((PushState)pushStates.get(i)).appId, ((PushState)pushStates.get(i)).state);
	       }
	       pushStateEvent.pushStates = pushState;
	       dispatchEvent(pushStateEvent);
	     }
	     Logger.info("AOESERVICES", "syncPushStateData end");
	   }

	   /**
	    * Compares both ways, marking installed apps missing from the DB with removed false and DB
	    * apps no longer installed with removed true, and applies them in one syncApps call. When
	    * no installed apps are found, the table is cleared instead.
	    */
	   private void syncDbAppInfo() {
	     Logger.info("AOESERVICES", "syncDbAppInfo start ");

	     HashMap hashMap = AppDbUtil.getInstalledApps(getApplicationContext());
	     Logger.info("AOESERVICES", "syncDbAppInfo hashMap.size = " + hashMap.size());
	     Set appIdSet = hashMap.keySet();

	     List listDB = this.dbHelper.getAllApps();
	     Logger.info("AOESERVICES", "syncDbAppInfo listDB.size = " + listDB.size());

	     if (appIdSet.size() > 0) {
	       ArrayList changedApps = new ArrayList();

	       // installed apps that are not in the DB yet
	       Iterator iterator = appIdSet.iterator();
	       while (iterator.hasNext()) {
	         String curAppID = (String)iterator.next();
	         boolean bFound = false;
	         for (int i = 0; i < listDB.size(); i++) {
	           if (curAppID.equals(((AppInfo)listDB.get(i)).appId)) {
	             bFound = true;
	             break;
	           }
	         }

	         if (!bFound) {
	           AppInfo newApp = new AppInfo();
	           newApp.appId = curAppID;
	           newApp.packageName = (String)hashMap.get(curAppID);
	           newApp.removed = false;
	           changedApps.add(newApp);
	         }
	       }

	       // DB apps that are no longer installed
	       for (int i = 0; i < listDB.size(); i++) {
	         boolean bFound = false;
	         Iterator appIdIterator = appIdSet.iterator();
	         while (appIdIterator.hasNext()) {
	           String curAppID = (String)appIdIterator.next();
	           if (curAppID.equals(((AppInfo)listDB.get(i)).appId)) {
	             bFound = true;
	             break;
	           }
	         }

	         if (!bFound) {
	           AppInfo removedApp = new AppInfo();
	           removedApp.appId = ((AppInfo)listDB.get(i)).appId;
	           removedApp.packageName = "";
	           removedApp.removed = true;
	           changedApps.add(removedApp);
	         }
	       }

	       this.dbHelper.syncApps(changedApps);
	       return;
	     }

	     this.dbHelper.clearApps();
	   }
	   
	   /**
	    * Builds "id1,id2," with a trailing comma, or an empty string when the DB holds no apps.
	    */
	   private String buildAppidList() {
	     String appids = new String();
	     List listDB = this.dbHelper.getAllApps();
	     for (int i = 0; i < listDB.size(); i++) {
	       appids = appids + ((AppInfo)listDB.get(i)).appId;
	       appids = appids + ",";
	     }

	     return appids;
	   }
	   
	   /**
	    * Returns true only when a client is stored and its send does not throw. On failure, the
	    * app's DB event is dispatched and the message is put back into pendingNotifies, which is
	    * why callers remove it only on true.
	    */
	   private boolean sendNotifyData(String notifyAppIdTmp, NotifyMessage notifyMsgTmp) {
	     Logger.info("AOESERVICES", "sendNotifyData start");
	     boolean sndFlag = false;
	     Bundle bundle = new Bundle();
	     bundle.putInt("errorCode", 200);
	     bundle.putString("notifyData", notifyMsgTmp.content);
	     bundle.putInt("PushType", notifyMsgTmp.pushType);
	     bundle.putString("PushProperty", notifyMsgTmp.pushProperty);
	     bundle.putString("TaskId", notifyMsgTmp.taskId);

	     Messenger notifyClientTmp = (Messenger)this.clientMessengers.get(notifyAppIdTmp);
	     Message notifyMsgRsp = Message.obtain(null, 5, 0, 0);
	     notifyMsgRsp.setData(bundle);
	     if (notifyClientTmp == null)
	     {
	       Logger.info("AOESERVICES", "sendNotifyData client is null");
	       this.clientMessengers.remove(notifyAppIdTmp);
	     } else {
	       try {
	         notifyClientTmp.send(notifyMsgRsp);
	         sndFlag = true;
	       } catch (RemoteException e) {
	         this.clientMessengers.remove(notifyAppIdTmp);
	         e.printStackTrace();
	         Logger.info("AOESERVICES", "sendNotifyData error : " + e);
	       }
	     }

	     if (!sndFlag) {
	       dispatchEvent(this.dbHelper.getEvent(notifyAppIdTmp));
	       this.pendingNotifies.put(notifyAppIdTmp, notifyMsgTmp);
	     }
	     Logger.info("AOESERVICES", "sendNotifyData end");
	     return sndFlag;
	   }
	   
	   /**
	    * Sends a bare message of the given type to every bound client. A client whose send throws
	    * is removed through the iterator, while null entries are skipped and stay in the list.
	    */
	   private void sendMessageToAllSKD(int msgType)
	   {
	     Logger.debug("AOESERVICES", "sendMessageToAllSKD, msg type: " + msgType);
	     Message msg = null;
	     Logger.debug("AOESERVICES", "sendMessageToAllSKD, mBindClients size:" + this.bindClients.size());
	     Iterator iterator = this.bindClients.iterator();
	     while (iterator.hasNext()) {
	       Messenger client = (Messenger)iterator.next();
	       msg = Message.obtain();
	       msg.what = msgType;

	       if (client != null)
	         try {
	           Logger.info("AOESERVICES", "sendResponseToSDK start send");
	           client.send(msg);
	         } catch (RemoteException e) {
	           iterator.remove();
	           e.printStackTrace();
	         }
	     }
	     Logger.info("AOESERVICES", "sendResponseToSD end");
	   }

}
