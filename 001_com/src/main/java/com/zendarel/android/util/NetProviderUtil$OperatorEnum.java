/*
 * Six constants, declared in this order, with no fields or behavior of their own.
 */
package com.zendarel.android.util;

public enum NetProviderUtil$OperatorEnum {
    CMCC,
    CUCC,
    CTCC,
    WIFI,
    MOBILE,
    DEFAULT;

    private NetProviderUtil$OperatorEnum() {
    }
}
