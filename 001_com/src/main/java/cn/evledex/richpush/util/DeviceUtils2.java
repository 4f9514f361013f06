/*
 * Detects the device vendor environment. MIUI is recognised from the system build.prop, read
 * through BuildProp, falling back to Build.BRAND when that file can't be read. Huawei is
 * recognised by manufacturer or by probing the package manager for a Huawei system-manager
 * activity.
 */
package cn.evledex.richpush.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.water.richprocess.CLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public class DeviceUtils2 {
    static BuildProp buildProp;

    /**
     * Returns null instead of throwing when build.prop can't be opened or parsed. Whenever the
     * static field is null, a new BuildProp is built, which reads the file again.
     */
    public static BuildProp getBuildProp() {
        try {
            return buildProp == null ? BuildProp.create() : buildProp;
        } catch (final IOException e) {
            return null;
        }
    }

    public static boolean isMiui() {
        BuildProp buildProp1 = getBuildProp();
        // The brand fallback is used only when build.prop is unreadable; a readable file without
        // the MIUI key yields false even on a Xiaomi brand.
        if (buildProp1 == null) {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand) && "xiaomi".equals(brand.toLowerCase())) {
                CLogUtil.D("DeviceUtils", "brand is xiaomi");
                return true;
            }
        } else if (buildProp1.hasProperty("ro.miui.ui.version.name")) {
            return true;
        }

        return false;
    }


    public static boolean isHuaweiProtected(Context context) {
        boolean result = true;
        // A Huawei manufacturer (case-insensitive) returns true at once. Other devices return true
        // only if an activity resolves for the explicit ProtectActivity component.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity");
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                intent, 0);
        if ((list == null) || (list.size() <= 0)) {
            return false;
        }
        return result;

    }


    public static class BuildProp {

        private final Properties properties = new Properties();

        private BuildProp() throws IOException {
            // Loads key=value lines in java.util.Properties format from build.prop in the system
            // root directory. The finally closes the stream even when load throws.
            FileInputStream in = new FileInputStream(new File(Environment
                    .getRootDirectory(), "build.prop"));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }

        /**
         * Checks only whether the key is present; its value is ignored.
         */
        public boolean hasProperty(Object key) {
            return properties.containsKey(key);
        }

        public static BuildProp create() throws IOException {
            return new BuildProp();
        }
    }
}
