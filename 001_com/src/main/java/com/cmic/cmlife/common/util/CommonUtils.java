/*
 * Formats amount strings for display, compares strings treating two nulls as equal, and shows a
 * toast that is replaced by a network-failure message when offline. Formatting parses the text to
 * a float, optionally divides it by 100 into yuan with two decimals, then strips trailing zeros
 * and a bare dot.
 */
package com.cmic.cmlife.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.cmlife.App;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ToastUtil2;

import java.text.DecimalFormat;

public class CommonUtils {
    public static String formatPrice(String orgiPrice) {
        return formatAmount(orgiPrice, true);
    }

    public static String formatAmount(String orgiAmount, boolean isTurnYuan) {
        if(TextUtils.isEmpty(orgiAmount)) {
            return orgiAmount;
        }
        // Text that cannot be parsed yields the -1 sentinel and is returned unchanged, as is a
        // literal "-1".
        float price = StringUtils2.parseFloatOrDefault(orgiAmount,-1);
        if (-1 != price) {
            if(isTurnYuan) {
                DecimalFormat format = new DecimalFormat("0.00");
                // For example, "1250" becomes 12.5, formatted as "12.50", then trimmed to "12.5";
                // "100" gives "1.00" and ends as "1".
                orgiAmount = format.format(price / 100);
            } else {
                // For example, "5" gives "5.0", which the trimming below turns into "5".
                orgiAmount = "" + price;
            }
            //去掉小数点后面的无用0
            while(orgiAmount.endsWith("0")) {
                orgiAmount = orgiAmount.substring(0, orgiAmount.length()-1);
            }

            //去掉小数点
            if(orgiAmount.endsWith(".")) {
                orgiAmount = orgiAmount.substring(0, orgiAmount.length()-1);
            }
        }
        return orgiAmount;
    }
    
    public static boolean isEqualSafe(String s1, String s2) {
        //若都为null，则相等
        if (s1 == null && s2 == null) { 
            return true;
        }
        
        //若其中一个为null，不相等
        if (s1 == null || s2 == null) {
            return false;
        }
        
        return s1.equals(s2);
    }
    
    public static void showNetworkAwareToast(Context context, String message) {
        // A null context falls back to the application instance.
        boolean isConnected = NetworkUtil.isNetworkAvailable(null == context ? App.getInstance() : context);
        
        if (!isConnected) {
            ToastUtil2.showCenterToast("网络连接失败，请检查网络");
        } else {
            ToastUtil2.showCenterToast(message);
        }
    }
}
