/*
 * Collects device and SIM identifiers (IMSI, IMEI, Wi-Fi MAC, serial, Android ID, a generated
 * UUID) and screen data, and assembles them into dash-joined identity strings and a user-agent
 * string. IMSI, IMEI, UUID and user agent are read once and cached, both in static fields and in
 * PreferenceUtil under the keys "IMSI0"/"IMSI1", "IMEI0"/"IMEI1", "UUID" and "UA". On Android Q
 * and later, IMSI and IMEI come only from those cached values and are never read from telephony.
 * Subscription-id lookups fall through several reflective calls and return -1 when every attempt
 * fails.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.java.ReflectUtil;
import com.cmic.common.tool.data.java.SignUtil;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class DeviceInfo
{
  /**
   * Seeded from preferences at class load, so a user agent built in an earlier run is reused
   * without touching the display.
   */
  private static String userAgent = PreferenceUtil.getString("UA", "");
  private static String uuid = PreferenceUtil.getString("UUID", "");
  private static final String TAG = "d";
  private static String httpAgent;
  /**
   * Two-slot caches indexed by SIM slot; the fifteen-zero default is the same string getEmptyImei
   * returns and marks a slot as not yet read.
   */
  private static String[] imsis = { PreferenceUtil.getString("IMSI0", "000000000000000"), PreferenceUtil.getString("IMSI1", "000000000000000") };
  private static String[] imeis = { PreferenceUtil.getString("IMEI0", "000000000000000"), PreferenceUtil.getString("IMEI1", "000000000000000") };

  /**
   * Reflectively calls the hidden SubscriptionManager.getSubId(int); the long[] cast is tried
   * first and a ClassCastException or a missing method drops to the int[] cast, so either return
   * type yields the first entry.
   */
  private static int getSubIdByIndex(int index)
  {
    int subId = -1;
    // getSubId may return either long[] or int[], so both are tried
    try
    {
      long[] subIdList = (long[])ReflectUtil.callStaticMethod("android.telephony.SubscriptionManager", "getSubId", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(index) });
      if ((subIdList != null) && (subIdList.length > 0))
        subId = (int)subIdList[0];
    }
    catch (Exception e)
    {
      try
      {
        int[] intSubList = (int[])ReflectUtil.callStaticMethod("android.telephony.SubscriptionManager", "getSubId", new Class[] { Integer.TYPE }, new Object[] { Integer.valueOf(index) });
        if ((intSubList != null) && (intSubList.length > 0))
          subId = intSubList[0];
      }
      catch (Exception e2)
      {
        subId = -1;
      }
    }
    return subId;
  }

  /**
   * Tries the reflective slot-index lookup first and, only when it gives -1, scans the active
   * subscription list for a matching slot.
   */
  public static int getSubIdForSlot(SubscriptionManager sm, int slot)
  {
    int subId = getSubIdByIndex(slot);
    if (-1 == subId)
      subId = getSubIdBySlot(sm, slot);
    return subId;
  }

  /**
   * Needs API 22 and READ_PHONE_STATE; without the permission the list stays null and the method
   * returns -1.
   */
  private static int getSubIdBySlot(SubscriptionManager sm, int slot)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
    {
      List<SubscriptionInfo> subscriptionInfos = null;
      try
      {
        if (0 == ActivityCompat.checkSelfPermission(AppHolder.getApplication(), "android.permission.READ_PHONE_STATE"))
          subscriptionInfos = sm.getActiveSubscriptionInfoList();
      }
      catch (Exception e)
      {
      }
      if (subscriptionInfos != null)
      {
        Iterator<SubscriptionInfo> iterator = subscriptionInfos.iterator();
        while (iterator.hasNext())
        {
          SubscriptionInfo subInfo = iterator.next();
          if ((subInfo != null) && (subInfo.getSimSlotIndex() == slot))
            return subInfo.getSubscriptionId();
        }
      }
    }
    return -1;
  }

  /**
   * Used only before API 24: tries the hidden getDefaultDataSubId, then
   * getDefaultDataSubscriptionId, then maps getDefaultDataPhoneId through getSubIdForSlot,
   * returning the first that succeeds.
   */
  private static int getDefaultDataSubId(SubscriptionManager sm)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
      try
      {
        return ((Integer)ReflectUtil.callDeclaredMethod(sm, "getDefaultDataSubId", null, null)).intValue();
      }
      catch (Exception e)
      {
        try
        {
          return ((Integer)ReflectUtil.callDeclaredMethod(sm, "getDefaultDataSubscriptionId", null, null)).intValue();
        }
        catch (Exception e2)
        {
          try
          {
            return getSubIdForSlot(sm, ((Integer)ReflectUtil.callDeclaredMethod(sm, "getDefaultDataPhoneId", null, null)).intValue());
          }
          catch (Exception e3)
          {
          }
        }
      }
    return -1;
  }

  public static int getDefaultDataSubscriptionId()
  {
    int subId = -1;
    try
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
      {
        SubscriptionManager sm = SubscriptionManager.from(AppHolder.getApplication());
        // API 24 and later have a public static call; API 22–23 go through the reflective chain;
        // below 22 the -1 initial value is returned.
        subId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : getDefaultDataSubId(sm);
      }
    }
    catch (Exception e)
    {
    }
    return subId;
  }

  /**
   * Joins six fields with dashes in the order IMSI, IMEI, MAC as a decimal number, operator,
   * serial, Android ID.
   */
  public static String getMMDeviceInfo(Context context)
  {
    String result = "";
    String imsi = getImsi(context, 0);
    String imei = getImei(context, 0);

    String wlanMac = NetworkUtil.getMacAddress();
    String wlanMacInt = wlanMac.replaceAll(":", "");
    if (!TextUtils.isEmpty(wlanMacInt))
    {
      try
      {
        // The MAC with colons removed is read as hex and written in decimal, e.g.
        // "00:00:00:00:00:1A" → "1A" → "26"; a non-hex value leaves the field empty.
        wlanMacInt = Long.toString(Long.parseLong(wlanMacInt, 16));
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
        wlanMacInt = "";
      }
    }
    else
    {
      wlanMacInt = "";
    }
    String operator = NetworkUtil.getOperator();
    String sn = getSerialNumber();
    String aid = getAndroidId(context);
    // Dashes are stripped from serial and Android ID so that they add no extra separators to the
    // dash-joined result.
    sn = TextUtils.isEmpty(sn) ? sn : sn.replaceAll("-", "");
    aid = TextUtils.isEmpty(aid) ? aid : aid.replaceAll("-", "");
    result = String.format("%s-%s-%s-%s-%s-%s", new Object[] { imsi, imei, wlanMacInt, operator, sn, aid });
    LogsUtil.d(TAG, "getMMDeviceInfo = " + result);
    return result;
  }

  public static String getSerialNumber()
  {
    // Uses Build.getSerial when ReflectUtil reports it exists, otherwise the Build.SERIAL field.
    return ReflectUtil.methodSupported(Build.class.getName(), "getSerial", null) ? (String)ReflectUtil.callStaticMethod(Build.class, "getSerial", null, null) : Build.SERIAL;
  }

  public static String getAndroidId(Context ctx)
  {
    String id = null;
    try
    {
      id = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
    }
    catch (Exception e)
    {
    }
    return id == null ? "" : id;
  }

  /**
   * Produces "-signature-timestamp-random", where the signature is SignUtil.sign over the UUID
   * bytes; the leading dash lets the caller append it straight to the base string. If signing
   * throws, the bare UUID is returned without the leading dash.
   */
  public static String getUuidWithTimestamp(Context context)
  {
    String uuid;
    String id = getUuid();
    try
    {
      String ida = SignUtil.sign(id.getBytes());
      long timestamp = System.currentTimeMillis();
      String randomStr = generateRandomString(timestamp);
      uuid = String.format("-%s-%s-%s", new Object[] { ida, Long.valueOf(timestamp), randomStr });
    }
    catch (Exception e)
    {
       uuid = id;
      e.printStackTrace();
    }
    return uuid;
  }

  /**
   * Appends the UUID part to the base info, signs that concatenation and adds the signature as a
   * final dash-separated field.
   */
  public static String getExtendMMDeviceInfo(Context context)
  {
    String mmDeviceBaseInfo = getMMDeviceInfo(context);
    String uuidInfo = getUuidWithTimestamp(context);
    String sign = "";
    String deviceInfo = mmDeviceBaseInfo + uuidInfo;
    try
    {
      sign = SignUtil.sign(deviceInfo.getBytes());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    String extendInfo = String.format("%s-%s", new Object[] { deviceInfo, sign });
    LogsUtil.d(TAG, "getExtendMMDeviceInfoForRequestHeader = " + extendInfo);
    return extendInfo;
  }

  /**
   * Seeded with the caller's value, so the same seed always gives the same 16 characters; each one
   * is 97 plus nextLong() % 26.
   */
  public static String generateRandomString(long seed)
  {
    Random random = new Random(seed);
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < 16; i++)
      buffer.append((char)(int)(97L + random.nextLong() % 26L));
    return buffer.toString();
  }

  /**
   * Builds "android-SDK-WIDTHxHEIGHT-MODEL", e.g. "android-29-1080x2340-" followed by the
   * upper-cased model with spaces removed; width and height stay 0 when no WindowManager is
   * available. The result is cached in memory and in preferences, so later display changes are not
   * reflected.
   */
  public static String getUserAgent(Context context)
  {
    if (!TextUtils.isEmpty(userAgent))
      return userAgent;
    WindowManager wm = (WindowManager)context.getSystemService("window");
    DisplayMetrics dm = null;
    if (wm != null)
    {
      dm = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(dm);
    }
    int width = 0;
    int height = 0;
    String model = Build.MODEL;
    if (!TextUtils.isEmpty(Build.MODEL))
      model = model.toUpperCase();
    else
      model = "UNKNOWN";
    model = StringUtil.removeSpaces(model);
    if (dm != null)
    {
      width = dm.widthPixels;
      height = dm.heightPixels;
    }
    String ua = "android" + "-" + Build.VERSION.SDK_INT + "-" + width + "x" + height + "-" + model;
    PreferenceUtil.putString2("UA", ua);
    userAgent = ua;
    return userAgent;
  }

  /**
   * Returns the first non-empty of IMSI, IMEI and MAC, and falls back to the context's hash code.
   */
  public static String getDeviceId(Context context)
  {
    String imsi = getImsi(context, 0);
    if (!TextUtils.isEmpty(imsi))
      return imsi;
    String imei = getImei(context, 0);
    if (!TextUtils.isEmpty(imei))
      return imei;
    String mac = NetworkUtil.getMacAddress();
    if (!TextUtils.isEmpty(mac))
      return mac;
    return String.valueOf(context.hashCode());
  }

  /**
   * Returns "" for slots beyond the two-entry cache. A cached value other than the placeholder is
   * returned without reading telephony.
   */
  public static String getImei(Context context, int slotId)
  {
    if (slotId >= imeis.length)
      return "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      return imeis[slotId];
    if ((!TextUtils.isEmpty(imeis[slotId])) && (!"000000000000000".equals(imeis[slotId])))
      return imeis[slotId];
    TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
    if (tm == null)
      return imeis[slotId];
    if (0 != ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE"))
      return imeis[slotId];
    try
    {
      // On API 26+ the slot-specific getImei is tried; before 26, or when it gives null, only slot
      // 0 falls back to getDeviceId, and any other slot returns the placeholder unsaved.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        imeis[slotId] = tm.getImei(slotId);
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O) || (imeis[slotId] == null))
      {
        if (slotId != 0)
        {
          if (imeis[slotId] == null)
            imeis[slotId] = "000000000000000";
          return imeis[slotId];
        }
        imeis[slotId] = tm.getDeviceId();
      }
    }
    catch (Exception e)
    {
      LogsUtil.e("getIMEI exception:" + e);
    }
    // Only a real value is saved to preferences, so a placeholder is retried on the next call
    // after the process restarts.
    if (imeis[slotId] == null)
      imeis[slotId] = "000000000000000";
    else
      PreferenceUtil.putString2("IMEI" + slotId, imeis[slotId]);
    return imeis[slotId];
  }

  /**
   * Returns "" for slots beyond the two-entry cache. Only slot 0 is ever read from telephony,
   * through getSubscriberId; other slots return whatever was cached.
   */
  public static String getImsi(Context context, int slotId)
  {
    if (slotId >= imsis.length)
      return "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      return imsis[slotId];
    if ((!TextUtils.isEmpty(imsis[slotId])) && (!"000000000000000".equals(imsis[slotId])))
      return imsis[slotId];
    if (slotId != 0)
      return imsis[slotId];
    if (0 != ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE"))
      return imsis[slotId];
    TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
    if (tm == null)
      return imsis[slotId];
    try
    {
      imsis[slotId] = tm.getSubscriberId();
    }
    catch (Exception e)
    {
      LogsUtil.e("getIMSI exception:" + e);
    }
    // As with IMEI, null becomes the placeholder in memory only and a real value is persisted.
    if (imsis[slotId] == null)
      imsis[slotId] = "000000000000000";
    else
      PreferenceUtil.putString2("IMSI" + slotId, imsis[slotId]);
    return imsis[slotId];
  }

  public static String getEmptyImei()
  {
    return "000000000000000";
  }

  /**
   * Reads the "http.agent" system property once and caches it, using "" when the property is
   * absent.
   */
  public static String getHttpAgent()
  {
    if (httpAgent == null)
    {
      httpAgent = System.getProperty("http.agent");
      if (httpAgent == null)
        httpAgent = "";
    }
    return httpAgent;
  }

  public static String getBrand()
  {
    String brand = Build.BRAND;
    if (TextUtils.isEmpty(brand))
      brand = "UNKNOWN";
    return brand;
  }

  /**
   * Calls Display.getSize by reflection and falls back to the older getWidth if that fails.
   */
  public static int getScreenWidth(Context context)
  {
    if (context == null)
      return 0;
    WindowManager wm = (WindowManager)context.getSystemService("window");
    Display display = wm.getDefaultDisplay();
    int screenWidth = 0;
    try
    {
      Method method = Display.class.getMethod("getSize", new Class[] { Point.class });
      Point point = new Point();
      method.invoke(display, new Object[] { point });
      screenWidth = point.x;
    }
    catch (Exception e)
    {
      screenWidth = display.getWidth();
    }
    return screenWidth;
  }

  /**
   * Same approach as getScreenWidth, returning the height from getSize or from getHeight on
   * failure.
   */
  public static int getScreenHeight(Context context)
  {
    if (context == null)
      return 0;
    WindowManager wm = (WindowManager)context.getSystemService("window");
    Display display = wm.getDefaultDisplay();
    int screenHeight = 0;
    try
    {
      Method method = Display.class.getMethod("getSize", new Class[] { Point.class });
      Point point = new Point();
      method.invoke(display, new Object[] { point });
      screenHeight = point.y;
    }
    catch (Exception e)
    {
      screenHeight = display.getHeight();
    }
    return screenHeight;
  }

  /**
   * Generates a random UUID only when neither memory nor preferences hold one, then persists it so
   * it stays stable across restarts.
   */
  public static String getUuid()
  {
    if (!TextUtils.isEmpty(uuid))
      return uuid;
    uuid = UUID.randomUUID().toString();
    PreferenceUtil.putString2("UUID", uuid);
    return uuid;
  }

  /**
   * Uses the slot-0 IMEI and substitutes the persisted UUID when only the placeholder is
   * available.
   */
  public static String getDeviceUniqueId()
  {
    String id = getImei(AppHolder.getApplication(), 0);
    if (getEmptyImei().equals(id))
      id = getUuid();
    LogsUtil.d(TAG, "getDeviceUniqueId,id = " + id);
    return id;
  }
}
