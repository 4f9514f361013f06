/*
 * Reads the signing certificate of an installed package and extracts its RSA modulus as text. It
 * also stores and recalls a public-key and version pair per package through SpUtils.
 * getPublicKey(Context, String) chains getSign and getPublicKey(byte[]), and setAppInfo and
 * getAppInfo share the key "APP_SING_INFO" plus the package name.
 */
package com.cmcc.sso.apisdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class SignUtil {

    public static byte[] getSign(Context context, String packageName) {
        byte[] sign = null;
        // Scans every installed package with GET_SIGNATURES and returns only the first signature
        // of the first matching name; null means the package was not found.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
          PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : packageInfos) {
          if (packageInfo.packageName.equals(packageName)) {
                sign = packageInfo.signatures[0].toByteArray();
              break;
          }
        }
        return sign;
    }

    public static String getPublicKey(Context context, String packageName) {
        byte[] sign = getSign(context, packageName);
        if (sign == null) {
            return null;
        } else {
            return getPublicKey(sign);
        }
    }
    
    public static String getPublicKey(byte[] signature) {
        String pubKeyStr = null;
        try {
            // 获取公钥
            CertificateFactory certFactory =
                    CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(
                            signature));
            PublicKey pubKey = cert.getPublicKey();
            String strPubKey = pubKey.toString();
            // Keeps the text between "modulus: " and the next newline of the key's toString, so
            // the result depends on that string format rather than on an encoded key.
            pubKeyStr = strPubKey
                    .substring(strPubKey.indexOf("modulus: ") + 9,
                            strPubKey.indexOf("\n",
                                    strPubKey.indexOf("modulus:")));

        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return pubKeyStr;
    }
    
    /**
     * 保存签名公钥等信息到本地 (APP_SING_INFO+packagename)
     */
    public static void setAppInfo(Context context, String packagename,
            String component_publick_key, String component_version) {

        StringBuffer infoStr = new StringBuffer();
        // Stored as "key,version"; for example "ABC" and "2.0" become "ABC,2.0".
        infoStr.append(component_publick_key);
        infoStr.append(",");
        infoStr.append(component_version);
        LogUtil.info("appinfo save, " + infoStr.toString());
        SpUtils.save2Sp(context, "APP_SING_INFO" + packagename,
                infoStr.toString());
    }

    /**
     * 获得保存的签名公钥等信息 (APP_SING_INFO+packagename) component_publick_key[0]
     * component_version[1]
     */
    public static String[] getAppInfo(Context context, String packagename) {
        String infoStr = SpUtils.get4Sp(context, "APP_SING_INFO" + packagename,
                null);
        LogUtil.info("appinfo query========================" + infoStr);

        if (infoStr == null) {
            return null;
        } else {
            // Splitting on commas gives [key, version]. A comma inside either value yields more
            // parts, and an empty version is dropped by split, leaving a one-element array.
            return infoStr.split(",");
        }
    }
}
