package com.networkbench.agent.impl.cellinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;

import com.networkbench.agent.impl.log.AgentLog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cells the phone sees from TelephonyManager and turns each into a CellInfoCollect.
 * types lists the network kinds to keep ("gsm", "wcdma", "lte"); null or empty keeps all. limit
 * caps the count; 0 or less means no cap.
 */
public class CellInfoCollector {
    private static final CellInfoCollector INSTANCE = new CellInfoCollector();
    private Context context;

    public static CellInfoCollector getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public List<CellInfoCollect> collect(JSONArray types, int limit) {
        List<CellInfoCollect> result = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cells = tm.getAllCellInfo();
        if (cells == null) {
            return result;
        }
        String simOperator = tm.getSimOperator();
        CellInfoCollect previous = null;
        for (CellInfo cell : cells) {
            if (limit > 0 && result.size() >= limit) {
                break;
            }
            CellInfoCollect item = toCollect(cell);
            if (item == null || !wanted(types, typeName(cell))) {
                continue;
            }
            item.simOperator = simOperator == null ? "" : simOperator;
            item.setPrevious(previous);
            previous = item;
            result.add(item);
        }
        AgentLog.e("cell info collected: " + result.size());
        return result;
    }

    private static String typeName(CellInfo cell) {
        if (cell instanceof CellInfoLte) {
            return "lte";
        }
        return cell instanceof CellInfoWcdma ? "wcdma" : "gsm";
    }

    private static boolean wanted(JSONArray types, String name) {
        if (types == null || types.length() == 0) {
            return true;
        }
        for (int i = 0; i < types.length(); i++) {
            if (name.equalsIgnoreCase(types.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static CellInfoCollect toCollect(CellInfo cell) {
        CellInfoCollect item = new CellInfoCollect();
        item.registered = cell.isRegistered();
        if (cell instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
            CellSignalStrengthLte signal = ((CellInfoLte) cell).getCellSignalStrength();
            item.networkType = TelephonyManager.NETWORK_TYPE_LTE;
            setOperator(item, id.getMccString(), id.getMncString());
            item.cid = id.getCi();
            item.pci = id.getPci();
            item.earfcn = id.getEarfcn();
            item.lac = id.getTac();
            item.rsrp = signal.getRsrp();
            item.rsrq = signal.getRsrq();
            item.rssi = signal.getRssi();
            item.sinr = signal.getRssnr();
            item.cqi = signal.getCqi();
        } else if (cell instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
            item.networkType = TelephonyManager.NETWORK_TYPE_UMTS;
            setOperator(item, id.getMccString(), id.getMncString());
            item.cid = id.getCid();
            item.lac = id.getLac();
            item.rssi = ((CellInfoWcdma) cell).getCellSignalStrength().getDbm();
        } else if (cell instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
            item.networkType = TelephonyManager.NETWORK_TYPE_GSM;
            setOperator(item, id.getMccString(), id.getMncString());
            item.cid = id.getCid();
            item.lac = id.getLac();
            item.rssi = ((CellInfoGsm) cell).getCellSignalStrength().getDbm();
        } else {
            return null;
        }
        return item;
    }

    private static void setOperator(CellInfoCollect item, String mcc, String mnc) {
        if (mcc == null || mnc == null) {
            return;
        }
        item.networkOperator = mcc + mnc;
        item.mcc = Integer.parseInt(mcc);
        item.mnc = Integer.parseInt(mnc);
    }
}
