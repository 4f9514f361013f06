/*
 * Exposes circle-overlay calls to JavaScript on a widget page. Each method packs its arguments
 * into a Bundle tagged with the overlay id and posts a Message to the widget view's handler, so
 * the map work runs on that handler's thread and not on the JavaScript binder thread. Code 27
 * creates a circle; codes 28 to 32 set, in order, the stroke color, stroke opacity, fill color,
 * fill opacity and line width of the circle with that id.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;

/**
 * 圆
 */
public class CircleJS {
	private static String TAG = "JILCircleJS";

	/**
	 * The bridge of the page that made this object; its circles go to that page's view.
	 */
	private JilApiJsBridge m_oJilApiJsBridge = null;

	/**
	 * The argument is cast without a check, so passing anything other than a JilApiJsBridge throws
	 * ClassCastException.
	 */
	public CircleJS(Object o) {
		m_oJilApiJsBridge = (JilApiJsBridge) o;
	}

	/**
	 * 新建一个圆
	 * 
	 * @param overlayId
	 * @param lat
	 * @param lng
	 * @param radius
	 */
	@JavascriptInterface
	public void generateCircle(String overlayId, double lat, double lng,
			float radius) {
		// The message is obtained from the same handler it is sent to.
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Latitude and longitude are in degrees; the radius is carried as a float under
		// circle_radius.
		msg.what = 27;
		Bundle bd = new Bundle();
		bd.putString("overlay_handler_id", overlayId);
		bd.putDouble("map_view_lat", lat);
		bd.putDouble("map_view_lng", lng);
		bd.putFloat("circle_radius", radius);
		msg.setData(bd);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/**
	 * 设置描边颜色
	 * 
	 * @param strokeStyle
	 */
	@JavascriptInterface
	public void setStrokeStyle(String overlayId, int strokeStyle) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Code 28 carries the color as an int under strokestyle.
		msg.what = 28;
		Bundle bd = new Bundle();
		bd.putString("overlay_handler_id", overlayId);
		bd.putInt("strokestyle", strokeStyle);
		msg.setData(bd);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/**
	 * 设置描边颜色透明度
	 * 
	 * @param strokeOpacity
	 */
	@JavascriptInterface
	public void setStrokeOpacity(String overlayId, int strokeOpacity) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Code 29 carries the opacity under strokeopacity.
		msg.what = 29;
		Bundle bd = new Bundle();
		bd.putString("overlay_handler_id", overlayId);
		bd.putInt("strokeopacity", strokeOpacity);
		msg.setData(bd);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/**
	 * 设置填充颜色
	 * 
	 * @param fillStyle
	 */
	@JavascriptInterface
	public void setFillStyle(String overlayId, int fillStyle) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Code 30 carries the fill color under fillstyle.
		msg.what = 30;
		Bundle bd = new Bundle();
		bd.putString("overlay_handler_id", overlayId);
		bd.putInt("fillstyle", fillStyle);
		msg.setData(bd);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/**
	 * 设置填充颜色透明度
	 * 
	 * @param fillOpacity
	 */
	@JavascriptInterface
	public void setFillOpacity(String overlayId, int fillOpacity) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Code 31 carries the fill opacity under fillopacity.
		msg.what = 31;
		Bundle bd = new Bundle();
		bd.putString("overlay_handler_id", overlayId);
		bd.putInt("fillopacity", fillOpacity);
		msg.setData(bd);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	/**
	 * 设置线宽(大于等于2)
	 * 
	 * @param lineWidth
	 */
	@JavascriptInterface
	public void setLineWidth(String overlayId, int lineWidth) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Code 32 carries the width under linewidth.
		msg.what = 32;
		Bundle bd = new Bundle();
		bd.putString("overlay_handler_id", overlayId);
		bd.putInt("linewidth", lineWidth);
		msg.setData(bd);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
}
