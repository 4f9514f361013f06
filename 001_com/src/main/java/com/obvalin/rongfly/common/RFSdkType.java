package com.obvalin.rongfly.common;

/**
 * SDK variant in use. RFConfig.sdkType starts as MAIN until it is reassigned.
 */
public enum RFSdkType {
    /** Prinofen Main SDK */
    MAIN,
    /** Prinofen HWX SDK */
    HWX,
    /**  Prinofen-Pad SDK */
    PAD,
    PUBAPP
}
