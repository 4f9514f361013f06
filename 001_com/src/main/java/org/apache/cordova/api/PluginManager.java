package org.apache.cordova.api;

import android.content.res.XmlResourceParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

import saf.framework.bae.wrt.view.CordovaWebView;

/**
 * The plug-ins of one web view. The runtime's res/xml/config.xml maps each service name that
 * the pages call to its class (&lt;feature name="..."&gt;&lt;param name="android-package"
 * value="..."/&gt;&lt;/feature&gt;); a plug-in is made on its first call.
 */
public class PluginManager {

    private final HashMap<String, String> classes = new HashMap<String, String>();
    private final HashMap<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
    private final CordovaInterface cordova;
    private final CordovaWebView webView;

    public PluginManager(CordovaWebView webView, CordovaInterface cordova) {
        this.webView = webView;
        this.cordova = cordova;
        loadPlugins();
    }

    private void loadPlugins() {
        int id = cordova.getActivity().getResources().getIdentifier("config", "xml",
                cordova.getActivity().getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = cordova.getActivity().getResources().getXml(id);
        try {
            String service = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(xml.getName())) {
                    service = xml.getAttributeValue(null, "name");
                } else if ("param".equals(xml.getName()) && service != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    classes.put(service, xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
    }

    /** The plug-in of a service, made on first use; null when none is registered or it fails. */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && classes.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(classes.get(service)).newInstance();
                plugin.initialize(cordova, webView);
                plugins.put(service, plugin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return plugin;
    }

    /** Runs a page's call (its arguments a JSON array); what it can't run gets an error. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.error("Class not found: " + service);
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(rawArgs == null ? "[]" : rawArgs), callbackContext)) {
                callbackContext.error("Invalid action: " + action);
            }
        } catch (JSONException e) {
            callbackContext.error("JSON error: " + e.getMessage());
        }
    }
}
