package com.huawei.mcs.cloud.msg.base.mms;

import java.nio.charset.StandardCharsets;

/** The message texts as the service sends them: Base64 (UTF-8) when their content type is 4. */
public final class DBHandler {
    private static final DBHandler INSTANCE = new DBHandler();

    public static DBHandler getInstance() {
        return INSTANCE;
    }

    public String decodeBase64(String text) {
        return text == null ? null : new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
