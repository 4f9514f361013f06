package cn.evledex.richpush.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Packs the JSON that the SDK's broadcasts carry in their "data" extra: UTF-8 text as Base64.
 * decode throws on text that is not Base64.
 */
public class MessageCodec {
    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
