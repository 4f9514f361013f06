/*
 * Identifies the phone's system build from getprop system properties and Build fields, so
 * CmicPushManager can pick a vendor push channel. detectRom fills the cached romName and
 * romVersion, which isMiui, isOppo and isOnePlusOrOppoSupported read. isHuaweiInstalled checks for
 * an installed package instead.
 */
package com.cmic.pushmanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.java.IoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class RomUtil {

    /**
     * Cached by detectRom; romName stays null when no known system matches.
     */
    private static String romName;
    private static String romVersion;
    /**
     * Matches any non-digit character and is used to strip letters from a product name.
     */
    private static final Pattern MIUI_CHECK = Pattern.compile("[^0-9]");

    /**
     * 检查是否是小米的系统
     */
    public static boolean isMiui() {
        return isRom("MIUI");
    }

    /**
     * 检查是否是一加、oppo或者realme
     * 而且符合版本要求
     */
    public static boolean isOnePlusOrOppoSupported(){
        // OPPO needs a major version of 3 or more and a minor of at least 1. For example V3.1
        // becomes 3.1, splits into 3 and 1, and passes, while 2.1 fails. A version with no dot
        // gives false, and non-numeric parts are caught and also give false.
        if(isOppo()){
            if (!TextUtils.isEmpty(romVersion)) {
                try{
                    String version = romVersion.replace("V", "").replace("v", "");
                    LogsUtil.v("RomUtil", "检查oppo系统版本：" + version);
                    final String[] versionNamesSplit = version.split("\\.");
                    if (Integer.parseInt(versionNamesSplit[0]) >= 3) {//主版本至少为3
                        if (versionNamesSplit.length >= 2 && Integer.parseInt(versionNamesSplit[1]) >= 1) {
                            return true;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else if(Build.PRODUCT.startsWith("OnePlus")){
            // The text after the seven-letter OnePlus prefix is reduced to its digits, so
            // OnePlus7Pro gives 7Pro and then 7, which meets the minimum of 5. With no digits the
            // parse throws and the result is false.
            final String versionNamesSplit = Build.PRODUCT.substring(7);
            final String com = MIUI_CHECK.matcher(versionNamesSplit).replaceAll("");
            try{
                if (Integer.parseInt(com)>=5){
                    return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if ("realme".equals(Build.BRAND)){
            return true;
        }
        return false;
    }

    /**
     * 检查手机上是否安装了华为移动服务
     */
    public static boolean isHuaweiInstalled(Context context) {
        if(context == null){
            return false;
        }

        LogsUtil.v("RomUtil", Build.MANUFACTURER);

        // Only whether com.huawei.hwid is installed decides the result; the manufacturer is logged
        // but never compared.
        return PackageUtil.isPackageInstalled("com.huawei.hwid");
    }

    /**
     * 检查是否是oppo的系统
     */
    public static boolean isOppo(){
        return isRom("OPPO");
    }

    private static boolean isRom(String romName){
        detectRom();
        // The parameter shadows the field. Comparing the literal against the field gives false
        // when the field is still null.
        return romName.equals(RomUtil.romName);
    }

    public static void detectRom() {
        // Detection is skipped once both values are known. When nothing matched, romName stays
        // null, so every call repeats the getprop reads.
        if (!TextUtils.isEmpty(romName) && !TextUtils.isEmpty(romVersion)) {
            return;
        }
        // Each property is read in turn, and the first non-empty one names the system and becomes
        // its version.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else {
            // With no vendor property, Build.DISPLAY is searched case-insensitively for FLYME.
            // Otherwise the version becomes unknown and the name keeps its previous value.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                romVersion = "unknown";
            }
        }

        LogsUtil.v("RomUtil", "Rom信息:" + romName + romVersion);
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Only the first output line is returned. Null comes back on an I/O error, or when the
            // command prints nothing at all.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (IOException ex) {
            LogsUtil.e("RomUtil", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            // The reader is closed and the process destroyed whether or not reading succeeded.
            IoUtil.closeQuietly(input);
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

}
