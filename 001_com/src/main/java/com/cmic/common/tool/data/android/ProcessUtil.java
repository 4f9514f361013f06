/*
 * Decides once per process whether it is the app's main process and caches the answer in a static
 * Boolean, where null means not yet computed.
 */
package com.cmic.common.tool.data.android;

import android.app.ActivityManager;
import android.os.Process;

import com.cmic.common.app.AppHolder;

import java.util.Iterator;

public class ProcessUtil
{
  private static Boolean isMainProcess = null;

  public static boolean isMainProcess()
  {
    if (isMainProcess == null)
    {
      int pid = Process.myPid();
      ActivityManager activityManager = (ActivityManager)AppHolder.getApplication().getSystemService("activity");
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
      while (iterator.hasNext())
      {
        ActivityManager.RunningAppProcessInfo process = iterator.next();
        // The process whose name equals the package name is the main one; a matching pid with any
        // other name marks a secondary process.
        if (process.pid == pid)
        {
          if (AppHolder.getApplication().getPackageName().equals(process.processName))
          {
            isMainProcess = Boolean.valueOf(true);
            break;
          }
          isMainProcess = Boolean.valueOf(false);
          break;
        }
      }
    }
    // the own process was not found: cache the negative result
    if (isMainProcess == null)
      isMainProcess = Boolean.valueOf(false);
    return isMainProcess.booleanValue();
  }
}
