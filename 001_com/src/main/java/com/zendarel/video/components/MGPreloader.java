/*
 * Singleton facade that reaches an optional downloader library purely by reflection, so the app
 * still runs when those classes are absent. Each public method first looks its class up by name;
 * if that fails, it logs and returns, with GetProxyPort returning "". Otherwise it finds a static
 * method and invokes it with a null receiver, logging and swallowing any exception. Launch builds
 * the library's config object, switches httpDnsEnable on, and passes no event callback.
 */
package com.zendarel.video.components;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class MGPreloader {

    private static String TAG = "MGPreloader";
    /**
     * volatile so that another thread never sees a partly constructed instance through the
     * unlocked first check.
     */
    private static volatile MGPreloader instance;

    private MGPreloader(){
    }

    public static MGPreloader getInstance() {
        if (instance == null) {
            synchronized (MGPreloader.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (instance == null) {
                    instance = new MGPreloader();
                }
            }
        }
        return instance;
    }

    public void AsyncLoadData(String url){
        if(getMGPreloaderClass() == null){
            Log.d(TAG, "not exit MGPreloader!");
            return;
        }
        try {
            Log.d(TAG, "start AsyncLoadData +++++");
            // The int argument is always 0 and the Map argument null.
            Object param[] = {url, 0, null};
            Method method = getMGPreloaderClass().getDeclaredMethod("AsyncLoadData", String.class, int.class,
                    Map.class);
            // A null receiver works only for a static method; on an instance method invoke throws,
            // and the catch below logs it.
            method.invoke(null, param);
        } catch(Exception e) {
            Log.e(TAG, "Exception AsyncLoadData is " + e.toString());
            e.printStackTrace();
        }
    }

    public String GetProxyPort(){
        if(getMGProxyClass() == null){
            Log.d(TAG, "not exit MGProxy!");
            return "";
        }
        String port = "";
        try {
            Log.d(TAG, "start GetProxyPort +++++");
            Method getProxyPort = getMGProxyClass().getDeclaredMethod("GetProxyPort");
            // A null result throws on toString and is caught, so the method returns "".
            port = getProxyPort.invoke(null).toString();
        } catch(Exception e) {
            Log.e(TAG, "Exception GetProxyPort is " + e.toString());
            e.printStackTrace();
        }
        return port;
    }

    public void Launch(Context context){
        if(getMGProxyClass() == null){
            Log.d(TAG, "not exit MGProxy!");
            return;
        }
        try {
            Log.d(TAG, "start Launch +++++");
            // If the config class is missing, getConfigClass returns null and this line throws,
            // ending Launch in the catch.
            Object config = getConfigClass().newInstance();
            Field f = getConfigClass().getField("httpDnsEnable");
            f.setBoolean(config, true);

            Object param[] = {context, config, null};
            Method getProxyPort = getMGProxyClass().getDeclaredMethod("Launch", Context.class,
                    getConfigClass(), getIMGProxyEventCallbackClass());
            getProxyPort.invoke(null, param);
        } catch(Exception e) {
            Log.e(TAG, "Exception Launch is " + e.toString());
            e.printStackTrace();
        }
    }

    public void Shutdown(){
        if(getMGProxyClass() == null){
            Log.d(TAG, "not exit MGProxy!");
            return;
        }
        try {
            Log.d(TAG, "start Shutdown +++++");
            Method shutdown = getMGProxyClass().getDeclaredMethod("Shutdown");
            shutdown.invoke(null);
        } catch(Exception e) {
            Log.e(TAG, "Exception Shutdown is " + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Looks the class up again on every call, with no caching, and returns null after logging when
     * it is absent.
     */
    public Class getMGProxyClass(){
        Class mgProxy = null;
        try {
            mgProxy = Class.forName("com.mgc.downloader.MGProxy");
        } catch(Exception e) {
            Log.e(TAG, "Exception is " + e.toString());
            e.printStackTrace();
        }
        return mgProxy;
    }

    private Class getMGPreloaderClass(){
        Class mgProxy = null;
        try {
            mgProxy = Class.forName("com.mgc.downloader.MGPreloader");
        } catch(Exception e) {
            Log.e(TAG, "Exception is " + e.toString());
            e.printStackTrace();
        }
        return mgProxy;
    }

    private Class getConfigClass(){
        Class config = null;
        try {
            config = Class.forName("com.mgc.downloader.downloaderConfig.MGDownloaderConfig");
        } catch(Exception e) {
            Log.e(TAG, "Exception is " + e.toString());
            e.printStackTrace();
        }
        return config;
    }

    private Class getIMGProxyEventCallbackClass(){
        Class config = null;
        try {
            config = Class.forName("com.mgc.downloader.IMGProxyEventCallback");
        } catch(Exception e) {
            Log.e(TAG, "Exception is " + e.toString());
            e.printStackTrace();
        }
        return config;
    }

}
