/*
 * Builds EventPayload objects for logged events and holds the settings the upload and persist
 * tasks read: the key written at the start of each new log file, and the Sender that receives
 * finished files. buildEvent first rewrites listed timestamp parameters as Long. It then stamps
 * the event name, type, parameter map, current time and current session id.
 */
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.EventPayload;
import session.SessionInfo;

public class AnalyticsManager {
    public static AnalyticsManager inst;
    public String key;

    public interface Sender {
        void upload(String filePath, ResultCallback callback);

        void persist(String filePath, ResultCallback callback);
    }

    /**
     * Parameter names whose values buildEvent parses to Long, so a value "1234" becomes 1234L; a
     * non-numeric or null value throws, the exception is printed, and the value is left unchanged.
     */
    public List<String> timestampKeys = new ArrayList<>();

    public Sender listener;

    public static synchronized AnalyticsManager getInstance() {
        if (null == inst) {
            inst = new AnalyticsManager();
        }
        return inst;
    }

    public final EventPayload buildEvent(String event, String ext, Params params) {

        EventPayload payload = new EventPayload();

        if (null != params) {
            Map<String, Object> pms = params.values;
            Set<String> keys = pms.keySet();

            for (String keyStr : keys) {
                if (timestampKeys.contains(keyStr)) {
                    Log.i("BizAnalytics", "checkTimeStamp 修正---" + keyStr);
                    try {
                        String v = pms.get(keyStr).toString();
                        pms.put(keyStr, Long.valueOf(v) + 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        payload.a = event;
        payload.type = ext;
        payload.params = null == params ? null : params.values;
        payload.time = System.currentTimeMillis();

        SessionInfo si = SessionInfo.getInstance();

        List<String> sess = new ArrayList<>();
        if (si.getSessionId() != null) {
            sess.add(si.getSessionId());
        }
        payload.sessions = sess;

        return payload;
    }

}
