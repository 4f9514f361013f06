/*
 * Asks a remote endpoint whether a newer app build exists, saves the reply's version, download
 * link, force flag and description to preferences, and reports the outcome to a caller-supplied
 * callback. checkUpdate builds a request from the installed version code and the screen size, and
 * sends it asynchronously through a service created from CacheManager2's backup cache. A usable
 * reply also stores its ext section in a field, and the disclaimer and popup getters read that
 * field. Until a check succeeds, those getters return an empty string or false. A failed call or
 * an incomplete reply reports null with both flags false.
 */
package app.dialog;

import android.content.Context;

import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.model.update.CheckUpdateApi;
import com.cmic.cmlife.model.update.CheckUpdateRequest;
import com.cmic.cmlife.model.update.CheckUpdateResponse;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.StringUtils2;

import java.util.Map;

import app.cache.CacheManager2;
import net.fenroto.CommonParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateManager {
    private static UpdateManager instance;
    /**
     * Falls back to 0 if the literal cannot be parsed; it serves as the fallback for both the
     * server's private version and the stored one.
     */
    public static final long defaultVersion = StringUtils2.parseLongOrDefault("202107211436625", 0L);
    /**
     * Null until a usable reply arrives; each later usable reply overwrites it, possibly with null
     * if that reply has no ext.
     */
    private CheckUpdateResponse.ExtBody extBody;

    private UpdateManager() {
        // 私有构造函数，防止外部实例化
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public interface UpdateCallback {
        void onUpdateResult(CheckUpdateResponse.Body body, boolean hasUpdate, boolean hasPrivateVersionUpdate);
    }

    public void checkUpdate(Context context, UpdateCallback callback) {
        String versionCode = AppInfoUtil.getVersionCode() + "";
        // Joined as width, underscore, height; a 1080 by 2340 screen gives "1080_2340".
        String size = DeviceInfoUtil.getScreenWidth(context) + "_" + DeviceInfoUtil.getScreenHeight(context);
        CheckUpdateRequest requestBody = new CheckUpdateRequest(versionCode, size);
        Map<String, String> params = CommonParams.createPayload("000");
        Call<CheckUpdateResponse> call = CacheManager2.getInstance().getBackupCache()
                .create(CheckUpdateApi.class).checkUpdate(params, requestBody);
        call.enqueue(new retrofit2.Callback<CheckUpdateResponse>() {
            @Override
            public void onResponse(Call<CheckUpdateResponse> call, Response<CheckUpdateResponse> response) {
                // Each level of the nested reply is checked, so a missing root or body falls into
                // the empty-result branch instead of throwing.
                if (response != null && response.body() != null && response.body().root != null && response.body().root.body != null) {
                    CheckUpdateResponse.Body body = response.body().root.body;
                    // Preferences are written before the callback runs, so the callback already
                    // sees the new values.
                    PreferenceUtil.putInt("old_version", body.newversion);
                    PreferenceUtil.putString("client_url", body.downurl);
                    PreferenceUtil.putString("is_force_update", body.updateflag);
                    PreferenceUtil.putString("update_desc", body.desc);
                    extBody = body.ext;
                    if (callback != null) {
                        // An absent or unparsable ppversion becomes defaultVersion, which equals
                        // the stored fallback, so the private flag is then false unless a lower
                        // private version was saved.
                        callback.onUpdateResult(body, isUpdateAvailable(body), isPrivateVersionNewer(StringUtils2.parseLongOrDefault(body.ppversion, defaultVersion)));
                    }
                } else {
                    if (callback != null) {
                        callback.onUpdateResult(null, false, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckUpdateResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onUpdateResult(null, false, false);
                }
            }
        });
    }

    /**
     * 判断是否有更新
     * @param body 更新信息
     * @return 是否有更新
     */
    public boolean isUpdateAvailable(CheckUpdateResponse.Body body) {
        if (body == null) {
            return false;
        }
        int currentVersionCode = AppInfoUtil.getVersionCode();
        // An update needs the installed code to be strictly lower: installed 10 and newversion 12
        // passes here, while 12 and 12 stops.
        if (currentVersionCode >= body.newversion) {
            return false;
        }
        // Only the exact flag "0" blocks the update; a null or any other flag counts as an update.
        if ("0".equals(body.updateflag)) {
            return false;
        }
        return true;
    }

    public boolean isPrivateVersionNewer(long newPrivateVersion) {
        // With nothing stored, the same literal as defaultVersion is used.
        String currentPrivateVersion = PreferenceUtil.getString("private_version", "202107211436625");
        long currentPrivateVersionCode = StringUtils2.parseLongOrDefault(currentPrivateVersion, defaultVersion);
        return newPrivateVersion > currentPrivateVersionCode;
    }

    public String getLoginDisclaimer() {
        if (extBody != null) {
            return extBody.login_disclaimer;
        }
        return "";
    }

    public String getNotLoginDisclaimer() {
        if (extBody != null) {
            return extBody.not_login_disclaimer;
        }
        return "";
    }

    public boolean isDisclaimerDialogOpen() {
        return extBody != null && extBody.isDisclaimerDialogOpen();
    }

    public boolean isPopupByCompany() {
        return extBody != null && extBody.isPopupByCompany();
    }

}
