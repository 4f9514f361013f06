/*
 * Checks whether the running package's first signing certificate matches an expected key. It
 * encodes the certificate's hash code with FieldEncryptor and compares the result with the key as
 * a string.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.cmic.common.tool.data.java.crypto.FieldEncryptor;

public class SignatureUtil {

    public static boolean checkSignature(Context context,String key) {
        // A null context, a missing package entry, no signatures or any exception all give false.
        if(context == null) {
            return false;
        }
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
            if(packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if(signatures != null && signatures.length > 0) {
                    // Only the first signature is checked. Its hashCode is turned into decimal
                    // text and encoded under the field name "signature" before an exact string
                    // comparison with key.
                    String value = FieldEncryptor.encodeField("signature",signatures[0].hashCode()+"");
                    if(!TextUtils.isEmpty(value) && value.equals(key)) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
