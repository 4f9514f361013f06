package app.session;

import java.nio.charset.Charset;

/**
 * The form of the analytics records stored in the app's files: each byte as two hex digits, so that
 * records written one after another decode together, and the file holds no line breaks.
 */
public class TextCodec {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String decode(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(data, UTF_8);
    }
}
