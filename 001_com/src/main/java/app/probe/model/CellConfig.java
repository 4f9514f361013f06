/*
 * Mutable bean describing a serving cell, all as strings: identity (cell id, ECGI, eNB, PLMN, TAC,
 * PCI), carrier (band, EARFCN), and RSRP and RSRQ.
 */
package app.probe.model;

public class CellConfig {
    private String cellId;
    private String bandInfo;
    private String ecgi;
    private String enbInfo;
    private String earfcnInfo;
    private String plmnInfo;
    private String tacInfo;
    private String pciInfo;
    private String rsrpInfo;
    /**
     * Written only by setHasSim.
     */
    private boolean secondaryNetworkOk;
    private String rsrqInfo;

    /**
     * TAC, RSRP, RSRQ and the SIM flag have setters but no getters, so nothing in this class reads
     * them back.
     */
    public String getCellId() {
        return this.cellId;
    }

    public String getEnb() {
        return this.enbInfo;
    }

    public String getBand() {
        return this.bandInfo;
    }

    public String getEcgi() {
        return this.ecgi;
    }

    public String getEarfcn() {
        return this.earfcnInfo;
    }

    public String getPlmn() {
        return this.plmnInfo;
    }

    public String getPci() {
        return this.pciInfo;
    }

    public void setCellId(String str) {
        this.cellId = str;
    }

    public void setEnb(String str) {
        this.enbInfo = str;
    }

    public void setBand(String str) {
        this.bandInfo = str;
    }

    public void setEcgi(String str) {
        this.ecgi = str;
    }

    public void setEarfcn(String str) {
        this.earfcnInfo = str;
    }

    public void setPlmn(String str) {
        this.plmnInfo = str;
    }

    public void setHasSim(boolean z) {
        this.secondaryNetworkOk = z;
    }

    public void setTac(String str) {
        this.tacInfo = str;
    }

    public void setPci(String str) {
        this.pciInfo = str;
    }

    public void setRsrp(String str) {
        this.rsrpInfo = str;
    }

    public void setRsrq(String str) {
        this.rsrqInfo = str;
    }
}
