/*
 * Handles the boot-completed broadcast. An intent with no action, or an empty one, is given the
 * boot action and treated as a boot broadcast, and only boot broadcasts go on to the shared
 * service-start logic.
 */
package com.cmcc.push.aoe;

import android.content.Context;
import android.content.Intent;

import com.cmcc.push.aoe.log.Logger;

/**
 * 开机自启动广播接收器
 */
public class AOEBootCompletedReceiver extends AOEBroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Logger.debug("AOEBCRECEIVER", "Receive Boot completed broadcast");
		// 获取广播Action，为空时按开机广播处理
		String action = intent.getAction();
		if (action == null || action.length() <= 0)
		{
			intent.setAction(Intent.ACTION_BOOT_COMPLETED);
			action = Intent.ACTION_BOOT_COMPLETED;
		}
		// 开机启动，启动或者更新服务
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) 
			handleAction(context, intent);
	}
}
