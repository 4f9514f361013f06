package com.cmic.common.tool.data.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build properties (/system/build.prop); empty when the file can't be read.
 */
public class SystemPropertiesUtil {

    public static Properties getProperties() {
        Properties properties = new Properties();
        File file = new File("/system/build.prop");
        if (file.canRead()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (Exception ignored) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return properties;
    }
}
