/*
 * Shows Android progress dialogs and builds the request addresses for version checks and single
 * sign-on, alongside fixed prompt strings and identifiers. Both showProgress overloads create,
 * configure and immediately show a ProgressDialog, then return it so the caller can dismiss it
 * later. The two address getters join the one base address from getRequestUrl with a fixed path,
 * so changing getRequestUrl moves both at once. All members are static and the class holds no
 * mutable state.
 */
package com.brinofen.b2c.api.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class IPOSHelper
{
	/**
	 * 创建一个对话框
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 创建一个可取消的对话框
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		// This overload always lets the user cancel, and the listener passed in is what runs on
		// that cancel.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
		return dialog;
	}

	public static final String	PROGRESS_DIALOG_INIT_CONTENT			= "正在初始化安全支付组件, 如果是第一次使用,该过程可能比较长,请耐心等待...";

	public static final String	PROGRESS_DIALOG_PAY_CONTENT				= "正在发送支付请求,请稍侯...";

	public static final String	PROGRESS_DIALOG_SSOLOGIN_CONTENT		= "正在进行单点登录,请耐心等待...";

	public static final String	PROGRESS_DIALOG_TITLE					= "提示";

	public static final String	IPOS_FULL_PACK_NAME						= "com.brinofen.ipos2";

	public static final String	IPOS_RELEASE_FILE_NAME					= "ipos_ii";

	public static final String	XMLHeader								= "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";

	private static final String	prePtcRequestUrl						= "http://203.0.113.10/ccaweb/";

	private static final String	ptcRequestUrl							= "https://mca.cmpay.com/ccaweb";

	private static final String	uatRequestUrl							= "http://203.0.113.20:28700/ccaweb";

	private static String getRequestUrl() {
		return ptcRequestUrl;
	}

	/**
	 * 应用场景 1应用内 2Wap 3短信 4侧边
	 */
	public static final String	PLAT									= "3";

	/** UA */
	public static final String	UA										= "TEMP_UA01";

	/**
	 * 软件版本更新检测地址
	 */
	private static final String	getVer									= "/OCLIIPS3/702000.dow?plat=" + PLAT + "&ua=" + UA + "&ver=";

	/**
	 * 获取软件版本更新检测地址
	 */
	public static String getNewVerRequestUrl(String ver) {
		// Worked example: ver "1.0" gives the base followed by
		// "/OCLIIPS3/702000.dow?plat=3&ua=TEMP_UA01&ver=1.0". ver is appended without encoding, so
		// it must already be valid inside a query string.
		return getRequestUrl() + getVer + ver;
	}

	/**
	 * 单点登录请求地址
	 */
	private static final String	sso										= "/CCLIIPS1/801201.dor";

	/**
	 * 获取单点登录地址
	 * 
	 * @return 返回单点登录地址
	 */
	public static String getSSOLoginRequestUrl() {
		return getRequestUrl() + sso;
	}

}
