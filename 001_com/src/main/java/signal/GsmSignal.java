/*
 * Signal holder for GSM that, after every stored value, recomputes GSM_RSSI from the signal
 * strength as 2 × strength − 113, storing "N/A" for the unknown strength 99.
 */
package signal;

import android.telephony.TelephonyManager;

import com.chinamobile.ots.util.network.signal.CellProperty;
import com.chinamobile.ots.util.network.signal.NetworkType2;

import java.util.EnumSet;
import java.util.Map;

import app.util.StringUtils2;

public final class GsmSignal extends BaseSignal {

	public GsmSignal(TelephonyManager telephonyManager) {
		this(telephonyManager, null);
	}

	private GsmSignal(TelephonyManager telephonyManager, Map<CellProperty, String> pSignals) {
		super(NetworkType2.GSM, telephonyManager, pSignals);
		EnumSet.of(CellProperty.GSM_SIG_STRENGTH, CellProperty.GSM_RSSI, CellProperty.GSM_BIT_ERROR, CellProperty.GSM_ECIO);
	}

	private int computeGsmRssi() {
		int sigStrength = 0;
		try {
			sigStrength = Integer.parseInt(signals.get(CellProperty.GSM_SIG_STRENGTH));
		} catch (Exception ex) {
			// An unparsable strength leaves 0, which yields -113.
			ex.printStackTrace();
		}
		return (2 * sigStrength) - 113;
	}

	@Override
	public final String putValue(CellProperty cellProperty, String value) {
		String preValue = super.putValue(cellProperty, value);

		if (!StringUtils2.isEmpty(signals.get(CellProperty.GSM_SIG_STRENGTH))
				&& !"N/A".equals(signals.get(CellProperty.GSM_SIG_STRENGTH))) {
			int gsmRssi = computeGsmRssi();
			String gsmRssiStr = "N/A";
			// A strength of 99 is the modem's "unknown" (known strengths are 0 to 31).
			if (gsmRssi != (2 * 99) - 113) {
				gsmRssiStr = String.valueOf(gsmRssi);
			}
			// The base putValue is called directly so this override does not recurse.
			super.putValue(CellProperty.GSM_RSSI, gsmRssiStr);
		}

		return preValue;
	}
}
