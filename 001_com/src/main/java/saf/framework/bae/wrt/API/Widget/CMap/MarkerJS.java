/*
 * Exposes marker operations to page JavaScript. Each method only packs its arguments into a
 * Bundle, keyed by the marker id under "overlay_handler_id", and sends a Message with a fixed what
 * code to the widget view's handler through the bridge. The marker work therefore happens later,
 * on whatever thread that handler runs, and the JavaScript call returns before it is done.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;

public class MarkerJS {
	/**
	 * The bridge of the page that made this object; its markers go to that page's view.
	 */
	private JilApiJsBridge m_oJilApiJsBridge = null;
	
	/**
	 * The argument must be a JilApiJsBridge; anything else throws ClassCastException here.
	 */
	public MarkerJS(Object o) {
		m_oJilApiJsBridge = (JilApiJsBridge) o;
	}
	
	@JavascriptInterface
	public void generateMarker(String markerId,double latitude,double longitude) {
		// obtainMessage takes a Message from the pool with its target already set to this handler.
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 18;
		Bundle bundle = new Bundle();
		bundle.putString("overlay_handler_id", markerId);
		bundle.putDouble("map_view_lat",latitude);
		bundle.putDouble("map_view_lng",longitude);
		
		msg.setData(bundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);		
	}
	
	@JavascriptInterface
	public void setLabel(String markerId,String label) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 23;
		Bundle bundle = new Bundle();
		bundle.putString("overlay_handler_id", markerId);
		// Labels and bubble text share this key, so only the what code, 23 or 24, tells the
		// receiver which one it is.
		bundle.putString("marker_lable_or_bubble_msg", label);
		msg.setData(bundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
	
	@JavascriptInterface
	public void setBubbleMsg(String markerid,String msgStr) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 24;
		Bundle bundle = new Bundle();
		bundle.putString("overlay_handler_id", markerid);
		bundle.putString("marker_lable_or_bubble_msg", msgStr);
		msg.setData(bundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);		
	}

	@JavascriptInterface
	public void setIcon(String markerId,String iconPath) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 25;
		Bundle bundle = new Bundle();
		bundle.putString("overlay_handler_id", markerId);
		// The icon path is passed through unchanged; Marker4SydeDex.setIcon resolves it to a
		// bitmap.
		bundle.putString("marker_icon", iconPath);
		msg.setData(bundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);		
	}
	
	@JavascriptInterface
	public void closeBubble(String markerId) {
		// Only the marker id is sent, because closing needs no other data.
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 26;
		Bundle bundle = new Bundle();
		bundle.putString("overlay_handler_id", markerId);
		msg.setData(bundle);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);		
	}
	
}
