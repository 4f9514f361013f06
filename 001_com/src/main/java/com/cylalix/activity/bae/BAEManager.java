/*
 * Wraps the widget framework's manager in a lazily created, process-wide instance. Construction
 * sets up the framework, and unInit drops the instance and shuts the framework down, so the next
 * getInstance sets it up again; widget lookups re-read the local widget list on every call.
 */
package com.cylalix.activity.bae;

import android.content.Context;
import android.util.Log;

import com.cylalix.activity.MainTabActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

public class BAEManager {
    public static BAEManager sInstance;
    
    /**
     * Created on the first call only; later calls ignore the context argument and return the
     * existing instance.
     */
    public static BAEManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new BAEManager(context);
        }
        return sInstance;
    }
    
    private List<WidgetApplication> apps;

    @SuppressWarnings({ "unchecked", "hiding" })
    public BAEManager(Context context) {

        // 设置非捕抓异常
        Thread.setDefaultUncaughtExceptionHandler(null);

        // The framework is initialized with this activity class, and that must happen before
        // WidgetManager.getInstance() is used on the next lines.
        Class wgtActivityClazz = AppBAEActivity.class;

        WidgetManager.initWidgetManager(context, wgtActivityClazz);

        WidgetManager.getInstance().setLoginActivity(MainTabActivity.class);
        Log.d("BAE", "init");
        apps = WidgetManager.getLocalWidget();
    }
    
    /**
     * The instance is cleared first, so it is cleared even if the framework shutdown throws; any
     * exception from the shutdown is discarded.
     */
    public void unInit(Context context){
        sInstance = null;
        try {
            WidgetManager.unInitWidgetManager();
            Log.d("BAE", "uninit");
        } catch (Exception e) {
        }
        
    }

    /**
     * Re-reads the locally installed widgets and keys them by ID; if two widgets share an ID, the
     * later one in the list wins.
     */
    public Map<String, WidgetApplication> getWgtList(Context context) {
        apps = WidgetManager.getLocalWidget();
        Map<String, WidgetApplication> map = new HashMap<String, WidgetApplication>();
        for (int i = 0; i < apps.size(); i++) {
            WidgetApplication app = apps.get(i);
            map.put(app.getID(), app);
        }

        return map;
    }
    
    /**
     * Returns null when no local widget has the given ID.
     */
    public WidgetApplication getWgtEntity(Context context,String appId){
        return getWgtList(context).get(appId);
    }

}
