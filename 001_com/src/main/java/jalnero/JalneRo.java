/*
 * A single entry point that delegates parsing to one SchemeParser and launching to one
 * SchemeNavigator, both created with the lazily built singleton. The parse methods produce a
 * SchemeBean, which navigate then consumes.
 */
package jalnero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import com.cmic.cmlife.common.scheme.bean.SchemeBean;

public class JalneRo {

    private SchemeParser schemeParser;
    private SchemeNavigator navigator;
    private static JalneRo instance;

    private JalneRo() {
        schemeParser = new SchemeParser();
        navigator = new SchemeNavigator();
    }

    public static JalneRo getInstance() {
        if (instance == null) {
            synchronized (JalneRo.class) {
                if (instance == null) {
                    instance = new JalneRo();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> extractParams(Bundle bundle) {
        return schemeParser.bundleToMap(bundle);
    }

    public boolean isLifeSchemeIntent(Intent intent) {
        return navigator.isLifeSchemeIntent(intent);
    }

    /**
     * Reads only the extras and skips the data URI and APK comment that parseIntent tries. The
     * intent must be non-null; missing extras give null.
     */
    public SchemeBean parseExtras(Intent intent) {
        return schemeParser.parseMap(extractParams(intent.getExtras()));
    }

    public SchemeBean parseIntent(Intent intent) {
        return schemeParser.parseIntent(intent);
    }

    public SchemeBean parseUri(String uriStr) {
        return schemeParser.parseUriString(uriStr);
    }

    public boolean navigate(Context context, SchemeBean schemeBean) {
        return navigator.navigate(context, schemeBean);
    }
}
