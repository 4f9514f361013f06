/*
 * Gathers device, SIM, network, session and location facts into the DeviceInfo held in info, for
 * subclasses to render. collect reads the AccountManager singleton (location, IP info, network
 * snapshot, remote control) and the shared utility classes, then fills the report fields, falling
 * back to "N/A" where a source is missing. The context is kept in a plain field as well as a weak
 * reference, so it stays reachable until release() clears both along with info. collect must
 * therefore run before release. writeGb2312 is the helper subclasses use to emit the rendered
 * text.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.chinamobile.ots.util.common.AppVersionUtil;
import com.chinamobile.ots.util.common.DeviceInfoUtil;
import com.chinamobile.ots.util.common.NetworkUtil2;
import com.chinamobile.ots.util.common.SimUtil;

import location.LocationInfo;
import app.probe.SessionKeyHolder;
import app.probe.collector.NetworkSnapshot;
import app.report.DeviceInfo;
import account.AccountManager;
import account.IpInfo;
import app.util.CsvUtils;
import app.util.DateUtils;
import app.util.StringUtils2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class DeviceInfoCollector {
    /**
     * Strong reference read by every utility call in collect; it is null after release(), so
     * collect cannot run again after that.
     */
    private Context context;
    private WeakReference<Context> contextRef;
    /**
     * Filled by collect and read directly by subclasses when rendering; release() sets it to null,
     * so any later access throws NullPointerException.
     */
    public DeviceInfo info;

    public DeviceInfoCollector(Context context) {
        contextRef = new WeakReference<>(context);
        // Read back from the weak reference just built, so it is the same object the caller
        // passed; this field is what keeps it from being collected.
        this.context = contextRef.get();
        info = new DeviceInfo();
    }

    /**
     * Encodes the text as GB2312 and writes the whole byte array to the caller's open stream,
     * which the caller still owns and must close. Characters GB2312 cannot map become the
     * charset's replacement bytes. UnsupportedEncodingException is an IOException, so an encoding
     * failure is swallowed the same way a write failure is, and the caller is never told.
     */
    protected static void writeGb2312(String info, FileOutputStream
            fileOutputStream) {
        try {
            // The length comes from a second encoding of the same string, so it equals the array
            // length and the full buffer is written.
            fileOutputStream.write(info.toString().getBytes("GB2312"), 0,
                    info.getBytes("GB2312").length);
        } catch (IOException e) {
            // Do nothing.
        }
    }

    public void release() {
        context = null;
        contextRef = null;
        info = null;
    }

    /**
     * Final, so subclasses can render the result but not change how it is gathered. startTime is
     * the caller's epoch-millisecond start time and is stored formatted in info.time.
     */
    public final void collect(long startTime) {
        // 设置基本参数
        // 获取位置信息
        LocationInfo locationInfo = AccountManager.getInstance().getLocation();
        IpInfo ipInfo = AccountManager.getInstance().getIpInfo();

        info.terminalModel = Build.MODEL;
        info.mac = DeviceInfoUtil.getMacAddress(context);
        info.networkName = NetworkUtil2.getWifiSsid(context);
        info.osType = "Android";

        info.osVersion = DeviceInfoUtil.getOsVersion();

        info.softwareVersion = AppVersionUtil.getVersionName(context, context.getPackageName());

        String time = DateUtils.formatDateTimeMillis(startTime);
        info.time = time;

        info.accessNetworkType = NetworkUtil2.getNetworkTypeLabel(context);

        NetworkSnapshot lteSnapshot = AccountManager.getInstance().getNetworkSnapshot();
        // Upgrades the label when the snapshot reports LTE advanced. For example, a network label
        // of "LTE" with isUseLteAdvanced() true is stored as "NR". With no snapshot, the label is
        // kept.
        if ("LTE".equals(info.accessNetworkType) && lteSnapshot != null && lteSnapshot.isUseLteAdvanced()) {
            info.accessNetworkType = "NR";
        }

        String localIp = NetworkUtil2.getLocalIp();
        info.internalIp = localIp;
        // A missing IP record gives "N/A" rather than null.
        String wapIp = ipInfo == null ? "N/A" : ipInfo.getIp();
        info.externalIp = wapIp;

        DeviceInfoUtil.getOsVersion();
        // The server info is parsed from the static session key held by SessionKeyHolder, so it
        // reflects whatever key was set before collect runs.
        info.serverInfo = StringUtils2.format(StringUtils2.parse(SessionKeyHolder.sessionKey));

        String operatorInfo = SimUtil.getOperatorInfo(context);
        info.operator = operatorInfo;

        String imei = DeviceInfoUtil.getImei(context);
        info.imei = imei;

        String simDeviceId = DeviceInfoUtil.getSimDeviceId(context);
        info.imei2 = simDeviceId;

        String cpuInfo = DeviceInfoUtil.getCpuInfo() + "," + DeviceInfoUtil.getCpuFrequency();
        // The joined value itself contains a comma, and report lines use a comma between label and
        // value, so it is passed through CsvUtils.quoteCsv; memory and GPS below are handled the
        // same way.
        info.cpu = CsvUtils.quoteCsv(cpuInfo);

        String resolution = DeviceInfoUtil.getScreenResolution(context);
        info.resolution = resolution;

        String totalMemorySize = Formatter.formatFileSize(context, DeviceInfoUtil.getTotalMemory());
        String availableMemorySize = Formatter.formatFileSize(context, DeviceInfoUtil.getAvailableMemory(context));

        String memory = "总内存: " + totalMemorySize + ", 可用: " + availableMemorySize;
        info.memory = CsvUtils.quoteCsv(memory);

        String basebandVersion = DeviceInfoUtil.getBasebandVersion();
        info.basebandVersion = basebandVersion;

        String kernelVersion = DeviceInfoUtil.getKernelVersion();
        info.kernelVersion = kernelVersion;

        String buildDisplayId = DeviceInfoUtil.getBuildDisplayId();
        info.internalVersion = buildDisplayId;

        String manufacturer = DeviceInfoUtil.getManufacturer();
        info.manufacturer = manufacturer;

        String simSerial = SimUtil.getSimSerialNumber(context);
        info.simSerial = simSerial;

        SimUtil.getSimStateName(context);

        // Defaults for the per-network fields. Each one stays "N/A" when there is no snapshot or
        // when the mobile type matches none of the LTE/NR, 3G or 2G branches.
        String dataValue = "N/A";
        String wifiValue = "N/A";
        String signal1Value = "N/A";
        String signal2Value = "N/A";
        String cell1Info = "N/A";
        String cell2Info = "N/A";
        String type1 = "N/A";
        String type2 = "N/A";
        String sinr1 = "N/A";
        String sinr2 = "N/A";
        NetworkSnapshot networkSnapshot = AccountManager.getInstance().getNetworkSnapshot();
        if (networkSnapshot != null) {                        // 快照为空时提供空值
            // isUseLte decides whether a second network is reported. The substring checks on
            // netType then pick the record: LTE or NR is tested first, then 3G, then 2G.
            boolean isUseLte = networkSnapshot.isUseLte();
            String netType = NetworkUtil2.getMobileNetworkType(context);
            if (isUseLte) // LTE测试
            {
                if (netType.contains("LTE") || netType.contains("NR")) {
                    // Cell 1 is formatted as cellId/pci/tac/earfcn. For example, cell 12, PCI 7,
                    // TAC 300 and EARFCN 1850 give "12/7/300/1850".
                    cell1Info = networkSnapshot.cellInfo.cellId + "/" + networkSnapshot.cellInfo.pci + "/" + networkSnapshot.cellInfo.tac + "/" + networkSnapshot.cellInfo.earfcn;
                    cell2Info = networkSnapshot.secondaryRecord.rssi + "/" + networkSnapshot.secondaryRecord.rsrq;
                    type1 = networkSnapshot.cellInfo.networkType;
                    type2 = networkSnapshot.secondaryRecord.networkType;
                    signal1Value = networkSnapshot.cellInfo.rsrp;
                    signal2Value = networkSnapshot.secondaryRecord.rsrp;
                    sinr1 = networkSnapshot.cellInfo.sinr;
                } else if (netType.contains("3G")) {
                    cell1Info = networkSnapshot.primaryRecord.rssi + "/" + networkSnapshot.primaryRecord.rsrq;
                    cell2Info = networkSnapshot.secondaryRecord.rssi + "/" + networkSnapshot.secondaryRecord.rsrq;
                    type1 = networkSnapshot.primaryRecord.networkType;
                    type2 = networkSnapshot.secondaryRecord.networkType;
                    signal1Value = networkSnapshot.primaryRecord.rsrp;
                    signal2Value = networkSnapshot.secondaryRecord.rsrp;
                } else if (netType.contains("2G")) {
                    // On 2G, network 1 is taken from secondaryRecord, not primaryRecord, and
                    // network 2 is cleared to "N/A".
                    cell1Info = networkSnapshot.secondaryRecord.rssi + "/" + networkSnapshot.secondaryRecord.rsrq;
                    cell2Info = "N/A";
                    type1 = networkSnapshot.secondaryRecord.networkType;
                    type2 = "N/A";
                    signal1Value = networkSnapshot.secondaryRecord.rsrp;
                    signal2Value = "N/A";
                }
            } else // 非LTE测试(2G/3G)
            {
                if (netType.contains("LTE") || netType.contains("NR")) {
                    cell1Info = networkSnapshot.cellInfo.cellId + "/" + networkSnapshot.cellInfo.pci + "/" + networkSnapshot.cellInfo.tac + "/" + networkSnapshot.cellInfo.earfcn;
                    cell2Info = "N/A";
                    type1 = networkSnapshot.cellInfo.networkType;
                    type2 = "N/A";
                    signal1Value = networkSnapshot.cellInfo.rsrp;
                    sinr1 = networkSnapshot.cellInfo.sinr;
                } else if (netType.contains("3G")) {
                    cell1Info = networkSnapshot.primaryRecord.rssi + "/" + networkSnapshot.primaryRecord.rsrq;
                    cell2Info = "N/A";
                    type1 = networkSnapshot.primaryRecord.networkType;
                    type2 = "N/A";
                    signal1Value = networkSnapshot.primaryRecord.rsrp;
                } else if (netType.contains("2G")) {
                    cell1Info = networkSnapshot.secondaryRecord.rssi + "/" + networkSnapshot.secondaryRecord.rsrq;
                    cell2Info = "N/A";
                    type1 = networkSnapshot.secondaryRecord.networkType;
                    type2 = "N/A";
                    signal1Value = networkSnapshot.secondaryRecord.rsrp;
                }
            }

            // The Wi-Fi signal is read from the snapshot's uploadFile only while Wi-Fi is
            // available; otherwise it stays "N/A".
            if (NetworkUtil2.isWifiAvailable(context)) {
                wifiValue = networkSnapshot.uploadFile.signal;
            }
        }

        info.cell1 = cell1Info;
        info.cell2 = cell2Info;
        info.networkType1 = type1;
        info.networkType2 = type2;
        info.signalStrength1 = signal1Value;
        info.signalStrength2 = signal2Value;
        info.sinr1 = sinr1;
        info.sinr2 = sinr2;
        info.wifiSignal = wifiValue;

        String networkType = NetworkUtil2.getNetworkTypeName(context);
        info.networkType = networkType;

        String dataConnectionState = NetworkUtil2.getDataConnectionState(context);
        info.networkState = dataConnectionState;

        // Only the exact status "no_roaming" gives the not-roaming label. Any other value,
        // including null, is reported as roaming.
        String roaming = "no_roaming".equals(SimUtil.getRoamingStatus(context)) ? "无漫游" : "正在漫游";
        info.roaming = roaming;

        String imsi2 = SimUtil.getImsi(context);
        info.imsi = imsi2;

        String netServiceStatus = NetworkUtil2.getServiceStatus(context);
        // Collapses the service status to two labels. Anything other than the no-service label,
        // including null, becomes in-service.
        netServiceStatus = "无服务".equals(netServiceStatus) ? "无服务" : "服务中";
        info.serviceState = netServiceStatus;

        String dataConnectionState2 = NetworkUtil2.getDataConnectionState(context);
        info.connectivity = dataConnectionState2;

        String callState = NetworkUtil2.getCallState(context);
        info.callStatus = callState;

        // A missing location gives "N/A". Otherwise the value is "latitude,longitude", quoted
        // because it contains a comma.
        String locationInfoValue = (locationInfo == null ? "N/A" : CsvUtils.quoteCsv(locationInfo.latitude + "," + locationInfo.longitude));
        info.gpsLocation = locationInfoValue;
        // A null or empty address also gives "N/A".
        String overallPosition = (locationInfo == null || TextUtils.isEmpty(locationInfo.address) ? "N/A" : locationInfo.address);
        info.testLocation = overallPosition;

        // The string concatenation turns a null network name into the text "null" instead of a
        // null field.
        String networkName = "" + NetworkUtil2.getActiveNetworkName(context);
        info.apn = networkName;

        String mnc = SimUtil.getMncFromImsi(SimUtil.getImsi(context), "--");
        info.mnc = mnc;
        // 手机号码与省编码
        String phoneNumber1 = "N/A";
        String ViewId1 = "N/A";
        if (AccountManager.getInstance().getRemoteControl() != null) {
            String phone = null;
            phoneNumber1 = phone;
            // A null or empty phone number is stored as "N/A"; the province code below follows the
            // same rule.
            if (TextUtils.isEmpty(phone)) phoneNumber1 = "N/A";
            String Id = null;
            ViewId1 = Id;
            if (TextUtils.isEmpty(Id)) ViewId1 = "N/A";
            info.phoneNumber = phoneNumber1;
            info.provinceCode = ViewId1;
        } else {
            info.phoneNumber = "N/A";
            info.provinceCode = "N/A";
        }
    }
}
