/*
 * Queries the package manager for installed apps, compares version codes, launches another app's
 * launcher activity and reads the icon and label of an APK file. Everything goes through the
 * application from AppHolder, so that must be set before the class loads, because the static block
 * caches its PackageManager.
 */
package com.cmic.common.tool.data.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmic.common.app.AppHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageUtil
{
  private static PackageManager packageManager;

  static
  {
    packageManager = AppHolder.getApplication().getPackageManager();
  }

  /**
   * Lists every installed package except this application's own.
   */
  public static List<PackageInfo> getInstalledPackages()
  {
    List packages = AppHolder.getApplication().getPackageManager().getInstalledPackages(0);
    List returnPackage = new ArrayList();
    Iterator iterator = packages.iterator();
    while (iterator.hasNext())
    {
      PackageInfo pi = (PackageInfo)iterator.next();
      if (!AppHolder.getApplication().getPackageName().equals(pi.packageName))
        returnPackage.add(pi);
    }
    return returnPackage;
  }

  /**
   * Returns null when the package is not installed.
   */
  public static PackageInfo getPackageInfo2(String packageName)
  {
    try
    {
      return packageManager.getPackageInfo(packageName, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public static boolean isPackageInstalled(String packageName)
  {
    return getPackageInfo2(packageName) != null;
  }

  /**
   * Returns 1 if the requested code is above the installed one, -1 if below, 0 if equal, -2 if the
   * package is missing, and -404 for an unparseable or negative code or an empty package name. For
   * example, "5" against installed 7 gives j = -2 and returns -1.
   */
  public static int compareVersionCode(Context context, String packageName, String versionCode)
  {
    int i;
    try
    {
      i = Integer.valueOf(versionCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return -404;
    }
    if ((!TextUtils.isEmpty(packageName)) && (i >= 0))
    {
      PackageInfo packageInfo = null;
      try
      {
        packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      }
      catch (PackageManager.NameNotFoundException ignore)
      {
      }
      if (packageInfo == null)
        return -2;
      int j = i - packageInfo.versionCode;
      if (j > 0)
        return 1;
      if (j < 0)
        return -1;
      return 0;
    }
    return -404;
  }

  /**
   * True when the installed version is at least the requested one, i.e. the comparison gave 0 or
   * -1.
   */
  public static boolean isVersionCompatible(Context context, String packageName, String versionCode)
  {
    int i = compareVersionCode(context, packageName, versionCode);
    return (i == 0) || (i == -1);
  }

  /**
   * Starts the first launcher activity that belongs to the package and returns false if none
   * resolves.
   */
  public static boolean launchApp(String packageName)
  {
    Intent resolveIntent = new Intent("android.intent.action.MAIN", null);
    resolveIntent.addCategory("android.intent.category.LAUNCHER");
    resolveIntent.setPackage(packageName);
    List resolveinfoList = AppHolder.getApplication().getPackageManager().queryIntentActivities(resolveIntent, 0);
    if (resolveinfoList != null)
    {
      int size = resolveinfoList.size();
      for (int i = 0; i < size; i++)
      {
        ResolveInfo resolveinfo = (ResolveInfo)resolveinfoList.get(i);
        ActivityInfo activityInfo = resolveinfo.activityInfo;
        if (packageName.equals(activityInfo.packageName))
        {
          String className = activityInfo.name;
          ComponentName cn = new ComponentName(packageName, className);
          Intent intentx = new Intent("android.intent.action.MAIN");
          // Only this one package receives extras, including this application's package name.
          if ("cn.cj.pe".equals(packageName))
          {
            Bundle bundle = new Bundle();
            bundle.putString("app", "ty20");
            bundle.putString("packagename", AppHolder.getApplication().getPackageName());
            intentx.putExtras(bundle);
          }
          intentx.addCategory("android.intent.category.LAUNCHER");
          intentx.setComponent(cn);
          // Required because the activity is started from the application context rather than an
          // Activity.
          intentx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          AppHolder.getApplication().startActivity(intentx);
          return true;
        }
      }
    }
    return false;
  }

  public static Drawable getAppIcon(String apkFilePath)
  {
    PackageManager pm = AppHolder.getApplication().getPackageManager();
    PackageInfo info = null;
    try
    {
      // Flag 1 is PackageManager.GET_ACTIVITIES.
      info = pm.getPackageArchiveInfo(apkFilePath, 1);
    }
    catch (Exception ignore)
    {
      ignore.printStackTrace();
    }
    if ((info != null) && (info.applicationInfo != null))
      try
      {
        // An archive that is not installed has no source paths set; filling them in lets loadIcon
        // read resources from the APK file.
        info.applicationInfo.sourceDir = apkFilePath;
        info.applicationInfo.publicSourceDir = apkFilePath;
        return info.applicationInfo.loadIcon(pm);
      }
      catch (Exception ignore)
      {
        ignore.printStackTrace();
      }
    return null;
  }

  public static String getAppLabel(String apkFilePath)
  {
    PackageManager pm = AppHolder.getApplication().getPackageManager();
    PackageInfo info = null;
    try
    {
      info = pm.getPackageArchiveInfo(apkFilePath, 1);
    }
    catch (Exception ignore)
    {
      ignore.printStackTrace();
    }
    if ((info != null) && (info.applicationInfo != null))
    {
      // Sets the source paths as in getAppIcon so loadLabel can read the label from the
      // uninstalled APK; returns "" when the archive cannot be parsed.
      info.applicationInfo.sourceDir = apkFilePath;
      info.applicationInfo.publicSourceDir = apkFilePath;
      return info.applicationInfo.loadLabel(pm).toString();
    }
    return "";
  }

  /**
   * Returns "" for a null context, a missing package or missing application info.
   */
  public static String getApkSourcePath(Context context, String packageName)
  {
    if (context == null)
      return "";
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      if (packageInfo == null)
        return "";
      if (packageInfo.applicationInfo == null)
        return "";
      return packageInfo.applicationInfo.publicSourceDir;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return "";
    }
  }
}
