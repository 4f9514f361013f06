package com.chinamobile.ots.util.network.signal;

/**
 * The radio technologies whose signal the modem reports.
 */
public enum NetworkType2 {
    GSM, CDMA, LTE
}
