package app.util3;

import com.webtrends.mobile.analytics.bb;

import java.util.HashMap;
import java.util.Map;

/**
 * The local-life module's click events, collected through the Webtrends collector that the app
 * starts (WebtrendsHelper).
 */
public class WebtrendsTracker {

    /** A click of the given kind, at the given place of an area of the page. */
    public static void trackClick(String type, String position, String name, String area) {
        Map<String, String> params = new HashMap<>();
        params.put("WT.event", "click");
        params.put("WT.type", type);
        params.put("WT.position", position);
        params.put("WT.name", name);
        params.put("WT.area", area);
        bb.a().a("/hsq/click", params);
    }
}
