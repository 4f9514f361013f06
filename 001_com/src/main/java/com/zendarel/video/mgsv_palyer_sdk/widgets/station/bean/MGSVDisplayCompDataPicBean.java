/*
 * Holds up to five image URL variants and picks one for display: low and high resolution, each in
 * an H form and a V form, plus gkResolution1. Setters normalize each input, and the getters choose
 * a fallback by orientation and resolution preference. Fields start as "" but become null when a
 * setter receives null or the text "null", so every check uses TextUtils.isEmpty, which treats
 * both as absent.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean;

import android.text.TextUtils;

import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;

public class MGSVDisplayCompDataPicBean {
    /**
     * All five fields follow the same rule: "" until set, null after a null or "null" set,
     * otherwise whatever SDKConfig.Companion.setNoFlowUrl returned for the input.
     */
    private String lowResolutionH="";
    private String lowResolutionV="";
    private String highResolutionH="";
    private String highResolutionV="";
    private String gkResolution1 = "";

    /**
     * When gkResolution1 is empty, the first non-empty of lowH, highH, lowV and highV is returned,
     * H before V and low before high. For example gk "", lowH "" and highH "a" gives "a". If all
     * are empty, gkResolution1 itself is returned, which may be "" or null.
     */
    public String getGkResolution1() {
        if (TextUtils.isEmpty(gkResolution1)) {
            if (!TextUtils.isEmpty(lowResolutionH)) {
                return lowResolutionH;
            }
            if (!TextUtils.isEmpty(highResolutionH)) {
                return highResolutionH;
            }
            if (!TextUtils.isEmpty(lowResolutionV)) {
                return lowResolutionV;
            }
            if (!TextUtils.isEmpty(highResolutionV)) {
                return highResolutionV;
            }
        }
        return gkResolution1;
    }

    public String getHighResolutionH() {
        return highResolutionH;
    }

    public String getHighResolutionV() {
        return highResolutionV;
    }

    /**
     * Search order: the requested orientation in the preferred resolution, then in the other
     * resolution, then the other orientation with high before low whatever userHigh says, and
     * finally the raw gkResolution1 field rather than the fallback getter. Example: isVertical
     * true, userHigh false, both V fields empty, lowH "x" and highH "y" gives "y".
     */
    public String getImage(boolean isVertical,boolean userHigh){
        if(isVertical){
            if(userHigh){
                if(!TextUtils.isEmpty(highResolutionV)){
                    return highResolutionV;
                }else if(!TextUtils.isEmpty(lowResolutionV)){
                    return lowResolutionV;
                }
            }else{
                if(!TextUtils.isEmpty(lowResolutionV)){
                    return lowResolutionV;
                }else if(!TextUtils.isEmpty(highResolutionV)){
                    return highResolutionV;
                }
            }
            // Reached only when both V fields are empty.
            if(!TextUtils.isEmpty(highResolutionH)){
                return highResolutionH;
            }else if(!TextUtils.isEmpty(lowResolutionH)){
                return lowResolutionH;
            }
        }else{
            if(userHigh){
                if(!TextUtils.isEmpty(highResolutionH)){
                    return highResolutionH;
                }else if(!TextUtils.isEmpty(lowResolutionH)){
                    return lowResolutionH;
                }
            }else{
                if(!TextUtils.isEmpty(lowResolutionH)){
                    return lowResolutionH;
                }else if(!TextUtils.isEmpty(highResolutionH)){
                    return highResolutionH;
                }
            }
            // Mirror of the vertical branch: reached only when both H fields are empty.
            if(!TextUtils.isEmpty(highResolutionV)){
                return highResolutionV;
            }else if(!TextUtils.isEmpty(lowResolutionV)){
                return lowResolutionV;
            }
        }
        // May return "" or null when nothing is set, so callers must check before loading.
        return gkResolution1;
    }

    public String getLowResolutionH() {
        return lowResolutionH;
    }

    public String getLowResolutionV() {
        return lowResolutionV;
    }


    public void setGkResolution1(String gkResolution1) {
        // The literal text "null" in any letter case is treated like a null reference, so "NULL"
        // clears the field instead of being stored.
        if (gkResolution1 != null && !gkResolution1.equalsIgnoreCase("null")) {
            this.gkResolution1 = SDKConfig.Companion.setNoFlowUrl(gkResolution1);
        } else {
            this.gkResolution1 = null;
        }
    }

    /**
     * Same normalization as setGkResolution1; the other three setters repeat it for their own
     * field.
     */
    public void setHighResolutionH(String highResolutionH) {
        if (highResolutionH != null && !highResolutionH.equalsIgnoreCase("null")) {
            this.highResolutionH = SDKConfig.Companion.setNoFlowUrl(highResolutionH);
        } else {
            this.highResolutionH = null;
        }
    }

    public void setHighResolutionV(String highResolutionV) {
        if (highResolutionV != null && !highResolutionV.equalsIgnoreCase("null")) {
            this.highResolutionV = SDKConfig.Companion.setNoFlowUrl(highResolutionV);
        } else {
            this.highResolutionV = null;
        }
    }

    public void setLowResolutionH(String lowResolutionH) {
        if (lowResolutionH != null && !lowResolutionH.equalsIgnoreCase("null")) {
            this.lowResolutionH = SDKConfig.Companion.setNoFlowUrl(lowResolutionH);
        } else {
            this.lowResolutionH = null;
        }
    }

    public void setLowResolutionV(String lowResolutionV) {
        if (lowResolutionV != null && !lowResolutionV.equalsIgnoreCase("null")) {
            this.lowResolutionV = SDKConfig.Companion.setNoFlowUrl(lowResolutionV);
        } else {
            this.lowResolutionV = null;
        }
    }
}
