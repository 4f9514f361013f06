/*
 * Boots and tears down the core. createInstance builds the single RFCoreManager and creates the
 * tool and module singletons. init then runs their setup in a fixed order, logging how long each
 * step took, and afterwards picks the navigation domain, starts the receiver for pushed notifies
 * and loads the developer-mode flag. clear and clearForPub reset module singletons, the bridge and
 * pending HTTP calls. The required order is createInstance, then init, and only then
 * onReceivedNotify or clear, because both use the receiver that init creates.
 */
package com.obvalin.rongfly.core.modules;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.FtProtocolNotify;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.common.SharedPreferencesConfig;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.corporation.RFCorporationMgr;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.littlegroup.RFLittleGroupMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicInboxMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.statistics.RFMemoryStatistics;
import com.obvalin.rongfly.core.modules.statistics.RFStatistics;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiFloatWindowMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.core.service.RFServiceProxy;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.network.RFHttpClient;

import java.util.ArrayList;
import java.util.List;

public class RFCoreManager {
    private final String logTag = "RF_" + this.getClass().getSimpleName();
    private static RFCoreManager instance = null;
    private Context context = null;
    private RFMsgReceiver msgReceiver = null;
    private ICoreBridge bridge = null;
    /**
     * Modules whose init() the loop in init calls, in insertion order; the tool singletons and
     * RFAccountMgr are created but never added.
     */
    private List<RFBaseManager> managers = new ArrayList<RFBaseManager>();
    
    boolean devMode = false;

    /**
     * Asserts that createInstance has already run; this method never creates the instance itself.
     */
    public static RFCoreManager getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }
    
    /**
     * Asserts that no instance exists yet, so it runs once. The context is stored before
     * initManagers because every singleton created there receives it.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);
        instance = new RFCoreManager();
        instance.context = context;
        instance.initManagers();
    }
    
    public static void destroyInstance() {

    }
    
    private RFCoreManager() {
        
    }
    
    /**
     * Only creates singletons and records the modules; their init runs later in init.
     * RFHttpClient, RFSettingManager and RFAccountMgr are created here, but init never calls their
     * init.
     */
    private void initManagers() {
        LogObvalin.e(logTag, "RFCoreManager init beg");
        
        RFHttpClient.createInstance(context);
        RFSettingManager.createInstance(context);
        RFDownRichMessageMgr.createInstance(context);
        RFPortraitMgr.createInstance(context);
        RFStatistics.createInstance(context);
        
        RFAccountMgr.createInstance(context);
        RFLoginMgr.createInstance(context);
        RFPersonalMgr.createInstance(context);
        RFPublicPlatformMgr.createInstance(context);
        RFContactMgr.createInstance(context);
        RFClusterMgr.createInstance(context);
        RFLittleGroupMgr.createInstance(context);
        RFCorporationMgr.createInstance(context);
        RFSessionMgr.createInstance(context);
        RFInboxMgr.createInstance(context);
        RFPublicInboxMgr.createInstance(context);
        RFCallLogMgr.createInstance(context);
        RFVoWifiMgr.createInstance(context);
        RFVoWifiFloatWindowMgr.createInstance(context);
        RFSearchMgr.createInstance(context);
        RFStatisticsManager.createInstance(context);
        
        // List order is the init order: login first, statistics manager last, matching the
        // creation order without the tool singletons and RFAccountMgr.
        managers.add(RFLoginMgr.getInstance());
        managers.add(RFPersonalMgr.getInstance());
        managers.add(RFPublicPlatformMgr.getInstance());
        managers.add(RFContactMgr.getInstance());
        managers.add(RFClusterMgr.getInstance());
        managers.add(RFLittleGroupMgr.getInstance());
        managers.add(RFCorporationMgr.getInstance());
        managers.add(RFSessionMgr.getInstance());
        managers.add(RFInboxMgr.getInstance());
        managers.add(RFPublicInboxMgr.getInstance());
        managers.add(RFCallLogMgr.getInstance());
        managers.add(RFVoWifiMgr.getInstance());
        managers.add(RFVoWifiFloatWindowMgr.getInstance());
        managers.add(RFSearchMgr.getInstance());
        managers.add(RFStatisticsManager.getInstance());
    }
    
    /**
     * Runs after createInstance and relies on the singletons that initManagers created. Each log
     * line reports only the time since the previous report, so the printed figures add up to about
     * the final total.
     */
    public void init() {
        LogObvalin.e(logTag, "RFCoreManager init beg");
        long beginTime = System.currentTimeMillis();
        
        long consume = 0;
        
        RFDownRichMessageMgr.getInstance().init(context);
        RFPortraitMgr.getInstance().init(context);
        RFStatistics.getInstance().init(context);
        
        // consume is still 0 here, so this is simply the time the three tool inits took since
        // beginTime.
        consume = System.currentTimeMillis() - beginTime - consume;
        LogObvalin.e(logTag, "RFCoreManager init tool" +  ",consume = " + consume);
        LogObvalin.e("RF_Start", "RFCoreManager init tool" +  ",consume = " + consume);
        // total time already reported, so each step logs only its own share
        long total = consume;
            
        // total always holds the elapsed time up to the last report, so subtracting it leaves only
        // this manager's time. With the tool step at 40 ms and this manager finishing 100 ms after
        // beginTime, consume is 60 and total becomes 100.
        for (RFBaseManager manager : managers) {
           manager.init();
           consume = System.currentTimeMillis() - beginTime - total;
           total += consume;
           LogObvalin.e(logTag, "RFCoreManager init " + manager.getClass().getSimpleName() +  ",consume = " + consume);
           LogObvalin.e("RF_Start", "RFCoreManager init " + manager.getClass().getSimpleName() +  ",consume = " + consume);
           
        }
        // Created only here, so onReceivedNotify and clear need init to have run first.
        msgReceiver = new RFMsgReceiver(context);
        
        // Runs after every manager's init, so RFLoginMgr is already initialised when
        // setDomainByNavConfig is called.
        initConfig();
        RFMemoryStatistics.getInstance().initMemory();
        initDevMode();
 
        
        // total is not advanced after the loop, so this figure spans the receiver creation,
        // initConfig, memory setup and initDevMode together.
        consume = System.currentTimeMillis() - beginTime - total;
        LogObvalin.e(logTag, "RFCoreManager init littlegroup" +  ",consume = " + consume);
        LogObvalin.e("RF_Start", "RFCoreManager init littlegroup" +  ",consume = " + consume);
        
        LogObvalin.e(logTag, "RFCoreManager init end,consume = " + (System.currentTimeMillis() - beginTime));
    }
    
    public void setBridge(ICoreBridge bridge) {
        this.bridge = bridge;
    }
    
    public ICoreBridge getBridge() {
        return bridge;
    }
    
    /**
     * Resets modules roughly in reverse of their creation, then the database, account, setting and
     * statistics singletons. The search, statistics-manager, little-group, public-inbox, portrait
     * and rich-message singletons are not cleared here.
     */
    public void clear() {
    	LogObvalin.e(logTag, "RFCoreManager clear begin");
        RFServiceProxy.getInstance().clear();
        RFVoWifiMgr.getInstance().clear();
        RFVoWifiFloatWindowMgr.getInstance().clear();
        RFCallLogMgr.getInstance().clear();
        RFInboxMgr.getInstance().clear();
        RFSessionMgr.getInstance().clear();
        RFClusterMgr.getInstance().clear();
        RFContactMgr.getInstance().clear();
        RFCorporationMgr.getInstance().clear();
        RFPublicPlatformMgr.getInstance().clear();
        RFPersonalMgr.getInstance().clear();
        RFLoginMgr.getInstance().clear();
        RFDataBaseManager.getInstance().clear();
        RFAccountMgr.getInstance().clear();
        RFSettingManager.getInstance().clear();
        RFStatistics.getInstance().clear();
        
        // The bridge is optional; this step is skipped when setBridge was never called.
        if (bridge != null) {
            bridge.clear();
        }

        RFHttpClient.getInstance().cancelAll();
        // The cancelled pulls report nothing, so a dialog-by-dialog sync ends here.
        msgReceiver.peerPullRunning = false;
        LogObvalin.e(logTag, "RFCoreManager clear end");
    }
    /**
     * Narrower reset: it skips the VoWifi, call log, cluster, contact and corporation managers and
     * leaves the receiver's peerPullRunning flag as it is.
     */
    public void clearForPub(){
    	RFServiceProxy.getInstance().clear();
        RFInboxMgr.getInstance().clear();
        RFSessionMgr.getInstance().clear();
        RFPublicPlatformMgr.getInstance().clear();
        RFPersonalMgr.getInstance().clear();
        RFLoginMgr.getInstance().clear();
        RFDataBaseManager.getInstance().clear();
        RFAccountMgr.getInstance().clear();
        RFSettingManager.getInstance().clear();
        RFStatistics.getInstance().clear();
        
        if (bridge != null) {
            bridge.clear();
        }

        RFHttpClient.getInstance().cancelAll();
        LogObvalin.e(logTag, "RFCoreManager clear end");
    }

    private void initConfig() {
        LogObvalin.e(logTag, "initConfig");
        int env = RFSettingManager.getInstance().getEnvironment();
        LogObvalin.e(logTag, "env = " + env);
        // For these SDK types the fixed domain applies whatever env is.
        if(RFConfig.sdkType == RFSdkType.HWX
        		|| RFConfig.sdkType == RFSdkType.PUBAPP){
        	RFConfig.NAVI_DOMAIN = "http://openservice.example";
            RFLoginMgr.getInstance().setDomainByNavConfig();
        }else{
	        // env picks one navigation domain, and setDomainByNavConfig is called after each
	        // assignment.
	        switch (env) {
	            case 0: {
	                // The im.navi.domain system property overrides this value; without it, a local
	                // loopback address is used.
	                RFConfig.NAVI_DOMAIN = System.getProperty("im.navi.domain", "http://127.0.0.1:8110");
	                RFLoginMgr.getInstance().setDomainByNavConfig();
	                break;
	            }
	            case 1: 
	            	RFConfig.NAVI_DOMAIN = "http://navtest.example";
	            	RFLoginMgr.getInstance().setDomainByNavConfig();
	            	break;
	            case 2: 
	            	RFConfig.NAVI_DOMAIN = "http://203.0.113.29:7668";
	            	RFLoginMgr.getInstance().setDomainByNavConfig();
	            	break;
	            // Any other env leaves NAVI_DOMAIN and the login domain as they were.
	            default:
	                break;
	        }
        }
    }
    
    /**
     * Delegates to the receiver built in init; before init, msgReceiver is still null.
     */
    public void onReceivedNotify(FtProtocolNotify notify) {
        msgReceiver.onReceivedNotify(notify);
    }

    /**
     * Changes the flag and the logger for this run only; the next initDevMode replaces the value
     * with the stored rfdebug preference.
     */
    public void setIsDevMode(boolean devMode) {
        this.devMode = devMode;
        LogObvalin.setIsDevMode(this.devMode);
    }

    public boolean isDevMode() {
        return devMode;
    }

    /**
     * Reads the debug-visibility key from the account-scoped rfdebug preference, defaulting to
     * false when it is absent, and applies it to both the flag and LogObvalin.
     */
    public void initDevMode() {
        boolean devmod = SharedPreferenceUtils.getAccountSharedPreference(context, "rfdebug").
                getValue(SharedPreferencesConfig.RF_SETTING_DEBUG_VISIBILITY, false);
        devMode = devmod;
        LogObvalin.setIsDevMode(devmod);
    }
}
