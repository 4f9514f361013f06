/*
 * Gathers a display snapshot of the phone's network state as strings with "--" placeholders: cell
 * readings, Wi-Fi details, location and neighbour counts. updateCellInfo pulls a NetworkSnapshot
 * from NetworkInfoCollector and rewrites the fields that the getters return, so the cell getters
 * and Wi-Fi counters reflect the last call that got a snapshot. startSubnetScan finds the local
 * IPv4 address and starts a PingSweepThread over its subnet. countArpEntries then reads the kernel
 * ARP table, which the sweep's traffic can populate.
 */
package app.solrelia;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.chinamobile.ots.util.common.DeviceInfoUtil;
import com.chinamobile.ots.util.common.NetworkUtil2;
import com.chinamobile.ots.util.common.SimUtil;
import com.huawei.android.net.wifi.WifiManagerCommonEx;

import app.probe.collector.CellInfo;
import app.probe.collector.CellSignal;
import app.probe.collector.NetworkInfoCollector;
import app.probe.collector.NetworkSnapshot;
import app.probe.collector.SinrInfo;
import app.probe.collector.WifiInfo2;

import location.LocationInfo;
import app.util.StringUtils2;
import account.AccountManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class WifiInfoCollector {
    private Context context;
    private String localIp;
    private String netType;
    /**
     * The placeholders below are what getters return until updateCellInfo assigns a field;
     * cell-data fields use one "--" per slash-separated reading.
     */
    private String netTypeLabel = "--";
    private String signalText;
    private String signalQuality;
    private String primaryCellData = "--/--";
    private String secondaryCellData = "--/--";
    private String primaryRat = "--";
    private String secondaryRat = "--";
    private String primaryLac = "--";
    private String secondaryLac = "--";
    private String primaryCid = "--";
    private String secondaryCid = "--";
    private String bssid = "--";
    private String extraInfo = "--";
    private String wifiDetail = "--";
    private String wifiFrequency = "--";
    private String wifiChannelStr = "--";
    private String wifiCapabilities = "--";
    /**
     * Stays null until an NR snapshot is seen; the scan-result counters treat null as an empty
     * list and answer "0" or "--".
     */
    private List<ScanResult> scanResults = null;
    private NetworkSnapshot cellInfoState;

    public WifiInfoCollector(Context ctx) {
        this.context = ctx;
    }

    public void updateCellInfo(boolean enableSolrelia2) {
        // The snapshot is stored even when null. A null snapshot returns at once and leaves every
        // other field, including netTypeLabel, as the previous call set it.
        this.cellInfoState = NetworkInfoCollector.getInstance().collectSummary();
        NetworkSnapshot cellStat = this.cellInfoState;
        if (cellStat == null) {
            return;
        }
        // The label is "WIFI" when the active network type is WIFI. Otherwise it is the
        // operator-specific type, with "LTE" raised to "NR" when the account's network state
        // reports an NR connection.
        this.netType = NetworkUtil2.getActiveNetworkType(this.context);
        if ("WIFI".equals(this.netType)) {
            this.netTypeLabel = "WIFI";
        } else {
            String operator = SimUtil.getOperatorInfo(this.context);
            String type = NetworkUtil2.getNetworkTypeForOperator(this.context, operator);
            this.netTypeLabel = type;
            if ("LTE".equals(type)) {
                if (AccountManager.getInstance().getNetworkState().isNrConnected()) {
                    this.netTypeLabel = "NR";
                }
            }
        }
        CellSignal primaryCs = cellStat.primaryRecord;
        CellSignal secondaryCs = cellStat.secondaryRecord;
        WifiInfo2 wifiInfo = cellStat.uploadFile;
        SinrInfo signalInfo = cellStat.signalInfo;
        CellInfo cellInfo = cellStat.cellInfo;
        boolean isWcdma = this.cellInfoState.isUseWcdma();
        boolean isGsm = this.cellInfoState.isUseGsm();
        boolean isCdma = this.cellInfoState.isUseCdma();
        boolean isNr = this.cellInfoState.isUseNr();
        boolean isLte4G = this.cellInfoState.isUseLteAdvanced();
        boolean isLte = this.cellInfoState.isUseLte();
        // The flags are checked in the order LTE, LTE-advanced, CDMA, GSM, WCDMA, and the first
        // match wins even if several are set. Primary/secondary LAC, CID, RAT and cell data are
        // filled from that branch alone.
        if (isLte) {
            // In this branch the CDMA cell info feeds the primary fields. Only a GSM or WCDMA flag
            // fills the secondary data, secondary RAT and both CIDs. With neither flag, those four
            // fields keep their values from the previous call.
            if (isCdma) {
                // With enableSolrelia2 the reading shrinks to rsrp/sinr; otherwise it is
                // rsrp/rsrq/sinr/rssi.
                if (enableSolrelia2) {
                    this.primaryCellData = StringUtils2.toDisplay(cellInfo.rsrp) + "/" + StringUtils2.toDisplay(cellInfo.sinr);
                } else {
                    this.primaryCellData = StringUtils2.toDisplay(cellInfo.rsrp) + "/" + StringUtils2.toDisplay(cellInfo.rsrq) + "/" + StringUtils2.toDisplay(cellInfo.sinr) + "/" + StringUtils2.toDisplay(cellInfo.rssi);
                }
                this.primaryRat = StringUtils2.toDisplay(cellInfo.networkType);
                this.primaryLac = StringUtils2.toDisplay(cellInfo.areaCode);
                this.secondaryLac = StringUtils2.toDisplay(cellInfo.cellId);
                if (isGsm) {
                    // The GSM record's area code is reused as primaryCid here, and secondaryCid is
                    // reset to "--".
                    this.secondaryCellData = StringUtils2.toDisplay(primaryCs.rsrp) + "/" + StringUtils2.toDisplay(primaryCs.rsrq);
                    this.secondaryRat = StringUtils2.toDisplay(primaryCs.networkType);
                    this.primaryCid = StringUtils2.toDisplay(primaryCs.areaCode);
                    this.secondaryCid = "--";
                } else if (isWcdma) {
                    this.secondaryCellData = StringUtils2.toDisplay(secondaryCs.rsrp) + "/" + StringUtils2.toDisplay(secondaryCs.rsrq);
                    this.secondaryRat = StringUtils2.toDisplay(secondaryCs.networkType);
                    this.primaryCid = StringUtils2.toDisplay(secondaryCs.areaCode);
                    this.secondaryCid = "--";
                }
            } else if (isGsm) {
                this.primaryCellData = StringUtils2.toDisplay(primaryCs.rsrp) + "/" + StringUtils2.toDisplay(primaryCs.rsrq);
                this.primaryRat = StringUtils2.toDisplay(primaryCs.networkType);
                this.primaryLac = StringUtils2.toDisplay(primaryCs.areaCode);
                this.secondaryLac = "--";
                this.secondaryCellData = "--/--";
                this.secondaryRat = "--";
                this.primaryCid = "--";
                this.secondaryCid = "--";
            } else if (isWcdma) {
                // The WCDMA case reads the snapshot's secondary record, not its primary one, as
                // the primary reading.
                this.primaryCellData = StringUtils2.toDisplay(secondaryCs.rsrp) + "/" + StringUtils2.toDisplay(secondaryCs.rsrq);
                this.primaryRat = StringUtils2.toDisplay(secondaryCs.networkType);
                this.primaryLac = StringUtils2.toDisplay(secondaryCs.areaCode);
                this.secondaryLac = "--";
                this.secondaryCellData = "--/--";
                this.secondaryRat = "--";
                this.primaryCid = "--";
                this.secondaryCid = "--";
            } else {
                this.primaryCellData = "--/--";
                this.primaryRat = "--";
                this.primaryLac = "--";
                this.secondaryLac = "--";
                this.secondaryCellData = "--/--";
                this.secondaryRat = "--";
                this.primaryCid = "--";
                this.secondaryCid = "--";
            }
        } else if (isLte4G) {
            this.primaryCellData = "--/--";
            this.primaryRat = StringUtils2.toDisplay("NR");
            this.primaryLac = StringUtils2.toDisplay(signalInfo.areaCode);
            this.secondaryLac = StringUtils2.toDisplay(signalInfo.cellId);
            this.secondaryCellData = StringUtils2.toDisplay(cellInfo.rsrp) + "/" + StringUtils2.toDisplay(cellInfo.rsrq) + "/" + StringUtils2.toDisplay(cellInfo.sinr) + "/" + StringUtils2.toDisplay(cellInfo.rssi);
            this.secondaryRat = StringUtils2.toDisplay(cellInfo.networkType);
            this.primaryCid = StringUtils2.toDisplay(cellInfo.areaCode);
            this.secondaryCid = StringUtils2.toDisplay(cellInfo.cellId);
        } else if (isCdma) {
            // Same two display formats as the LTE-with-CDMA branch, chosen by enableSolrelia2.
            if (enableSolrelia2) {
                this.primaryCellData = StringUtils2.toDisplay(cellInfo.rsrp) + "/" + StringUtils2.toDisplay(cellInfo.sinr);
            } else {
                this.primaryCellData = StringUtils2.toDisplay(cellInfo.rsrp) + "/" + StringUtils2.toDisplay(cellInfo.rsrq) + "/" + StringUtils2.toDisplay(cellInfo.sinr) + "/" + StringUtils2.toDisplay(cellInfo.rssi);
            }
            this.secondaryCellData = "--/--";
            this.secondaryRat = "--";
            this.primaryRat = StringUtils2.toDisplay(cellInfo.networkType);
            this.primaryCid = "--";
            this.secondaryCid = "--";
            this.primaryLac = StringUtils2.toDisplay(cellInfo.areaCode);
            this.secondaryLac = StringUtils2.toDisplay(cellInfo.cellId);
        } else if (isGsm) {
            this.primaryCellData = StringUtils2.toDisplay(primaryCs.rsrp) + "/" + StringUtils2.toDisplay(primaryCs.rsrq);
            this.secondaryCellData = "--/--";
            this.secondaryRat = "--";
            this.primaryRat = StringUtils2.toDisplay(primaryCs.networkType);
            this.primaryCid = "--";
            this.secondaryCid = "--";
            this.primaryLac = StringUtils2.toDisplay(primaryCs.areaCode);
            this.secondaryLac = "--";
        } else if (isWcdma) {
            this.primaryCellData = StringUtils2.toDisplay(secondaryCs.rsrp) + "/" + StringUtils2.toDisplay(secondaryCs.rsrq);
            this.secondaryCellData = "--/--";
            this.secondaryRat = "--";
            this.primaryRat = StringUtils2.toDisplay(secondaryCs.networkType);
            this.primaryCid = "--";
            this.secondaryCid = "--";
            this.primaryLac = StringUtils2.toDisplay(secondaryCs.areaCode);
            this.secondaryLac = "--";
        } else {
            this.primaryCellData = "--/--";
            this.secondaryCellData = "--/--";
            this.primaryRat = "--";
            this.secondaryRat = "--";
            this.primaryCid = "--";
            this.secondaryCid = "--";
            this.primaryLac = "--";
            this.secondaryLac = "--";
        }
        // The Wi-Fi fields are copied only for an NR snapshot; otherwise they keep their previous
        // values. The loop has no break, so when several scan results share the connected BSSID,
        // the last one supplies the capabilities string.
        if (isNr) {
            this.bssid = wifiInfo.bssid;
            this.extraInfo = wifiInfo.extraInfo;
            this.wifiDetail = wifiInfo.detail;
            this.wifiFrequency = wifiInfo.frequency;
            this.scanResults = wifiInfo.scanResults;
            this.wifiChannelStr = wifiInfo.channel;
            if (this.scanResults != null) {
                ScanResult targetSr = null;
                for (ScanResult sr : this.scanResults) {
                    if (sr.BSSID.equals(this.bssid)) {
                        targetSr = sr;
                    }
                }
                if (targetSr != null) {
                    this.wifiCapabilities = "" + targetSr.capabilities;
                } else {
                    this.wifiCapabilities = "--";
                }
            } else {
                this.wifiCapabilities = "--";
            }
        }
        // Formats with up to six decimals and no trailing zeros, e.g. 116.3975 stays "116.3975"
        // and 116.12345678 becomes "116.123457".
        DecimalFormat df = new DecimalFormat("#.######");
        AccountManager accountManager = AccountManager.getInstance();
        this.signalText = "--";
        this.signalQuality = "--";
        if (accountManager != null) {
            LocationInfo info = accountManager.getLocation();
            this.signalText = "--";
            // -1.0 marks an unknown coordinate; both must be known, giving "longitude latitude"
            // separated by one space.
            if (info != null && info.longitude != -1.0d && info.latitude != -1.0d) {
                this.signalText = df.format(info.longitude) + " " + df.format(info.latitude);
            }
            String quality = "--";
            if (info != null) {
                // An accuracy of -1.0f stays "--"; any other value is boxed and printed, e.g.
                // 12.5f gives "12.5". A null location also leaves "--".
                Object accuracy = "--";
                if (info.accuracy != -1.0f) {
                    accuracy = info.accuracy;
                }
                quality = new StringBuilder().append(accuracy).toString();
            }
            this.signalQuality = quality;
        }
    }

    /**
     * The address is stored in localIp before the thread starts. If no IPv4 address is found, null
     * is passed and the sweep ends in its catch block.
     */
    public void startSubnetScan() {
        this.localIp = getLocalIp();
        new PingSweepThread(this, this.localIp).start();
    }

    public String getNetTypeLabel() {
        return this.netTypeLabel;
    }

    public Context getContext() {
        return this.context;
    }

    public String getSignalText() {
        return this.signalText;
    }

    public String getSignalQuality() {
        return this.signalQuality;
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces and their addresses
     * are enumerated. It returns null when none exists or when enumeration throws SocketException.
     */
    public String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface ifaceObj = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = ifaceObj.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String getPrimaryCellData() {
        return this.primaryCellData;
    }

    public String getPrimaryLac() {
        return this.primaryLac;
    }

    public String getSecondaryLac() {
        return this.secondaryLac;
    }

    public String getPrimaryRat() {
        return this.primaryRat;
    }

    public String getSecondaryCellData() {
        return this.secondaryCellData;
    }

    public String getPrimaryCid() {
        return this.primaryCid;
    }

    public String getSecondaryCid() {
        return this.secondaryCid;
    }

    public String getSecondaryRat() {
        return this.secondaryRat;
    }

    /**
     * "1" or "0" from the metered hint call, and "N/A" when that call throws an Exception.
     */
    public String getMeteredHint() {
        String ret = "N/A";
        try {
            if (WifiManagerCommonEx.getHwMeteredHint(this.context)) {
                ret = "1";
            } else {
                ret = "0";
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public String getWifiChannelStr() {
        return this.wifiChannelStr;
    }

    public String getWifiCapabilities() {
        return this.wifiCapabilities;
    }

    public String getWifiFrequency() {
        return this.wifiFrequency;
    }

    public List<ScanResult> getScanResults() {
        return this.scanResults;
    }

    /**
     * Each scan result becomes "[ssid,bssid,level,channel,frequency]". The entries are joined by
     * commas without a trailing one, and the whole string then passes through
     * StringUtils2.toReportText.
     */
    public String getScanResultsText() {
        List<ScanResult> scanResults = getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            return "--";
        }
        String res = "";
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult sr = scanResults.get(i);
            String name = sr.SSID;
            String bssid = sr.BSSID;
            int level = sr.level;
            res = res + "[" + name + "," + bssid + "," + level + "," + NetworkUtil2.frequencyToChannel(sr.frequency) + "," + sr.frequency + "]";
            if (i != scanResults.size() - 1) {
                res = res + ",";
            }
        }
        return StringUtils2.toReportText(res);
    }

    /**
     * Counts distinct neighbour IPs in the kernel's fixed-width ARP table; any exception stops
     * reading and returns the count so far.
     */
    public int countArpEntries() {
        List<String> arpList = new ArrayList<>();
        List<String> seenIps = new ArrayList<>();
        String mac = "";
        try {
            mac = DeviceInfoUtil.getMacAddress(this.context);
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                String line2 = line.trim();
                // Rows shorter than 63 characters are skipped, as is any row whose upper-cased
                // text contains "IP", which is how the header line is dropped. The IP comes from
                // columns 0 to 16 and the hardware address from columns 41 to 62.
                if (line2.length() >= 63 && !line2.toUpperCase(Locale.US).contains("IP")) {
                    String ip = line2.substring(0, 17).trim();
                    String hwAddress = line2.substring(41, 63).trim();
                    // Rows with an all-zero hardware address are skipped, and a repeated IP is
                    // counted once.
                    if (!hwAddress.contains("00:00:00:00:00:00") && !seenIps.contains(ip)) {
                        seenIps.add(ip);
                        // An IP ending in ".1" is recorded as this device's address and MAC, but
                        // it still adds one to the count like any other row.
                        if (ip.endsWith(".1")) {
                            arpList.add(this.localIp + "," + mac + "\r\n");
                        } else {
                            arpList.add(ip + "," + hwAddress + "\r\n");
                        }
                    }
                }
            }
            br.close();
        } catch (Exception e) {
        }
        return arpList.size();
    }

    public String getWifiDetail() {
        return this.wifiDetail;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getBssid() {
        return this.bssid;
    }

    /**
     * Counts scan results whose channel, turned into a string, equals wifiChannelStr; the
     * connected access point counts too when it appears in the scan.
     */
    public String countSameChannel() {
        List<ScanResult> scanResults = getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            return "0";
        }
        int result = 0;
        for (int i = 0; i < scanResults.size(); i++) {
            if (("" + NetworkUtil2.frequencyToChannel(scanResults.get(i).frequency)).equals(this.wifiChannelStr)) {
                result++;
            }
        }
        return "" + result;
    }

    public String countBandMatches() {
        List<ScanResult> scanResults = getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            return "0";
        }
        int result = 0;
        for (int i = 0; i < scanResults.size(); i++) {
            int frequency = scanResults.get(i).frequency;
            // An empty frequency counts nothing, giving "0".
            if (this.wifiFrequency.isEmpty()) {
                continue;
            } else if (Integer.parseInt(this.wifiFrequency) < 3500) {
                if (2000 <= frequency && frequency <= 3000) {
                    result++;
                }
            } else if (4000 <= frequency && frequency <= 6000) {
                result++;
            }
        }
        return "" + result;
    }

    public String countScanResults() {
        List<ScanResult> scanResults = getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            return "0";
        }
        return "" + scanResults.size();
    }
}
