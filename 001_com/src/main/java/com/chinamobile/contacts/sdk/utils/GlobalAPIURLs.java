package com.chinamobile.contacts.sdk.utils;

import com.huawei.mcs.base.config.McsConfig;

/** The contact servers' addresses: the PIM service (the contacts' history), from McsConfig's "addr_cab_http". */
public final class GlobalAPIURLs {
    public static final String BASE_PIM_URL = McsConfig.get(McsConfig.ADDR_CAB_HTTP);

    private GlobalAPIURLs() {
    }
}
