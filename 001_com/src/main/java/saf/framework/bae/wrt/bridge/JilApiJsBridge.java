/*
 * Ties one widget's WebView, its hosting Activity and its WidgetEntity together and exposes Java
 * objects to the page's JavaScript. The constructor registers each bridge in a static list and
 * then calls init. If all three references are non-null, init fills Dummy.context from the
 * application context when it is still unset and attaches the widget, pay and map interface
 * objects. Messages reach pages by loading a string as a URL, either into this bridge's WebView or
 * into every registered one, optionally filtered by widget UUID. close takes the bridge out of the
 * list and drops its references, so broadcasts skip it from then on.
 */
package saf.framework.bae.wrt.bridge;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.entity.WidgetEntity;
import saf.framework.bae.wrt.API.Widget.CMap.CircleJS;
import saf.framework.bae.wrt.API.Widget.CMap.MapJS;
import saf.framework.bae.wrt.API.Widget.CMap.MarkerJS;
import saf.framework.bae.wrt.API.Widget.CMap.PolygonJS;
import saf.framework.bae.wrt.API.Widget.CMap.PolylineJS;
import saf.framework.bae.wrt.API.Widget.CMap.SearchJS;
import saf.framework.bae.wrt.API.Widget.CMap.SegmentJS;
import saf.framework.bae.wrt.API.Widget.CMap.SegmentJS4And;
import saf.framework.bae.wrt.API.Widget.CMap.SegmentJS4SydeDex;
import saf.framework.bae.wrt.API.Widget.CPay.CPayJS;
import saf.framework.bae.wrt.API.Widget.WidgetJS;
import saf.framework.bae.wrt.API.common.Dummy;
import saf.framework.bae.wrt.view.AbstractBAEActivity;
import saf.framework.bae.wrt.view.BAEWebView;

public class JilApiJsBridge {

    public final static int RESOURCE_ID_MY_TITLEBAR_TEXTVIEW = 100000;
    public final static int RESOURCE_ID_SURFACEVIEW_CAMERA = 100001;
    public final static int RESOURCE_ID_SURFACEVIEW_VIDEO = 100002;
    public final static int RESOURCE_ID_VIDEOVIEW = 100003;
    public final static int RESOURCE_ID_WIDGETVIEW = 100004;
    /**
     * Registry shared by all bridges: the constructor is the only place that adds to it, and close
     * is the only place that removes from it.
     */
    private static ArrayList<JilApiJsBridge> m_oApiJsBridgeList = new ArrayList<JilApiJsBridge>();

    private Activity m_oActivity = null;
    private WebView m_oWebView = null;
    private WidgetEntity m_oWidgetEntity = null;

    private static final String TAG = "ApiJsBridge";

    public JilApiJsBridge(Activity a_oActivity, WebView a_oWidget, WidgetEntity a_oWidgetEntity) {
        // Registration comes before init, so a bridge built with a null argument still receives
        // broadcasts until close is called.
        m_oApiJsBridgeList.add(this);
        m_oActivity = a_oActivity;
        m_oWebView = a_oWidget;
        m_oWidgetEntity = a_oWidgetEntity;
        init();
    }

    /**
     * Never returns null: when the entity is missing (null constructor argument or after close),
     * an empty WidgetEntity is created and kept.
     */
    public WidgetEntity getWidgetEntity() {
        if (m_oWidgetEntity == null) {
            m_oWidgetEntity = new WidgetEntity();
        }
        return m_oWidgetEntity;
    }

    private boolean m_bFullScreen = false;
    public boolean isFullScreen() {
        return m_bFullScreen;
    }
    public void setFullScreen(boolean a_bFullScreen) {
        m_bFullScreen = a_bFullScreen;
    }

    /**
     * The cast requires the WebView to be a BAEWebView; any other WebView type throws
     * ClassCastException here.
     */
    public BAEWebView getWidgetView() {
        return (BAEWebView) m_oWebView;
    }

    /**
     * Returns true only when all three references are set and adding the interfaces threw nothing.
     * Calling it again registers fresh interface objects under the same names.
     */
    public boolean init() {
        boolean bResult = false;

        WebView oWebView = m_oWebView;
        Activity oActivity = m_oActivity;
        WidgetEntity oWidgetEntity = m_oWidgetEntity;

        if (oWebView != null && oActivity != null && oWidgetEntity != null) {
            try {
                // Only the first bridge to init sets the shared context; later bridges leave it as
                // it is.
                if (Dummy.context == null) {
                    Dummy.context = oActivity.getApplicationContext();
                }
                addApiJsInterface();
                bResult = true;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bResult;
    }

    /**
     * Adds 0.5 before truncating, which rounds positive results to the nearest pixel: 10 dp at
     * density 1.5 gives 15.5, which truncates to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public Activity getActivity() {
        return m_oActivity;
    }

    /**
     * Searches the WebView and its child views; returns null after close or when no WebView was
     * given.
     */
    public View findViewById(int id) {
        View oView;
        if (m_oWebView != null) {
            oView = m_oWebView.findViewById(id);
        } else {
            oView = null;
        }
        return oView;
    }

    /**
     * The message is loaded as a URL, so a "javascript:" string runs script in the page. A null
     * message or a closed bridge makes this a no-op.
     */
    public void sendMsgToWebView(String msg) {
        if (m_oWebView != null && msg != null) {
            try {
                m_oWebView.loadUrl(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null UUID sends the message to every registered WebView. With a UUID, bridges whose entity
     * is null or has a different UUID are skipped. Because the try surrounds the whole loop, an
     * exception on one bridge stops delivery to the bridges after it.
     */
    public static void sendMsgToWebView(String WidgetUUID, String msg) {
        ArrayList<JilApiJsBridge> oApiJsBridgeList = m_oApiJsBridgeList;

        if (oApiJsBridgeList != null && msg != null) {
            try {
                for (int i = 0; i < oApiJsBridgeList.size(); i ++) {
                    JilApiJsBridge oApiJsBridge = oApiJsBridgeList.get(i);
                    if (oApiJsBridge != null) {
                        WebView oWebView = oApiJsBridge.m_oWebView;
                        if (oWebView != null) {
                            if (WidgetUUID != null) {
                                // with a UUID given, only the bridge of that widget gets the message
                                WidgetEntity oWidgetEntity = oApiJsBridge.m_oWidgetEntity;
                                if (oWidgetEntity == null || WidgetUUID.equals(oWidgetEntity.getStrUuid()) == false) {
                                    continue;
                                }
                            }
                            oWebView.loadUrl(msg);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After this, findViewById returns null and sendMsgToWebView does nothing, while
     * getWidgetEntity hands back a new empty entity.
     */
    public void close() {
        m_oApiJsBridgeList.remove(this);
        m_oActivity = null;
        m_oWebView = null;
        m_oWidgetEntity = null;
    }

    /**
     * Each of the eleven objects receives this bridge, and the page reaches it under the fixed
     * name given, for example window.JilWidget.
     */
    private void addApiJsInterface() {

        WebView oWebView = m_oWebView;
        Activity oActivity = m_oActivity;

        if (oWebView == null || oActivity == null) {
            LogUtil.logDebug(TAG, "addApiJsInterface Leave|oWebView or oActivity null");
        } else {
            // WidgetAPI List
            WidgetJS oWidgetJS = new WidgetJS(this);
            oWebView.addJavascriptInterface(oWidgetJS, "JilWidget");
            CPayJS oCPayJS = new CPayJS(this);
            oWebView.addJavascriptInterface(oCPayJS, "JilCPay");

            MapJS oCMap_Map = new MapJS(this);
            oWebView.addJavascriptInterface(oCMap_Map, "JilCMap_Map"); // Map

            MarkerJS oCMap_Marker = new MarkerJS(this);
            oWebView.addJavascriptInterface(oCMap_Marker, "JilCMap_Marker"); // Marker

            CircleJS oCMap_Circle = new CircleJS(this);
            oWebView.addJavascriptInterface(oCMap_Circle, "JilCMap_Circle"); // Circle

            PolylineJS oCMap_Polyline = new PolylineJS(this);
            oWebView.addJavascriptInterface(oCMap_Polyline, "JilCMap_Polyline"); // Polyline

            PolygonJS oCMap_Polygon = new PolygonJS(this);
            oWebView.addJavascriptInterface(oCMap_Polygon, "JilCMap_Polygon"); // Polygon

            SearchJS oCMap_Search = new SearchJS(this);
            oWebView.addJavascriptInterface(oCMap_Search, "JilCMap_Search"); // Search

            SegmentJS oCMap_Segment = new SegmentJS(this);
            oWebView.addJavascriptInterface(oCMap_Segment, "JilCMap_Segment"); // Segment

            SegmentJS4SydeDex oCMap_Segment4SydeDex = new SegmentJS4SydeDex(this);
            oWebView.addJavascriptInterface(oCMap_Segment4SydeDex, "JilCMap_Segment4SydeDex"); // Segment

            SegmentJS4And oCMap_Segment4And = new SegmentJS4And(this);
            oWebView.addJavascriptInterface(oCMap_Segment4And, "JilCMap_Segment4And"); // Segment
        }

    }

    private static final String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN"; // for send sms
    private static final String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION"; // for sent sms
    private static final String mACTION = "android.provider.Telephony.SMS_RECEIVED"; // for receiving sms
    private static TelephonyManager m_oTelephonyManager = null;
    private static int m_iPrecallstate = 0;

    /**
     * Needs an open bridge whose activity is an AbstractBAEActivity; the call is passed straight
     * through to that activity's urlPay.
     */
    public void urlPay(String url) {

        AbstractBAEActivity ac = (AbstractBAEActivity) this.getActivity();

        ac.urlPay(url);
    }


}
