/*
 * Keeps one process-wide instance that holds the shared Context and starts and resets the
 * statistics modules. createInstance must run once before getInstance. init then creates the
 * usage, message, HTTP and memory modules, and clear resets only the first three of them.
 */
package com.obvalin.rongfly.core.modules.statistics;

import android.content.Context;

import com.obvalin.androidbase.utils.log.RFAssert;

/**************************************************************************************
 * 类描述：统计与上报管理
 **************************************************************************************/
public class RFStatistics
{
    //条目：实例；
    private static RFStatistics instance = null;
    public static RFStatistics getInstance()
    {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    public static void createInstance(Context context)
    {
        // Checks that no instance exists yet, so a second creation is flagged.
        RFAssert.rfAssert(instance == null);
        instance = new RFStatistics();
        instance.context = context;
    }

    public static void destroyInstance()
    {
    }

    //条目：变量；
    private Context context = null;
    
    private RFStatistics()
    {
        
    }
    
    /**
     * The parameter is not read; each module gets the context stored by createInstance.
     */
    public void init(Context context) {

        RFUseStatistics.createInstance(this.context);
        RFMessageStatistics.createInstance(this.context);
        RFHttpStatistics.createInstance(this.context);
        RFMemoryStatistics.createInstance(this.context);
    }

    public void clear() {

        RFUseStatistics.getInstance().clear();
        RFMessageStatistics.getInstance().clear();
        RFHttpStatistics.getInstance().clear();
    }
}
