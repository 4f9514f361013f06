package com.chinamobile.ots.util.common;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core folders of /sys/devices/system/cpu (cpu0, cpu1, ...).
 */
final class DeviceInfoFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
