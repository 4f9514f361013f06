/*
 * Holds one query response: a numeric result code, a total count and the list of
 * AddressNewQueryItems rows. Unlike AddressSearchRsp, both numbers are long here.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

public class AddressNewQueryRsp {
    private long respCode;
    private long totalCount;
    /**
     * Stays null until setItems is called, and setItems keeps the caller's list reference rather
     * than a copy.
     */
    private List<AddressNewQueryItems> items; // 数据查询结果

    public long getRespCode() {
        return respCode;
    }

    public void setRespCode(long respCode) {
        this.respCode = respCode;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<AddressNewQueryItems> getItems() {
        return items;
    }

    public void setItems(List<AddressNewQueryItems> items) {
        this.items = items;
    }
}
