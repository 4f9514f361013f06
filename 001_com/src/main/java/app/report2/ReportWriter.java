/*
 * Appends test-report text to a detail file, a summary file and an optional mirror file. Callers
 * first set the paths, which creates the files. Each write method then opens its own append stream
 * and closes it before returning, so no stream outlives a call, and writes to an unset or missing
 * file are dropped without error. writeSummary and writeDetail expand template lines that carry
 * marker suffixes, appending a title or data row built by the two CacheManager2 builders.
 * buildReport gathers device, network and account data into ReportInfo and renders it as
 * "label,value" rows, which saveReport and saveReportMirror append. When encrypt is set, each row
 * goes through ReportUtils.encrypt and is written as raw bytes; otherwise it is encoded as GB2312.
 */
package app.report2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.account.AccountManager;
import app.account.UserProfile;
import app.common.ReportUtils;
import app.config.StoragePaths;
import app.model.ReportInfo;
import app.solrelia.WifiInfoCollector;
import app.probe.SessionKeyHolder;
import app.util.CsvUtils;
import app.util.DateUtils;
import app.util.StringUtils2;

import com.chinamobile.ots.util.common.AppInfoUtil;
import com.chinamobile.ots.util.common.DeviceInfoUtil;
import com.chinamobile.ots.util.common.FileUtil2;
import com.chinamobile.ots.util.common.NetworkUtil2;
import com.chinamobile.ots.util.common.SimUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the open files, builders and settings for one report session; path setters must run before
 * the write methods, or those writes go nowhere.
 */
public final class ReportWriter {

    private WeakReference<Context> contextRef;
    /**
     * Taken from the weak reference once in the constructor and kept as a direct reference;
     * buildReport checks it for null before several device lookups.
     */
    private Context context;
    private File detailFile = null;
    private File summaryFile = null;
    private File tempFile = null;
    private String productCode;
    private String channel;
    /**
     * Builds the title and data rows for the detail file; writeDetail switches its MOS mode on or
     * off for each batch.
     */
    private CacheManager2 detailBuilder;
    /**
     * Multiline pattern that matches one line's text without its terminator; writeDetail uses it
     * to join multi-line entries into a single line.
     */
    private Pattern linePattern;
    /**
     * Builds the title and data rows for the summary and mirror files in writeSummary.
     */
    private CacheManager2 summaryBuilder;
    /**
     * Single source of Wi-Fi, cell and signal values, passed to both builders and read field by
     * field in buildReport.
     */
    private WifiInfoCollector infoProvider;
    private String header = "测试时间,网络(1)小区信息,网络(2)小区信息,网络(1)网络制式,网络(2)网络制式," +
            "网络(1)信号强度(dBm),网络(2)信号强度(dBm),网络(1)SINR(dB),网络(2)SINR(dB)," +
            "SSID,WIFI信号强度(dBm),网络制式,2G(上行/下行)(KB),3G(上行/下行)(KB),4G(上行/下行)(KB)," +
            "WIFI(上行/下行)(KB),电量,内存,CPU,GPS坐标,GPS速率,应用所占内存(MB),应用所占CPU,应用所占流量(上行/下行)(KB)" +
            ",内网IP,公网IP\r\n";
    private ReportInfo info;
    /**
     * Chooses, for every writer here, between encrypted bytes and plain GB2312 text.
     */
    private boolean encrypt;
    /**
     * Stays null unless setMirrorPath is called; while it is null, rows aimed at the mirror and
     * the mirror copy of the report are dropped.
     */
    private File mirrorFile = null;
    /**
     * Picks the label language for the titles and for buildReport; only the value "en" switches
     * buildReport to English labels.
     */
    private String language = "zh";

    /**
     * Both builders get the same product code so their rows agree with the product-code checks in
     * buildReport.
     */
    public ReportWriter(Context context, String channel, String productCode, boolean encrypt) {
        this.linePattern = Pattern.compile("(?m)^.*$");
        this.contextRef = new WeakReference<Context>(context);
        this.context = this.contextRef.get();
        this.channel = channel;
        this.productCode = productCode;
        this.summaryBuilder = new CacheManager2();
        this.detailBuilder = new CacheManager2();
        this.summaryBuilder.setProductCode(productCode);
        this.detailBuilder.setProductCode(productCode);
        this.infoProvider = new WifiInfoCollector(this.context);
        this.encrypt = encrypt;
    }

    /**
     * Returns null when the file is null, does not exist or cannot be opened. The writers below
     * treat a null stream as "skip", which is how a missing file quietly disables output.
     */
    private static FileOutputStream openAppendStream(File file) {
        FileOutputStream fileOutputStream = null;
        if (file != null && file.exists()) {
            try {
                fileOutputStream = new FileOutputStream(file, true);
            } catch (FileNotFoundException e) {

            }
        }
        return fileOutputStream;
    }

    /**
     * Flushes and then closes, ignoring I/O errors; a null stream is ignored, so callers can pass
     * an optional mirror stream without checking it.
     */
    private static void closeStream(FileOutputStream fileOutputStream) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Encodes the text as GB2312 and appends it. It adds no line ending, so the caller must supply
     * any line breaks. A null stream or any write error is ignored.
     */
    private static void writeString(String str, FileOutputStream fileOutputStream) {
        if (fileOutputStream == null) {
            return;
        }
        try {
            fileOutputStream.write(str.toString().getBytes("GB2312"), 0, str.getBytes("GB2312").length);
            fileOutputStream.flush();
        } catch (Exception e) {

        }
    }

    /**
     * Appends the bytes exactly as given, usually encrypted output, and ignores a null stream or a
     * write error just as writeString does.
     */
    private static void writeBytes(byte[] bArr, FileOutputStream fileOutputStream) {
        if (fileOutputStream == null) {
            return;
        }
        try {
            fileOutputStream.write(bArr, 0, bArr.length);
            fileOutputStream.flush();
        } catch (Exception e) {

        }
    }

    /**
     * Returns null instead of throwing when the file cannot be opened; appendLoginLog checks for
     * that null.
     */
    private static FileInputStream openInputStream(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {

        }
        return fileInputStream;
    }

    /**
     * Creates the parent directories and an empty file if they are missing. An existing file is
     * kept as it is, so later appends add to its old content.
     */
    private static File createFile(String fileName) {
        File file = new File(fileName);
        // The path must contain a parent directory, since getParentFile is dereferenced without a
        // check.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Each line's marker suffix, matched case-insensitively, selects how it is handled.
     * "|summaryTitle" and "|summaryContent" rows go to the summary file, the "Sub" variants go to
     * the mirror, and lines with no marker are copied to the summary unchanged. Synchronized, so
     * concurrent batches do not interleave inside one file.
     */
    public final synchronized void writeSummary(List<String> value, String name, String valueStr) {
        FileOutputStream fileOutputStream = null;
        FileOutputStream mirrorStream = null;

        if (value.equals(null)) {
            return;
        }

        // Returns null if setSummaryPath was never called; every summary-bound row of this batch
        // is then dropped.
        fileOutputStream = openAppendStream(this.summaryFile);

        if (this.mirrorFile != null) {
            mirrorStream = openAppendStream(this.mirrorFile);
        }
        // Unmarked lines are written without an added line ending, so each one must already end
        // with its own terminator.
        int size = value.size();

        // The marker suffix of each line selects the row type; "Sub" rows go to the mirror file.
        for (int i = 0; i < size; i++) {
            String line = value.get(i);
            // The marker and any CR/LF are stripped before the builder's title row is appended. If
            // encrypt is off, control falls through to the shared summary write at the end of the
            // loop.
            if (line.toLowerCase().endsWith("|summarytitle".toLowerCase())) {
                line = line.replaceAll("(?i)\\|summaryTitle", "").replace("\n", "").replace("\r", "");
                line = line + this.summaryBuilder.buildTitle(language);
                if (this.encrypt) {
                    // Encrypted rows are encoded with the platform default charset before
                    // encryption, while plain rows are encoded as GB2312.
                    writeBytes(ReportUtils.encrypt(line.getBytes(), line.getBytes().length), fileOutputStream);
                    continue;
                }
            } else {
                // A "|summaryTitleSub" line ends with "titlesub", not "title", so it never matches
                // the branch above and always lands here.
                if (line.toLowerCase().endsWith("|summarytitlesub".toLowerCase())) {
                    line = line.replaceAll("(?i)\\|summaryTitleSub", "").replace("\n", "").replace("\r", "");
                    line = line + this.summaryBuilder.buildTitle(language);
                    if (this.encrypt) {
                        // If no mirror file is set, mirrorStream is null and this row is dropped.
                        writeBytes(ReportUtils.encrypt(line.getBytes(), line.getBytes().length), mirrorStream);
                        continue;
                    } else {
                        writeString(line, mirrorStream);
                        continue;
                    }
                } else {
                    String[] contentSplit;
                    String content;
                    if (line.toLowerCase().endsWith("|summaryContent".toLowerCase())) {
                        line = line.replace("\n", "").replace("\r", "");
                        // Java's split drops trailing empty strings, so the final marker adds no
                        // extra piece. For example, "a|summaryContentb|summaryContent" splits into
                        // ["a","b"] and becomes "a"+row+"b"+row, where row is the builder's
                        // content.
                        contentSplit = line.split("(?i)\\|summaryContent");
                        if (contentSplit.length > 1) {
                            content = "";
                            for (int j = 0; j < contentSplit.length; j++) {
                                content = content + contentSplit[j] + this.summaryBuilder.buildContent(this.infoProvider, name, valueStr);
                            }
                        } else {
                            // A single piece such as "x|summaryContent" becomes "x"+row. The
                            // builder is called once per piece, so a line with two markers fetches
                            // the data row twice.
                            content = line.replaceAll("(?i)\\|summaryContent", "") + this.summaryBuilder.buildContent(this.infoProvider, name, valueStr);
                        }
                        line = content;
                        if (this.encrypt) {
                            writeBytes(ReportUtils.encrypt(content.getBytes(), content.getBytes().length), fileOutputStream);
                            continue;
                        }
                    } else {
                        // Mirror counterpart of the content branch: the same split-and-append
                        // logic, but the result goes to the mirror stream whether or not it is
                        // encrypted.
                        if (line.toLowerCase().endsWith("|summaryContentSub".toLowerCase())) {
                            line = line.replace("\n", "").replace("\r", "");
                            contentSplit = line.split("(?i)\\|summaryContentSub");
                            if (contentSplit.length > 1) {
                                content = "";
                                for (int j = 0; j < contentSplit.length; j++) {
                                    content = content + contentSplit[j] + this.summaryBuilder.buildContent(this.infoProvider, name, valueStr);
                                }
                            } else {
                                content = line.replaceAll("(?i)\\|summaryContentSub", "") + this.summaryBuilder.buildContent(this.infoProvider, name, valueStr);
                            }
                            line = content;
                            if (this.encrypt) {
                                writeBytes(ReportUtils.encrypt(content.getBytes(), content.getBytes().length), mirrorStream);
                                continue;
                            } else {
                                writeString(line, mirrorStream);
                                continue;
                            }
                        }
                    }
                }
            }

            // Shared write for plain titles, plain content rows and unmarked lines, all of which
            // go to the summary file.
            if (this.encrypt) {
                writeBytes(ReportUtils.encrypt(line.getBytes(), line.getBytes().length), fileOutputStream);
                continue;

            }
            writeString(line, fileOutputStream);
        }
        closeStream(fileOutputStream);
        closeStream(mirrorStream);
    }

    /**
     * Expands detail template lines into the detail file. The scene description decides MOS mode,
     * embedded line breaks are joined, and rows marked "|detailTitle" or "|detailContent" get the
     * builder's title or data row appended. Synchronized like writeSummary.
     */
    public final synchronized void writeDetail(List<String> value, String TestSceneDescription, String id, String name) {
        FileOutputStream fileOutputStream;
        if (value.equals(null)) {
            return;
        }
        // Works on a copy of the caller's list, so the loop reads a fixed snapshot.
        List<String> reportList = new ArrayList<>(value);

        // The match is case-sensitive, so only the uppercase "MOS" turns the builder's MOS mode
        // on. The flag stays set until the next writeDetail call.
        if (TestSceneDescription.contains("MOS")) {
            this.detailBuilder.setMosEnabled(true);
        } else {
            this.detailBuilder.setMosEnabled(false);
        }
        // Returns null if setDetailPath was never called, and every write in this batch is then
        // skipped.
        fileOutputStream = openAppendStream(this.detailFile);
        int size = reportList.size();
        for (int i = 0; i < size; i++) {
            String joined;
            Matcher matcher;
            String str;
            String line = reportList.get(i);
            // Null or empty entries are skipped and add nothing to the file.
            if (!TextUtils.isEmpty(line)) {
                joined = "";
                // Joins every line's text with its breaks removed. For example, "a\r\nb" becomes
                // "ab".
                matcher = this.linePattern.matcher(line);
                while (matcher.find()) {
                    joined = joined + matcher.group();
                }
                // Unlike in writeSummary, the marker here may appear anywhere in the line
                // (contains), and every occurrence is removed before the title row is appended.
                if (joined.toLowerCase().contains("|detailTitle".toLowerCase())) {
                    str = joined.replaceAll("(?i)\\|detailTitle", "");
                    joined = str + this.detailBuilder.buildTitle(language);
                    if (this.encrypt) {
                        // An encrypted title is prefixed with the first six characters of the
                        // detail file's name, so that name must be at least six characters long.
                        str = this.detailFile.getName().substring(0, 6) + joined;
                        writeBytes(ReportUtils.encrypt(str.getBytes(), str.getBytes().length), fileOutputStream);
                    } else {
                        writeString(joined, fileOutputStream);
                    }
                } else {
                    if (joined.toLowerCase().contains("|detailContent".toLowerCase())) {
                        str = joined.replaceAll("(?i)\\|detailContent", "");
                        joined = str + this.detailBuilder.buildContent(this.infoProvider, id, name);
                    } else {
                        // Lines with no marker get a "\n" here, because the joining above removed
                        // their original breaks.
                        joined = joined + "\n";
                    }
                    // Only title rows carry the file-name prefix; content rows and plain lines are
                    // encrypted without it.
                    if (this.encrypt) {
                        writeBytes(ReportUtils.encrypt(joined.getBytes(), joined.getBytes().length), fileOutputStream);
                    } else {
                        writeString(joined, fileOutputStream);
                    }
                }
            }
        }
        closeStream(fileOutputStream);
    }

    /**
     * Creates the file if it is missing; writeSummary, saveReport and the encrypted branch of
     * saveReportMirror depend on this.
     */
    public final void setSummaryPath(String path) {
        this.summaryFile = createFile(path);
    }

    /**
     * Enables the "Sub" summary rows and the mirror copy of the report.
     */
    public final void setMirrorPath(String path) {
        this.mirrorFile = createFile(path);
    }

    /**
     * Builds the report once and appends it. When encrypted, it goes only to the summary file,
     * prefixed with the first six characters of that file's name. When plain, it goes to the
     * summary file and also to the mirror file if one is set. Returns false only if building or
     * encryption throws, because write errors are swallowed, and both streams are closed either
     * way.
     */
    public final boolean saveReport() {
        FileOutputStream fileOutputStream;
        FileOutputStream fileOutputStream2 = null;
        fileOutputStream = openAppendStream(this.summaryFile);
        if (this.mirrorFile != null) {
            fileOutputStream2 = openAppendStream(this.mirrorFile);
        }
        try {
            String buildReportStr;

            if (this.encrypt) {
                buildReportStr = buildReport();
                buildReportStr = this.summaryFile.getName().substring(0, 6) + buildReportStr;
                writeBytes(ReportUtils.encrypt(buildReportStr.getBytes(), buildReportStr.getBytes().length), fileOutputStream);

            } else {
                // The same text goes to both files here, so a plain summary and mirror get
                // identical report blocks.
                buildReportStr = buildReport();
                writeString(buildReportStr, fileOutputStream);
                if (fileOutputStream2 != null) {
                    writeString(buildReportStr, fileOutputStream2);
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(fileOutputStream);
            closeStream(fileOutputStream2);
        }
        return false;
    }

    /**
     * Copies the stored login log, read as GB2312, to the end of the detail file as plain text
     * even when encrypt is on. It does nothing if the log file is missing or cannot be opened.
     */
    public final void appendLoginLog() {
        FileInputStream inputStream;
        FileOutputStream fileOutputStream = openAppendStream(this.detailFile);

        File readFile = null;
        // The log is read from a fixed "data/login.txt" under the app folder of StoragePaths.
        readFile = new File(StoragePaths.basePath + StoragePaths.appFolder + File.separator + "data/login.txt");
        if (readFile.exists()) {
            inputStream = openInputStream(readFile);
            // Closes the detail stream before the early return so the append handle is not left
            // open.
            if (inputStream == null) {
                closeStream(fileOutputStream);
                return;
            }
            String content = FileUtil2.readStream(inputStream, "GB2312");
            try {
                inputStream.close();
            } catch (IOException e) {

            }
            writeString(content, fileOutputStream);
        }
        closeStream(fileOutputStream);

    }

    /**
     * Must be called before writeDetail or appendLoginLog; until then their output is dropped.
     */
    public final void setDetailPath(String path) {
        this.detailFile = createFile(path);
    }

    /**
     * Refreshes the provider, collects values from Build, the provider, the network and SIM
     * utilities and the account singleton into a new ReportInfo kept in info, and renders one
     * "label,value\r\n" row per field. Some rows are left out for product code 1061 or for certain
     * SDK or channel names. Missing values mostly become "--" or "N/A".
     */
    public final String buildReport() {

        StringBuilder stringBuilder;
        String str;
        String time = "测试时间";
        String serverTime = "服务器时间";
        String termModel = "终端型号";
        String manufacturer = "手机厂商";
        String osVersion = "OS版本";
        String gps = "GPS位置";
        String gpsSpeed = "GPS速度";
        String netType = "网络类型";
        String netName = "网络名称";
        String intranetIP = "终端内网地址";
        String extranetIP = "终端外网地址";
        String extranetPort = "终端外网端口";
        String serverInfo = "服务器信息";
        String termMac = "终端MAC地址";
        String net1Cell = "网络(1)小区信息";
        String net2Cell = "网络(2)小区信息";
        String net1Type = "网络(1)网络制式";
        String net1Signal = "网络(1)信号强度(dBm)";
        String net1Sinr = "网络(1)SINR(dB)";
        String net2Type = "网络(2)网络制式";
        String net2Signal = "网络(2)信号强度(dBm)";
        String net2Sinr = "网络(2)SINR(dB)";
        String netLinkSpeed = "WIFI连接速率(Mbps)";
        String netSignal = "WIFI信号强度(dBm)";
        String netFrequency = "WIFI频率";
        String netChannel = "WIFI信道";
        String netEncrypt = "WIFI加密方式";
        String netProxy = "WIFI代理";
        String toolVersion = "日志版本";
        String dataFlowVersion = "客户端版本号";
        String province = "省";
        String city = "市";
        String phoneNum = "手机号码";
        String testDesc = "测试描述";
        String userRole = "用户角色";
        String testLoc = "测试地点";
        String testIsp = "接入运营商";
        String manualTestLoc = "测试地点（手动）";
        String manualTestIsp = "接入运营商（手动）";
        String bindPhone = "开通宽带手机号";
        String testScene = "测试场景";
        String lightSensor = "光感传感器";
        String  bluetoothName = "蓝牙设备名称";
        String wifiHotspotList = "WIFI热点列表";
        String wifiAaciNum = "WIFI热点数目";
        String wifiCoChannelHotspotCount = "WIFI同信道热点数目";
        String wifiCoFrequencyHotspotCount = "WIFI同频段热点数目";
        String processorHardware = "处理器硬件";
        String numberOfSharedDevices = "共享设备数";
        String hotspotRecognitionType = "热点类型";
        String totalRAMMemory = "内存";
        String availableRAMMemory = "可用内存";
        // Labels default to Chinese; any language value other than "en" keeps them.
        if (this.language.equals("en")) {
            time = "Time";
            serverTime = "Server Time";
            termModel = "Terminal Model";
            manufacturer = "Manufacturers";
            osVersion = "OS Version";
            gps = "GPS";
            gpsSpeed = "GPS Speed";
            netType = "Network Type";
            netName = "Network Name";
            serverInfo = "Server Info";
            intranetIP = "Internal Address";
            extranetIP =  "External Address";
            extranetPort = "External Port";
            termMac = "MAC";
            net1Cell = "Network(1) Cell";
            net2Cell = "Network(2) Cell";
            net1Type = "Network(1) Type";
            net1Signal = "Network(1) Signal Strength(dBm)";
            net1Sinr = "Network(1) SINR(dB)";
            net2Type = "Network(2) Type";
            net2Signal = "Network(2) Signal Strength(dBm)";
            net2Sinr = "Network(2) SINR(dB)";
            netLinkSpeed = "WIFILinkSpeed(M)";
            netSignal = "WIFI Signal Strength(dBm)";
            netFrequency = "WIFI Frequency";
            netChannel = "WIFI Channel";
            netEncrypt = "WIFI Encryption";
            netProxy = "WIFI Proxy";
            toolVersion = "Log Version";
            dataFlowVersion = "APP Version";
            province = "Province";
            city = "District";
            phoneNum = "Phone Number";
            testDesc = "TestDescription";
            testScene = "TestScene";
            userRole = "User Role";
            testLoc = "Location";
            testIsp = "Isp";
            manualTestLoc = "Location Manual";
            manualTestIsp = "ISP";
            bindPhone = "PhoneNumber Broadband";
            lightSensor = "Light Sensor";
            bluetoothName = "Bluetooth Name";
            wifiHotspotList = "WIFI Hotspot";
            wifiAaciNum = "WIFI Hotspot Count";
            wifiCoChannelHotspotCount = "WIFICo-channelHotspotCount";
            wifiCoFrequencyHotspotCount = "WIFICo-frequencyHotspotCount";
            processorHardware = "Processor hardware";
            numberOfSharedDevices = "number of Shared devices";
            hotspotRecognitionType = "hotspot recognition type";
            totalRAMMemory = "Total RAMMemory";
            availableRAMMemory = "Available RAMMemory";
        }
        // These two provider calls come first, before any provider getter below is read.
        this.infoProvider.startSubnetScan();
        AccountManager account = AccountManager.getInstance();
        UserProfile profile = account.getUserProfile();
        this.infoProvider.updateCellInfo(false);
        // Replaced on every call, so info always holds the values of the latest report.
        this.info = new ReportInfo();
        this.info.testTime = DateUtils.formatDateTimeMillis(System.currentTimeMillis());
        this.info.serverTime = "--";
        this.info.terminalModel = Build.MODEL;
        this.info.manufacturer = Build.MANUFACTURER;
        this.info.osVersion = Build.VERSION.RELEASE;
        this.info.gps = this.infoProvider.getSignalText();

        this.info.gpsSpeed = this.infoProvider.getSignalQuality();
        this.info.networkType = this.infoProvider.getNetTypeLabel();
        this.info.networkName = ReportUtils.escapeValue(NetworkUtil2.getWifiSsid(context));
        this.info.serverInfo = StringUtils2.format(StringUtils2.decode(SessionKeyHolder.sessionKey));
        this.info.extranetIp = AccountManager.getInstance().getNetworkInfo().getExternalIp();
        this.info.extranetPort = AccountManager.getInstance().getNetworkInfo().getExternalPort();
        ReportInfo macTarget = this.info;
        // The MAC falls back to "--" when the account has no device info.
        if (account.getDeviceInfo() == null) {
            str = "--";
        } else {
            str = account.getDeviceInfo().getMac();
        }
        macTarget.mac = str;
        this.info.net1Type = this.infoProvider.getPrimaryRat();
        this.info.net1Signal = this.infoProvider.getPrimaryLac();
        this.info.net1Sinr = this.infoProvider.getSecondaryLac();
        this.info.net2Type = this.infoProvider.getSecondaryRat();
        this.info.net2Signal = this.infoProvider.getPrimaryCid();
        this.info.net2Sinr = this.infoProvider.getSecondaryCid();
        this.info.bssid = this.infoProvider.getBssid();
        this.info.wifiLinkSpeed = this.infoProvider.getExtraInfo();
        this.info.wifiSignal = this.infoProvider.getWifiDetail();
        this.info.wifiFrequency = this.infoProvider.getWifiChannelStr();
        this.info.wifiChannel = this.infoProvider.getWifiFrequency();
        this.info.wifiEncryption = this.infoProvider.getWifiCapabilities();
        ReportInfo proxyTarget = this.info;
        // Written as "host:port", with "--" for a missing port, or just "--" when no proxy host is
        // set.
        if (TextUtils.isEmpty(NetworkUtil2.getProxyHost())) {
            str = "--";
        } else {
            str = NetworkUtil2.getProxyHost() + ":" + (TextUtils.isEmpty(NetworkUtil2.getProxyPort()) ? "--" : NetworkUtil2.getProxyPort());
        }
        proxyTarget.wifiProxy = str;
        this.info.apn = ReportUtils.escapeValue(NetworkUtil2.getApnName(context));
        this.info.logVersion = StoragePaths.logVersion;

        this.info.appVersion = AppInfoUtil.getVersionName(this.context, this.context.getPackageName());


        this.info.mnc = SimUtil.getMncFromImsi(SimUtil.getImsi(this.context), "--");

        // The profile IMEI wins unless it is empty or "N/A". Otherwise it is read from the device
        // when a context exists, or set to "--".
        if (TextUtils.isEmpty(profile.getImei()) || profile.getImei().equals("N/A")) {
            if (this.context != null) {
                this.info.imei = DeviceInfoUtil.getImei(this.context);
            } else {
                this.info.imei = "--";
            }
        } else {
            this.info.imei = profile.getImei();
        }
        // Without a context, IMEI2 and IMSI come from the account's stored device and SIM info
        // instead of from the device.
        if (this.context == null) {
            this.info.imei2 = AccountManager.getInstance().getDeviceInfo().getImei2();
        } else {
            this.info.imei2 = DeviceInfoUtil.getSimDeviceId(this.context);
        }
        if (this.context == null) {
            this.info.imsi = AccountManager.getInstance().getSimInfo().getImsi();
        } else {
            this.info.imsi = SimUtil.getImsi(this.context);
        }
        // Stored as the text "1" or "0" rather than a boolean.
        if (DeviceInfoUtil.hasLightSensor(this.context).booleanValue()) {
            this.info.lightSensor = "1";
        } else {
            this.info.lightSensor = "0";
        }
        // The province and city from location info start as the defaults, with empty values turned
        // into "N/A", and the profile overrides each one when it holds a real value other than
        // "N/A".
        String prov = AccountManager.getInstance().getLocationInfo().province;
        String city1 = AccountManager.getInstance().getLocationInfo().city;
        if (TextUtils.isEmpty(prov)) {
            prov = "N/A";
        }
        if (TextUtils.isEmpty(city1)) {
            city1 = "N/A";
        }
        if (!TextUtils.isEmpty(profile.getProvince()) && !profile.getProvince().equals("N/A")) {
            prov = profile.getProvince();
        }
        this.info.province = prov;
        if (!TextUtils.isEmpty(profile.getCity()) && !profile.getCity().equals("N/A")) {
            city1 = profile.getCity();
        }
        this.info.city = city1;
        this.info.phoneNumber = TextUtils.isEmpty(profile.getPhoneNumber()) ? "N/A" : profile.getPhoneNumber();
        this.info.testDescription = TextUtils.isEmpty(profile.getTestDescription()) ? "N/A" : profile.getTestDescription();
        // Multi-line descriptions are joined first, so that one field cannot break the
        // row-per-line layout.
        if (this.info.testDescription.contains("\n")) {
            this.info.testDescription = ReportUtils.joinLines(this.info.testDescription);
        }
        ReportInfo sceneTarget = this.info;
        str = (TextUtils.isEmpty(profile.getTestScene()) || profile.getTestScene().equals("N/A")) ? "--" : profile.getTestScene();
        sceneTarget.testScene = str;
        this.info.userRole = TextUtils.isEmpty(profile.getUserRole()) ? "N/A" : profile.getUserRole();
        // An empty profile location falls back to the normalized location from account location
        // info.
        this.info.testLocation = TextUtils.isEmpty(profile.getTestLocation()) ? ReportUtils.normalizeValue(AccountManager.getInstance().getLocationInfo().location) : profile.getTestLocation();
        this.info.testIsp = ReportUtils.normalizeValue(AccountManager.getInstance().getNetworkInfo().getIsp());
        this.info.manualTestLocation = (TextUtils.isEmpty(profile.getManualLocation()) || profile.getManualLocation().equals("N/A")) ? "--" : profile.getManualLocation();
        this.info.manualTestIsp = (TextUtils.isEmpty(profile.getManualIsp()) || profile.getManualIsp().equals("N/A")) ? "--" : profile.getManualIsp();
        this.info.broadbandPhone = (TextUtils.isEmpty(profile.getBroadbandPhone()) || profile.getBroadbandPhone().equals("N/A")) ? "--" : profile.getBroadbandPhone();

        this.info.wifiHotspotCount =  this.infoProvider.countScanResults();
        this.info.wifiCoChannelCount = this.infoProvider.countSameChannel();
        this.info.wifiCoFrequencyCount = this.infoProvider.countBandMatches();
        // The shared-device count is computed only when the network type label is "wifi"
        // (case-insensitive); otherwise it is "N/A".
        if (NetworkUtil2.getNetworkTypeLabel(this.context).toLowerCase().equals("wifi")) {
            this.info.sharedDeviceCount = this.infoProvider.countArpEntries() + "";
        } else {
            this.info.sharedDeviceCount = "N/A";
        }
        this.info.hotspotType = this.infoProvider.getMeteredHint();
        // Converts bytes to GiB with at most two decimals and no trailing zeros. For example,
        // 3758096384 / 1024³ = 3.5 gives "3.5", and 4294967296 gives "4".
        this.info.totalMemory = new DecimalFormat("0.##").format(((double) DeviceInfoUtil.getTotalMemory()) / 1024.0d / 1024.0d / 1024.0d) + "";
        this.info.availableMemory = new DecimalFormat("0.##").format(((double) DeviceInfoUtil.getAvailableMemory(this.context)) / 1024.0d / 1024.0d / 1024.0d) + "";
        // Product 1061 omits the device-identifying fields.
        if (productCode.equals("1061")) {
            this.info.bluetoothName = "--";
            this.info.processorHardware = "--";
            this.info.intranetIp = "--";
            this.info.net1Cell = "--";
            this.info.net2Cell = "--";
            this.info.wifiHotspotList = "--";
        } else {

            this.info.bluetoothName = (DeviceInfoUtil.getBluetoothName() == null ? "--" : DeviceInfoUtil.getBluetoothName());
            this.info.processorHardware = CsvUtils.quoteCsv(DeviceInfoUtil.getHardwareName());
            this.info.intranetIp = NetworkUtil2.getLocalIp();
            this.info.net1Cell = this.infoProvider.getPrimaryCellData();
            this.info.net2Cell = this.infoProvider.getSecondaryCellData();
            this.info.wifiHotspotList = this.infoProvider.getScanResultsText();
        }
        // Row order here sets the report layout; the gaps in the product-code checks below must
        // match the "--" values filled in above.
        stringBuilder = new StringBuilder();

        stringBuilder.append(time + "," + info.testTime + "\r\n");
        stringBuilder.append(serverTime + "," + info.serverTime + "\r\n");
        stringBuilder.append(termModel + "," + info.terminalModel + "\r\n");
        stringBuilder.append(manufacturer + "," + info.manufacturer + "\r\n");
        stringBuilder.append(osVersion + "," + info.osVersion + "\r\n");
        stringBuilder.append(gps + "," + info.gps + "\r\n");
        stringBuilder.append(gpsSpeed + "," + info.gpsSpeed + "\r\n");
        stringBuilder.append(netType + "," + info.networkType + "\r\n");
        stringBuilder.append(netName + "," + info.networkName + "\r\n");
        stringBuilder.append(serverInfo + "," + info.serverInfo + "\r\n");
        if (!productCode.equals("1061")) {
            stringBuilder.append(intranetIP + "," + info.intranetIp + "\r\n");
        }

        stringBuilder.append(extranetIP + "," + info.extranetIp + "\r\n");
        stringBuilder.append(extranetPort + "," + info.extranetPort + "\r\n");
        stringBuilder.append(termMac + "," + info.mac + "\r\n");
        if (!productCode.equals("1061")) {
            stringBuilder.append(net1Cell + "," + info.net1Cell + "\r\n");
            stringBuilder.append(net2Cell + "," + info.net2Cell + "\r\n");
        }

        stringBuilder.append(net1Type + "," + info.net1Type + "\r\n");
        stringBuilder.append(net1Signal + "," + info.net1Signal + "\r\n");
        stringBuilder.append(net1Sinr + "," + info.net1Sinr + "\r\n");


        stringBuilder.append(net2Type + "," + info.net2Type + "\r\n");
        stringBuilder.append(net2Signal + "," + info.net2Signal + "\r\n");
        stringBuilder.append(net2Sinr + "," + info.net2Sinr + "\r\n");
        stringBuilder.append("BSSID" + "," + info.bssid + "\r\n");
        stringBuilder.append(netLinkSpeed + "," + info.wifiLinkSpeed + "\r\n");
        stringBuilder.append(netSignal + "," + info.wifiSignal + "\r\n");
        // The Wi-Fi frequency, channel, encryption and proxy rows are left out when the SDK name
        // or the channel contains "mossdk" or "datiba", ignoring case.
        if (!AccountManager.getInstance().getSdkInfo().getName().toLowerCase().contains("mossdk") && !AccountManager.getInstance().getSdkInfo().getName().toLowerCase().contains("datiba") && !channel.toLowerCase().contains("datiba") && !channel.toLowerCase().contains("mossdk")) {
            stringBuilder.append(netFrequency + "," + info.wifiFrequency + "\r\n");
            stringBuilder.append(netChannel + "," + info.wifiChannel + "\r\n");
            stringBuilder.append(netEncrypt + "," + info.wifiEncryption + "\r\n");
            stringBuilder.append(netProxy + "," + info.wifiProxy + "\r\n");
        }
        stringBuilder.append(toolVersion + "," + info.logVersion + "\r\n");
        stringBuilder.append(dataFlowVersion + "," + info.appVersion + "\r\n");

        stringBuilder.append("APN" + "," + info.apn + "\r\n");
        stringBuilder.append("MNC" + "," + info.mnc + "\r\n");

        stringBuilder.append(province + "," + info.province + "\r\n");
        stringBuilder.append(city + "," + info.city + "\r\n");
        stringBuilder.append(phoneNum + "," + info.phoneNumber + "\r\n");
        stringBuilder.append(testDesc + "," + info.testDescription + "\r\n");
        stringBuilder.append(userRole + "," + info.userRole + "\r\n");
        stringBuilder.append(testLoc + "," + info.testLocation + "\r\n");
        stringBuilder.append(testIsp + "," + info.testIsp + "\r\n");
        stringBuilder.append("IMEI" + "," + info.imei + "\r\n");
        stringBuilder.append("IMEI2" + "," + info.imei2 + "\r\n");
        stringBuilder.append("IMSI" + "," + info.imsi + "\r\n");
        stringBuilder.append(manualTestLoc + "," + info.manualTestLocation + "\r\n");
        stringBuilder.append(manualTestIsp + "," + info.manualTestIsp + "\r\n");
        stringBuilder.append(bindPhone + "," + info.broadbandPhone + "\r\n");
        stringBuilder.append(testScene + "," + info.testScene + "\r\n");
        // The same SDK and channel test removes the hotspot statistics, light-sensor and Bluetooth
        // rows. The hotspot list and Bluetooth rows also need a product code other than 1061.
        if (!AccountManager.getInstance().getSdkInfo().getName().toLowerCase().contains("mossdk") && !AccountManager.getInstance().getSdkInfo().getName().toLowerCase().contains("datiba") && !channel.toLowerCase().contains("datiba") && !channel.toLowerCase().contains("mossdk")) {
            if (!productCode.equals("1061")) {
                stringBuilder.append(wifiHotspotList + "," + info.wifiHotspotList + "\r\n");
            }
            stringBuilder.append(wifiAaciNum + "," + info.wifiHotspotCount + "\r\n");
            stringBuilder.append(wifiCoChannelHotspotCount + "," + info.wifiCoChannelCount + "\r\n");
            stringBuilder.append(wifiCoFrequencyHotspotCount + "," + info.wifiCoFrequencyCount + "\r\n");
            stringBuilder.append(lightSensor + "," + info.lightSensor + "\r\n");
            if (!productCode.equals("1061")) {
                stringBuilder.append(bluetoothName + "," + info.bluetoothName + "\r\n");
            }
        }
        if (!productCode.equals("1061")) {
            stringBuilder.append(processorHardware + "," + info.processorHardware + "\r\n");
        }
        stringBuilder.append(numberOfSharedDevices + "," + info.sharedDeviceCount + "\r\n");
        stringBuilder.append(hotspotRecognitionType + "," + info.hotspotType + "\r\n");
        stringBuilder.append(totalRAMMemory + "," + info.totalMemory + "\r\n");
        // The extra "\r\n" leaves a blank line after each report block, so reports appended one
        // after another stay separated.
        stringBuilder.append(availableRAMMemory + "," + info.availableMemory + "\r\n\r\n");
        return stringBuilder.toString();

    }

    /**
     * Appends the report only to the mirror file. If no mirror is set, the report is built but
     * nothing is written, and the method still returns true.
     */
    public final boolean saveReportMirror() {
        FileOutputStream fileOutputStream = null;

        if (this.mirrorFile != null) {
            fileOutputStream = openAppendStream(this.mirrorFile);
        }
        try {
            String buildReportStr;

            if (this.encrypt) {
                buildReportStr = buildReport();
                // Even though the output goes to the mirror, the prefix is taken from the summary
                // file's name, so setSummaryPath must have been called when encrypt is on.
                buildReportStr = this.summaryFile.getName().substring(0, 6) + buildReportStr;
                writeBytes(ReportUtils.encrypt(buildReportStr.getBytes(), buildReportStr.getBytes().length), fileOutputStream);

            } else {
                buildReportStr = buildReport();
                writeString(buildReportStr, fileOutputStream);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(fileOutputStream);
        }
        return false;
    }
}
