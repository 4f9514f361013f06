package com.zendarel.bizz_v2.uicard.ext;

import com.zendarel.bizz_v2.uicard.entity.UIGroup;

import org.json.JSONObject;

/**
 * A group of a template that the converters do not know, kept as its raw JSON item (the
 * counterpart of JasonGroupBean); its template is the item's.
 */
public class JasonUIGroup extends UIGroup {
    public JSONObject item;

    public JasonUIGroup(JSONObject item) {
        this.item = item;
        setTemplate(item.optString("template"));
    }

    public JSONObject getItem() {
        return item;
    }
}
