package saf.framework.bae.wrt.view;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebViewClient;

import saf.framework.bae.appmanager.entity.WidgetEntity;
import saf.framework.bae.appmanager.managerimpl.SystemEnvironmentHolder;
import saf.framework.bae.wrt.API.Widget.CMap.MapEntity;

/**
 * The web view a light app runs in: it is given the installed widget, loads its start page, holds
 * the maps the app's pages open, and tells the page script of the widget's life (Widget.onResume,
 * onPause, onStop).
 */
public class BAEWebView extends android.webkit.WebView {

    /** The target density of light-app pages, and the address of the light app being opened. */
    public static String m_lightapp_tdd = null;
    public static String m_lightapp_skip = null;

    /** The map implementation that the app's map pages use, once one is made. */
    public static Object baseMapManager = null;

    public BAEWebViewClient viewClient;

    private WidgetEntity widgetEntity;
    private boolean phoneGapApp;
    private final MapEntity mapEntity = new MapEntity();

    public BAEWebView(Context context) {
        super(context);
    }

    /** The light app's address with its target density as a parameter. */
    public static String addLightAppMetaParams(String url) {
        if (url == null || m_lightapp_tdd == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "lightapp_tdd=" + m_lightapp_tdd;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof BAEWebViewClient) {
            viewClient = (BAEWebViewClient) client;
        }
    }

    public void initWidget(Activity activity, WidgetEntity widgetEntity, SystemEnvironmentHolder holder) {
        this.widgetEntity = widgetEntity;
    }

    /** Loads the installed widget's start page. */
    public void loadWidget() {
        loadUrl("file://" + widgetEntity.getStrContent());
    }

    public WidgetEntity getWidgetEntity() {
        return widgetEntity;
    }

    public void setPhoneGapApp(boolean phoneGapApp) {
        this.phoneGapApp = phoneGapApp;
    }

    public MapEntity getMapEntity() {
        return mapEntity;
    }

    public void onWidgetResume() {
        widgetEvent("onResume");
    }

    public void onWidgetPause() {
        widgetEvent("onPause");
    }

    public void onWidgetStop() {
        widgetEvent("onStop");
    }

    private void widgetEvent(String name) {
        loadUrl("javascript:if(window.Widget&&Widget." + name + "){Widget." + name + "();}");
    }

    public void close() {
        destroy();
    }
}
