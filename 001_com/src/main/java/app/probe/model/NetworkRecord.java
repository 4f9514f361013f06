/*
 * Mutable record of one LTE measurement: serving-cell radio values as ints, operator and PLMN,
 * timing, and lists of per-cell entries plus attached upload and report files.
 */
package app.probe.model;

import java.util.ArrayList;
import java.util.List;

public class NetworkRecord {
    /**
     * valid is public and also has setValid; both write the same field.
     */
    public boolean valid;
    /**
     * Starts null, unlike the file lists, until setCellEntries supplies a list.
     */
    public ArrayList<CellEntry> cellEntries;
    /**
     * Both file lists start empty, so add works without a null check. setReportFiles can replace
     * reportFiles with any list, including null, while uploadFiles has no setter.
     */
    public List<UploadFile2> uploadFiles = new ArrayList<>();
    public List<ReportFile> reportFiles = new ArrayList<>();
    /**
     * plmn, duration, remark, earfcn, rssi, txPower, cellId and cellCount have setters but no
     * getters here.
     */
    private String plmn;
    private long duration;
    private int band;
    private String remark;
    private int earfcn;
    private String operator;
    private int pci;
    private int rsrq;
    private int rssi;
    private int rsrp;
    private int sinr;
    private int txPower;
    private String cellId;
    private long timestamp;
    private int cellCount;

    public int getRsrp() {
        return this.rsrp;
    }

    public int getSinr() {
        return this.sinr;
    }

    public int getPci() {
        return this.pci;
    }

    public int getRsrq() {
        return this.rsrq;
    }

    public int getBand() {
        return this.band;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setRsrp(int i) {
        this.rsrp = i;
    }

    public void setEarfcn(int i) {
        this.earfcn = i;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setCellCount(int i) {
        this.cellCount = i;
    }

    public void setCellId(String str) {
        this.cellId = str;
    }

    public void setSinr(int i) {
        this.sinr = i;
    }

    public void setTxPower(int i) {
        this.txPower = i;
    }

    public void setPci(int i) {
        this.pci = i;
    }

    public void setValid(boolean z) {
        this.valid = z;
    }

    public void setRsrq(int i) {
        this.rsrq = i;
    }

    public void setPlmn(String str) {
        this.plmn = str;
    }

    public void setBand(int i) {
        this.band = i;
    }

    public void setCellEntries(ArrayList<CellEntry> arrayList) {
        this.cellEntries = arrayList;
    }

    public void setTimestamp(long l) {
        this.timestamp = l;
    }

    public void setReportFiles(List<ReportFile> list) {
        this.reportFiles = list;
    }

    public void setRssi(int i) {
        this.rssi = i;
    }

    public void setOperator(String str) {
        this.operator = str;
    }

    public void setRemark(String str) {
        this.remark = str;
    }
}
