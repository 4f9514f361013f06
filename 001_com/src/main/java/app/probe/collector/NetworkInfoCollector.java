/*
 * Gathers a snapshot of the device's radio state: cellular signal and cell identity from the
 * AccountManager singleton, an LTE frequency and band looked up in a bundled EARFCN range table,
 * and Wi-Fi details from NetworkUtil2. A per-model string, fetched through StandbyRequester and
 * cached in SharedPrefsHelper under the device model, decides whether the snapshot takes the
 * LTE-or-special path. initialize must run first, because it sets the context, Wi-Fi manager,
 * preference store, model lists and range table that the build methods read. collectSummary then
 * picks the path, and buildSummary calls the record builders, each of which returns a fresh
 * object.
 */
package app.probe.collector;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import account.AccountManager;
import app.prefs2.SharedPrefsHelper;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.standby.StandbyRequester;
import com.chinamobile.ots.util.common.FileReadUtil;
import com.chinamobile.ots.util.common.NetworkUtil2;
import com.chinamobile.ots.util.common.SimUtil;
import com.chinamobile.ots.util.common.devicestandby.LTEArfcnObj;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton. The constructor is private, so getInstance is the only way to obtain an
 * instance, and every caller shares the fields below.
 */
@NBSInstrumented
public class NetworkInfoCollector {
    private static NetworkInfoCollector instance;
    /**
     * Device models compared exactly against Build.MODEL when the cached per-model string is
     * absent or cannot be parsed; filled by initialize.
     */
    private List<String> specialModels;
    private Context context;
    /**
     * Can be null if the system service lookup returns nothing; buildFileInfo checks for that
     * case.
     */
    private WifiManager wifiManager;
    /**
     * Per-model string that collectSummary last read from configStore. It stays null until that
     * first read, and until then isLteOrSpecial falls back to the special-model list.
     */
    private String networkType;
    /**
     * Second model list, used by matchesTagJson and isNetworkReady when the cached string cannot
     * decide; rebuilt by initFallbackModels.
     */
    private List<String> fallbackModels;
    /**
     * Package-private so ModelCallback can persist the fetched string. It is null until initialize
     * runs, which collectSummary checks for.
     */
    SharedPrefsHelper configStore;
    /**
     * Per-model string read by requestModelConfig and replaced by ModelCallback on success;
     * isNetworkReady parses it as a JSON object.
     */
    String cachedConfig;
    /**
     * EARFCN ranges decoded by Gson in initialize. If that decode fails, the field keeps its
     * previous value, which is null on first use. buildCellRecord iterates it whenever the
     * reported EARFCN is non-negative.
     */
    private List<LTEArfcnObj> arfcnObjects;

    /**
     * Instances are created only through getInstance.
     */
    private NetworkInfoCollector() {
    }

    /**
     * isNonEmpty and isMeaningful apply the identical test, and both return false for null.
     */
    private boolean isNonEmpty(String value) {
        return value != null && !value.contains("") && !value.equals("");
    }

    private boolean isMeaningful(String value) {
        return value != null && !value.contains("") && !value.equals("");
    }

    /**
     * Builds a CellSignal from the shared AccountManager: RSRP comes from the signal-strength
     * object, RSRQ and RSSI from the cell-info object, each read fresh. buildSummary can call this
     * twice for one snapshot, so the two records can differ if the readings change between the
     * calls. areaCode is left null.
     */
    private CellSignal buildTaskRecord(String networkType) {
        SimUtil.getOperatorInfo(context);
        CellSignal record = new CellSignal();
        AccountManager accountManager = AccountManager.getInstance();
        record.networkType = networkType;
        record.rsrp = accountManager.getSignalStrength().getRsrp();
        record.rsrq = accountManager.getCellInfo().getRsrq();
        record.rssi = accountManager.getCellInfo().getRssi();

        if (isNonEmpty(record.networkType)) {
            isMeaningful(record.rsrp);
        }
        return record;
    }

    /**
     * Builds a CellInfo with LTE RSRP and RSRQ plus cell id, PCI, TAC and eNB. It then maps the
     * reported EARFCN to a downlink frequency and a band by scanning arfcnObjects.
     */
    private CellInfo buildCellRecord(String networkType) {
        SimUtil.getOperatorInfo(context);
        CellInfo cellRecord = new CellInfo();
        AccountManager accountManager = AccountManager.getInstance();
        String band = "";
        cellRecord.networkType = networkType;
        cellRecord.rsrp = accountManager.getSignalStrength().getLteRsrp();
        cellRecord.rsrq = accountManager.getSignalStrength().getLteRsrq();
        cellRecord.cellId = accountManager.getCellInfo().getCellId();
        cellRecord.pci = accountManager.getCellInfo().getPci();
        cellRecord.tac = accountManager.getCellInfo().getTac();
        cellRecord.enb = accountManager.getCellInfo().getEnb();
        int arfcn = accountManager.getCellInfo().getEarfcn();
        // A negative EARFCN means there is no usable value. earfcn and frequency then get constant
        // strings, and band keeps its initial value.
        if (arfcn >= 0) {
            int index = 0;
            // The first range that contains the EARFCN wins, with both ends inclusive, so list
            // order matters if ranges overlap.
            for (; index < arfcnObjects.size(); ++index) {
                LTEArfcnObj obj = arfcnObjects.get(index);
                if (arfcn >= obj.getRangeofndl_start() && arfcn <= obj.getRangeofndl_end()) {
                    double frequency = (double) obj.getFdl_low();
                    double noffs = (double) obj.getNoffs_dl();
                    // Downlink frequency = Fdl_low + 0.1 × (EARFCN − Noffs), truncated toward zero
                    // by the int cast. For example, Fdl_low 1805, Noffs 1200 and EARFCN 1305 give
                    // 1805 + 10.5 = 1815.5, which is stored as 1815.
                    int n = (int) (frequency + 0.1 * (arfcn - noffs));
                    DecimalFormat format = new DecimalFormat("");
                    cellRecord.earfcn = "" + arfcn;
                    cellRecord.frequency = format.format((double) n);
                    band = "" + obj.getBand();
                    break;
                }
            }
            // no matching range: the band stays unset
            if (index >= arfcnObjects.size()) {
                return cellRecord;
            }
        } else {
            cellRecord.earfcn = "";
            cellRecord.frequency = "";
        }

        // Reached only after a match or for a negative EARFCN.
        cellRecord.band = band;
        return cellRecord;
    }

    /**
     * Replaces fallbackModels with a fresh list of model names that are compared verbatim with
     * Build.MODEL. Repeated entries do not change the result of contains.
     */
    private void initFallbackModels() {
        fallbackModels = new ArrayList<>();
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
        this.fallbackModels.add("");
    }

    /**
     * Reads the LTE signal and SINR strings from the shared AccountManager; areaCode and cellId
     * stay null.
     */
    private SinrInfo buildCellEntry(String networkType) {
        SinrInfo sinrInfo = new SinrInfo();
        AccountManager accountManager = AccountManager.getInstance();
        sinrInfo.networkType = networkType;
        sinrInfo.signal = accountManager.getSignalStrength().getLteSignal();
        sinrInfo.sinr = accountManager.getSignalStrength().getLteSinr();
        return sinrInfo;
    }

    /**
     * Assembles a NetworkSnapshot. useLte mirrors the argument, and the mobile network type string
     * picks a branch. Each branch sets the CDMA, GSM, WCDMA and NR flags and fills only some of
     * the records. Records a branch does not fill stay as fresh empty instances rather than null.
     * Wi-Fi details are attached on every path.
     */
    private NetworkSnapshot buildSummary(boolean lteOrSpecial) {
        String operatorInfo = SimUtil.getOperatorInfo(this.context);
        NetworkSnapshot snapshot = new NetworkSnapshot();
        snapshot.setUseLte(lteOrSpecial);
        String mobileType = NetworkUtil2.getMobileNetworkType(this.context);
        CellInfo cellInfo = new CellInfo();
        CellSignal secondaryRecord = new CellSignal();
        CellSignal primaryRecord = new CellSignal();
        SinrInfo sinrInfo = new SinrInfo();
        if (lteOrSpecial) {
            // Types other than LTE and one further type string go to the per-technology branches
            // here; those two types fall to the else branch below.
            if (!mobileType.equals("LTE") && !mobileType.equals("")) {
                if (mobileType.equals("")) {
                    snapshot.setUseCdma(false);
                    snapshot.setUseGsm(true);
                    snapshot.setUseWcdma(false);
                    // setUseNr follows Wi-Fi availability here. getNetworkTypeForOperator is
                    // called again for each record built; its result is not cached.
                    snapshot.setUseNr(NetworkUtil2.isWifiAvailable(this.context));
                    primaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                } else if (mobileType.equals("")) {
                    snapshot.setUseCdma(false);
                    snapshot.setUseGsm(false);
                    snapshot.setUseWcdma(true);
                    snapshot.setUseNr(NetworkUtil2.isWifiAvailable(this.context));
                    secondaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                } else if (NetworkUtil2.isWifiAvailable(this.context)) {
                    snapshot.setUseCdma(false);
                    snapshot.setUseGsm(false);
                    snapshot.setUseWcdma(false);
                    snapshot.setUseNr(true);
                    cellInfo = buildCellRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                    primaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                    secondaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                } else {
                    // Without Wi-Fi, cellInfo and secondaryRecord are built with a constant
                    // network type instead of the operator-derived one.
                    snapshot.setUseCdma(false);
                    snapshot.setUseGsm(false);
                    snapshot.setUseWcdma(false);
                    snapshot.setUseNr(false);
                    cellInfo = buildCellRecord("");
                    secondaryRecord = buildTaskRecord("");
                }
            } else {
                // LTE on this path sets both useCdma and useWcdma, unlike the LTE branch of the
                // other path.
                snapshot.setUseCdma(true);
                snapshot.setUseGsm(false);
                snapshot.setUseWcdma(true);
                snapshot.setUseNr(NetworkUtil2.isWifiAvailable(this.context));
                sinrInfo = buildCellEntry(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                // useLteAdvanced is only ever raised, never cleared, and only when the LTE signal
                // string passes this check.
                if (sinrInfo.signal != null && !sinrInfo.signal.contains("") && !sinrInfo.signal.contains("")) {
                    snapshot.setUseLteAdvanced(true);
                }

                // secondaryRecord here gets a constant type rather than the operator-derived one.
                cellInfo = buildCellRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                secondaryRecord = buildTaskRecord("");
            }
        } else if (!mobileType.equals("LTE") && !mobileType.equals("")) {
            if (mobileType.equals("")) {
                snapshot.setUseCdma(false);
                snapshot.setUseGsm(true);
                snapshot.setUseWcdma(false);
                snapshot.setUseNr(NetworkUtil2.isWifiAvailable(this.context));
                primaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
            } else if (mobileType.equals("")) {
                snapshot.setUseCdma(false);
                snapshot.setUseGsm(false);
                snapshot.setUseWcdma(true);
                snapshot.setUseNr(NetworkUtil2.isWifiAvailable(this.context));
                secondaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
            } else if (NetworkUtil2.isWifiAvailable(this.context)) {
                snapshot.setUseCdma(false);
                snapshot.setUseGsm(false);
                snapshot.setUseWcdma(false);
                snapshot.setUseNr(true);
                cellInfo = buildCellRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                primaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
                secondaryRecord = buildTaskRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
            } else {
                snapshot.setUseCdma(false);
                snapshot.setUseGsm(false);
                snapshot.setUseWcdma(false);
                snapshot.setUseNr(false);
                cellInfo = buildCellRecord("");
            }
        } else {
            snapshot.setUseCdma(true);
            snapshot.setUseGsm(false);
            snapshot.setUseWcdma(false);
            snapshot.setUseNr(NetworkUtil2.isWifiAvailable(this.context));
            cellInfo = buildCellRecord(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
            sinrInfo = buildCellEntry(NetworkUtil2.getNetworkTypeForOperator(this.context, operatorInfo));
            if (sinrInfo.signal != null && !sinrInfo.signal.contains("") && !sinrInfo.signal.contains("")) {
                snapshot.setUseLteAdvanced(true);
            }
        }

        // Assigned after the branches, so every path publishes all four records, whether filled or
        // empty.
        snapshot.signalInfo = sinrInfo;
        snapshot.cellInfo = cellInfo;
        snapshot.primaryRecord = primaryRecord;
        snapshot.secondaryRecord = secondaryRecord;
        snapshot.uploadFile = buildFileInfo();
        return snapshot;
    }

    /**
     * Collects the Wi-Fi state, RSSI, SSID, BSSID, link speed, channel and frequency from
     * NetworkUtil2, then the scan results from the cached WifiManager.
     */
    private WifiInfo2 buildFileInfo() {
        WifiInfo2 wifiInfo = new WifiInfo2();
        wifiInfo.networkType = NetworkUtil2.getWifiConnectionState(this.context).equals("") ? "" : "";
        wifiInfo.signal = NetworkUtil2.getWifiRssi(this.context);
        wifiInfo.ssid = NetworkUtil2.getWifiSsid(this.context);
        wifiInfo.bssid = NetworkUtil2.getWifiBssid(this.context);
        wifiInfo.linkSpeed = NetworkUtil2.getWifiLinkSpeed(this.context);
        wifiInfo.channel = NetworkUtil2.getWifiChannel(this.context);
        wifiInfo.frequency = NetworkUtil2.getWifiFrequency(this.context);

        // scanResults becomes null when the manager is missing or getScanResults throws, so a
        // failed scan does not abort the snapshot.
        try {
            WifiManager manager = this.wifiManager;
            wifiInfo.scanResults = manager != null ? manager.getScanResults() : null;
        } catch (Exception ex) {
            wifiInfo.scanResults = null;
        }

        return wifiInfo;
    }

    /**
     * Lazily creates the singleton inside a double-checked lock. Callers must run initialize on
     * the result before collecting, because the build methods read the context it sets.
     */
    public static NetworkInfoCollector getInstance() {
        if (instance == null) {
            synchronized (NetworkInfoCollector.class) {
                if (instance == null) {
                    instance = new NetworkInfoCollector();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false for a null or empty list; otherwise it does an exact, case-sensitive match of
     * Build.MODEL.
     */
    private boolean isInSpecialModels() {
        return specialModels != null && !specialModels.isEmpty() ? specialModels.contains(Build.MODEL) : false;
    }

    /**
     * Parses json as an array and checks one string key per element. Each element overwrites
     * matched, so only the last element decides: with three elements, the third one's result is
     * returned. An element with no usable value defers to isInSpecialModels, and an empty array
     * yields false. Null, empty or unparsable input, or a missing key (getString throws
     * JSONException), yields isInSpecialModels().
     */
    private boolean matchesLteJson(String json) {
        if (json != null && !"".equals(json)) {
            try {
                JSONArray array = new JSONArray(json);
                boolean matched = false;

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String string;
                    if (jsonObject == null || (string = jsonObject.getString("")) == null || "".equals(string)) {
                        matched = isInSpecialModels();
                        continue;
                    }

                    matched = "".equals(string) || string.contains("");
                }

                return matched;
            } catch (Exception ex) {
                return isInSpecialModels();
            }
        } else {
            return isInSpecialModels();
        }
    }

    /**
     * Parses json as an object. When one field holds the expected value, a nested object stored as
     * a string in another field is parsed and its tag is tested. Otherwise, and on null, empty or
     * unparsable input or any missing key, the fallback model list gives the answer.
     */
    private boolean matchesTagJson(String json) {
        if (json != null && !"".equals(json)) {
            try {
                JSONObject object = new JSONObject(json);
                boolean matched;
                if (object.getString("").equals("")) {
                    JSONObject inner = new JSONObject(object.getString(""));
                    inner.getString("");
                    matched = inner.getString("tag").contains("");
                } else {
                    matched = isInFallbackModels();
                }

                return matched;
            } catch (Exception ex) {
                return isInFallbackModels();
            }
        } else {
            return isInFallbackModels();
        }
    }

    /**
     * Same rules as isInSpecialModels, applied to the fallback list.
     */
    private boolean isInFallbackModels() {
        return fallbackModels != null && !fallbackModels.isEmpty() ? fallbackModels.contains(Build.MODEL) : false;
    }

    /**
     * Loads the cached per-model string, then sends a StandbyRequester request when forced or when
     * the cache is empty. The reply reaches ModelCallback, which overwrites both cachedConfig and
     * the stored value on success.
     */
    private void requestModelConfig(boolean force) {
        String model = Build.MODEL;
        cachedConfig = configStore.getString(model + "", "");
        if (force || StringUtils2.isEmpty(this.cachedConfig)) {
            StandbyRequester requester = new StandbyRequester();
            requester.sendStandbyRequest("", Build.MANUFACTURER, model, new ModelCallback(this));
        }
    }

    /**
     * Re-reads the stored per-model string on every call, so a reply saved by ModelCallback is
     * picked up. A non-empty string decides the path through matchesLteJson alone; otherwise the
     * special-model list decides. Before initialize, configStore is null and the previous
     * networkType is reused.
     */
    public NetworkSnapshot collectSummary() {
        if (configStore != null) {
            networkType = configStore.getString(Build.MODEL + "", "");
        }

        String type = networkType;
        boolean lteOrSpecial = type != null && !type.equals("") ? matchesLteJson(networkType) : isInSpecialModels();
        return buildSummary(lteOrSpecial);
    }

    /**
     * Must be called before collecting. The order matters: configStore is created before
     * requestModelConfig, which reads it, and requestModelConfig(true) always sends a fresh
     * request. The EARFCN table is read from a bundled file and decoded into arfcnObjects; any
     * failure is printed and leaves arfcnObjects unchanged. Calling this again rebuilds the lists
     * and the store and sends another request.
     */
    public NetworkInfoCollector initialize(Context context) {
        // Stores the application context, which lives as long as the process, rather than the
        // context passed in.
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) context.getSystemService("");
        configStore = new SharedPrefsHelper(context, "");
        specialModels = new ArrayList<>();
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");
        this.specialModels.add("");

        this.requestModelConfig(true);
        this.initFallbackModels();
        String lteJson = FileReadUtil.readString(context, "");
        try {
            JSONObject jsonObject = new JSONObject(lteJson);
            JSONArray mArray = jsonObject.getJSONArray("");
            Gson gson = new Gson();
            // The JSON array is turned back into text and decoded by Gson, using ArfcnListType's
            // type token, into a list of LTEArfcnObj.
            arfcnObjects = (List)NBSGsonInstrumentation.fromJson(gson, !(mArray instanceof JSONArray)?mArray.toString():NBSJSONArrayInstrumentation.toString(mArray), new ArfcnListType(this).getType());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns the singleton, which is this same object when called on getInstance()'s result,
        // so calls can be chained.
        return getInstance();
    }

    /**
     * Unlike collectSummary, a non-empty string still passes when the model is in the special
     * list. It also uses networkType as collectSummary last read it, rather than re-reading the
     * store.
     */
    public boolean isLteOrSpecial() {
        String modelNetworkType = this.networkType;
        return modelNetworkType != null && !modelNetworkType.equals("") ? this.matchesLteJson(this.networkType) || this.isInSpecialModels() : this.isInSpecialModels();
    }

    /**
     * With a non-empty cached string, the result is true for a tag match, a fallback model, or an
     * AccountManager network state that exists and reports ready. With no cached string, it is
     * true for a fallback model or a ready network state.
     */
    public boolean isNetworkReady() {
        return cachedConfig != null && !cachedConfig.equals("") ? matchesTagJson(cachedConfig) || isInFallbackModels() || AccountManager.getInstance().getNetworkState() != null && AccountManager.getInstance().getNetworkState().isReady() : isInFallbackModels() || AccountManager.getInstance().getNetworkState().isReady();
    }
}
