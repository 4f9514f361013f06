/*
 * Exposes polyline calls to the page's JavaScript and forwards each one as a message to the widget
 * view's handler, which does the map work. Each message carries the overlay id under
 * "overlay_handler_id" plus one value under a key named for the setting.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.wrt.bridge.JilApiJsBridge;

public class PolylineJS {
	private static String TAG = "JILPolylineJS";
	/**
	 * The bridge of the page that made this object; its polylines go to that page's view.
	 */
	private JilApiJsBridge m_oJilApiJsBridge = null;

	/**
	 * The argument must be a JilApiJsBridge, or the cast throws ClassCastException.
	 */
	public PolylineJS(Object _jb) {
		LogUtil.logVerbose(TAG, "==JILPolylineJS=constructor===");
		m_oJilApiJsBridge = (JilApiJsBridge) _jb;
	}

	@JavascriptInterface
	public void generatePolyline(String handler_id, String pointsString) {

		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Polyline codes 33–37 and polygon codes 38–44 go to the same handler, so the codes must
		// stay distinct across both classes.
		msg.what = 33;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		// The points string is passed on unparsed for the receiving handler to decode.
		mBundle.putString("points_string", pointsString);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置线段样式 */
	@JavascriptInterface
	public void setStrokeStyle(String handler_id, int color) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 34;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		// Keys match the names PolygonJS uses for the same settings; the what-code alone separates
		// polyline from polygon.
		mBundle.putInt("strokestyle", color);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置线段不透明度 */
	@JavascriptInterface
	public void setStrokeOpacity(String handler_id, int alpha) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 35;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		mBundle.putInt("strokeopacity", alpha);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置线段宽度 */
	@JavascriptInterface
	public void setLineWidth(String handler_id, int width) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 36;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		mBundle.putInt("linewidth", width);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 重置地理位置信息 */
	@JavascriptInterface
	public void setPath(String handler_id, String pointsString) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 37;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		// The path update reuses the create keys and differs from generatePolyline only by its
		// what-code.
		mBundle.putString("points_string", pointsString);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
}
