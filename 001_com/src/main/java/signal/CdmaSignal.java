/*
 * Signal holder for CDMA that starts with no readings; storage and conversion, including the
 * tenfold reduction of CDMA and EVDO Ec/Io, come from the base class.
 */
package signal;

import android.telephony.TelephonyManager;

import com.chinamobile.ots.util.network.signal.CellProperty;
import com.chinamobile.ots.util.network.signal.NetworkType2;

import java.util.EnumSet;
import java.util.Map;

public final class CdmaSignal extends BaseSignal {

	public CdmaSignal(TelephonyManager telephonyManager) {
		this(telephonyManager, null);
	}

	private CdmaSignal(TelephonyManager telephonyManager, Map<CellProperty, String> pSignals) {
		super(NetworkType2.CDMA, telephonyManager, pSignals);
		EnumSet.range(CellProperty.CDMA_RSSI, CellProperty.EVDO_SNR);
	}
}
