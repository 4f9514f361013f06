/*
 * Data bean extending CardBean that groups child cards: itemList holds the cards, rowCountList
 * holds integer counts, and styleList maps integer keys to StyleBean records. Nothing here checks
 * that the counts match the size of itemList.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class GroupBean extends CardBean {
    @SerializedName("itemList")
    public List<CardBean> itemList;
    @SerializedName("rowCountList")
    public List<Integer> rowCountList;
    /**
     * Keyed by boxed Integer, so lookups need an int key, not a string.
     */
    @SerializedName("styleList")
    public Map<Integer, StyleBean> styleList;

    public List<CardBean> getItemList() {
        return this.itemList;
    }

    public List<Integer> getRowCountList() {
        return this.rowCountList;
    }

    public Map<Integer, StyleBean> getStyleList() {
        return this.styleList;
    }

    public void setItemList(List<CardBean> itemList) {
        this.itemList = itemList;
    }

    public void setRowCountList(List<Integer> rowCountList) {
        this.rowCountList = rowCountList;
    }

    public void setStyleList(Map<Integer, StyleBean> styleList) {
        this.styleList = styleList;
    }
}
