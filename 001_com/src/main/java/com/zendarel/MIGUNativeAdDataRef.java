package com.zendarel;

/**
 * A native ad, drawn by the host from its template.
 */
public interface MIGUNativeAdDataRef {

    String getImgeTextTemplate();

    int getMaterialStyle();
}
