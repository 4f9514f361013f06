/*
 * Decides, for each received broadcast, whether this process should start the push service or end
 * itself. It strips any ':suffix' from the current process name to get the package name, then
 * looks up the running service and the latest installed one through AppDbUtil. It compares their
 * package names and the float 'service_version' read from each service's metadata. Every started
 * service gets the original intent in a Bundle under 'bundle', with a flag telling it whether it
 * was restarted or must close an older copy.
 */
package com.cmcc.push.aoe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.cmcc.push.aoe.log.Logger;
import com.cmcc.push.aoe.app.AppDbUtil;

/**
 * 广播BroadcastReceiver 由系统底层隐式的调用起来
 */
public class AOEBroadcastReceiver extends BroadcastReceiver
{
	/**
	 * 根据收到的Intent启动相应的AOEService，并把原始Intent转交给它
	 * 
	 * @param context
	 * @param intent
	 *            收到的Intent，一般是系统广播
	 */
	protected static void handleAction(Context context, Intent intent)
	{
		// 获取到当前广播的Action
		String action = intent.getAction();
		Logger.debug("AOEBCRECEIVER", "Action:" + action);

		// 获取当前进程名
		String processName = AppDbUtil.getProcessName(context,
				android.os.Process.myPid());
		Logger.debug("AOEBCRECEIVER", "processName:" + processName);

		// A process named 'pkg:remote' yields 'pkg'. With no colon, or a colon at index 0, the
		// name is kept as it is, and it is then compared with service package names.
		int nPos = processName.indexOf(":");
		if (nPos > 0)
			processName = processName.substring(0, nPos);
		Logger.debug("AOEBCRECEIVER", "packageName:" + processName);

		// 判断当前系统内是否有我们的AOEService正在运行
		ResolveInfo runningService = AppDbUtil.getServiceInfo(context,
				"com.cmcc.push.aoe.AOEService");

		// 获取当前系统内最新版本的AOEService
		ResolveInfo latestService = AppDbUtil.getLatestService(context);

		Logger.info("AOE", "LATEST SERVICE PACKAGE NAME:"
				+ latestService.serviceInfo.packageName);
		Logger.info("AOE",
				"LATEST SERVICE VERSION:"
						+ latestService.serviceInfo.metaData
								.getFloat("service_version"));

		Intent runIntent = new Intent();
		// When no service is running, the latest one is started only if a package was just added
		// or this app itself holds the latest service; otherwise this process is killed.
		if (runningService == null)
		// 如果系统内没有我们的AOEService，就startService启动一个
		{
			Logger.info("AOE", "NO SERVICE IS RUNNING");
			// 应用安装或当前应用带有最新版本的AOEService时启动它，否则结束自身进程
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)
					|| processName.equals(latestService.serviceInfo.packageName))
			{
				runIntent.setClassName(latestService.serviceInfo.packageName,
						latestService.serviceInfo.name);
				Bundle bundle = new Bundle();
				bundle.putParcelable("OriginalIntent", intent);
				bundle.putBoolean("ServiceRestarted", true);
				runIntent.putExtra("bundle", bundle);
				context.startService(runIntent);
				Logger.info("AOE", "START SERVICE " + processName);
			} else
				android.os.Process.killProcess(android.os.Process.myPid());
		} else
		// 走到这个分支，说明系统内至少有一个AOEService在运行
		{
			Logger.info("AOE", "SERVICE IS RUNNING");
			Logger.info("AOE", "RUNNING SERVICE PACKAGE NAME:"
					+ runningService.serviceInfo.packageName);
			Logger.info("AOE",
					"RUNNING SERVICE VERSION:"
							+ runningService.serviceInfo.metaData
									.getFloat("service_version"));
			runIntent.setClassName(runningService.serviceInfo.packageName,
					runningService.serviceInfo.name);

			// 当前应用的包名和正在运行的AOEService包名一样，即正常的流程
			if (processName.equals(runningService.serviceInfo.packageName))
			{
				Logger.debug("AOEBCRECEIVER", " packagename euqal to runningservice ");
				// 如果系统内现在运行的就是最新版本的AOEService
				if (Math.abs(runningService.serviceInfo.metaData.getFloat("service_version")
						- latestService.serviceInfo.metaData.getFloat("service_version"))<0.001)
				{
					Logger.debug("AOEBCRECEIVER", " high service is running ");
					Bundle bundle = new Bundle();
					bundle.putParcelable("OriginalIntent", intent);
					runIntent.putExtra("bundle", bundle);
					context.startService(runIntent);
					Logger.info("AOE", "RUNNING SERVICE IS THE LATEST ONE");
				} else
				// 启动AOEService，并要求关闭老版本的AOEService
				{
					Logger.debug("AOEBCRECEIVER", " old service is running ");
					Bundle bundle = new Bundle();
					bundle.putParcelable("OriginalIntent", intent);
					// The running version differs from the latest, so the running service is sent
					// the intent with CloseOldService set.
					bundle.putBoolean("CloseOldService", true);
					runIntent.putExtra("bundle", bundle);
					context.startService(runIntent);
					Logger.info("AOE", "START SERVICE " + processName);
				}
			} 
			else
			{
				// A service from another package is already running, so this process ends instead
				// of starting a second one.
				Logger.debug("AOEBCRECEIVER", " packagename not euqal to runningservice ");
				// 其他应用的AOEService正在运行，结束自身进程避免冲突
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	/**
	 * Every broadcast this receiver gets goes straight to handleAction, with no filtering by
	 * action here.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Logger.debug("AOEBCRECEIVER", "Receive broadcast");
		handleAction(context, intent);
	}
}
