/*
 * Result of NetworkInfoCollector's summary: public slots for SINR, LTE cell, two signal records
 * and Wi-Fi details, plus flags for the radio technologies the chosen branch marked.
 */
package app.probe.collector;

public class NetworkSnapshot {
    /**
     * buildSummary fills all five slots with instances, some of which may be empty.
     */
    public SinrInfo signalInfo;
    public CellInfo cellInfo;
    public CellSignal primaryRecord;
    public CellSignal secondaryRecord;
    public WifiInfo2 uploadFile;
    /**
     * All flags start false, and the collector only ever sets useLteAdvanced to true.
     */
    private boolean useLte;
    private boolean useWcdma;
    private boolean useGsm;
    private boolean useCdma;
    private boolean useNr;
    private boolean useLteAdvanced;

    public boolean isUseLte() {
        return this.useLte;
    }

    public boolean isUseWcdma() {
        return this.useWcdma;
    }

    public boolean isUseGsm() {
        return this.useGsm;
    }

    public boolean isUseCdma() {
        return this.useCdma;
    }

    public boolean isUseLteAdvanced() {
        return this.useLteAdvanced;
    }

    public boolean isUseNr() {
        return this.useNr;
    }

    public void setUseLte(boolean z) {
        this.useLte = z;
    }

    public void setUseWcdma(boolean z) {
        this.useWcdma = z;
    }

    public void setUseGsm(boolean z) {
        this.useGsm = z;
    }

    public void setUseCdma(boolean z) {
        this.useCdma = z;
    }

    public void setUseLteAdvanced(boolean z) {
        this.useLteAdvanced = z;
    }

    public void setUseNr(boolean z) {
        this.useNr = z;
    }
}
