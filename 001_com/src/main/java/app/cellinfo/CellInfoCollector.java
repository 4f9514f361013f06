package app.cellinfo;

import android.telephony.TelephonyManager;

import com.chinamobile.ots.util.b.b.a_2;
import com.chinamobile.ots.util.b.b.b_2;

import signal.CdmaSignal;
import signal.GsmSignal;
import signal.LteSignal;
import signal.SignalInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CellInfoCollector {

    private final Map<a_2, SignalInfo> cellInfoMap;

    public CellInfoCollector(String[] cellInfo, TelephonyManager tm) {
        this.cellInfoMap = buildMap(tm, cellInfo);
    }

    /**
     * Builds one SignalInfo per key and fills it in b_2 declaration order: the i-th b_2 constant
     * gets dataArray[i], or "N/A" past its end.
     */
    private static Map<a_2, SignalInfo> buildMap(TelephonyManager tm, String[] dataArray) {
        Map<a_2, SignalInfo> result = new EnumMap<>(a_2.class);
        result.put(a_2.CDMA, new CdmaSignal(tm));
        result.put(a_2.LTE, new LteSignal(tm));
        result.put(a_2.GSM, new GsmSignal(tm));
        b_2[] properties = b_2.values();
        for (int i = 0; i < properties.length; i++) {
            a_2 networkType2 = properties[i].a();
            String value = i < dataArray.length ? dataArray[i] : "N/A";
            // Every key returned by a() must be one of the three added above, or this lookup
            // yields null.
            SignalInfo signalInfo = result.get(networkType2);
            signalInfo.putValue(properties[i], value);
        }
        return result;
    }

    public Map<a_2, SignalInfo> getCellInfoMap()
    {
        return Collections.unmodifiableMap(cellInfoMap);
    }

    /**
     * A later map overwrites earlier entries with the same key. Maps are merged in the map's key
     * order.
     */
    public Map<String, String> collectInfo(boolean dBm) {
        Map<String, String> map = new LinkedHashMap<>();
        Collection<SignalInfo> values = cellInfoMap.values();
        for (SignalInfo data : values) {
            map.putAll(data.getPercentages(dBm));
        }
        return map;
    }
}
