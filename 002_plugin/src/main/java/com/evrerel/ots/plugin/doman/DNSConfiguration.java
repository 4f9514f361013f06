/*
 * Holds the settings of one DNS test run as a plain mutable bean. Callers fill it through setters
 * and read it back through getters. No method checks or converts a value, so unset references stay
 * null and unset numbers stay 0 or false. The list setters keep the caller's list object itself,
 * so later changes to that list through either side are seen by both. The static fields belong to
 * no instance and are shared by every configuration in the process, and toString leaves them out.
 */
package com.evrerel.ots.plugin.doman;

import com.evrerel.ots.plugin.dns.utils.DNSURLInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @ClassName: DNSConfiguration
 * @Description: dns测试参数封装类，包含输入或存储参数
 */
public class DNSConfiguration {

    /**
     * Starts false, so a configuration counts as not manual unless setManual(true) is called.
     */
    private boolean isManual = false; // 标记当前为人工点击测试
    private boolean isExtDns = false;
    private String reportDetailFilePath; // 详情报告路径
    private String reportAbstractFilePath; // 摘要报告路径
    private String reportZipDirPath; // 日志压缩路径
    private String OTSCloudServerIP; // cloud server
    private String taskItemLogPath; // logcat输出路径
    /**
     * No unit or range check is done here, and a caller gets 0 if setTimeOut was never called.
     */
    private int timeOut; // 每次访问的超时时间
    private int port; // 每次访问的端口号
    /**
     * Kept as a raw int with no validation; its meaning is left to whatever code reads it.
     */
    private int addrtype; // 每次访问的ip地址族
    private String OTSLanguageCode; // 语言代码
    private String otsCloudServerPort;// cloud server
    private String otsPackageName; // 应用包名
    private String otsVersionName; // 应用版本
    /**
     * Stored as a long, unlike the int timing fields, so it can hold values beyond the int range.
     */
    private long dataBaseTime; // 数据库查询失败最大时间节点
    private String successRate;
    private String testDescription;// 测试标题
    /**
     * Each inner list is its own group of address strings; both the outer list and the inner lists
     * are kept by reference.
     */
    private ArrayList<ArrayList<String>> ipList;// 每次访问的ip列表
    private int repeat; // 重复次数
    private int interval; // 间隔时间
    private String url; // 需要测试的单个URL
    private ArrayList<DNSURLInfo> dnsUrlInfoList; // 需要专测的URL列表
    private ArrayList<String> urlLists; // 需要专测的URL列表
    private ArrayList<String> url0DnsLists;
    private String domainname;// 和url对应的域名名称
    /**
     * Static, so one value is shared by all instances; unlike the other static strings it starts
     * non-null.
     */
    public static String uid = ""; //测试项ID

    /**
     * These three static strings start null and are shared process-wide; no method in this class
     * reads or writes them.
     */
    public static String obtainSectionKPI;
    public static String obtainProgressKPI;
    public static String obtainFinalKPI;

    /**
     * CopyOnWriteArrayList copies its backing array on each write, so threads iterating the report
     * lines see a stable snapshot without ConcurrentModificationException. Both lists stay null
     * until something assigns them.
     */
    public static CopyOnWriteArrayList<String> summaryReport;
    public static CopyOnWriteArrayList<String> detailReport;

    public boolean isExtDns() {
        return isExtDns;
    }

    public void setExtDns(boolean extDns) {
        isExtDns = extDns;
    }

    public ArrayList<DNSURLInfo> getDnsUrlInfoList() {
        return dnsUrlInfoList;
    }

    public void setDnsUrlInfoList(ArrayList<DNSURLInfo> dnsUrlInfoList) {
        this.dnsUrlInfoList = dnsUrlInfoList;
    }

    public long getDataBaseTime() {
        return dataBaseTime;
    }

    public void setDataBaseTime(long dataBaseTime) {
        this.dataBaseTime = dataBaseTime;
    }

    public int getAddrtype() {
        return addrtype;
    }

    public void setAddrtype(int addrtype) {
        this.addrtype = addrtype;
    }

    public String getTestDescription() {
        return testDescription;
    }

    public void setTestDescription(String testDescription) {
        this.testDescription = testDescription;
    }

    public ArrayList<ArrayList<String>> getIpList() {
        return ipList;
    }

    /**
     * Stores the reference as given, so a null or later-modified list is what every getIpList
     * caller receives.
     */
    public void setIpList(ArrayList<ArrayList<String>> ipList) {
        this.ipList = ipList;
    }

    public String getSuccessRate() {
        return successRate;
    }

    /**
     * Kept as text rather than a number, so no parsing or range check happens when it is set.
     */
    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }

    public String getOtsCloudServerPort() {
        return otsCloudServerPort;
    }

    /**
     * Unlike port, this is a String, so the two port values cannot be passed to each other's
     * setters.
     */
    public void setOtsCloudServerPort(String otsCloudServerPort) {
        this.otsCloudServerPort = otsCloudServerPort;
    }

    public String getOtsPackageName() {
        return otsPackageName;
    }

    public void setOtsPackageName(String otsPackageName) {
        this.otsPackageName = otsPackageName;
    }

    public String getOtsVersionName() {
        return otsVersionName;
    }

    public void setOtsVersionName(String otsVersionName) {
        this.otsVersionName = otsVersionName;
    }

    public String getOTSCloudServerIP() {
        return OTSCloudServerIP;
    }

    /**
     * The parameter differs from the field only in letter case, and Java is case-sensitive, so the
     * assignment without this. still targets the field.
     */
    public void setOTSCloudServerIP(String oTSCloudServerIP) {
        OTSCloudServerIP = oTSCloudServerIP;
    }

    public String getOTSLanguageCode() {
        return OTSLanguageCode;
    }

    public void setOTSLanguageCode(String oTSLanguageCode) {
        OTSLanguageCode = oTSLanguageCode;
    }

    public ArrayList<String> getUrl0DnsLists() {
        return url0DnsLists;
    }

    public void setUrl0DnsLists(ArrayList<String> url0DnsLists) {
        this.url0DnsLists = url0DnsLists;
    }

    public ArrayList<String> getUrlLists() {
        return urlLists;
    }

    public void setUrlLists(ArrayList<String> urlLists) {
        this.urlLists = urlLists;
    }

    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    public String getTaskItemLogPath() {
        return taskItemLogPath;
    }

    public void setTaskItemLogPath(String taskItemLogPath) {
        this.taskItemLogPath = taskItemLogPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean isManual) {
        this.isManual = isManual;
    }

    public String getReportDetailFilePath() {
        return reportDetailFilePath;
    }

    public void setReportDetailFilePath(String reportDetailFilePath) {
        this.reportDetailFilePath = reportDetailFilePath;
    }

    public String getReportAbstractFilePath() {
        return reportAbstractFilePath;
    }

    public void setReportAbstractFilePath(String reportAbstractFilePath) {
        this.reportAbstractFilePath = reportAbstractFilePath;
    }

    public String getReportZipDirPath() {
        return reportZipDirPath;
    }

    public void setReportZipDirPath(String reportZipDirPath) {
        this.reportZipDirPath = reportZipDirPath;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getPort() {
        return port;
    }

    /**
     * No range check is done, so any int, including 0 or negatives, is stored.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public int getRepeat() {
        return repeat;
    }

    /**
     * Stored unchecked like interval; a never-set configuration reports 0 repeats.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Builds a one-line dump of the instance fields. Null fields appear as "null" through string
     * concatenation, and lists print through their own toString. The static fields, uid among
     * them, are not included, so two dumps can match while the shared report state differs.
     */
    @Override
    public String toString() {
        return "DNSConfiguration [isManual=" + isManual + ", isExtDns=" +
                isExtDns + ", dataBaseTime=" + dataBaseTime +
                ", dnsUrlInfoList=" + dnsUrlInfoList +
                ", reportDetailFilePath=" + reportDetailFilePath +
                ", reportAbstractFilePath=" + reportAbstractFilePath +
                ", reportZipDirPath=" + reportZipDirPath + ", OTSCloudServerIP="
                + OTSCloudServerIP + ", taskItemLogPath=" + taskItemLogPath +
                ", timeOut=" + timeOut + ", port=" + port + ", addrtype="
                + addrtype + ", OTSLanguageCode=" + OTSLanguageCode +
                ", otsCloudServerPort=" + otsCloudServerPort
                + ", otsPackageName=" + otsPackageName + ", otsVersionName="
                + otsVersionName + ", successRate=" + successRate +
                ", testDescription=" + testDescription + ", ipList=" + ipList +
                ", repeat=" + repeat + ", interval=" + interval + ", url=" +
                url + ", urlLists=" + urlLists + ", url0DnsLists=" +
                url0DnsLists + ", domainname=" + domainname + "]";
    }


}
