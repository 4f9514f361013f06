/*
 * Holds an account name and type pair for the phone, both defaulting to empty strings. The
 * constructor presets them from fixed lists of device model strings. Callers read the pair through
 * the getters or replace either value with the setters.
 */
package com.chinamobile.contacts.sdk.model;

import android.os.Build;

public class AccountInfo {
    private String name = "";
    private String type = "";

    public AccountInfo() {
        String model = Build.MODEL;
        // Each model appears in only one list, so at most one block assigns values. The returns
        // only skip the remaining comparisons, and a model in no list keeps empty name and type.
        if (model.equals("TCL H900M") || model.equals("TCL P500M")) {
            this.name = "phone";
            this.type = "Local Phone Account";
        }
        if (model.equals("Lenovo A320t") || model.equals("V188S") || model.equals("V183") || model.equals("ZTE Q5-T") || model.equals("ZHUOMI A2")) {
            this.type = "Local Phone Account";
            this.name = "Phone";
            return;
        }
        if (model.equals("HUAWEI G628-TL00") || model.equals("HUAWEI ROCK-TL00")) {
            this.type = "com.android.huawei.phone";
            this.name = "Phone";
            return;
        }
        if ("Coolpad 8106".equals(model) || model.equals("HL-6370T") || model.equals("Lenovo A3900")) {
            this.name = "Phone";
            this.type = "Phone";
        }
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public String toString() {
        return "AccountInfo [name=" + this.name + ", type=" + this.type + "]";
    }
}
