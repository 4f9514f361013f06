/*
 * Reads and writes strings, booleans, ints and longs in the application's private
 * SharedPreferences. Writes use apply, so the in-memory value changes at once and the disk write
 * happens later. Reads catch exceptions such as a value stored under another type and return the
 * supplied default.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmic.common.app.AppHolder;

public class PreferenceUtil
{
  /**
   * Every accessor below uses the single "base_config" file.
   */
  private static SharedPreferences getPreferences(String preferenceName)
  {
    return AppHolder.getApplication().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
  }

  public static void putString2(String key, String value)
  {
    SharedPreferences preferences = getPreferences("base_config");
    SharedPreferences.Editor edit = preferences.edit();
    edit.putString(key, value).apply();
  }

  public static String getString(String key, String defaultValue)
  {
    SharedPreferences preferences = getPreferences("base_config");
    try
    {
      return preferences.getString(key, defaultValue);
    }
    catch (Exception e)
    {
    }
    return defaultValue;
  }

  public static void putBoolean2(String key, Boolean value)
  {
    SharedPreferences preferences = getPreferences("base_config");
    SharedPreferences.Editor edit = preferences.edit();
    edit.putBoolean(key, value.booleanValue()).apply();
  }

  public static boolean getBoolean(String key, Boolean defaultValue)
  {
    SharedPreferences preferences = getPreferences("base_config");
    try
    {
      return preferences.getBoolean(key, defaultValue.booleanValue());
    }
    catch (Exception e)
    {
    }
    return defaultValue.booleanValue();
  }

  public static void putInt2(String key, int value)
  {
    SharedPreferences preferences = getPreferences("base_config");
    SharedPreferences.Editor edit = preferences.edit();
    edit.putInt(key, value).apply();
  }

  public static int getInt(String key, int defaultValue)
  {
    SharedPreferences preferences = getPreferences("base_config");
    try
    {
      return preferences.getInt(key, defaultValue);
    }
    catch (Exception e)
    {
    }
    return defaultValue;
  }

  public static void putLong2(String key, long value)
  {
    SharedPreferences preferences = getPreferences("base_config");
    SharedPreferences.Editor edit = preferences.edit();
    edit.putLong(key, value).apply();
  }

  public static long getLong(String key, long defaultValue)
  {
    SharedPreferences preferences = getPreferences("base_config");
    try
    {
      return preferences.getLong(key, defaultValue);
    }
    catch (Exception e)
    {
    }
    return defaultValue;
  }
}
