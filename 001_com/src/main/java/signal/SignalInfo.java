/*
 * Common contract for signal holders: store a property value, read the map, derive percentages.
 */
package signal;

import com.chinamobile.ots.util.network.signal.CellProperty;

import java.util.Map;

public interface SignalInfo {
	Map<CellProperty, String> getSignalMap();
	Map<String,String> getPercentages(boolean calculateYes);
	String putValue(CellProperty key, String value);
}
