/*
 * Sends INFO messages to the java.util.logging logger named "MGSV-Http", but only after
 * enableLog(true) turns on the static debug flag, which starts off.
 */
package com.zendarel.video.components.shareDish.net;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志类
 */
public class LogUtil {

	private static Logger log = Logger.getLogger("MGSV-Http");
	private static boolean isDebug = false;

	/**
	 * 控制打印
	 * 
	 * @param isDebug
	 */
	public static void enableLog(boolean isDebug) {
		LogUtil.isDebug = isDebug;
	}

	/**
	 * 打印信息
	 * 
	 * @param message
	 */
	public static void info(String message) {
		if (isDebug) {
			log.log(Level.INFO, message);

		}

	}

}
