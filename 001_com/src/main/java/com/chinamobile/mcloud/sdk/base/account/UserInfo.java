/*
 * Holds a user's account, user id, token, area code and province code, keeping the first three
 * only in encrypted form in memory. saveData copies a login response through the setters, and
 * cache then writes all five fields as one JSON string into shared preferences; getCache reads
 * that string back into the fields. Because the fields already hold ciphertext, the getters
 * decrypt on every read and the stored record stays encrypted too. Each persistence method needs
 * the application's global context and does nothing when it is null.
 */
package com.chinamobile.mcloud.sdk.base.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsThirdLoginRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UserInfo {

    /**
     * Single preference key under which the whole JSON record is stored.
     */
    private final String KEY_SHARE_PREFERENCE_USER_INFO = "key_share_preference_user_info";
    private final String AREA_CODE = "AREA_CODE";
    private final String PROV_CODE = "PROV_CODE";
    private final String ACCOUNT = "ACCOUNT";
    private final String TOKEN = "TOKEN";
    private final String USER_ID = "USER_ID";

    /**
     * Once a setter has run, account, userId and token hold ciphertext rather than plain text;
     * areaCode and provCode stay plain.
     */
    private String areaCode = "";
    private String provCode = "";
    private String account = "";
    private String token = "";
    private String userId = "";

    public UserInfo() {
    }

    /**
     * Clears only the in-memory fields, which then hold whatever encrypt returns for an empty
     * string; call clearCache as well to remove the stored record.
     */
    public void clearUserInfo() {

        setAccount("");
        setUserId("");
        setToken("");
        setAreaCode("");
        setProvCode("");
    }

    public void cache() {

        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        if (context == null) {
            return;
        }

        SharedPreferences sp = SharePreferencesUtil.getSharePreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        // JSON keys come from the constants above, so getCache must read with the same constants
        // or the values come back empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT, account);
            jsonObject.put(USER_ID, userId);
            jsonObject.put(TOKEN, token);
            jsonObject.put(AREA_CODE, areaCode);
            jsonObject.put(PROV_CODE, provCode);

            editor.putString(KEY_SHARE_PREFERENCE_USER_INFO, NBSJSONObjectInstrumentation.toString(jsonObject));
            // apply writes to disk asynchronously, so in-memory reads of the preference see the
            // new value at once even before the file is written.
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getCache() {

        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        if (context == null) {
            return;
        }

        // With no saved record the empty default makes the JSONObject constructor throw, which is
        // caught and leaves every field unchanged.
        String settings = SharePreferencesUtil.getSharePreferences(context).getString(KEY_SHARE_PREFERENCE_USER_INFO, "");

        try {
            JSONObject jsonObject = new JSONObject(settings);
            // optString with an empty default covers keys missing from a partial record, so one
            // absent key does not stop the others loading.
            account = jsonObject.optString(ACCOUNT, "");
            userId = jsonObject.optString(USER_ID, "");
            token = jsonObject.optString(TOKEN, "");
            areaCode = jsonObject.optString(AREA_CODE, "");
            provCode = jsonObject.optString(PROV_CODE, "");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public void clearCache() {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        if (context == null) {
            return;
        }

        SharedPreferences sp = SharePreferencesUtil.getSharePreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(KEY_SHARE_PREFERENCE_USER_INFO);
        editor.apply();
    }

    /**
     * Decrypts on each call with the same key the setter encrypts with; any value that bypassed
     * the setter, such as the initial empty field, is also passed through decrypt.
     */
    public String getAccount() {
        return CloudSdkAesCryptUtil.decrypt("YOUR_AES_KEY", account);
    }

    public void setAccount(String account) {
        this.account = CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", account);
    }

    public String getUserId() {
        return CloudSdkAesCryptUtil.decrypt("YOUR_AES_KEY", userId);
    }

    public void setUserId(String userId) {
        this.userId = CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", userId);
    }

    public String getToken() {
        return CloudSdkAesCryptUtil.decrypt("YOUR_AES_KEY", token);
    }

    public void setToken(String token) {
        this.token = CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", token);
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getProvCode() {
        return this.provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    /**
     * A null response is ignored; otherwise all five fields are replaced and then persisted
     * immediately through cache.
     */
    public void saveData(McsThirdLoginRsp mcsThirdLoginRsp) {
        if (mcsThirdLoginRsp == null) {
            return;
        }
        setAccount(mcsThirdLoginRsp.account);
        setUserId(mcsThirdLoginRsp.userid);
        setToken(mcsThirdLoginRsp.token);
        setAreaCode(mcsThirdLoginRsp.areaCode);
        setProvCode(mcsThirdLoginRsp.provCode);

        cache();
    }
}
