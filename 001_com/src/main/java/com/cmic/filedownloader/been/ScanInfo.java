/*
 * Gson flags from a scan of an app: anti-virus league membership, virus found, ads present and
 * in-app charging.
 */
package com.cmic.filedownloader.been;

import com.cmic.common.proguard.AvoidProguard;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScanInfo implements AvoidProguard, Serializable, Cloneable {
    private static final long serialVersionUID = -5514314081007205344L;

    @SerializedName("isAntiVirusLeague")
    public boolean isAntiVirusLeague;//反病毒联盟
    @SerializedName("hasVirus")
    public boolean hasVirus;//有病毒
    @SerializedName("hasAdv")
    public boolean hasAdv;//有广告
    @SerializedName("hasChargingInApp")
    public boolean hasChargingInApp;//内购

    /**
     * All fields are primitives, so Object.clone yields a fully independent copy; null comes back
     * only if cloning throws.
     */
    @Override
    public Object clone() {
        ScanInfo obj = null;
        try {
            obj = (ScanInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }


}
