package com.zendarel.dev_options.module;

/**
 * The developer options of the ring module: off unless a developer turns debugging on.
 */
public class DevOption {
    private static final DevOption INSTANCE = new DevOption();
    private boolean debugable;

    public static DevOption getInstance() {
        return INSTANCE;
    }

    public boolean debugable() {
        return debugable;
    }
}
