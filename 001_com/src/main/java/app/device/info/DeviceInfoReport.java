/*
 * Renders the collected DeviceInfo as CRLF-terminated "label,value" lines, with Chinese labels by
 * default or English ones when the language is "en". It writes the result GB2312-encoded to the
 * given path, replacing any existing file. collect must be called before writeToFile, because
 * buildReport reads info directly and fails once release() has cleared it.
 */
package app.device.info;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DeviceInfoReport extends DeviceInfoCollector {
    private String filePath = "";
    private String language = "zh";

    public DeviceInfoReport(Context context, String path, String language) {
        super(context);
        this.filePath = path;
        this.language = language;
    }

    @Override
    public final void release() {
        super.release();
    }

    /**
     * The path must have a parent directory component, since getParentFile() is dereferenced;
     * missing directories are created first. FileNotFoundException is only printed, and write
     * errors are swallowed inside writeGb2312, so the caller gets no failure signal. The stream is
     * closed in finally on every path where it was opened.
     */
    public final void writeToFile() {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(this.filePath);
            File storageFile = file.getParentFile();
            if (!storageFile.exists()) {
                storageFile.mkdirs();
            }
            // Passing false truncates any existing file instead of appending to it.
            fileOutputStream = new FileOutputStream(file, false);
            // Passing true always leaves the per-network cell, signal, SINR and Wi-Fi block out of
            // the written file.
            String report = buildReport(true);
            writeGb2312(report, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Most labels carry their trailing comma. memo and sponse do not, so their comma is added at
     * append time. Groups are separated by a blank line after the internal version, the MNC and
     * the province code.
     */
    private String buildReport(boolean omitCellInfo) {
        String ts = "时间,", tp = "终端型号,", so = "系统类型,", vi = "系统版本号,",
                ov = "软件版本号,", facturer = "厂商,", imeiText = "IMEI2,",
                processorText = "处理器,", sizeText = "分辨率,", memo = "内存",
                modemVersion = "基带版本,", cernel = "内核版本,",
                buildId = "内部版本号,", simSerial = "SIM卡序列号,",
                plmn = "网络类型,", connectionState = "网络状态,", roaming = "漫游,",
                netService = "服务状态,", stat = "数据连接状态,", callStat = "通话状态,",
                loc = "GPS位置,", sponse = "测试位置", natwork = "网络名称,",
                stype = "服务器信息,", ip = "终端内网地址,", apn = "终端外网地址,",
                mac = "终端MAC地址,", staCellid = "网络(1)小区信息,",
                endCellid = "网络(2)小区信息,", type = "网络(1)网络制式,",
                endType = "网络(2)网络制式,", forse = "网络(1)信号强度(dBm),",
                endForse = "网络(2)信号强度(dBm),", sinr = "网络(1)SINR(dB),",
                endSinr = "网络(2)SINR(dB),", wifiForse = "WIFI信号强度(dBm),",
                remoteCon = "手机号码,",
                remoteViewId = "省编码,";
        String mnc = "运营商,";
        StringBuilder report = new StringBuilder();
        // Any language other than "en" keeps the Chinese labels; a null language throws
        // NullPointerException here.
        if (this.language.equals("en")) {
            ts = "Time,";
            tp = "Terminal Mode,";
            so = "OS,";
            vi = "OS Version,";
            ov = "OTS Version,";
            facturer = "Manufacturer,";
            imeiText = "IMEI2,";
            processorText = "CPU,";
            sizeText = "Resolution,";
            memo = "Mem";
            modemVersion = "Baseband Version,";
            cernel = "Kernel Version,";
            buildId = "Internal Version,";
            simSerial = "SIM Serial,";
            plmn = "Network Type,";
            connectionState = "Network State,";
            roaming = "Roaming,";
            netService = "Service State,";
            stat = "Connectivity,";
            callStat = "Call Status,";
            loc = "GPS,";
            sponse = "Location";
            natwork = "Network Name,";
            stype = "Service Info,";
            ip = "Internal IP,";
            apn = "External IP,";
            mac = "MAC,";
            staCellid = "Network(1) Cell,";
            endCellid = "Network(2) Cell,";
            type = "Network(1) Type,";
            endType = "Network(2) Type,";
            forse = "Network(1) Signal Strength,";
            endForse = "Network(2) Signal Strength,";
            sinr = "Network(1) SINR,";
            endSinr = "Network(2) SINR";
            wifiForse = "WIFI Signal,";
            remoteCon = "Phone Number,";
            remoteViewId = "Province Code,";
            mnc = "Operator,";
        }
        report.append(ts + info.time + "\r\n");
        report.append(tp + info.terminalModel + "\r\n");
        report.append(so + info.osType + "\r\n");
        report.append(vi + info.osVersion + "\r\n");
        report.append(ov + info.softwareVersion + "\r\n");
        report.append(facturer + info.manufacturer + "\r\n");
        // IMEI, IMSI, APN and MNC use fixed labels that are the same in both languages.
        report.append("IMEI," + info.imei + "\r\n");
        report.append(imeiText + info.imei2 + "\r\n");
        report.append(processorText + info.cpu + "\r\n");
        report.append(sizeText + info.resolution + "\r\n");
        report.append(memo + "," + info.memory + "\r\n");
        report.append(modemVersion + info.basebandVersion + "\r\n");
        report.append(cernel + info.kernelVersion + "\r\n");
        report.append(buildId + info.internalVersion + "\r\n\r\n");
        report.append(mnc + info.operator + "\r\n");
        report.append(simSerial + info.simSerial + "\r\n");
        report.append("IMSI," + info.imsi + "\r\n");
        report.append(plmn + info.networkType + "\r\n");
        report.append(connectionState + info.networkState + "\r\n");
        report.append(roaming + info.roaming + "\r\n");
        report.append(netService + info.serviceState + "\r\n");
        // The cell block is written only when omitCellInfo is false.
        if (!omitCellInfo) {
            report.append(staCellid + info.cell1 + "\r\n");
            report.append(endCellid + info.cell2 + "\r\n");
            report.append(type + info.networkType1 + "\r\n");
            report.append(endType + info.networkType2 + "\r\n");
            report.append(forse + info.signalStrength1 + "\r\n");
            report.append(endForse + info.signalStrength2 + "\r\n");
            report.append(sinr + info.sinr1 + "\r\n");
            report.append(endSinr + info.sinr2 + "\r\n");
            report.append(wifiForse + info.wifiSignal + "\r\n");
        }
        report.append(stat + info.connectivity + "\r\n");
        report.append(callStat + info.callStatus + "\r\n");
        report.append("APN," + info.apn + "\r\n");
        report.append("MNC," + info.mnc + "\r\n\r\n");
        report.append(loc + info.gpsLocation + "\r\n");
        report.append(sponse + "," + info.testLocation + "\r\n");
        // The network-type label is reused here for the access network type, so the same label
        // appears twice with different values.
        report.append(plmn + info.accessNetworkType + "\r\n");
        report.append(natwork + info.networkName + "\r\n");
        report.append(stype + info.serverInfo + "\r\n");
        report.append(ip + info.internalIp + "\r\n");
        report.append(apn + info.externalIp + "\r\n");
        report.append(mac + info.mac + "\r\n");
        report.append(remoteCon + info.phoneNumber + "\r\n");
        report.append(remoteViewId + info.provinceCode + "\r\n\r\n");
        return report.toString();
    }
}
