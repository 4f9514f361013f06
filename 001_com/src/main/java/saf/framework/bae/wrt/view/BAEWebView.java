package saf.framework.bae.wrt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

    /**
     * Where the light app's script bridges post their work, to run on the page's thread: a
     * message with "url_string" loads that script; 77 tells the page a third-party app's install
     * result (PACKAGE, RESULT "1"/"0"), 78 its download step (STEP, with VALUE the percent).
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String url = data.getString("url_string");
            if (url != null) {
                loadUrl(url);
            } else if (msg.what == 77) {
                widgetEvent("App.onInstallResult", data.getString("PACKAGE"), data.getString("RESULT"));
            } else if (msg.what == 78) {
                widgetEvent("App.onDownloadProcess", data.getString("STEP"), data.getString("VALUE"));
            }
        }
    };

    private WidgetEntity widgetEntity;
    private boolean phoneGapApp;
    private final MapEntity mapEntity = new MapEntity();

    public BAEWebView(Context context) {
        super(context);
    }

    /** Screen pixels per page pixel, as the page is shown now (the map views are placed by it). */
    @SuppressWarnings("deprecation")
    public float getDisplayScale() {
        return getScale();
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

    private void widgetEvent(String name, String... args) {
        StringBuilder call = new StringBuilder();
        for (String arg : args) {
            call.append(call.length() == 0 ? "" : ",").append(arg == null ? "null"
                    : "'" + arg.replace("\\", "\\\\").replace("'", "\\'") + "'");
        }
        String path = "Widget." + name;
        String guard = "window.Widget&&" + (name.contains(".") ? "Widget." + name.substring(0, name.indexOf('.')) + "&&" : "");
        loadUrl("javascript:if(" + guard + path + "){" + path + "(" + call + ");}");
    }

    public void close() {
        destroy();
    }
}
