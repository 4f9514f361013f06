/*
 * Holds one search response: a result code, a total count and a list of AddressSearchItems. It has
 * the same shape as AddressNewQueryRsp, but the code and count are int.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

public class AddressSearchRsp {
    private int respCode;
    private int totalCount;
    /**
     * Stays null until set, and the setter stores the given list itself, not a copy.
     */
    private List<AddressSearchItems> items;

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<AddressSearchItems> getItems() {
        return items;
    }

    public void setItems(List<AddressSearchItems> items) {
        this.items = items;
    }
}
