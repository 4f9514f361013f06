package com.cmcc.push.aoe.util;

import android.content.Context;
import android.provider.Settings;

import com.cmcc.push.aoe.common.SettingsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The AOE settings kept in the system settings, so that every app's AOE service shares them.
 * putSetting stages a value (null removes it); commitSettings writes what is staged.
 */
public class SettingsStore {
    private static final Map<String, String> pending = new HashMap<>();

    public static SettingsInfo load(Context context) {
        SettingsInfo info = new SettingsInfo();
        info.imsi = get(context, "AOE_Device_Imsi_WICITY");
        info.lid = get(context, "AOE_Device_Lid_WICITY");
        info.version = get(context, "AOE_AOPVersion_WICITY");
        info.aoiAddress = get(context, "AOE_AoiAddress_WICITY");
        info.aoiPort = toInt(get(context, "AOE_AoiPort_WICITY"));
        info.sslPort = toInt(get(context, "AOE_SslPort_WICITY"));
        return info;
    }

    private static String get(Context context, String key) {
        synchronized (pending) {
            if (pending.containsKey(key)) {
                return pending.get(key);
            }
        }
        return Settings.System.getString(context.getContentResolver(), key);
    }

    private static int toInt(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void putSetting(Context context, String key, Object value) {
        synchronized (pending) {
            pending.put(key, value == null ? null : String.valueOf(value));
        }
    }

    public static void commitSettings(Context context) {
        synchronized (pending) {
            Map<String, String> refused = new HashMap<>();
            for (Map.Entry<String, String> entry : pending.entrySet()) {
                try {
                    Settings.System.putString(context.getContentResolver(), entry.getKey(), entry.getValue());
                } catch (RuntimeException e) {
                    // the system refused the setting; it stays staged for this process
                    refused.put(entry.getKey(), entry.getValue());
                    continue;
                }
            }
            pending.clear();
            pending.putAll(refused);
        }
    }
}
