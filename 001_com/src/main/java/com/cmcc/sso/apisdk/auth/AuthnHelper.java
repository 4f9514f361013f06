/*
 * Issues authentication tokens from a credential record that is kept in shared preferences under
 * the MD5 of a mobile number. renewalAuthToken first checks this app's package name and signing
 * certificate against encrypted values. These come from a local cache or from the CheckAppHttp
 * request. It then runs CreateKsHttp and, on code 103000, calls getAuthToken. Signing reads the
 * stored record, derives a key with HMAC from the stored nonces, raises the stored sequence number
 * and packs the fields into a tag-length-value packet with an HMAC appended. Outcomes reach
 * BaseCallback, or come back as a JSON string, with errorCode "0" on success and "1" on every
 * failure.
 */
package com.cmcc.sso.apisdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.sso.apisdk.common.HostConfig;
import com.cmcc.sso.apisdk.net.BaseSSO;
import com.cmcc.sso.apisdk.net.CheckAppHttp;
import com.cmcc.sso.apisdk.net.CreateKsHttp;
import com.cmcc.sso.apisdk.util.AESUtils;
import com.cmcc.sso.apisdk.util.Base64Utils;
import com.cmcc.sso.apisdk.util.DeviceUtil;
import com.cmcc.sso.apisdk.util.EncUtil;
import com.cmcc.sso.apisdk.util.LogUtil;
import com.cmcc.sso.apisdk.util.Sha256;
import com.cmcc.sso.apisdk.util.SignUtil;
import com.cmcc.sso.apisdk.util.SpUtils;
import com.cmcc.sso.apisdk.util.StringUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**   
 *
 * <ul>
 * <li>AuthnHelper</li><br>
 * </ul>
 */
public class AuthnHelper {
    
    /**   
     *
     * <ul>
     * <li>renewalAuthToken</li><br>
     * </ul>
     */
    public synchronized void renewalAuthToken(final Context context, final String appid, final String appkey,
            final String SdkCertID, final String mobilenumber, final BaseCallback callback) {

        // A two-element result is the [epackage, esign] pair cached by setAppInfo after an earlier
        // online check; any other result forces the network path.
        String[] info = SignUtil.getAppInfo(context, appid);
        
        if(info!=null && info.length == 2) {
            LogUtil.info("procAppSignCheck, not first login.");

            boolean bOK = checkAppSign(context, appkey, info[0], info[1]);
            
            // A failed local check does not fail the call; it falls through to the online check,
            // which can refresh the cached pair.
            if (!bOK) {
                LogUtil.info("procAppSignCheck, loacl app check sign failed, go network check.");
            } else {
                renwalToken(context, SdkCertID, mobilenumber, callback);
                
                return;
            }   
        }
        
        LogUtil.info("procAppSignCheck, first login.");
        
        // Without a network, the failure callback fires at once on the caller's thread; on every
        // other path, callbacks run on worker threads.
        if (!DeviceUtil.hasNetwork(context)) {
            LogUtil.info("procAppSignCheck, network unavailable.");
            
            callback.onCallback(false, "1", AuthnConstants.getResultString(1), null, null, null, null,
                    null, null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    new CheckAppHttp(context, appid).doRequest(new BaseSSO.Callback() {
                        @Override
                        public void callback(Bundle data) {
                            int resultCode = data.getInt("resultCode");
                            // Only resultCode 103000 together with a passing signature check
                            // continues; any other code or a failed check ends in failure "1".
                            if (103000 == resultCode) {
                                String epackage = data.getString("epackage");
                                String esign = data.getString("esign");

                                boolean bOK = checkAppSign(context, appkey, epackage, esign);

                                if (bOK) {
                                    // Caching the verified pair lets the next call skip the
                                    // network check.
                                    SignUtil.setAppInfo(context, appid, epackage, esign);

                                    LogUtil.info("SSO online sign check success");
                                    
                                    renwalToken(context, SdkCertID, mobilenumber, callback);

                                    return;
                                }
                            }
                            
                            callback.onCallback(false, "1", AuthnConstants.getResultString(1), null, null, null, null,
                                    null, null);
                            return;
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Runs on its own thread, so the later getAuthToken call and the final callback also happen
     * off the caller's thread.
     */
    private void renwalToken(final Context context, final String SdkCertID, final String mobilenumber, final BaseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new CreateKsHttp(context, SdkCertID, mobilenumber).doRequest(new BaseSSO.Callback() {
                    
                    @Override
                    public void callback(Bundle data) {

                        int resultCode = data.getInt("resultCode");
                        
                        LogUtil.debug("CreateKsHttp ERRORCODE: " + resultCode);
                        
                        // Any code other than 103000 stops here, and no token is signed.
                        if(103000 != resultCode) {
                            callback.onCallback(false, "1", AuthnConstants.getResultString(1), null, null, null, null,
                                    null, null);
                            
                            return;
                        }
                          
                        getAuthToken(context, SdkCertID, mobilenumber, callback);     

                    }
                });
            }
        }).start();
    }
    
    /**
     * The steps gate each other through bOK: epackage is decrypted with appKey and must equal this
     * app's package name. Only then is that package's signature read, hashed with MD5, encrypted
     * with appKey and compared with esign, ignoring case. A decryption that returns null fails the
     * first comparison.
     */
    private boolean checkAppSign(Context context, String appKey, String epackage, String esign) {
        boolean bOK = true;
        
        String packageName = context.getPackageName();

        String packageTemp = AESUtils.decrypt(appKey, epackage);
        if (!packageName.equals(packageTemp)) {
            bOK = false;

            LogUtil.info("checkAppSign, package is error.");
        }

        if (bOK) {
            byte[] signByte = SignUtil.getSign(context, packageTemp);
            if (signByte == null) {
                bOK = false;

                LogUtil.info("checkAppSign, signByte is null.");
            } else {
                String signTemp = EncUtil.toMd5(signByte);
                String signEc = AESUtils.encrypt(appKey, signTemp);

                if (!signEc.equalsIgnoreCase(esign)) {
                    bOK = false;

                    LogUtil.info("checkAppSign, sign is error.");
                }
            }
        }

        if (bOK) {
            LogUtil.info(" app ckeck ok.");
        }

        return bOK;
    }
    
    /**
     * 
     * <ul>
     * <li>logout</li><br>
     * </ul>
     */
    public synchronized boolean logout(Context context, String mobilenumber) {
        // An empty number wipes every stored record. Otherwise, only the record under
        // MD5(mobilenumber) is overwritten with null, using the same key that signStoredToken
        // reads. The method returns true in both cases.
        if(TextUtils.isEmpty(mobilenumber)) {
            SpUtils.clearAll(context);
        } else {
            String key = EncUtil.getMD5String(mobilenumber);
            
            SpUtils.save2Sp(context, key, null);
        }

        return true;
    }
    
    /**
     * Wraps the string form of getAuthToken and sends its fields to the callback, so the success
     * and failure shapes match those built by getResultJson.
     */
    public void getAuthToken(Context context, String SdkCertID, String mobilenumber, BaseCallback callback) {
        
        String responseStr = getAuthToken(context, SdkCertID, mobilenumber);
        
        JSONObject resultJo = null;
        
        try {
            resultJo = new JSONObject(responseStr);
        } catch (JSONException e) {
            e.printStackTrace();
            
            callback.onCallback(false, "1", AuthnConstants.getResultString(1), null, null, null, null,
                    null, null);
            
            return;
        }
        
        // Fields missing from the JSON become null, and success defaults to false.
        Boolean success = resultJo.optBoolean("success", false);
        String errorCode = resultJo.optString("errorCode", null);
        String desc = resultJo.optString("desc", null);
        String mobileNumber = resultJo.optString("mobileNumber", null);
        String passid = resultJo.optString("passid", null);
        String authToken = resultJo.optString("authToken", null);
        String authType = resultJo.optString("authType", null);
        String expiretime = resultJo.optString("expiretime", null);
        String uId = resultJo.optString("uId", null);
        
        callback.onCallback(success, errorCode, desc, mobileNumber, passid, authToken, authType,
                expiretime, uId);    
    }
    
    /**
     *
     * <ul>
     * <li>setEnv</li><br>
     * </ul>
     */
    public void setEnv(int env) {
        HostConfig.setEnv(env);
    }
    
    /***
     * <ul>
     * <li>getAuthToken</li><br>
     * </ul>
     */
    public String getAuthToken(Context context, String SdkCertID, String mobilenumber) {
        // Callers make a new helper for each call, so the stored sequence number is guarded
        // class-wide: two signings never read the same value.
        synchronized (AuthnHelper.class) {
            return signStoredToken(context, SdkCertID, mobilenumber);
        }
    }

    /**
     * Reads the record, derives ks, raises sqn, signs, and writes the record back only when
     * signing succeeds. The caller holds the class lock for the whole read-modify-write.
     */
    private String signStoredToken(Context context, String SdkCertID, String mobilenumber) {
        // key = MD5(mobilenumber)
        String key = EncUtil.getMD5String(mobilenumber);
        
        // get nonce cnonce btid expiretime sqn cert msisdn passid authtype uid
        String responText = SpUtils.get4Sp(context, key, null);
        
        // With no stored record, the call fails with "1" and storage is left untouched.
        if (TextUtils.isEmpty(responText)) {
            return getResultJson(false, "1", AuthnConstants.getResultString(1), null, null, null, null,
                    null, null).toString();
        }

        JSONObject resultJo;
        try {
            // Each stored field is Base64 text; it is decoded to bytes and then to a string with
            // the platform charset.
            resultJo = new JSONObject(responText);

            // getnonce
            String nonce = new String(Base64Utils.decode(resultJo.optString("nonce")));
            LogUtil.debug("nonce ： " + nonce);
            // getcnonce
            String cnonce = new String(Base64Utils.decode(resultJo.optString("cnonce")));
            LogUtil.debug("cnonce ： " + cnonce);
            // getbtid
            String btid = new String(Base64Utils.decode(resultJo.optString("btid")));
            LogUtil.debug("btid ： " + btid);
            // expiretime
            String expiretime = new String(Base64Utils.decode(resultJo.optString("expiretime")));
            LogUtil.debug("expiretime ： " + expiretime);

            // sqn
            long sqn = Long.valueOf(new String(Base64Utils.decode(resultJo.optString("sqn"))));
            LogUtil.debug("sqn ： " + sqn);
            // cert
            String cert = new String(Base64Utils.decode(resultJo.optString("cert")));
            LogUtil.debug("cert ： " + cert);
            // msisdn
            String msisdn = new String(Base64Utils.decode(resultJo.optString("msisdn")));
            LogUtil.debug("msisdn ： " + msisdn);
            // passid
            String passid = new String(Base64Utils.decode(resultJo.optString("passid")));
            LogUtil.debug("passid ： " + passid);
            // getauthtype
            String authType = new String(Base64Utils.decode(resultJo.optString("authtype")));
            LogUtil.debug("authType ： " + authType);
            // getuid
            String uId = new String(Base64Utils.decode(resultJo.optString("uid")));
            LogUtil.debug("uId ： " + uId);
            
            // makeKs
            String ks = makeKs(key, nonce, cnonce);

            // sqn++
            sqn = sqn + 1;

            // put sqn
            try {
                // The raised sequence number goes into the JSON before signing, so the value
                // signed and the value saved are the same. For example, a stored "41" is signed as
                // 42, and the Base64 of "42" is saved.
                resultJo.put("sqn", Base64Utils.encode((sqn + "").getBytes()));
            } catch (JSONException e) {
                e.printStackTrace();

                return getResultJson(false, "1", AuthnConstants.getResultString(1), null, null, null, null,
                        null, null).toString();
            }

            // Auth_Token
            String Z = signToken(ks, btid, sqn, "010002", msisdn);
            
            // When signing fails, the record is replaced by an empty string, so every later call
            // fails at the empty check above until a new record is stored.
            if(TextUtils.isEmpty(Z)) {
                // clean动态数据。
                SpUtils.save2Sp(context, key, "");

                return getResultJson(false, "1", AuthnConstants.getResultString(1), null, null, null, null,
                        null, null).toString();
            }

            // save动态数据。
            SpUtils.save2Sp(context, key, resultJo.toString());
            
            // On success, the stored msisdn is returned as mobileNumber and the signed packet Z as
            // authToken.
            return getResultJson(true, "0", AuthnConstants.getResultString(0), msisdn, passid, Z, authType, expiretime, uId).toString();

        } catch (JSONException e) {
            e.printStackTrace();

            return getResultJson(false, "1", AuthnConstants.getResultString(1), null, null, null, null, null, null).toString();
        }

    }
    
    /**
     * The platform's JSONObject.put removes a key whose value is null, so the failure results
     * carry only success, errorCode and desc. getAuthToken's optString fallbacks turn the missing
     * keys back into null.
     */
    private JSONObject getResultJson(boolean success, String errorCode, String desc, String mobileNumber,
            String passid, String authToken, String authType, String expiretime, String uId) {
        JSONObject resultJo = new JSONObject();
        
        try {
            resultJo.put("success", success);
            resultJo.put("errorCode", errorCode);
            resultJo.put("desc", desc);
            resultJo.put("mobileNumber", mobileNumber);
            resultJo.put("passid", passid);
            resultJo.put("authToken", authToken);
            resultJo.put("authType", authType);
            resultJo.put("expiretime", expiretime);
            resultJo.put("uId", uId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return resultJo;
    }

    /**
     * 
     * <ul>
     * <li>makeKs</li><br>
     * </ul>
     */
    private String makeKs(String key, String nonce, String cnonce) {

        // Lowercases the hex key so the HMAC key does not depend on the letter case EncUtil
        // returns.
        key = key.toLowerCase(new Locale("utf-8"));

        return kdf(key, "PW_GBA_Ks", nonce, cnonce);
    }

    /**
     * 
     * <ul>
     * <li>kdf</li><br>
     * </ul>
     */
    private String kdf(String key, String x, String nonce, String cnonce) {
        // The HMAC input is the label followed by nonce and cnonce, keyed with the lowercased key.
        // Only the first 32 characters of the result are kept, and any exception gives null.
        String data = x + nonce + cnonce;

        LogUtil.debug("makeKs data ： " + data);
        String Ki = null;

        try {
            String Ks = Sha256.encryptHMAC(data, key);
            Ki = Ks.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Ki;
    }

    /**
     * Derives the signing key: HMAC over pwBaseSignkey + id1 + msisdn + type, keyed with ks,
     * truncated to 32 characters.
     * 
     * @param ks ：ks
     * @param pwBaseSignkey ：pwBaseSignkey
     * @param id1 ：id1
     * @param msisdn ：msisdn
     * @param type ：type
     * @return verifyStr ：verifyStr
     */
    private static String kdfSignkey(String ks, String pwBaseSignkey, String id1, String msisdn, String type) {
        String data = pwBaseSignkey + id1 + msisdn + type;

        LogUtil.debug("makeKs data ： " + data);
        String Ki = null;

        try {
            String ksLc = Sha256.encryptHMAC(data, ks);
            // A result shorter than 32 characters makes substring throw, and the method then
            // returns null.
            Ki = ksLc.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Ki;
    }

    /**
     * 
     * <ul>
     * <li>signToken</li><br>
     * </ul>
     */
    private static String signToken(String ks, String btid, long sqn, String lcid, String msisdn) {

        String service_version = "1";
        byte[] tv_service_version = service_version.getBytes();

        String b_tid = btid;
        byte[] tv_b_tid = b_tid.getBytes();

        byte[] tv_s_qn = long2bytes(sqn);

        String version = lcid.substring(0, 1);
        byte[] tv_version = version.getBytes();

        // Counts each field as tag plus two length bytes plus value, adds the two header bytes,
        // and adds 35 for the 0xFF tag, its length and a 32-byte signature. For a 5-byte btid: 2 +
        // 4 + 8 + 11 + 4 + 35 = 64.
        int packageLength = (2 + (tv_service_version.length + 3) + (tv_b_tid.length + 3) + (tv_s_qn.length + 3) + (tv_version.length + 3) + 35);
        byte[] data = new byte[packageLength];

        // Bytes 0 and 1 are a fixed 0x84 header; they are left out of the MAC input, which starts
        // at index 2.
        byte header = (byte) 0x84;
        data[0] = header;
        data[1] = header;
        data[2] = (byte) 0x01;

        // 0x0101
        int svvLength = tv_service_version.length;
        data[3] = (byte) ((svvLength & 0xFF00) >> 8);
        data[4] = (byte) (svvLength & 0xFF);
        int j = 5;
        for (int i = 0; i < tv_service_version.length; i++, j++) {
            data[j] = tv_service_version[i];
        }

        // 0x02, btid length
        data[j] = (byte) 0x02;
        j++;
        int btLength = tv_b_tid.length;
        data[j] = (byte) ((btLength & 0xFF00) >> 8);
        j++;
        data[j] = (byte) (btLength & 0xFF);
        j++;
        for (int i = 0; i < tv_b_tid.length; i++, j++) {
            data[j] = tv_b_tid[i];
        }

        // 0x0308
        data[j] = (byte) 0x03;
        j++;
        // The sqn field always has length 8, because long2bytes returns exactly eight bytes.
        data[j] = (byte) 0x0000;
        j++;
        data[j] = (byte) 0x0008;
        j++;
        for (int i = 0; i < tv_s_qn.length; i++, j++) {
            data[j] = tv_s_qn[i];
        }

        // 0x0401
        data[j] = (byte) 0x04;
        j++;
        int svLength = tv_version.length;
        data[j] = (byte) ((svLength & 0xFF00) >> 8);
        j++;
        data[j] = (byte) (svLength & 0xFF);
        j++;
        for (int i = 0; i < tv_version.length; i++, j++) {
            data[j] = tv_version[i];
        }

        // 0xFF20
        data[j] = (byte) 0xFF;
        // Marks the end of the MAC input, just after the 0xFF tag's two length bytes. With a
        // 5-byte btid, the 0xFF tag sits at index 29, so macByteLength is 32 and hmacByte holds
        // data[2..31], 30 bytes.
        int macByteLength = (j + 3);
        j++;
        data[j] = (byte) 0x00;
        j++;
        data[j] = (byte) 0x20;
        j++;
        // sign : String Signature = kdf( PW_BASE_SIGNKEY, id1 + msisdn + type + LCID);
        byte[] hmacByte = new byte[macByteLength - 2];

        for (int i = 2, k = 0; i < macByteLength; i++, k++) {
            hmacByte[k] = data[i];
        }

        LogUtil.debug("MAC DATA : " + StringUtils.bytesToString(hmacByte));

        String signStr;
        byte[] signByte;

        try {
            // verifyStr = PW:BASE:SIGNKEY
            String verifyStr = kdfSignkey(ks, "gba-me", b_tid.split("@")[0], msisdn, version);
            signStr = Sha256.encryptHMAC(verifyStr, StringUtils.bytesToString(hmacByte));

            signByte = StringUtils.hex2Bytes(signStr);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        // The signature fills the last 32 bytes declared by the 0x0020 length, so the hex HMAC
        // must decode to exactly 32 bytes.
        for (int i = 0; i < signByte.length; i++, j++) {
            data[j] = signByte[i];
        }

        return StringUtils.bytesToString(data);
    }

    /**
     * 
     * <ul>
     * <li>long2bytes</li><br>
     * </ul>
     */
    public static byte[] long2bytes(long num) {
        // Writes big-endian, most significant byte first: 42 becomes seven 0x00 bytes followed by
        // 0x2A.
        byte[] byteNum = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            int offset = 64 - (ix + 1) * 8;
            byteNum[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }
    
    /**
     * 
     * <ul>
     * <li>int2bytes</li><br>
     * </ul>
     */
    public static byte[] int2bytes(int num) {
        // Also big-endian: 258 becomes 00 00 01 02.
        byte[] byteNum = new byte[4];
        for (int ix = 0; ix < 4; ++ix) {
            int offset = 32 - (ix + 1) * 8;
            byteNum[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }
}
