/*
 * Holds signal readings as strings per cell property and turns them into percentages. putValue
 * divides CDMA and EVDO Ec/Io and LTE SNR readings by ten before storing them. getPercentages
 * later maps each stored reading onto 0 to 100 using the property's offset, minimum and maximum.
 */
package signal;

import android.telephony.TelephonyManager;

import com.chinamobile.ots.util.network.signal.CellProperty;
import com.chinamobile.ots.util.network.signal.NetworkType2;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.StringUtils2;

public abstract class BaseSignal implements SignalInfo {
	protected Map<CellProperty, String> signals;
	private boolean convertEnabled = true;

	protected BaseSignal(NetworkType2 networkType, TelephonyManager telephonyManager, Map<CellProperty, String> signals) {
		EnumSet.noneOf(CellProperty.class);
		// An EnumMap iterates in enum declaration order, which fixes the key order of the
		// percentage map.
		this.signals = new EnumMap<CellProperty, String>(CellProperty.class);
		if (null != signals) {
			this.signals.putAll(signals);
		}
	}

	/**
	 * Integer division truncates toward zero, so "-125" becomes "-12"; empty or "N/A" values pass
	 * through and other non-numbers become "N/A".
	 */
	private static String scaleDown(String value) {
		if (!StringUtils2.isEmpty(value) && !"N/A".equals(value) && !value.contains("N/A")) {
			try {
				value = String.valueOf(Integer.parseInt(value) / 10);
			} catch (NumberFormatException ex) {
				value = "N/A";
			}
		}
		return value;
	}

	@Override
	public String putValue(CellProperty cellProperty, String value) {
		String rawValue = value;
		if ((cellProperty == CellProperty.CDMA_ECIO || cellProperty == CellProperty.EVDO_ECIO || cellProperty == CellProperty.LTE_SNR)
				&& convertEnabled) {
			value = scaleDown(value);
		}
		// Keeps the unscaled LTE SNR for this model.
		if (cellProperty.equals(CellProperty.LTE_SNR)) {
			String modelName = android.os.Build.MODEL;
			// On the one model checked here, LTE SNR keeps the value as received, undoing the
			// scaling above.
			if (modelName.contains("EVR-AN00")) {
				value = rawValue;
			}
		}
		return signals.put(cellProperty, value);
	}

	@Override
	public final Map<CellProperty, String> getSignalMap() {
		return Collections.unmodifiableMap(signals);
	}

	@Override
	public final Map<String, String> getPercentages(boolean calculateYes) {

		Map<String, String> results = new LinkedHashMap<String, String>();
		for (Map.Entry<CellProperty, String> proper : signals.entrySet()) {
			String key = proper.getKey().name();
			String value = "";

			CellProperty p = proper.getKey();
			// Only "N/A" yields -1, since an absolute value is never negative.
			float psign = "N/A".equals(signals.get(p)) ? -1 : Math.abs(Integer.parseInt(signals.get(p)));

			if (psign != -1) {
				float f = psign + p.getOffset();
				float temp = 0;
				if (calculateYes) {
					if ((p.getConvertFactor() > 0) && p.getMin() <= p.getMax()) {
						temp = (p.getMax() - f) / 100;
					}
				}
				// With min 44, max 140, offset 0 and reading "-90", f is 90 and (140-90)/140 gives
				// 36%; when temp applies it adds 0.5, giving 86%.
				int qu = Math.round(100 * (p.getMin() > p.getMax() ? (f / p.getMin()) + temp : ((p.getMax() - f) / p.getMax()) + temp));
				if (qu < 0) {
					qu = 0;
				} else {
					qu = Math.abs(qu);
				}
				if (qu > 100) {
					qu = 100;
				}
				value = String.format("%s%%", qu);
			}
			results.put(key, value);
		}
		return results;
	}

}
