/*
 * Carries an event id, a realtime flag and a string-to-string param map, and defines equality by
 * the param map alone.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PressedLogIdBean {
    @SerializedName("eventId")
    public String eventId;
    @SerializedName("param")
    public Map<String, String> param;
    @SerializedName("realtime")
    public boolean realtime;

    /**
     * True only when obj is a PressedLogIdBean, both maps are non-null and non-empty, and each key
     * of this.param is in obj's map with an equal non-null value; eventId and realtime are
     * ignored. Extra keys in obj's map are not looked at, so {a=1} equals {a=1, b=2} but not the
     * reverse.
     */
    @Override
    public boolean equals(Object obj) {
        int count = 0;
        if (obj instanceof PressedLogIdBean) {
            Map<String, String> bParam = ((PressedLogIdBean) obj).getParam();
            if (!(this.param == null || bParam == null || this.param.size() <= 0 || bParam.size() <= 0)) {
                for (String key : this.param.keySet()) {
                    if (!bParam.containsKey(key) || this.param.get(key) == null || !this.param.get(key).equals(bParam.get(key))) {
                        return false;
                    }
                    count++;
                    // The count reaches the map size only after every key has matched, and the
                    // method returns true there.
                    if (count == this.param.size()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public String getEventId() {
        return this.eventId;
    }

    public Map<String, String> getParam() {
        return this.param;
    }

    public boolean isRealtime() {
        return this.realtime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }
}
