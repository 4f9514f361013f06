package com.chinamobile.ots.util.network.signal;

/**
 * The signal values of the modem's report, in the order the report gives them (GSM strength and
 * bit error rate, CDMA and EVDO dBm, Ec/Io and SNR, LTE strength, RSRP, RSRQ, SNR and CQI), then
 * the values worked out from them. Each has the scale that turns it into a quality percentage:
 * with min above max, quality grows with the value up to min; otherwise it falls from 100 % at 0
 * to 0 % at max (values are taken without their sign, after adding the offset).
 */
public enum CellProperty {
    GSM_SIG_STRENGTH(NetworkType2.GSM, 31, 0),
    GSM_BIT_ERROR(NetworkType2.GSM, 0, 7),
    CDMA_RSSI(NetworkType2.CDMA, 0, 120),
    CDMA_ECIO(NetworkType2.CDMA, 0, 20),
    EVDO_RSSI(NetworkType2.CDMA, 0, 120),
    EVDO_ECIO(NetworkType2.CDMA, 0, 20),
    EVDO_SNR(NetworkType2.CDMA, 8, 0),
    LTE_SIG_STRENGTH(NetworkType2.LTE, 31, 0),
    LTE_RSRP(NetworkType2.LTE, 0, 140),
    LTE_RSRQ(NetworkType2.LTE, 0, 20),
    LTE_SNR(NetworkType2.LTE, 30, 0),
    LTE_CQI(NetworkType2.LTE, 15, 0),
    LTE_RSSI(NetworkType2.LTE, 0, 113),
    GSM_RSSI(NetworkType2.GSM, 0, 113),
    GSM_ECIO(NetworkType2.GSM, 0, 20);

    private final NetworkType2 networkType;
    private final int min;
    private final int max;

    CellProperty(NetworkType2 networkType, int min, int max) {
        this.networkType = networkType;
        this.min = min;
        this.max = max;
    }

    public NetworkType2 getNetworkType() {
        return networkType;
    }

    public int getOffset() {
        return 0;
    }

    public float getConvertFactor() {
        return 0;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
