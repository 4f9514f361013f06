/*
 * Collects device facts for reporting: memory, battery, CPU, kernel, build, radio and screen data.
 * Each value comes back as a string or number, with a fallback such as "N/A" in place of an
 * exception for most read failures. Values come from Android system services, the Build constants,
 * files under /proc and /sys, a child cat process, and reflection on platform classes. The methods
 * share no state and can be called in any order. getKernelVersion relies on StreamGobbler threads
 * to drain the child's output, and getImei and getMacAddress pass the call to RiskDeviceInfoUtil
 * when that class loads.
 */
package com.chinamobile.ots.util.common;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class DeviceInfoUtil
{
  private static final FileFilter FILE_FILTER = new DeviceInfoFileFilter();

  /**
   * 获取当前可用内存，返回数据以字节为单位。
   * 
   * @param context
   *            可传入应用程序上下文。
   * @return 当前可用内存。
   */
  public static long getAvailableMemory(Context context)
  {
    ActivityManager am = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    // getMemoryInfo fills availMem in the passed MemoryInfo, in bytes; getUsedMemory subtracts
    // this value from the /proc/meminfo total.
    am.getMemoryInfo(mi);
    return mi.availMem;
  }

  /**
   * 获取手机基带版本。
   * 
   * @return 手机基带版本。
   */
  public static String getBasebandVersion()
  {
    String str1 = "";
    String str2 = "";
    try
    {
      // SystemProperties is reached by reflection; get(key, default) returns "no message" when
      // gsm.version.baseband is unset, so that string, not "N/A", comes back in that case.
      @SuppressWarnings("rawtypes")
      Class cl = Class.forName("android.os.SystemProperties");
      Object invoker = cl.newInstance();
      @SuppressWarnings("unchecked")
      Method m = cl.getMethod("get", new Class[] { String.class, String.class });
      Object result = m.invoke(invoker, new Object[] {
          "gsm.version.baseband", "no message"
      });
      str1 = (String) result;
      str2 = str1;
    }
    catch (Exception e)
    {
    }
    // Any reflection failure leaves str2 empty, and the method then answers "N/A".
    String basebandVersion = "N/A";
    if (str2 != "")
    {
      basebandVersion = str2;
    }
    return basebandVersion;
  }

  /**
   * 获取手机电池剩余电量。
   * 
   * @return 手机电池剩余电量。
   */
  @Deprecated
  public static String getBatteryLevel()
  {
    // A freshly built intent carries no EXTRA_LEVEL or EXTRA_SCALE, so formatBatteryLevel takes
    // the -1 defaults and returns "-1%".
    Intent batteryIntent = new Intent(Intent.ACTION_BATTERY_CHANGED);
    return formatBatteryLevel(batteryIntent);
  }

  /**
   * 获取蓝牙名称
   *
   * @return 蓝牙名称，获取不到时，返回null
   */
  public static String getBluetoothName()
  {
    String bluetoothName = null;
    try
    {
      // Null is returned in three cases: no adapter on the device, an empty name, or any
      // exception.
      BluetoothAdapter bc = BluetoothAdapter.getDefaultAdapter();
      if (bc == null)
      {
        return null;
      }
      bluetoothName = bc.getName();
      if (TextUtils.isEmpty(bluetoothName))
      {
        return null;
      }
      else
      {
        return bluetoothName;
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * 解析电池电量
   * 
   * @param batteryIntent
   *            电池状态广播Intent
   * @return 电量百分比，非电池状态广播时返回“N/A”
   */
  public static String formatBatteryLevel(Intent batteryIntent)
  {
    String batteryLevel = "N/A";
    // Only ACTION_BATTERY_CHANGED intents are parsed and any other action yields "N/A"; a null
    // intent throws NullPointerException here.
    if (Intent.ACTION_BATTERY_CHANGED.equals(batteryIntent.getAction()))
    {
      int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

      int percent = -1;
      // Missing extras default to -1, so percent stays -1 and the text is "-1%"; level 45 with
      // scale 100 gives 4500/100 = 45, "45%", and level 45 with scale 200 gives 4500/200 = 22,
      // "22%".
      if (level >= 0 && scale > 0)
      {
        percent = level * 100 / scale;
      }

      batteryLevel = percent + "%";

    }
    return batteryLevel;
  }

  /**
   * 获取Android系统CPU信息。
   * 
   * @return Android系统CPU信息。
   */
  public static String getCpuInfo()
  {
    String str1 = "/proc/cpuinfo";
    String str2 = "";
    String[] cpuInfo = { null, null };
    String[] arrayOfString;
    try
    {
      FileReader fr = new FileReader(str1);
      BufferedReader localBufferedReader = new BufferedReader(fr);
      // Only the first line of /proc/cpuinfo is read and split once on a colon plus whitespace, so
      // "Processor\t: X" yields "X"; a missing file leaves cpuInfo[1] null, and null is returned.
      str2 = localBufferedReader.readLine();
      arrayOfString = str2.split(":\\s+", 2);
      cpuInfo[1] = arrayOfString[1];
      localBufferedReader.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return cpuInfo[1];
  }

  /**
   * 获取CPU硬件型号号
   * 
   * @return CPU硬件型号
   */
  public static String getHardwareName()
  {
    String path = "/proc/cpuinfo";
    try
    {
      FileReader fileReader = new FileReader(path);
      BufferedReader br = new BufferedReader(fileReader);
      String aLine = null;
      // Lines are scanned until the first one containing "Hardware", and the text between its
      // first and second colon is returned untrimmed, so "Hardware\t: X" yields " X"; "N/A" comes
      // back when no line matches or the file cannot be read.
      while ((aLine = br.readLine()) != null)
      {
        if (aLine.contains("Hardware"))
        {
          br.close();
          return aLine.split(":")[1];
        }
      }

      br.close();
    }
    catch (IOException e)
    {
    }
    return "N/A";
  }

  /**
   * 获取手机当前CPU频率
   * 
   * @return 手机CPU频率。
   */
  public static String getCpuFrequency()
  {
    String str1 = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
    String str2 = "";
    String frequency = "N/A";
    try
    {
      FileReader fr = new FileReader(str1);
      BufferedReader localBufferedReader = new BufferedReader(fr);
      // The cpu0 scaling_cur_freq file holds a single number, which is read and trimmed; a missing
      // file or read error keeps "N/A".
      str2 = localBufferedReader.readLine().trim();
      frequency = str2;
      localBufferedReader.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return frequency;
  }

  /**
   * 获取手机设备型号。
   * 
   * @return 手机设备型号。
   */
  public static String getDeviceModel()
  {
    return Build.MODEL;
  }

  /**
   * 获取IMEI，获取错误返回“N/A”。
   * 
   * @return IMEI。
   */
  public static String getImei(Context context)
  {
    String className = "com.chinamobile.ots.util.common.RiskDeviceInfoUtil";
    try
    {
      // Loading RiskDeviceInfoUtil by name first turns its absence at run time into "N/A" instead
      // of an error at the call below.
      Class.forName(className);
    }
    catch (Exception e)
    {
      return "N/A";
    }
    return RiskDeviceInfoUtil.getIMEI(context);
  }

  /**
   * 获取卡槽1的设备ID（IMEI）
   * 
   * @param context
   *            可传入应用程序上下文
   */
  public static String getSimDeviceId(Context context)
  {
    // A null context gives "", not "N/A". Otherwise the slot 1 query tries getDeviceIdGemini first
    // and falls back to getDeviceId(int) when that throws; if both throw, "N/A" remains, and a
    // null result from the invoked method is returned as null.
    if (context == null)
      return "";
    String imei = "N/A";
    try
    {
      imei = invokeSlotMethod(context, "getDeviceIdGemini", 1);
    }
    catch (Exception e)
    {
      try
      {
        imei = invokeSlotMethod(context, "getDeviceId", 1);
      }
      catch (Exception ex)
      {

      }
    }
    return imei;
  }

  /**
   * 获取手机Build信息。
   * 
   * @return 手机Build信息。
   */
  public static String getBuildDisplayId()
  {
    String str1 = "";
    String str2 = "";
    try
    {
      @SuppressWarnings("rawtypes")
      Class cl = Class.forName("android.os.SystemProperties");
      // Same reflective SystemProperties lookup as getBasebandVersion, here for
      // ro.build.display.id, with "no message" for an unset key and "N/A" on failure.
      Object invoker = cl.newInstance();
      @SuppressWarnings("unchecked")
      Method m = cl.getMethod("get", new Class[] { String.class, String.class });
      Object result = m.invoke(invoker,
          new Object[] { "ro.build.display.id", "no message" });
      str1 = (String) result;
      str2 = str1;
    }
    catch (Exception e)
    {
    }
    String buildDisplayId = "N/A";
    if (str2 != "")
    {
      buildDisplayId = str2;
    }
    return buildDisplayId;
  }

  /**
   * 获取手机内核版本。
   * 
   * @return 手机内核版本。
   */
  public static String getKernelVersion()
  {
    Process ipstprocess = null;
    String LINUX_VER = "";
    try
    {
      // The child's stdout and stderr are each drained on their own StreamGobbler thread so a full
      // pipe cannot stall the process.
      ipstprocess = Runtime.getRuntime().exec("cat /proc/version");
      // 标准错误
      StreamGobbler errorGobbler = new StreamGobbler(
          ipstprocess.getErrorStream(), "ERROR");
      errorGobbler.start();
      // 标准输出
      StreamGobbler normalGobbler = new StreamGobbler(
          ipstprocess.getInputStream(), "NORMAL");
      normalGobbler.start();
      try
      {
        // The pause lets the gobbler reach run; waitFinished waits for run to end in any case,
        // since finished is false until then.
        Thread.sleep(200);
      }
      catch (InterruptedException e)
      {
      }
      // 等待线程执行结束
      normalGobbler.waitFinished();
      // getOutput joins the lines with no separator; it is read only after waitFinished, once the
      // gobbler has stopped appending.
      LINUX_VER = normalGobbler.getOutput();
      ipstprocess.waitFor();
    }
    catch (Exception e)
    {
    }
    finally
    {
      // destroy runs in finally so the child is released even when reading or waitFor throws.
      if (ipstprocess != null)
        ipstprocess.destroy();
    }

    String fin_version = "N/A";
    if (LINUX_VER != "")
    {
      // Everything after the first "version " is kept: from "Linux version 4.9.1 (b@h) #1" the
      // result is "4.9.1 (b@h) #1", and the later indexOf of a space does not shorten it.
      int ii = LINUX_VER.indexOf("version ");
      fin_version = LINUX_VER.substring(ii + 8);
      ii = fin_version.indexOf(" ");
    }
    return fin_version;
  }

  /**
   * 获取手机物理地址(mac)。
   * 
   * @return 手机物理地址。
   */
  public static String getMacAddress(Context context)
  {
    String className = "com.chinamobile.ots.util.common.RiskDeviceInfoUtil";
    try
    {
      // Same load check as getImei, then the MAC address comes from
      // RiskDeviceInfoUtil.getMacAddress.
      Class.forName(className);
    }
    catch (Exception e)
    {
      return "N/A";
    }
    return RiskDeviceInfoUtil.getMacAddress(context);
  }

  /**
   * 获取手机制造商。
   * 
   * @return 手机制造商。
   */
  public static String getManufacturer()
  {
    return Build.MANUFACTURER;
  }

  /**
   * 获取手机内核版本克隆（含格式）。
   * 
   * @return 手机内核版本。
   */
  public static String getKernelVersionWithSuffix()
  {
    Process process = null;
    InputStream mInputStream = null;
    BufferedReader mBufReader = null;
    String PROC_VERSION_FILE = "";
    String LINUX_VER = "";
    StringBuilder kernelVersionbBuilder = new StringBuilder();
    try
    {
      // Unlike getKernelVersion, stdout is read directly on this thread through an 8 KB buffer,
      // stderr is not drained, and lines are joined with no separator.
      process = Runtime.getRuntime().exec("cat /proc/version");
      mInputStream = process.getInputStream();
      InputStreamReader mReader = new InputStreamReader(mInputStream);
      mBufReader = new BufferedReader(mReader, 8 * 1024);
    }
    catch (Exception e)
    {
    }

    if (mBufReader != null)
    {
      try
      {
        String aCurrentLine = "";
        while ((aCurrentLine = mBufReader.readLine()) != null)
        {
          PROC_VERSION_FILE += aCurrentLine;
        }
      }
      catch (Exception e)
      {
      }
      try
      {
        mBufReader.close();
      }
      catch (IOException e)
      {
      }
    }
    if (process != null)
    {
      process.destroy();
    }
    // The text is cut after "version " as in getKernelVersion and ",," is appended, so "Linux
    // version 4.9.1 x" returns "4.9.1 x,," and an empty read returns just ",,".
    if (PROC_VERSION_FILE != "")
    {
      int ii = PROC_VERSION_FILE.indexOf("version ");
      LINUX_VER = PROC_VERSION_FILE.substring(ii + 8);
      ii = LINUX_VER.indexOf(" ");
    }
    return kernelVersionbBuilder.append(LINUX_VER).append(",,").toString();
  }

  /**
   * 获取Android系统版本。
   * 
   * @return 系统版本。
   */
  public static String getOsVersion()
  {
    return Build.VERSION.RELEASE;
  }

  /**
   * 获取使用内存，返回数据以字节为单位。
   * 
   * @param context
   *            可传入应用程序上下文。
   * @return 使用内存。
   */
  public static long getUsedMemory(Context context)
  {
    // The total comes from /proc/meminfo and the available amount from ActivityManager, both in
    // bytes.
    return getTotalMemory() - getAvailableMemory(context);
  }

  /**
   * Calls methodName(int) on the TelephonyManager's runtime class by reflection and returns the
   * result's toString, or null for a null result. Any lookup or invocation failure is rethrown as
   * one generic Exception so getSimDeviceId can move to its next candidate method.
   */
  private static String invokeSlotMethod(Context context, String methodName,
      int slotId) throws Exception
  {
    TelephonyManager manager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    try
    {
      Class<?> clazz = Class.forName(manager.getClass().getName());
      Method method = clazz.getMethod(methodName, new Class[] { Integer.TYPE });
      Object invokeResult = method.invoke(manager, new Object[] { Integer
          .valueOf(slotId) });
      if (invokeResult != null)
      {
        return invokeResult.toString();
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      throw new Exception("getOperatorBySlot Exception");
    }
  }

  /**
   * 获取当前屏幕像素。
   * 
   * @return 当前屏幕像素。
   */
  public static String getScreenResolution(Context context)
  {
    // Pixels come from the application context's DisplayMetrics and are written as width*height,
    // for example "1080*1920"; if the metrics cannot be read, "" is returned.
    String resolution = "";
    DisplayMetrics dm = null;
    try
    {
      dm = context.getApplicationContext().getResources().getDisplayMetrics();
    }
    catch (Exception e)
    {
    }

    if (dm != null)
    {
      resolution = Integer.toString(dm.widthPixels) + "*"
          + Integer.toString(dm.heightPixels);
    }

    return resolution;
  }

  /**
   * 获取SDK版本号。
   * 
   * @return SDK版本号。
   */
  public static int getSdkVersion()
  {
    int sdkVersion = 0;
    try
    {
      // Build.VERSION.SDK holds the API level as a string; a value that does not parse gives 0.
      sdkVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
    }
    catch (NumberFormatException e)
    {
      sdkVersion = 0;
    }
    return sdkVersion;
    
  }

  /**
   * 获取手机总内存，返回数据以字节为单位。
   * 
   * @return 总内存。
   */
  public static long getTotalMemory()
  {
    long memory = 0;
    try
    {
      FileReader fr = new FileReader("/proc/meminfo");
      BufferedReader localBufferedReader = new BufferedReader(fr, 8 * 1024);
      // The first line of /proc/meminfo is split on whitespace and its second token taken:
      // "MemTotal:  2048 kB" gives 2048, and the shift by 10 multiplies by 1024, giving 2097152
      // bytes. A read failure returns 0.
      String firstLine = localBufferedReader.readLine();
      firstLine = firstLine.split("\\s+")[1];
      memory = Long.valueOf(firstLine).longValue() << 10;
      localBufferedReader.close();
    }
    catch (IOException e)
    {
    }
    return memory;
  }

  /**
   * 判断设备是否具有光感测器
   * 
   * @return true:有 false:无
   */
  public static Boolean hasLightSensor(Context context)
  {
    // 传感器管理器
    SensorManager sensorManager = (SensorManager) context
        .getSystemService(Context.SENSOR_SERVICE);
    // 光线传感器
    Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    // The result is true only when SensorManager reports a default TYPE_LIGHT sensor.
    if (lightSensor == null)
    {
      return false;
    }

    return true;
  }
}
