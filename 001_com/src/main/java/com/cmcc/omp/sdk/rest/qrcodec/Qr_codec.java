package com.cmcc.omp.sdk.rest.qrcodec;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cmcc.omp.sdk.rest.qrcodec.common.PushSharePreference;
import com.cmcc.omp.sdk.rest.qrcodec.net.UploadScanCode;

/**
 * 
 * <ul>
 * <li>
 * 服务调用入口类</li>
 * <li>一个类，为外部调用者提供调用入口。</li>
 * </ul>
 */
public class Qr_codec {
	int productSubCode = -1;
	/* 启动判断 */
	static long LASTNTTIME = 0;
	/**
	 * Minimum gap in milliseconds between two runs of Action().
	 */
	static int ACTIONTIME = 30000;
	// 上下文对象
	Activity context;
	// 配置文件对象
	PushSharePreference preference;

	/**
	 * <ul>
	 * <li>构造函数</li>
	 * <li>初始化</li>
	 * </ul>
	 * 
	 * @param context
	 *            上下文对象
	 */
	public Qr_codec(Activity context) {
		this.context = context;
		long curTime = System.currentTimeMillis();
		// LASTNTTIME is static, so across all instances Action() runs at most once per 30000 ms;
		// instances created inside that window skip it.
		if (curTime - LASTNTTIME > ACTIONTIME) {
			LASTNTTIME = curTime;
			Action();
		}
	}

	/**
	 * <ul>
	 * <li>ACTION</li>
	 * <li>触发事件</li>
	 * </ul>
	 */
	private void Action() {
		// preference is set only here, so it stays null on instances that skipped Action().
		preference = new PushSharePreference(context);
		if (preference.isFirstRun())
			new FirstRunTask(this).execute();

	}

	/**
	 * <ul>
	 * <li>获取码流解析值</li>
	 * <li>辅助方法函数</li>
	 * </ul>
	 * 
	 * @param byteBuffer
	 *            字节流
	 */
	private String Byte2String(byte[] byteBuffer) {
		// The first 4 bytes hold the payload length as decimal text, followed by that many UTF-8
		// bytes, e.g. "0005" then 5 bytes. Four zero bytes give "", a bad length gives null, and a
		// buffer shorter than 4 bytes throws before the try.
		String s = new String(byteBuffer, 0, 4);
		byte[] b = new byte[4];
		String ret = "";
		String s1 = new String(b, 0, 4);
		try {
			if (!s1.equals(s)) {
				int stringLength = Integer.parseInt(s);
				String ss = new String(byteBuffer, 4, stringLength, "utf-8");
				ret = ss;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/**
	 * <ul>
	 * <li>uploadCode</li>
	 * <li>辅助方法</li>
	 * </ul>
	 * 
	 * @param str
	 *            获取到的解码内容
	 */
	private void UploadCode(byte[] str) {
		try {
			String _str = Byte2String(str);
			// A null from Byte2String is still passed on to the upload task.
			new UploadScanCode(context).execute(_str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <ul>
	 * <li>qr_CodeValidate</li>
	 * <li>二维码数据校验方法</li>
	 * </ul>
	 * 
	 * @param str
	 *            需要校验的字符串
	 * @return 字符串格式
	 */
	public String qr_CodeValidate(String str) {
		Qr_CodeValidate DataValidate = new Qr_CodeValidate(context);
		return DataValidate.qr_CodeValidate(str);
	}

	/**
	 * <ul>
	 * <li>qr_decode</li>
	 * <li>二维码解码</li>
	 * <li>解码摄像头捕捉到的数据</li>
	 * </ul>
	 * 
	 * @param byteBuffer
	 *            缓存图像的帧数据
	 * @param src_width
	 *            帧宽度
	 * @param src_height
	 *            帧高度
	 * @param pixelstride
	 *            象素间的间距
	 * @param bret
	 *            返回数据
	 * @return 函数执行情况
	 */
	public int qr_decode(int src_width, int src_height, int pixelstride,
			byte[] byteBuffer, byte[] bret) {

		Qr_decoder Qr_decoder = new Qr_decoder(context);
		int result = Qr_decoder.qr_decode(src_width, src_height, pixelstride,
				byteBuffer, bret);
		// Only a result of 0 uploads the decoded bytes in bret.
		if (result == 0) {
			UploadCode(bret);
		}
		return result;
	}

	/**
	 * <ul>
	 * <li>qr_decode</li>
	 * <li>二维码解码</li>
	 * <li>解码图片信息</li>
	 * </ul>
	 * 
	 * @param bitmap
	 *            需要解析的图片
	 * @return 图片内的信息字符串
	 */

	public String qr_decode(Bitmap bitmap) {
		Qr_decoder Qr_decoder = new Qr_decoder(context);
		return Qr_decoder.qr_decode(bitmap);
	}
}
