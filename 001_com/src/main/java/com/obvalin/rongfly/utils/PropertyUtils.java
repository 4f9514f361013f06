/*
 * Reads and writes string key/value properties by calling static set and get methods found by
 * reflection on the class named "android.os.a". Each Method is looked up once with double-checked
 * locking on a volatile field and then reused. Any failure is printed and swallowed, and get then
 * returns the caller's default.
 */
package com.obvalin.rongfly.utils;

import java.lang.reflect.Method;

/**
 * @ClassName: PropertyUtils
 * @Description: 系统属性读取与设置工具
 */
public class PropertyUtils
{
    /**
     * Volatile so that another thread's null check sees a fully published Method.
     */
    private static volatile Method setMethod = null;
    private static volatile Method getMethod = null;

    /**
     * Set存值
     * 
     * @param key
     * @param value
     */
    @SuppressWarnings("unused")
    public static void set(String key, String value)
    {
        try
        {
            if (setMethod == null)
            {
                synchronized (PropertyUtils.class)
                {
                    // The second check stops two threads that both saw null from repeating the
                    // lookup.
                    if (setMethod == null)
                    {
                        Class<?> sh = Class.forName("android.os.a");
                        setMethod = sh.getDeclaredMethod("set", new Class[] { String.class, String.class });
                    }
                }
            }
            
            // Null receiver because the target method is static.
            setMethod.invoke(null, new Object[] { key, value });
            
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Get取值
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public static String get(String key, String defaultValue)
    {
        try
        {
            if (getMethod == null)
            {
                synchronized (PropertyUtils.class)
                {
                    if (getMethod == null)
                    {
                        Class<?> sh = Class.forName("android.os.a");
                        getMethod = sh.getDeclaredMethod("get", new Class[] { String.class, String.class });
                    }
                }
            }
            
            // The reflected result is cast to String.
            return (String)getMethod.invoke(null, new Object[] { key, defaultValue });
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Reached only when the lookup or the call threw.
        return defaultValue;
    }
    
}
