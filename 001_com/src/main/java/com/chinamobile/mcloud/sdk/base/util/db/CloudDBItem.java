package com.chinamobile.mcloud.sdk.base.util.db;

/** One column of a CloudDBTable: its name and its type ("item_type_text", "item_type_int"). */
public class CloudDBItem {
    public String name;
    public String type;

    public CloudDBItem(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
