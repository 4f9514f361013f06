/*
 * Mutable record of one task run: identity and cell details, start, end and upload times, result
 * code, network type and address, per-technology enabled flags and health flags, plus attached
 * CellConfig, InfoCollectorTask, MonitorController and TestController objects.
 */
package app.probe.model;

import app.device.info.InfoCollectorTask;
import monitor.MonitorController;
import ots.test.TestController;

public class TaskRecord {
    private InfoCollectorTask lteInfo;
    private String cellType;
    private String startTime;
    /**
     * cdmaEnabled, gsmEnabled, netOk, lteEnabled, wcdmaEnabled and signalOk all start true, so a
     * new record reports enabled and healthy until a setter changes it.
     */
    private boolean cdmaEnabled = true;
    private CellConfig testInfo;
    private String cellStatus;
    private boolean gsmEnabled = true;
    private MonitorController wcdmaInfo;
    private String uploadTime;
    /**
     * remark, reportUrl and summary start non-null; the other string fields start null.
     */
    private String remark = "";
    private String cellName;
    private boolean netOk = true;
    private TestController gsmInfo;
    /**
     * imsi and wcdmaEnabled are write-only here, since neither has a getter.
     */
    private String imsi;
    private String reportUrl = "";
    private String endTime;
    private String taskName;
    private int count;
    private boolean lteEnabled = true;
    private boolean wcdmaEnabled = true;
    private String taskId;
    private String summary = "";
    private String netType;
    private String resultCode;
    private boolean signalOk = true;
    private String ipAddress;

    /**
     * Same effect as setLteInfo(null).
     */
    public void clearLteInfo(){
        lteInfo = null;
    }

    public void setGsmEnabled(boolean z) {
        this.gsmEnabled = z;
    }

    public void setTaskName(String str) {
        this.taskName = str;
    }

    public void setTaskId(String str) {
        this.taskId = str;
    }

    public void setCellName(String str) {
        this.cellName = str;
    }

    public void setCellType(String str) {
        this.cellType = str;
    }

    public void setCellStatus(String str) {
        this.cellStatus = str;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setTestInfo(CellConfig cellConfig) {
        this.testInfo = cellConfig;
    }

    public void setStartTime(String str) {
        this.startTime = str;
    }

    public void setEndTime(String str) {
        this.endTime = str;
    }

    public void setUploadTime(String str) {
        this.uploadTime = str;
    }

    public void setResultCode(String str) {
        this.resultCode = str;
    }

    public void setNetOk(boolean z) {
        this.netOk = z;
    }

    public void setLteInfo(InfoCollectorTask lteTest) {
        this.lteInfo = lteTest;
    }

    public void setSignalOk(boolean z) {
        this.signalOk = z;
    }

    public void setNetType(String str) {
        this.netType = str;
    }

    public void setRemark(String str) {
        this.remark = str;
    }

    public void setCdmaEnabled(boolean z) {
        this.cdmaEnabled = z;
    }

    public void setWcdmaInfo(MonitorController wcdmaTest) {
        this.wcdmaInfo = wcdmaTest;
    }

    public void setGsmInfo(TestController gsmTest) {
        this.gsmInfo = gsmTest;
    }

    public void setIpAddress(String str) {
        this.ipAddress = str;
    }

    public void setReportUrl(String str) {
        this.reportUrl = str;
    }

    public void setImsi(String str) {
        this.imsi = str;
    }

    public void setWcdmaEnabled(boolean z) {
        this.wcdmaEnabled = z;
    }

    public void setLteEnabled(boolean z) {
        this.lteEnabled = z;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getCellName() {
        return this.cellName;
    }

    public String getCellType() {
        return this.cellType;
    }

    public String getCellStatus() {
        return this.cellStatus;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Returns the stored CellConfig reference itself, so changes made through it show in this
     * record.
     */
    public CellConfig getTestInfo() {
        return this.testInfo;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public InfoCollectorTask getLteInfo() {
        return this.lteInfo;
    }

    public MonitorController getWcdmaInfo() {
        return this.wcdmaInfo;
    }

    public TestController getGsmInfo() {
        return this.gsmInfo;
    }

    public String getNetType() {
        return this.netType;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getReportUrl() {
        return this.reportUrl;
    }

    public boolean isGsmEnabled() {
        return this.gsmEnabled;
    }

    public boolean isNetOk() {
        return this.netOk;
    }

    public boolean isSignalOk() {
        return this.signalOk;
    }

    public boolean isCdmaEnabled() {
        return this.cdmaEnabled;
    }

    public boolean isLteEnabled() {
        return this.lteEnabled;
    }

    public void setSummary(String str) {
        this.summary = str;
    }
}
