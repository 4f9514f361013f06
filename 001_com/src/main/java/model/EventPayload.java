package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One record of the event log (analytics.AnalyticsManager.buildEvent), written to the log files as JSON.
 */
public class EventPayload {
    /** The event's name. */
    @SerializedName("event")
    public String a;
    /** The kind of record ("event"). */
    public String type;
    public Map<String, Object> params;
    public long time;
    public List<String> sessions;
}
