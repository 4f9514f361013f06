package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.security.MessageDigest;

import app.analytics2.Logger2;
import app.session.DataUploader;
import app.session.DeviceInfo;

/**
 * The token that the collection server gives the app and wants with each upload (header "token").
 * It is asked for (upload type 0) with the app key, package and signature that MGAnalitics.init
 * stored, and asked for again when the server answers that it has expired.
 */
public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();

    private volatile String token;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** The token, asked for first when there is none yet. */
    public synchronized String getToken(String expired) {
        if (TextUtils.isEmpty(token)) {
            requestToken();
        }
        return token;
    }

    /** Asks for a new token unless it has already changed since the expired one. */
    public synchronized String refreshToken(String expired) {
        if (TextUtils.isEmpty(token) || token.equals(expired)) {
            requestToken();
        }
        return token;
    }

    private void requestToken() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("commonConfigure", Context.MODE_PRIVATE);
            String packageName = sp.getString("SP_COMMON_CONFIG_PNAME", "");
            JSONObject request = new JSONObject();
            request.put("appKey", sp.getString("appKey", ""));
            request.put("packageName", TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
            request.put("appSign", getAppSign());
            request.put("udid", DeviceInfo.getUdid(context));
            JSONObject answer = new JSONObject(DataUploader.postWithSign(request.toString(), 0, ""));
            if ("SUCCESS".equals(answer.optString("resultCode"))) {
                token = answer.optString("token");
            }
        } catch (Exception e) {
            Logger2.info("token request failed: " + e);
        }
    }

    /** The MD5 of the app's signing certificate, in hex, or "" when it has none. */
    public String getAppSign() {
        try {
            Context context = AppContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
