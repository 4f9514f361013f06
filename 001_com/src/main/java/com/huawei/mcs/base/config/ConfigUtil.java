package com.huawei.mcs.base.config;

import android.content.Context;
import android.util.Xml;

import com.huawei.mcs.base.McsRuntime;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The transfer layer's settings files (mcsConfig, mcsConfigEx, mcsConfigSuper in the app's files):
 * XML of {@code <config><item key="..." type="string|int|boolean">value</item></config>}, kept
 * AES-128 encrypted under a key of the app and the file's type.
 */
public final class ConfigUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ConfigUtil() {
    }

    public static byte[] readFromFile(String name) throws Exception {
        try (InputStream in = McsRuntime.getContext().openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static void write2File(byte[] data, String name) throws Exception {
        try (FileOutputStream out = McsRuntime.getContext().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data);
        }
    }

    /** The 16-byte key of a file type (1 base, 2 extra, 3 the app's own), from the app's package. */
    public static byte[] getKey(int type) throws Exception {
        String seed = McsRuntime.getContext().getPackageName() + ":mcsConfig:" + type;
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes(UTF8)), 16);
    }

    public static byte[] aes128encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static byte[] aes128decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /**
     * Puts the items of the XML into the map, typed as their type attribute says. With replace false
     * an item only fills a key that the map does not hold yet.
     */
    public static void writeXml2Map(Map<String, Object> map, String xml, boolean replace) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                continue;
            }
            String key = parser.getAttributeValue(null, "key");
            String type = parser.getAttributeValue(null, "type");
            String text = parser.nextText();
            if (key == null || (!replace && map.containsKey(key))) {
                continue;
            }
            if ("int".equals(type)) {
                map.put(key, Integer.valueOf(text.trim()));
            } else if ("boolean".equals(type)) {
                map.put(key, Boolean.valueOf(text.trim()));
            } else {
                map.put(key, text);
            }
        }
    }

    /** The map as the settings XML; every value as text. */
    public static String map2Xml(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<config>");
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append("<item key=\"").append(escape(e.getKey())).append("\" type=\"string\">")
                    .append(escape(e.getValue())).append("</item>");
        }
        return sb.append("</config>").toString();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
