package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;

/**
 * Text helpers of the test engine and its server client.
 *
 * The server protocol's cipher (encrypt, encryptUrl, encryptBody, encode; decrypt, parse) needs a
 * key that is not part of this build: without it a request goes out as it is and a reply is read
 * as it came, so the encrypted answers of the real servers do not parse.
 */
public class StringUtils2 {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The text for a report cell: "--" for an empty or "N/A" value. */
    public static String toDisplay(String value) {
        return isBlank(value) || "N/A".equals(value) || "null".equals(value) ? "--" : value;
    }

    /** A report cell that may hold commas, quoted; "--" when empty. */
    public static String toReportText(String value) {
        return isEmpty(value) ? "--" : "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /** The server named by a URL as host:port (the port only when the URL gives one); "N/A" else. */
    public static String format(String url) {
        try {
            URI uri = new URI(url.trim());
            if (uri.getHost() == null) {
                return "N/A";
            }
            return uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String encrypt(String key, String text) {
        return text;
    }

    public static String encryptUrl(String url) {
        return url;
    }

    public static String encryptBody(String key, String body) {
        return body;
    }

    public static String encode(String url) {
        return url;
    }

    public static String decrypt(String key, String text) {
        return text;
    }

    public static String parse(String text) {
        return text;
    }

    /** Copies the stream into the file; the file's path, or null when it cannot be written. */
    public static String writeStream(String path, InputStream in) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public static void logMessage(String message) {
        app.log.LogManager.log("", message);
    }

    public static String[] copyOf(String[] values, int length) {
        return Arrays.copyOf(values, length);
    }
}
