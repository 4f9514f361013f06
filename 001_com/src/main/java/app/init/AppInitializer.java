/*
 * Prepares the SDK for use. The constructor fills the SdkConfig singleton from SdkOptions and
 * derived storage paths, extracts bundled zip assets into storage directories, sets the logging
 * flag and starts a thread that deletes old logs. syncServerConfig, called separately, requests a
 * decoded URL and picks one of two bundled config files by whether the reply is empty. It then
 * decodes and parses that file's JSON and spreads the values, mostly URLs built from a few base
 * entries, over the probe holder classes before copying two of them into SdkConfig. shutdown stops
 * and then releases the ServiceManager singleton.
 */
package app.init;

import android.content.Context;
import android.util.Log;

import com.chinamobile.ots.util.common.AssetZipUtil;
import com.chinamobile.ots.util.common.FileUtil2;
import com.chinamobile.ots.saga.download.FileUtils;

import java.io.File;

import app.util.StringUtils2;

import app.probe.AppInfoHolder;
import app.probe.DeviceIdHolder;
import app.probe.DeviceIdentityHolder;
import app.probe.DeviceModelHolder;
import app.probe.LicenseUrls;
import app.probe.NetworkInfoHolder;
import app.probe.ProbeInfoB;
import app.probe.SessionKeyHolder;
import app.probe.UserIdHolder;
import app.probe.UserProfileHolder;

import net.jalvovia.HttpClients;

import app.log.LogConfig;
import app.log.LogManager;

import app.license.SdkConfig;

import decoder.StringDecoder;

import org.json.JSONObject;

import sdk.SdkConstants;
import sdk.SdkOptions;

import storage.StoragePaths;

import service.ServiceManager;

public final class AppInitializer {

    private Context context;

    private String packageName;

    public AppInitializer(Context application, SdkOptions options) {
        this.context = application;
        this.packageName = options.getAppId();

        // A null or empty app id falls back to the package name, and this effective id is what
        // goes into SdkConfig and the version path.
        if (this.packageName == null || this.packageName.equals(""))
            this.packageName = application.getPackageName();

        SdkConfig.getInstance().setContext(application);
        SdkConfig.getInstance().setAppId(this.packageName);
        SdkConfig.getInstance().setProjectCode(options.getProjectCode());
        // The register-code fallback resolves from the package name, not from the effective app
        // id.
        String registerCode = StringUtils2.isBlank(options.getRegisterCode()) ? FileUtils.resolveAppId(application.getPackageName()) : options.getRegisterCode();
        SdkConfig.getInstance().setRegisterCode(registerCode);
        SdkConfig.getInstance().setProvince(options.getProvince());
        SdkConfig.getInstance().setRegion(SdkConstants.REGION);
        SdkConfig.getInstance().setSerialNo(SdkConstants.SERIAL_NO);
        SdkConfig.getInstance().setTimestamp(15000L);
        SdkConfig.getInstance().setProduct(options.getProduct());
        SdkConfig.getInstance().setUrl(options.getUrl());
        // Version holds a path: the resolved root directory joined to the effective app id with
        // the platform file separator.
        SdkConfig.getInstance().setVersion(
                new StringBuilder()
                        .append(StoragePaths.resolve(StoragePaths.ROOT_DIR))
                        .append(File.separator)
                        .append(this.packageName)
                        .toString()
        );
        // With a null province the sub-directory ends in the text null, since StringBuilder
        // appends a null that way.
        SdkConfig.getInstance().setSubDir(
                new StringBuilder()
                        .append(StoragePaths.resolve(StoragePaths.PRODUCT_ROOT))
                        .append(File.separator)
                        .append(options.getProvince())
                        .toString()
        );
        SdkConfig.getInstance().setAreaCode(options.getAreaCode());
        // Assets are unpacked on the calling thread, so construction blocks until all four
        // archives are extracted; only then is logging configured and the cleanup thread started.
        this.copyBundledAssets();
        LogConfig.enabled = SdkConstants.LOG_ENABLED;
        // The cleaner runs on its own thread and the constructor does not wait for it.
        new LogCleaner(this).start(); // cleanOldLogs
    }

    public final void shutdown() {
        // Stop comes before release, using the context captured at construction.
        ServiceManager.getInstance().stop(this.context);
        ServiceManager.getInstance().release();
    }

    /**
     * Both case archives extract from the same source and cases directory into different targets;
     * the final flag is true only for the buildin and ad archives.
     */
    public final void copyBundledAssets() {
        AssetZipUtil.unzipAsset(
                this.context,
                "buildin.zip",
                StoragePaths.resolve(StoragePaths.ZIP_SOURCE_DIR),
                StoragePaths.resolve(StoragePaths.BUILDIN_DIR),
                StoragePaths.resolve(StoragePaths.BUILDIN_DIR),
                true
        );
        AssetZipUtil.unzipAsset(
                this.context,
                "recommendedcases.zip",
                StoragePaths.resolve(StoragePaths.ZIP_SOURCE_DIR),
                StoragePaths.resolve(StoragePaths.CASES_DIR),
                StoragePaths.resolve(StoragePaths.CASES_TARGET_DIR),
                false
        );
        AssetZipUtil.unzipAsset(
                this.context,
                "recommendedcases_en.zip",
                StoragePaths.resolve(StoragePaths.ZIP_SOURCE_DIR),
                StoragePaths.resolve(StoragePaths.CASES_DIR),
                StoragePaths.resolve(StoragePaths.CASES_EN_TARGET_DIR),
                false
        );

        AssetZipUtil.unzipAsset(
                this.context,
                "ad.zip",
                StoragePaths.resolve(StoragePaths.ZIP_SOURCE_DIR),
                StoragePaths.resolve(StoragePaths.AD_DIR),
                StoragePaths.resolve(StoragePaths.AD_DIR),
                true
        );
    }

    public final void syncServerConfig() {
        // Without SYNC_ENABLED the fetch is skipped, but the two SdkConfig setters at the end
        // still run with whatever AppInfoHolder already holds.
        if (SdkConstants.SYNC_ENABLED)
            try {
                String url = StringDecoder.decode("0cDovL1syNDA5OjgwODA6MzAwMTo6N106ODgwOC9tYzEwMDg2LXFyY29kZS9kb3dubG9hZC9waHR=");
                String response = HttpClients.getSyncClientWithRetry(1000).getText(url);

                Log.e("123--321", "123==" + "res=" + response);
                String str = "";
                // An empty response selects the v6 asset and any other response the v4 one; a null
                // response throws here and lands in the catch with nothing assigned.
                if (response.equals("")) {
                    str = "server_xxg_v6.txt";
                } else {
                    str = "server_xxg_v4.txt";
                }
                String urlContent = FileUtil2.readStream(this.context.getAssets().open(str), "utf-8");
                Log.e("123--321", "123==" + "urlContent=" + urlContent);

                // The asset text is decoded before parsing, so the file must hold encoded text
                // rather than plain JSON.
                String decoded = StringDecoder.decode(urlContent);
                JSONObject jSONObject = new JSONObject(decoded);
                // getString throws on a missing key, which stops the remaining assignments while
                // the ones already made stay in place.
                AppInfoHolder.setChannel(jSONObject.getString("nat_ul"));
                AppInfoHolder.setAppVersion(jSONObject.getString("URL_UPLOAD_CODE"));
                DeviceIdHolder.setDeviceId(jSONObject.getString("ip_whois"));
                SessionKeyHolder.setSessionKey(jSONObject.getString("log"));
                // Several values are the rmt base with a fixed suffix; for base B this yields
                // B/push?type=task.
                UserProfileHolder.setCity(new StringBuilder().append(jSONObject.getString("rmt")).append("/push?type=task").toString());
                // The value is discarded, but the key must still exist or the assignments stop
                // here.
                jSONObject.getString("chk_lat");
                DeviceModelHolder.setModel(new StringBuilder().append(jSONObject.getString("updt")).append("?type=deviceinfo").toString());
                DeviceIdentityHolder.setImsi(new StringBuilder().append(jSONObject.getString("rmt")).append("/sync?type=testcase").toString());
                DeviceIdentityHolder.setImei(new StringBuilder().append(jSONObject.getString("rmt")).append("/sync?type=caseDownload").toString());
                LicenseUrls.setDownloadUrl(new StringBuilder().append(jSONObject.getString("lic")).append("?type=download").toString());
                NetworkInfoHolder.setCarrier(new StringBuilder().append(jSONObject.getString("rmt")).append("/sync/prj/info?prjcode=").toString());
                NetworkInfoHolder.setNetworkType(new StringBuilder().append(jSONObject.getString("rmt")).append("/sync/tc/list?").toString());
                NetworkInfoHolder.setProvince(new StringBuilder().append(jSONObject.getString("rmt")).append("/sync/tc/download?").toString());
                LicenseUrls.setApplyUrl(new StringBuilder().append(jSONObject.getString("reg")).append("?type=apply").toString());
                LicenseUrls.setVerifyUrl(new StringBuilder().append(jSONObject.getString("reg")).append("?type=verify").toString());
                LicenseUrls.setQueryDevicesGroupUrl(jSONObject.getString("QUERY_DEVICES_GROUP"));
                UserIdHolder.setUserId(jSONObject.getString("tst") + "/device?");
                ProbeInfoB.setUid(jSONObject.getString("capacity_video"));
                ProbeInfoB.setProbeId(jSONObject.getString("capacity_browse"));
                ProbeInfoB.setToken(jSONObject.getString("capacity_http"));
                jSONObject.getString("SYNC_NETWORKTIME_URL");
                UserProfileHolder.setMobile(jSONObject.getString("syn"));
                jSONObject.getString("URL_MOSCHECK_SCORE");
                jSONObject.getString("URL_UPLOAD_WAV");
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.log("", "urlContent Exception -->" + e.getMessage());
            }
        // AppInfoHolder.appVersion came from URL_UPLOAD_CODE and channel from nat_ul when the sync
        // got that far.
        SdkConfig.getInstance().setCity(AppInfoHolder.appVersion);
        SdkConfig.getInstance().setToken(AppInfoHolder.channel);
    }
}
