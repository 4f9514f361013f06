package com.cylalix;

import android.content.Context;
import android.content.ContextWrapper;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cylalix.bean.DaoMaster;
import com.cylalix.bean.DaoSession;
import com.cylalix.bean.ICity;
import com.cylalix.log.ClientOptionLogTask;
import com.cylalix.util.IpUtils;
import com.cylalix.wicity.core.CacheManager;

import java.util.List;

/**
 * The wicity modules' application state. The program's one Application (com.cmic.cmlife.App) hands
 * itself in through {@link #init(Context)}; this object wraps it, so it serves as the modules'
 * application context, and keeps their shared state: the greenDAO session, the located position
 * and the city lists.
 */
public class WicityApplication extends ContextWrapper {

    /** greenDAO database of the wicity tab caches (schema DaoMaster.SCHEMA_VERSION). */
    public static final String DB_NAME = "wicity_cache.db";

    private static WicityApplication instance;
    private static DaoSession daoSession;

    /** Province and city lists, loaded once by CityHelper. */
    public static List<ICity> provincelist;
    public static List<ICity> citylist;

    /** Current process id of the client option log (ClientOptionLogHelper). */
    public static int LOG_CURRENT_PROCID = 0;

    /** True once initModules has run. */
    public boolean offlineReady = false;
    /** True once the home page has loaded its columns. */
    public boolean initialized = false;
    public boolean hasHotGoods = false;

    private CmccLocation cmccLocation;

    private WicityApplication(Context base) {
        super(base);
    }

    /** Called by the program's Application when it is created. */
    public static void init(Context application) {
        instance = new WicityApplication(application);
        daoSession = null;
    }

    public static WicityApplication getInstance() {
        return instance;
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(instance, DB_NAME);
        }
        return daoSession;
    }

    /** Prepares the modules that the shell needs before its first screen: database, caches and the client log. */
    public synchronized void initModules(Context context) {
        if (offlineReady) {
            return;
        }
        getDaoSession();
        CacheManager.init(this);
        ClientOptionLogTask.init(this);
        offlineReady = true;
    }

    public CmccLocation getCmccLocation() {
        return cmccLocation;
    }

    public void setCmccLocation(CmccLocation location) {
        this.cmccLocation = location;
    }

    public CmccLocation getLocation() {
        return cmccLocation;
    }

    public String getIpAddress2() {
        return IpUtils.getIpAddress(this);
    }

    public String getIPAdress() {
        return IpUtils.getIpAddress(this);
    }
}
