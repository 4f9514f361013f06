/*
 * Signal holder for LTE that makes RSRQ negative and, once RSRP and RSRQ both hold values other
 * than "N/A", derives LTE_RSSI as 17 plus RSRP minus RSRQ.
 */
package signal;

import android.telephony.TelephonyManager;

import com.chinamobile.ots.util.network.signal.CellProperty;
import com.chinamobile.ots.util.network.signal.NetworkType2;

import java.util.EnumSet;
import java.util.Map;

import app.util.StringUtils2;

public class LteSignal extends BaseSignal {

	private static int offset = 17;

	public LteSignal(TelephonyManager telephonyManager) {
		this(telephonyManager, null);
	}

	private LteSignal(TelephonyManager telephonyManager, Map<CellProperty, String> pSignals) {
		super(NetworkType2.LTE, telephonyManager, pSignals);
		EnumSet.range(CellProperty.LTE_SIG_STRENGTH, CellProperty.LTE_RSSI);
	}

	@Override
	public final String putValue(CellProperty cellProperty, String value) {
		if (cellProperty==CellProperty.LTE_RSRQ) {
			if (!StringUtils2.isEmpty(value) && !StringUtils2.isEmpty("N/A")) {
				// "N/A" stays unchanged; any other RSRQ without a leading minus gets one, so "10"
				// becomes "-10".
				if ("N/A".equals(value)) {
				} else if (value.charAt(0) != '-') {
					value = "-" + value;
				}
			}
		}

		String preValue = super.putValue(cellProperty, value);

		if (!StringUtils2.isEmpty(signals.get(CellProperty.LTE_RSRP))
				&& !StringUtils2.isEmpty(signals.get(CellProperty.LTE_RSRQ))
				&& !"N/A".equals(signals.get(CellProperty.LTE_RSRP))
				&& !"N/A".equals(signals.get(CellProperty.LTE_RSRQ))) {
			// Calling the base method avoids re-entering this override.
			super.putValue(CellProperty.LTE_RSSI, String.valueOf(computeLteRssi()));
		}

		return preValue;
	}

	private int computeLteRssi() {
		int rssi = 0;
		try {
			// For example RSRP -100 and RSRQ -10 give 17 - 100 + 10 = -73; a parse failure leaves
			// 0.
			rssi = offset + Integer.parseInt(signals.get(CellProperty.LTE_RSRP)) - Integer.parseInt(signals.get(CellProperty.LTE_RSRQ));
		} catch (NumberFormatException ex) {
		}
		return rssi;
	}
}
