/*
 * Wraps a raw JSONObject as a GroupBean and copies its "template" string into the group, using an
 * empty string when that key is absent.
 */
package com.zendarel.bizz_v2.uicard.ext;

import com.zendarel.bizz_v2.uicard.entity.GroupBean;

import org.json.JSONObject;

public class JasonGroupBean extends GroupBean {
    public JSONObject item;

    public JasonGroupBean(JSONObject jsonObject) {
        this.item = jsonObject;
        setTemplate(item.optString("template"));
    }


    public JSONObject getItem() {
        return item;
    }
}
