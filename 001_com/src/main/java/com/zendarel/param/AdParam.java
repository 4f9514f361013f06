/*
 * Holds the key/value request settings for one ad request in a `HashParam`. Construction records
 * the context, ad type and unit id, then fills in fixed defaults plus three derived keys: the boot
 * flag, the cache name and the unit id. Getters and setters read and write string or integer
 * entries under fixed keys.
 */
package com.zendarel.param;

import android.content.Context;

import com.zendarel.bussiness.AdEnum;
import com.zendarel.utils.HashParam;

public class AdParam {
    private Context mContext;
    private HashParam mParams;
    private String mAdUnitId;
    private AdEnum.AdType mAdType;

    /**
     * The fields must be assigned before `setDefaultKeys`, because the cache name and the boot
     * flag are built from `mAdType` and `mAdUnitId`.
     */
    public AdParam(Context context, AdEnum.AdType type,String adUnitId) {
        this.mParams = new HashParam();
        mContext = context;
        mAdType = type;
        mAdUnitId = adUnitId;
        setDefaultKeys();
    }

    public int getAdHeight() {
        return this.mParams.getInt("adh");
    }

    /**
     * Reads the map entry, not the field, so it reflects later calls to `setAdUnitId`.
     */
    public String getAdUnitId() {
        return this.mParams.getString("adunitid");
    }

    public int getAdWidth() {
        return this.mParams.getInt("adw");
    }

    public String getCacheName() {
        return this.mParams.getString("_cache_");
    }

    public String getIsBoot() {
        return this.mParams.getString("isboot");
    }

    public String getParameter(String k) {
        return this.mParams.getString(k);
    }

    /**
     * Checks for the key first, so removing an absent key does nothing.
     */
    public void removeParameter(String k) {
        if (this.mParams.hasKey(k)) {
            this.mParams.remove(k);
        }
    }

    public void setAdHeight(int h) {
        this.mParams.putParam("adh", h);
    }

    public void setAdUnitId(String adUnitId) {
        this.mParams.putParam("adunitid", adUnitId);
    }

    public void setAdWidth(int w) {
        this.mParams.putParam("adw", w);
    }

    public void setCacheName() {
        String adtype = String.valueOf(mAdType);
        // Example: a type whose string form is SPLASH with unit id u1 gives `_cache_SPLASH_u1`. A
        // null type or id appears as `null`. A later `setAdUnitId` does not change this value.
        String cacheName = "_cache_"+adtype+"_"+mAdUnitId;
        this.mParams.putParam("_cache_", cacheName);
    }

    public void setDefaultKeys() {
        setParameter("debug_mode", "false");
        setParameter("show_time_fullscreen", "5000");
        setParameter("back_key_enable", "true");
        setParameter("download_alert", "false");
        setParameter("browser_type", "default");
        setParameter("shareable", "true");
        // These three run after the fixed defaults and store values derived from the constructor
        // arguments.
        setIsBoot();
        setCacheName();
        setAdUnitId(mAdUnitId);
        RequestData.getUserAgent(mContext);
    }

    /**
     * `isboot` is "1" only for the SPLASH type, including when the type is null-safe compared;
     * every other type, and null, gives "0".
     */
    public void setIsBoot() {
        if (AdEnum.AdType.SPLASH.equals(mAdType)) {
            this.mParams.putParam("isboot", "1");
        } else {
            this.mParams.putParam("isboot", "0");
        }
    }

    public void setParameter(String k, String v) {
        this.mParams.putParam(k, v);
    }
}
