/*
 * Pairs a skin key with a map of string variables, with no SerializedName annotations, in the same
 * shape as UIResourcesBean.
 */
package com.zendarel.bizz_v2.uicard.entity;

import java.util.Map;

public class ResourcesBean {
    public String skinKey;
    public Map<String, String> vars;

    public String getSkinKey() {
        return this.skinKey;
    }

    public Map<String, String> getVars() {
        return this.vars;
    }

    public void setSkinKey(String skinKey) {
        this.skinKey = skinKey;
    }

    public void setVars(Map<String, String> vars) {
        this.vars = vars;
    }
}
