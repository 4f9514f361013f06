/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the SDK's helpers.
 * What the device sees comes from Android's TelephonyManager and WifiManager; the request and the
 * answer travel AES-encrypted under a key made from the caller's sign key (the location server is
 * not rebuilt, so this is the stand-in's own protocol); the answer is XML, one element per field.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Base64;

import com.cmcc.api.fpp.bean.ClientInfo;
import com.cmcc.api.fpp.bean.LocationCache;
import com.cmcc.api.fpp.bean.LocationResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class LocationUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static void appendPart(StringBuffer address, String part) {
        if (!isEmpty(part)) {
            address.append(part);
        }
    }

    public static String getNonce() {
        byte[] b = new byte[8];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String buildClientFlag(Context context, String kind, String serviceId, int index) {
        return kind + "|" + serviceId + "|" + index + "|" + context.getPackageName();
    }

    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM's operator (MCC and MNC), or "". */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = phone(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static int getMnc(Context context) {
        String op = getSimOperator(context);
        return op.length() > 3 ? Integer.parseInt(op.substring(3)) : 0;
    }

    public static String getImsi(Context context) {
        try {
            String imsi = phone(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isCmccSim(Context context) {
        return getSimOperator(context).matches("4600[0247]|46008");
    }

    public static boolean isUnicomSim(Context context) {
        return getSimOperator(context).matches("4600[169]");
    }

    public static boolean isTelecomSim(Context context) {
        return getSimOperator(context).matches("4600[35]|46011");
    }

    public static boolean isOtherSim(Context context) {
        return !isEmpty(getSimOperator(context)) && !isCmccSim(context) && !isUnicomSim(context)
                && !isTelecomSim(context);
    }

    public static boolean isWifiOn(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    /** What the device sees now: its cell (GSM location), operator, SIM and, if asked, Wi-Fi. */
    public static ClientInfo buildClientInfo(Context context, boolean withWifi) {
        ClientInfo info = new ClientInfo();
        TelephonyManager tm = phone(context);
        if (tm != null) {
            String op = tm.getNetworkOperator();
            if (op != null && op.length() > 3) {
                info.mcc = Integer.parseInt(op.substring(0, 3));
                info.mnc = Integer.parseInt(op.substring(3));
            }
            info.roaming = tm.isNetworkRoaming();
            try {
                if (tm.getCellLocation() instanceof GsmCellLocation) {
                    GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
                    info.cellId = Math.max(cell.getCid(), 0);
                    info.lac = Math.max(cell.getLac(), 0);
                }
                List<?> cells = tm.getAllCellInfo();
                info.neighborCount = cells == null ? 0 : Math.max(cells.size() - 1, 0);
            } catch (SecurityException e) {
                // no cell without the location permission
            }
        }
        info.imsi = getImsi(context);
        if (withWifi && isWifiOn(context)) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wm.getScanResults();
            if (results != null) {
                for (ScanResult r : results) {
                    info.wifiList.add(r.BSSID + "," + r.level);
                }
            }
        }
        return info;
    }

    /** Whether one of the access points in the list is one of those that the cached position had. */
    public static boolean isWifiMatch(List wifiList, String wifiId) {
        if (wifiList == null || isEmpty(wifiId)) {
            return false;
        }
        for (Object ap : wifiList) {
            String bssid = String.valueOf(ap).split(",")[0];
            if (bssid.length() > 0 && wifiId.contains(bssid)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasWifiScan(Context context, List wifiList, String wifiId) {
        return isWifiOn(context) && isWifiMatch(wifiList, wifiId);
    }

    public static boolean isSameCell(String cellKey, String cachedKey) {
        return !isEmpty(cellKey) && cellKey.equals(cachedKey);
    }

    /** The cache holds a position found on the same operator's network. */
    public static boolean isCacheEntryValid(LocationCache cache, ClientInfo info) {
        ClientInfo cached = cache.getClientInfo();
        return cache.isLocated() && cached.getMcc() == info.getMcc() && cached.getMnc() == info.getMnc();
    }

    /** The cache holds a position found in the same cell. */
    public static boolean isCacheUsable(LocationCache cache, ClientInfo info) {
        ClientInfo cached = cache.getClientInfo();
        return isCacheEntryValid(cache, info) && cached.getLac() == info.getLac()
                && cached.getCellId() == info.getCellId();
    }

    /** 2 for an APN reached through its proxy (cmwap, cmnet), -2 for none, -1 for another. */
    public static int getNetworkCode(String apn) {
        if (isEmpty(apn)) {
            return -2;
        }
        return apn.toLowerCase().contains("cmwap") || apn.toLowerCase().contains("cmnet") ? 2 : -1;
    }

    /** Codes 100 to 199 are the server's answers with a position. */
    public static boolean isValidCode(String code) {
        if (code == null || !code.trim().matches("[0-9]{1,9}")) {
            return false;
        }
        int value = Integer.parseInt(code.trim());
        return value >= 100 && value < 200;
    }

    public static String fileMd5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec key(String signKey) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(signKey.getBytes("UTF-8")), "AES");
    }

    /** The bytes AES-encrypted under the sign key, in Base64; null when that fails. */
    public static String encrypt(byte[] data, String signKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(signKey));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** errorCode "0" with the decrypted body, or errorCode "1" when the text does not decrypt. */
    public static Hashtable<String, String> decrypt(String text, String signKey) {
        Hashtable<String, String> result = new Hashtable<String, String>();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(signKey));
            result.put("body", new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8"));
            result.put("errorCode", "0");
        } catch (Exception e) {
            result.put("errorCode", "1");
        }
        return result;
    }

    public static Document toDocument(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    private static String text(Document doc, String name) {
        NodeList list = doc.getElementsByTagName(name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    /** The answer's fields, or null when it has no error code. */
    public static LocationResponse parseResponse(Document doc) {
        LocationResponse r = new LocationResponse();
        r.errCode = text(doc, "ErrCode");
        if (isEmpty(r.errCode)) {
            return null;
        }
        r.type = text(doc, "Type");
        r.lat = text(doc, "Lat");
        r.lon = text(doc, "Lon");
        r.errRange = text(doc, "ErrRange");
        r.code = text(doc, "Code");
        r.countrySubdivision = text(doc, "CountrySubdivision");
        r.municipality = text(doc, "Municipality");
        r.municipalitySubdivision = text(doc, "MunicipalitySubdivision");
        r.street = text(doc, "Street");
        r.intersectingStreet = text(doc, "IntersectingStreet");
        r.poi = text(doc, "POI");
        r.dec = text(doc, "Dec");
        return r;
    }
}
