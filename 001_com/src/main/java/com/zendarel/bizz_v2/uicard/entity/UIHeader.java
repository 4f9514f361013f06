/*
 * A UIGroup that also carries its own list of child UIGroup entries in data.
 */
package com.zendarel.bizz_v2.uicard.entity;

import java.util.List;

public class UIHeader extends UIGroup {
    public List<UIGroup> data;

    public List<UIGroup> getData() {
        return data;
    }

    public void setData(List<UIGroup> data) {
        this.data = data;
    }
}
