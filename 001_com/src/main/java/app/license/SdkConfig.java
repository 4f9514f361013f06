/*
 * Holds the SDK's process-wide configuration in a lazily created singleton: registration and
 * device details set by callers, plus two key-value stores opened under the SDK root directory and
 * subDir. uid and orgId are written through to the config store when set and reloaded from it when
 * the in-memory value is empty, so they survive a restart. The other fields live only in memory.
 * setSubDir must run before either store is first opened, because the path is fixed at that
 * moment. lookupAreaCode turns a province and city into an area code by scanning a bundled asset
 * and needs setContext first; getAreaCode falls back to the account profile and then a default.
 */
package app.license;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import app.util.StringUtils2;

import common.Constants2;

import storage.StoragePaths;
import storage.StoreFactory;

import config.ConfigStore;

import account.AccountManager;

public class SdkConfig {
    private String appId;
    private String subDir;
    private String orgId;
    private String uid;
    private String url;
    private String product;
    private String appKey;
    private String token;
    private ConfigStore configStore;
    private ConfigStore registerStore;
    private String projectCode;
    private String licenseKey;
    private String registerCode;
    private String serialNo;
    private String packageName;
    private String deviceId;
    private String imsi;
    /**
     * Starts at the default; setAreaCode replaces it only with a positive integer string.
     */
    private String areaCode = Constants2.DEFAULT_AREA_CODE;
    private String province;
    private String region;
    private String city;
    private long timestamp;
    private String description;
    private String version;
    private String userName;
    private Context context;

    /**
     * Suffix groups are tried longest first (three characters, then two, then one) and only the
     * first matching group is cut; text must not be null.
     */
    private String trimSuffix(String text) {
        if (text.endsWith("") || text.endsWith("") || text.endsWith("")) {
            return text.substring(0, text.length() - 3);
        } else if (text.endsWith("") || text.endsWith("")) {
            return text.substring(0, text.length() - 2);
        } else if (text.endsWith("") || text.endsWith("") || text.endsWith("") || text.endsWith("")) {
            return text.substring(0, text.length() - 1);
        }
        return text;
    }

    private static SdkConfig instance;

    private SdkConfig() {
    }

    /**
     * Builds the instance on first call; clear() drops it, so the next call builds a fresh, empty
     * config.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        // Also saved to the config store so getOrgId can reload it later; this opens the store, so
        // subDir should already be set.
        getConfigStore().edit().putString("orgid_ots_sdk", orgId).commit();
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAreaCode(String areaCode) {
        // Non-numeric, null, zero or negative input throws or returns and leaves the current code
        // unchanged. For example, "-1" and "abc" are ignored, while "007" is kept exactly as
        // given, leading zeros included.
        try {
            if (Integer.parseInt(areaCode) <= 0) {
                return;
            }
            this.areaCode = areaCode;
        } catch (Exception e) {
            return;
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUid(String uid) {
        this.uid = uid;
        // Persisted as well, so getUid can recover it after clear() or a restart.
        getConfigStore().edit().putString("uid_ots_sdk", uid).commit();
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void clear() {
        // Only uid, orgId, the context and the singleton are reset; the stores keep their saved
        // uid and orgId, which a new instance can read back.
        this.uid = null;
        this.orgId = null;
        instance = null;
        this.context = null;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public String getSubDir() {
        return subDir;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUrl() {
        return url;
    }

    public ConfigStore getConfigStore() {
        if (configStore == null) {
            // The path is built on first call and then kept, so a later setSubDir does not move an
            // already opened store.
            configStore = StoreFactory.getInstance().open(StoragePaths.resolve(StoragePaths.ROOT_DIR) + File.separator + subDir, "config_ots_sdk");
        }
        return configStore;
    }

    public String getToken() {
        return token;
    }

    public String getProduct() {
        return product;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getOrgId() {
        if (orgId == null || orgId.equals("")) {
            // A null or empty field is refilled from the config store and cached, giving "" when
            // nothing was saved.
            orgId = getConfigStore().getString("orgid_ots_sdk", "");
        }
        return orgId;
    }

    public String getProvince() {
        return province;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getRegion() {
        return region;
    }

    public String getAreaCode() {
        // Empty and "-1" count as unset: the account profile's code is tried, then the default,
        // and the result is cached in the field.
        if (StringUtils2.isEmpty(areaCode) || areaCode.equals("-1")) {
            areaCode = AccountManager.getInstance().getProfile().getAreaCode();
        }
        if (StringUtils2.isEmpty(areaCode) || areaCode.equals("-1")) {
            areaCode = Constants2.DEFAULT_AREA_CODE;
        }
        return areaCode;
    }

    // Looks up the area code for a province and city in the bundled areid.txt asset.
    public String lookupAreaCode(String province, String city) {
        InputStreamReader isr = null;
        String areaCode = Constants2.DEFAULT_AREA_CODE;
        // A null province returns the default without opening the asset.
        if (province == null) return areaCode;
        String p = trimSuffix(province);
        String c = trimSuffix(city);
        try {
            // Needs setContext first; with no context, the exception is caught below and the
            // default is returned.
            isr = new InputStreamReader(context.getResources().getAssets().open("areid.txt"));
            BufferedReader br = new BufferedReader(isr);
            String line;
            int count = 0;
            while ((line = br.readLine()) != null) {
                // When both names are given, a line containing the province sets a province-level
                // code: the first two characters of the line's code plus "0000", so 440305 gives
                // 440000. A line that also contains the city gives its full code and ends the
                // scan. With no city match, the last province-level code stands.
                if (!"".equals(p) && !"".equals(c)) {
                    if (line.contains(p)) {
                        areaCode = line.split(",")[0].substring(0, 2) + "0000";
                        if (line.contains(c)) {
                            areaCode = line.split(",")[0];
                            break;
                        }
                    }
                } else if (!"".equals(p) && "".equals(c)) {
                    // Province only: the first line containing it gives the province-level code.
                    if (line.contains(p)) {
                        areaCode = line.split(",")[0].substring(0, 2) + "0000";
                        break;
                    }
                } else {
                    // Neither name gives the default; city only: each line containing the city
                    // sets the code and counts the match.
                    if ("".equals(p) && "".equals(c)) {
                        break;
                    }
                    if (line.contains(c)) {
                        areaCode = line.split(",")[0];
                        count++;
                    }
                }
                // count grows only for city-only matches, and two or more make the city ambiguous.
                // The default then wins, because each later match is reset again.
                if (count >= 2) {
                    areaCode = Constants2.DEFAULT_AREA_CODE;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or a code shorter than two characters, ends the
            // scan and returns the code found so far.
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (Exception e) {
            }
        }
        return areaCode;
    }

    public ConfigStore getRegisterStore() {
        if (registerStore == null) {
            // Same directory as the config store, under a separate store name.
            registerStore = StoreFactory.getInstance().open(StoragePaths.resolve(StoragePaths.ROOT_DIR) + File.separator + subDir, "registerinfo_ots_sdk");
        }
        return registerStore;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getUid() {
        // LicenseManager2.register relies on this; an empty result means the device is treated as
        // unregistered.
        if (uid == null || uid.equals("")) {
            uid = getConfigStore().getString("uid_ots_sdk", "");
        }
        return uid;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public void setSubDir(String subDir) {
        this.subDir = subDir;
    }
}
