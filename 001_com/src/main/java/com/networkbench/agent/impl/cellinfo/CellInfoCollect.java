/*
 * Holds one cell's radio readings and operator codes and turns them into a JSON object for upload.
 * toJson writes the fields as collected, keyed by a code built from mcc and mnc. asJsonObject
 * first calls resolveOperator to reconcile the network operator with the SIM operator, possibly
 * adopting a reading linked through setPrevious, and writes nothing when they cannot be
 * reconciled. Operator codes are compared by carrier group via getOperatorName, so different codes
 * of one group count as equal. getMcc and getMnc rewrite the mcc and mnc fields from simOperator
 * on every call.
 */
package com.networkbench.agent.impl.cellinfo;

import android.text.TextUtils;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

public class CellInfoCollect extends HarvestableObject {
    /**
     * Unregistered cells skip operator resolution and report an empty operator code in
     * asJsonObject.
     */
    public boolean registered = false;
    int networkType;

    public String networkOperator = "";
    public int mcc;
    public int mnc;

    int cid;
    int pci;
    int earfcn;
    int rsrp;
    int rsrq;
    public int rssi, sinr;
    public int cqi,lac;

    public String simOperator = "";
    CellInfoCollect previous;

    /**
     * Takes the first three characters as mcc and the rest as mnc, so "46001" gives 460 and 1; a
     * shorter or non-numeric string throws, which the try in asJsonObject absorbs.
     */
    private void parseMccMnc(String networkOperator) {
        if (!TextUtils.isEmpty(networkOperator)) {
            mcc = Integer.valueOf(networkOperator.substring(0, 3));
        }
        if (!TextUtils.isEmpty(networkOperator)) {
            mnc = Integer.valueOf(networkOperator.substring(3));
        }
    }

    private String getSimOperator() {
        if (!registered) {
            return "";
        }
        return simOperator;
    }

    /**
     * Matching codes are parsed directly; otherwise this cell's built key is compared by group
     * with simOperator and adopted on a match; failing that, the previous reading is checked
     * against its own SIM operator and, on a match, replaces this one's measurements. False means
     * none held.
     */
    private boolean resolveOperator() {
        if (!registered) {
            return true;
        }

        if (networkOperator.equals(simOperator)) {
            parseMccMnc(networkOperator);
            return true;
        } else {
            if (isSameOperator(buildCellKey(this), simOperator)) {
                simOperator = buildCellKey(this);
                return true;
            }
            if (previous != null) {
                if (isSameOperator(buildCellKey(previous), previous.simOperator)) {
                    //替换上个cellinfo
                    copyFrom(previous);
                    simOperator = buildCellKey(previous);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * No operator resolution here, so mcc and mnc are the stored values; an exception leaves only
     * the keys added before it.
     */
    public JsonObject toJson() {
        JsonObject data = new JsonObject();

        try {
            data.add("rg", new JsonPrimitive(registered));
            data.add("nt", new JsonPrimitive(networkType));
            data.add("no", new JsonPrimitive(buildCellKey(this)));
            data.add("mcc", new JsonPrimitive(mcc));
            data.add("mnc", new JsonPrimitive(mnc));
            data.add("cid", new JsonPrimitive(cid));
            data.add("pci", new JsonPrimitive(pci));
            data.add("earfcn", new JsonPrimitive(earfcn));
            data.add("rsrp", new JsonPrimitive(rsrp));
            data.add("rsrq", new JsonPrimitive(rsrq));
            data.add("rssi", new JsonPrimitive(rssi));
            data.add("sinr", new JsonPrimitive(sinr));
        } catch (Throwable e) {
        }
        return data;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject data = new JsonObject();

        try {
            // A false result leaves data empty, so the cell contributes an empty object.
            if (resolveOperator()) {
                data.add("rg", new JsonPrimitive(registered));
                data.add("nt", new JsonPrimitive(networkType));
                data.add("no", new JsonPrimitive(getSimOperator() == null ? "" : getSimOperator()));
                data.add("mcc", new JsonPrimitive(getMcc()));
                data.add("mnc", new JsonPrimitive(getMnc()));
                data.add("cid", new JsonPrimitive(cid));
                data.add("pci", new JsonPrimitive(pci));
                data.add("earfcn", new JsonPrimitive(earfcn));
                data.add("rsrp", new JsonPrimitive(rsrp));
                data.add("rsrq", new JsonPrimitive(rsrq));
                data.add("rssi", new JsonPrimitive(rssi));
                data.add("sinr", new JsonPrimitive(sinr));
            }

        } catch (Throwable e) {
        }
        return data;
    }

    /**
     * Parses the digits after the first three of simOperator, e.g. "46011" gives 11, and stores
     * them; an empty simOperator or a parse failure returns the stored mnc unchanged.
     */
    public int getMnc() {
        try {
            if (!TextUtils.isEmpty(simOperator)) {
                mnc = Integer.valueOf(simOperator.substring(3));
            }
            return mnc;
        } catch (Throwable e) {
        }
        return mnc;
    }

    @Override
    public String toString() {
        return "CellInfoCollect{" +
                "isRegister=" + registered +
                ", networkType=" + networkType +
                ", networkOperator='" + networkOperator + '\'' +
                ", mcc=" + mcc +
                ", mnc=" + mnc +
                ", cid=" + cid +
                ", pci=" + pci +
                ", earfcn=" + earfcn +
                ", rsrp=" + rsrp +
                ", rsrq=" + rsrq +
                ", rssi=" + rssi +
                ", sinr=" + sinr +
                ", cqi=" + cqi +
                ", lac=" + lac +
                ", networkSimOperator='" + simOperator +
                "} " + super.toString();
    }

    /**
     * Leaves registered, both operator strings, cqi and lac untouched.
     */
    private void copyFrom(CellInfoCollect src) {

        AgentLog.e("replaceData :" + src.toString());
        this.mcc = src.mcc;
        this.mnc = src.mnc;
        this.cid = src.cid;
        this.pci = src.pci;
        this.earfcn = src.earfcn;
        this.rsrp = src.rsrp;
        this.rsrq = src.rsrq;
        this.rssi = src.rssi;
        this.sinr = src.sinr;
        this.networkType = src.networkType;
    }

    /**
     * Same as getMnc for the first three characters, so "46011" gives 460.
     */
    public int getMcc() {
        try {
            if (!TextUtils.isEmpty(simOperator)) {
                mcc = Integer.valueOf(simOperator.substring(0, 3));
            }
            return mcc;
        } catch (Throwable e) {
        }
        return mcc;
    }

    public void setPrevious(CellInfoCollect previous) {
        this.previous = previous;
    }

    /**
     * A first code outside the known groups never matches, even against itself.
     */
    private boolean isSameOperator(String one, String two) {
        one = getOperatorName(one);
        two = getOperatorName(two);
        AgentLog.e("one : " + one);
        AgentLog.e("two : " + two);
        if (!TextUtils.isEmpty(one)) {
            AgentLog.e("two : " + one.equals(two));
            return one.equals(two);
        }
        return false;
    }


    public String getOperatorName(String networkOperator) {
        // Unknown codes map to an empty string; a null argument makes the string switch throw.
        switch (networkOperator) {
            case "46000":
            case "46002":
            case "46007":
            case "46020":
                return "yidong";
            case "46001":
            case "46006":
            case "46009":
                return "liantong";
            case "46003":
            case "46005":
            case "46011":
                return "dianxin";
            default:
                return "";
        }
    }

    // Falls back to the SIM operator when neither mcc nor mnc is known.
    public String buildCellKey(CellInfoCollect cellInfoCollect) {


        if (cellInfoCollect.mcc == 0 && cellInfoCollect.mnc == 0) {
            return cellInfoCollect.simOperator;
        }
        // Packs the codes as mcc * 100 + mnc, so mcc 460 and mnc 1 give "46001", the same form as
        // the operator strings.
        return String.valueOf(cellInfoCollect.mcc * 100 + cellInfoCollect.mnc);
    }
}
