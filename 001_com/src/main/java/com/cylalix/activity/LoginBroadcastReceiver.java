/*
 * Handles a login broadcast by fetching an auth code from the API and logging into the IM SDK with
 * it. onReceive counts calls in a static counter and calls login2, which builds the request body
 * and signs it with an MD5 over the body's JSON, a fixed salt and the decrypted access token.
 * login2 then posts the request asynchronously. A response that holds an auth code goes to
 * imLogin, which broadcasts the business message action when login succeeds.
 */
package com.cylalix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.google.gson.Gson;
import com.cylalix.ApiClient;
import com.cylalix.bean.back.AuthCodeBack;
import com.cylalix.bean.body.AuthCodeBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.core.CipherHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginBroadcastReceiver extends BroadcastReceiver {
    private Context context;

    public static String loginMobile = "13800000000";

    /**
     * 重试次数
     */
    public static int retryCount = 0;
    /**
     * The counter is static, so it spans receiver instances. Calls 1 to 3 log in, the fourth
     * resets it to 0 without logging in, and the fifth starts again at 1. This class never resets
     * it after a success.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogObvalin.e("RF_ImSDKDemo", "收到广播");
        this.context = context;
        retryCount++;
        if(retryCount > 3){
            LogObvalin.e("RF_ImSDKDemo", "已经重试三次");
            retryCount = 0;
            return;
        }
        login2(this.context);
    }

    /**
     * Only a successful login sends the business message broadcast.
     */
    private static void imLogin(Context context, String authcode, String mobile) {
        if (ImSDK.getInstance().login(mobile, authcode)) {
            Intent intent = new Intent("com.cylalix.action.bussiness_msg");
            context.sendBroadcast(intent);

        }
    }



    public static void login2(final Context context) {

        String user_id = Preferences.getInstance().getString("user_id", "");
        // The user id is encrypted before it goes into the body.
        user_id = CipherHelper.getInstance().encrypt(user_id);
        AuthCodeBody body = new AuthCodeBody(user_id, "002");
        RootBody rootBody = new RootBody(body, "getIPrinofenAuthCodereq", "80006");
        ZteBody zteBody = new ZteBody(rootBody);

        String accestoken = Preferences.getInstance().getString("login_access_token", "");
        String accessToken = "";
        // A stored access token is decrypted for signing; when none is stored, an empty token is
        // used.
        if (!TextUtils.isEmpty(accestoken)) {
            accessToken = CipherHelper.getInstance().decrypt(accestoken);
        }
        String bodyJson = new Gson().toJson(zteBody);
        // The signature is taken over Gson's JSON of the body, so any change to the body classes
        // changes it.
        String sign = bodyJson + "YOUR_SIGN_SALT" + accessToken + "==";
        sign = md5(sign);
        Log.e("json", bodyJson);
        //执行网络请求
        ApiClient.createService(sign,  Preferences.getInstance().getString("login_access_code", "") , "getIPrinofenAuthCodereq").getAuthCode(zteBody).enqueue(new Callback<AuthCodeBack>() {
            @Override
            public void onResponse(Call<AuthCodeBack> call, Response<AuthCodeBack> response) {


                try {
                    // A missing level anywhere in this chain, including a null body on an error
                    // response, throws NullPointerException, which is caught and logged with the
                    // HTTP code.
                    String authcode = response.body().getRoot().getBody().getResult().getData().getAuthCode();

                    //监听到消息，用广播进行通知
                    String mobile =  Preferences.getInstance().getString("mobnum", "");
                    imLogin(context, authcode, mobile);

                } catch (NullPointerException e) {
                    LogObvalin.e("RF_ImSDKDemo", "auth code missing in response, code=" + response.code() + ", " + e);
                }
            }

            // Network failures are ignored, and no retry starts here.
            @Override
            public void onFailure(Call<AuthCodeBack> call, Throwable t) {

            }
        });
    }

    /**
     * Each byte is masked to 0–255 and written as two lowercase hex digits; for example, 0x0A
     * becomes "0a" and -1 becomes "ff".
     */
    private static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        String s = null;
        for (int i = 0; i < buffer.length; i++) {
            s = Integer.toHexString(buffer[i] & 0xFF);
            if (s.length() == 1) {
                sb.append("0").append(s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null when MD5 is unavailable; the input is encoded with the platform default charset
     * before hashing.
     */
    private static String md5(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] bytes = digest.digest(s.getBytes());
        return toHex(bytes);
    }
}
