/*
 * Exposes polygon calls to the page's JavaScript and forwards each one as a message to the handler
 * of the bridge's widget view, without touching the map itself. Each method sends its own
 * what-code, with the overlay id under "overlay_handler_id" and its value under a key of its own.
 * Parsing the points and finding the overlay are left to that handler. JavaScript interface
 * methods run off the UI thread, so sending the message moves the work onto the handler's thread.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;

public class PolygonJS {
	private static String TAG = "JILPolygonJS";
	/**
	 * The bridge of the page that made this object; its polygons go to that page's view.
	 */
	private JilApiJsBridge m_oJilApiJsBridge = null;

	/**
	 * The argument must be a JilApiJsBridge, or the cast throws ClassCastException.
	 */
	public PolygonJS(Object _jb) {
		m_oJilApiJsBridge = (JilApiJsBridge) _jb;
	}

	@JavascriptInterface
	public void generatePolygon(String handler_id, String pointsString) {
		// The message is obtained from the same handler that sends it, so its target is already
		// set.
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 38;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		// The points string is forwarded unparsed, and its format is settled between the page and
		// the receiving handler.
		mBundle.putString("points_string", pointsString);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 重置地理位置信息 */
	@JavascriptInterface
	public void setPath(String handler_id, String pointsString) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Uses the same two keys as generatePolygon; only the what-code tells the receiver which
		// operation is meant.
		msg.what = 44;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		mBundle.putString("points_string", pointsString);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置边框样式 */
	@JavascriptInterface
	public void setStrokeStyle(String handler_id, int color) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 39;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		// Each setter uses its own lowercase key, and the receiver must read these exact names.
		// The color int is forwarded exactly as JavaScript passed it.
		mBundle.putInt("strokestyle", color);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置边框不透明度 */
	@JavascriptInterface
	public void setStrokeOpacity(String handler_id, int alpha) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 40;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		// The opacity is forwarded raw; it is converted to a paint alpha only when the overlay
		// draws.
		mBundle.putInt("strokeopacity", alpha);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置填充色 */
	@JavascriptInterface
	public void setFillStyle(String handler_id, int color) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 41;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		mBundle.putInt("fillstyle", color);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置填充色不透明度 */
	@JavascriptInterface
	public void setFillOpacity(String handler_id, int alpha) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 42;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		mBundle.putInt("fillopacity", alpha);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/* 设置边框宽度 */
	@JavascriptInterface
	public void setLineWidth(String handler_id, int width) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 43;
		Bundle mBundle = new Bundle();
		mBundle.putString("overlay_handler_id", handler_id);
		// The width is forwarded as an int; no range check is made here.
		mBundle.putInt("linewidth", width);
		msg.setData(mBundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
}
