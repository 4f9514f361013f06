package saf.framework.bae.appmanager.security.jil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The features a light app may ask for in its config.xml (&lt;feature name="..."/&gt;), keyed by
 * name, with the script file each one puts beside the app's pages. "WidgetDummy" and "cordova"
 * are the two scripts every installed app gets first. The features are the runtime's plug-ins
 * (org.apache.cordova.bae); cordova.js gives the pages cordova.exec(success, fail, service,
 * action, args), which calls a plug-in of the runtime's res/xml/config.xml through the web view.
 */
public class FeatureUtil {

    public static final HashMap<String, Feature> featureMap = new HashMap<String, Feature>();

    static {
        put("WidgetDummy", "WidgetDummy.js", "", false, "window.Widget = window.Widget || {};\n");
        put("cordova", "cordova.js", "", false, "window.bae = window.bae || {};\n"
                + "window.cordova = window.cordova || {callbacks: {}, callbackId: 0,\n"
                + " exec: function(success, fail, service, action, args) {\n"
                + "  var id = service + cordova.callbackId++;\n"
                + "  cordova.callbacks[id] = {success: success, fail: fail};\n"
                + "  _cordovaNative.exec(service, action, id, JSON.stringify(args || []));\n"
                + " },\n"
                + " callbackFromNative: function(id, ok, args) {\n"
                + "  var c = cordova.callbacks[id]; delete cordova.callbacks[id];\n"
                + "  var f = c && (ok ? c.success : c.fail); if (f) f.apply(null, args);\n"
                + " }};\n");
        String common = "window.bae = window.bae || {};\n";
        put("bae.Device", "SAFcommon.js", "读取设备信息", false, common);
        put("bae.ApplicationTypes", "SAFcommon.js", "查看已安装的应用", false, common);
        put("bae.Messaging", "SAFcommon.js", "发送短信", true, common);
    }

    private static void put(String name, String fileName, String description, boolean dangerous,
            String content) {
        Feature feature = new Feature();
        feature.setFeatureName(name);
        feature.setFileName(fileName);
        feature.setDescription(description);
        feature.setDangerous(dangerous);
        feature.setFileContent(content);
        featureMap.put(name, feature);
    }

    /** A feature that an app may ask for (the two base scripts are no features). */
    public static boolean checkFeatureIRI(String name) {
        return name != null && featureMap.containsKey(name) && !"WidgetDummy".equals(name)
                && !"cordova".equals(name);
    }

    public static Feature getFeature(String name) {
        return featureMap.get(name);
    }

    public static boolean isDanganrous(String name) {
        Feature feature = featureMap.get(name);
        return feature != null && feature.isDangerous();
    }

    public static String getJsFileName(String name) {
        Feature feature = featureMap.get(name);
        return feature == null ? "" : feature.getFileName();
    }

    /**
     * What goes after the &lt;html&gt; tag of a page that lies level folders below the install
     * folder: the viewport meta tag, then a script tag for the base scripts and for each
     * feature's file, once each, relative to the page.
     */
    public static List<String> getJsStrList(List<String> featureNames, int level, boolean isFirst,
            String metaTag) {
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < level; i++) {
            prefix.append("../");
        }
        List<String> files = new ArrayList<String>();
        files.add(getJsFileName("WidgetDummy"));
        files.add(getJsFileName("cordova"));
        for (String name : featureNames) {
            String file = getJsFileName(name);
            if (file.length() > 0 && !files.contains(file)) {
                files.add(file);
            }
        }
        List<String> list = new ArrayList<String>();
        list.add(metaTag);
        for (String file : files) {
            list.add("<script type=\"text/javascript\" src=\"" + prefix + file + "\"></script>");
        }
        return list;
    }
}
