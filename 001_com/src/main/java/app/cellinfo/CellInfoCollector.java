/*
 * Turns an array of raw cell values into per-network signal records, then merges their percentage
 * readings into one map. The constructor builds one map holding a CDMA, an LTE and a GSM
 * SignalInfo, each made from the same TelephonyManager, and hands each value to a record by
 * CellProperty position. collectInfo later walks the records and combines their getPercentages
 * output.
 */
package app.cellinfo;

import android.telephony.TelephonyManager;

import com.chinamobile.ots.util.network.signal.CellProperty;
import com.chinamobile.ots.util.network.signal.NetworkType2;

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

    private final Map<NetworkType2, SignalInfo> cellInfoMap;

    public CellInfoCollector(String[] cellInfo, TelephonyManager tm) {
        this.cellInfoMap = buildMap(tm, cellInfo);
    }

    /**
     * Builds one SignalInfo per key and fills it in CellProperty declaration order: the i-th CellProperty constant
     * gets dataArray[i], or "N/A" past its end.
     */
    private static Map<NetworkType2, SignalInfo> buildMap(TelephonyManager tm, String[] dataArray) {
        // EnumMap iterates keys in NetworkType2 declaration order, so collectInfo merges records
        // in that order, not in the put order below.
        Map<NetworkType2, SignalInfo> result = new EnumMap<>(NetworkType2.class);
        result.put(NetworkType2.CDMA, new CdmaSignal(tm));
        result.put(NetworkType2.LTE, new LteSignal(tm));
        result.put(NetworkType2.GSM, new GsmSignal(tm));
        CellProperty[] properties = CellProperty.values();
        for (int i = 0; i < properties.length; i++) {
            // getNetworkType must give CDMA, LTE or GSM, since those are the only keys put above.
            NetworkType2 networkType2 = properties[i].getNetworkType();
            // Example: with 3 values, properties 0 to 2 get them and every later property gets
            // N/A.
            String value = i < dataArray.length ? dataArray[i] : "N/A";
            SignalInfo signalInfo = result.get(networkType2);
            signalInfo.putValue(properties[i], value);
        }
        return result;
    }

    public Map<NetworkType2, SignalInfo> getCellInfoMap()
    {
        return Collections.unmodifiableMap(cellInfoMap);
    }

    public Map<String, String> collectInfo(boolean dBm) {
        Map<String, String> map = new LinkedHashMap<>();
        Collection<SignalInfo> values = cellInfoMap.values();
        for (SignalInfo data : values) {
            // putAll lets a later record overwrite an earlier one on an equal key, while
            // LinkedHashMap keeps each key at its first insertion position.
            map.putAll(data.getPercentages(dBm));
        }
        return map;
    }
}
