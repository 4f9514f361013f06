/*
 * Builds license application requests and passes each one, with a message handler wrapping the
 * caller's listener, to one shared LicenseWrapper. Standard requests combine OTSRegister data with
 * probe identifiers from LicenseProxy, and the apply type decides which region fields are sent.
 * The Mos variant takes every field from LicenseProxy. The init methods register the callback with
 * LicenseProxy and prepare either LicenseStateChecker or the license file paths. close shuts the
 * checker down and drops the singleton, so the next getInstance starts fresh with the country
 * apply type.
 */
package com.chinamobile.ots.saga.license;

import com.chinamobile.ots.saga.license.callback.ILicenseCallback;
import com.chinamobile.ots.saga.license.callback.LicenseProxy;
import com.chinamobile.ots.saga.license.check.LicenseStateChecker;
import com.chinamobile.ots.saga.license.listener.LicenseApplyMsgHandler;
import com.chinamobile.ots.saga.license.listener.LicenseApplyMsgHandlerMos;
import com.chinamobile.ots.saga.license.listener.LicenseGroupMsgHandler;
import com.chinamobile.ots.saga.license.listener.LicenseListener;
import com.chinamobile.ots.saga.license.util.LicenseHelper;
import com.chinamobile.ots.saga.license.util.LicenseMetaData;
import com.chinamobile.ots.saga.license.wrapper.LicenseWrapper;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils2;


import net.jalvovia.HttpClients;

import app.probe.ProbeServer;
import app.probe.LicenseUrls;
import app.log.LogManager;

/**
 * The apply type and wrapper live on the single instance from getInstance, so a
 * setLicenseApplyType call affects every later applyLicense until close discards the instance.
 */
public class LicenseManager {
    /** 按国内申请 */
    public static final int LICENSEAPPLYBYCOUNTRY = 0;
    /** 按省级申请 */
    public static final int LICENSEAPPLYBYPROVINCE = 1;
    /** 按地市申请 */
    public static final int LICENSEAPPLYBYCITY = 2;

    private LicenseWrapper licenseWrapper;
    /**
     * Holds one of the three LICENSEAPPLY constants and starts at LICENSEAPPLYBYCOUNTRY; any other
     * value makes getLicenseRequest send both region fields as empty strings.
     */
    private int licenseApplyType;
    private static LicenseManager instance;

    private LicenseManager() {
        licenseApplyType = LICENSEAPPLYBYCOUNTRY;
        licenseWrapper = new LicenseWrapper();
    }

    /**
     * The second null check inside the class lock makes two threads that both pass the first check
     * build only one manager.
     */
    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    public int getLicenseApplyType() {
        return licenseApplyType;
    }

    /**
     * Accepts any int without checking; values other than 0, 1 and 2 fall to the default branch in
     * getLicenseRequest.
     */
    public void setLicenseApplyType(int licenseApplyType) {
        this.licenseApplyType = licenseApplyType;
    }

    /**
     * Assembles the JSON body for applyLicense from the register's description, organisation,
     * project code and IMEI, plus the probe id, version, revision and uid held by LicenseProxy.
     */
    private String getLicenseRequest(OTSRegister register) {
        String probeid = LicenseProxy.getInstance().getProbeId();
        String probever = LicenseProxy.getInstance().getProbever();
        String uid = LicenseProxy.getInstance().getUid();
        String description = register.getDescription();
        String code = register.getProjectCode();
        String orgname = register.getOrgName();
        // Joins the three values with "||"; for description "d", orgName "o" and code "c" this
        // gives "d||o||c".
        description = description + "||" + orgname + "||" + code;
        String proberev = LicenseProxy.getInstance().getProberev();
        String imei = register.getIMEI();
        // An empty IMEI in the register falls back to the one held by LicenseProxy.
        if (StringUtils2.isEmpty(imei)) {
            imei = LicenseProxy.getInstance().getImei();
        }
        int licenseApplyType = getLicenseApplyType();
        String districtInfo = null;
        String dept = null;
        // Region fields left null become empty strings in the JSON. With province "P" and city
        // "C": country sends atrb "P" and dist "C", province sends atrb "P" and dist "", city
        // sends atrb "" and dist "C", and any other type sends both empty.
        switch (licenseApplyType) {
            // 按照国家申请
            case LicenseManager.LICENSEAPPLYBYCOUNTRY:
                dept = register.getProvince();
                districtInfo = register.getCity();
                break;
            // 按照省申请
            case LicenseManager.LICENSEAPPLYBYPROVINCE:
                dept = register.getProvince();
                districtInfo = null;
                break;
            // 按照地市申请
            case LicenseManager.LICENSEAPPLYBYCITY:
                districtInfo = register.getCity();
                break;
            default:
                break;
        }
        LicenseRequest request = new LicenseRequest();
        request.setCode(code);
        request.setDept(dept);
        request.setDesctiption(description);
        request.setDistrictInfo(districtInfo);
        request.setImei(imei);
        request.setOrgName(orgname);
        request.setProbeid(probeid);
        request.setProberev(proberev);
        request.setProbever(probever);
        request.setUid(uid);
        return request.toString();
    }

    /**
     * Assembles the JSON body for applyLicenseForMos, taking every field, including the
     * description and IMEI, from values stored in LicenseProxy.
     */
    private String getLicenseRequestForMos(OTSRegister register) {
        String description = LicenseProxy.getInstance().getDescription();
        String model = LicenseProxy.getInstance().getModel();
        String memorytotal = LicenseProxy.getInstance().getMemorytotal();
        String mfr = LicenseProxy.getInstance().getMfr();
        String imei = LicenseProxy.getInstance().getImei();
        String cpu = LicenseProxy.getInstance().getCpu();
        String appid = LicenseProxy.getInstance().getAppid();
        String resolution = LicenseProxy.getInstance().getResolution();
        String imsi = LicenseProxy.getInstance().getImsi();
        String phone_type = LicenseProxy.getInstance().getType();
        String phoneno = LicenseProxy.getInstance().getPhoneno();
        // app版本
        String toolsversion = LicenseProxy.getInstance().getToolsversion();
        String revision = LicenseProxy.getInstance().getRevision();
        String release = LicenseProxy.getInstance().getRelease();
        // 驱动版本
        String driver = LicenseProxy.getInstance().getDriver();
        // project_code
        String code = LicenseProxy.getInstance().getCode();
        String licenseid = LicenseProxy.getInstance().getLicenseid();
        // 组织名
        String org = LicenseProxy.getInstance().getOrg();
        String district = LicenseProxy.getInstance().getDistrict();
        String belonglocation = LicenseProxy.getInstance().getBelonglocation();
        LicenseRequestMos request = new LicenseRequestMos();
        request.setDescription(description);
        request.setModel(model);
        request.setMemorytotal(memorytotal);
        request.setMfr(mfr);
        request.setImei(imei);
        request.setCpu(cpu);
        request.setAppid(appid);
        request.setResolution(resolution);
        request.setImsi(imsi);
        request.setType(phone_type);
        request.setPhoneno(phoneno);
        request.setToolsversion(toolsversion);
        request.setRevision(revision);
        request.setRelease(release);
        request.setDriver(driver);
        request.setCode(code);
        request.setLicenseid(licenseid);
        request.setOrg(org);
        request.setDistrict(district);
        request.setBelonglocation(belonglocation);
        return request.toString();
    }

    /**
     * Builds a query from department, sub-department and project code, passes it through
     * ProbeServer.buildQuery with uid and probe id, and encrypts the URL. It then posts it
     * synchronously and returns the reply decrypted with that same encrypted URL.
     */
    private String verifyCode(OTSRegister register) {
        String dept = register.getDepartment();
        String subdept = register.getSubDepartment();
        String code = register.getProjectCode();
        String probeid = LicenseProxy.getInstance().getProbeId();
        String uid = LicenseProxy.getInstance().getUid();
        // The values are appended as given, so department "D", sub-department "S" and code "C" add
        // "&dept=D&subdept=S&code=C" to the base URL.
        String url = LicenseUrls.verifyUrl + "&dept=" + dept + "&subdept=" + subdept + "&code=" + code;
        url = ProbeServer.buildQuery(uid, probeid, url);
        url = StringUtils2.encryptUrl(url);

        Map<String, String> httpheads = new HashMap<>();
        // Asks the server to close the connection after the reply instead of keeping it alive.
        httpheads.put("Connection", "Close");

        // Blocks the calling thread until the reply arrives; the body passed is null.
        String response = HttpClients.getSyncClient().postWithHeaders(url, httpheads, null);
        response = StringUtils2.decrypt(url, response);

        return response;
    }

    /**
     * The handler keeps the register and reports the outcome to the listener; the request JSON is
     * logged before the wrapper receives it.
     */
    public void applyLicense(OTSRegister register, LicenseListener listener) {
        String request = this.getLicenseRequest(register);
        LicenseApplyMsgHandler handler = new LicenseApplyMsgHandler(register);
        handler.setLicenseListener(listener);
        LogManager.log("", "111----applyLicense-->" + request);
        licenseWrapper.licenseAction(request, handler);
    }

    /**
     * Same flow as applyLicense, but with the LicenseProxy-based Mos request and its own handler
     * type.
     */
    public void applyLicenseForMos(OTSRegister register, LicenseListener listener) {
        String request = this.getLicenseRequestForMos(register);
        LicenseApplyMsgHandlerMos handler = new LicenseApplyMsgHandlerMos(register);
        handler.setLicenseListener(listener);
        LogManager.log("", "111----applyLicense-->" + request);
        licenseWrapper.licenseAction(request, handler);
    }

    /**
     * Calls the wrapper's licenseGroup with LicenseProxy's uid and probe id; results reach the
     * listener through a LicenseGroupMsgHandler.
     */
    public void queryLicenseGroup(LicenseListener listener) {
        LicenseGroupMsgHandler handler = new LicenseGroupMsgHandler();
        handler.setLicenseListener(listener);
        String probeid = LicenseProxy.getInstance().getProbeId();
        String uid = LicenseProxy.getInstance().getUid();
        licenseWrapper.licenseGroup(uid, probeid, handler);
    }

    /**
     * Registers the callback and initialises LicenseStateChecker. It returns getInstance() rather
     * than this, so calling it on a manager already discarded by close yields a new instance.
     */
    public LicenseManager init(ILicenseCallback callback) {
        LicenseProxy.getInstance().setCallback(callback);
        LicenseStateChecker.getInstance().init();
        return LicenseManager.getInstance();
    }

    /**
     * Registers the callback and records both file paths in LicenseMetaData before initialising
     * LicenseHelper with them; unlike the one-argument init, it does not initialise
     * LicenseStateChecker.
     */
    public LicenseManager init(String licenseFilePath, String publicKeyForLicenseFilePath, ILicenseCallback callback) {
        LicenseProxy.getInstance().setCallback(callback);
        LicenseMetaData.getInstance().setLicense_file_path(licenseFilePath);
        LicenseMetaData.getInstance().setPublic_key_for_license_file_path(publicKeyForLicenseFilePath);
        LicenseHelper.getInstance().init(licenseFilePath, publicKeyForLicenseFilePath);
        return LicenseManager.getInstance();
    }

    /**
     * Checks the given license string against this probe's uid and probe id; any exception from
     * the checker reaches the caller.
     */
    public void checkLicenseState(String licenseString) throws Exception {
        String probeid = LicenseProxy.getInstance().getProbeId();
        String uid = LicenseProxy.getInstance().getUid();
        LicenseStateChecker.getInstance().check(uid, probeid, licenseString);
    }

    /**
     * Closes the checker and then clears the instance, so the next getInstance builds a new
     * manager with a new wrapper and the apply type reset to country.
     */
    public void close() {
        LicenseStateChecker.getInstance().close();
        instance = null;
    }
}
