package com.obvalin.rongfly.core.modules.corporation.model;

/**
 * Body of the EnterpriseQuery call (JSON): the text searched for in an enterprise's address book.
 */
public class AddressNewQueryRep {
    private long enterpriseId;
    private String keyword;

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
