package account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * What the phone's radio reports at the moment it is read: the serving LTE cell, the signal
 * strengths, and the state of the data network. A value the radio does not give is "N/A" (-1 for
 * the EARFCN).
 */
public class RadioState {
    private static final String NA = "N/A";
    private final Context context;
    private CellSignalStrengthLte lte;
    private CellSignalStrengthNr nr;
    private CellSignalStrength any;
    private CellIdentityLte cell;

    RadioState(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength strength = tm.getSignalStrength();
            if (strength != null) {
                for (CellSignalStrength s : strength.getCellSignalStrengths()) {
                    any = any == null ? s : any;
                    if (s instanceof CellSignalStrengthLte) {
                        lte = (CellSignalStrengthLte) s;
                    } else if (s instanceof CellSignalStrengthNr) {
                        nr = (CellSignalStrengthNr) s;
                    }
                }
            }
            List<CellInfo> cells = tm.getAllCellInfo();
            for (int i = 0; cells != null && i < cells.size(); i++) {
                if (cells.get(i) instanceof CellInfoLte && cells.get(i).isRegistered()) {
                    cell = ((CellInfoLte) cells.get(i)).getCellIdentity();
                }
            }
        } catch (Exception e) {
            // no radio, or no permission to read it
        }
    }

    private static String value(int v) {
        return v == Integer.MAX_VALUE || v == CellInfo.UNAVAILABLE ? NA : String.valueOf(v);
    }

    public String getRsrp() {
        return any == null ? NA : value(any.getDbm());
    }

    public String getLteRsrp() {
        return lte == null ? NA : value(lte.getRsrp());
    }

    public String getLteRsrq() {
        return lte == null ? NA : value(lte.getRsrq());
    }

    public String getLteSinr() {
        return lte == null ? NA : value(lte.getRssnr());
    }

    /** The NR signal beside LTE, when the phone has one. */
    public String getLteSignal() {
        return nr == null ? null : value(nr.getSsRsrp());
    }

    public String getRsrq() {
        return getLteRsrq();
    }

    public String getRssi() {
        return lte == null ? NA : value(lte.getRssi());
    }

    public String getCellId() {
        return cell == null ? NA : value(cell.getCi());
    }

    public String getPci() {
        return cell == null ? NA : value(cell.getPci());
    }

    public String getTac() {
        return cell == null ? NA : value(cell.getTac());
    }

    public String getEnb() {
        return cell == null || cell.getCi() == Integer.MAX_VALUE ? NA : String.valueOf(cell.getCi() >> 8);
    }

    public int getEarfcn() {
        return cell == null || cell.getEarfcn() == Integer.MAX_VALUE ? -1 : cell.getEarfcn();
    }

    public boolean isNrConnected() {
        return nr != null;
    }

    /** True when a data network is connected. */
    public boolean isReady() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isDualStandby() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneCount() > 1;
        } catch (Exception e) {
            return false;
        }
    }
}
