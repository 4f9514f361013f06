package com.cylalix.bean.resp;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class SearchSchema extends CommonBean {

    private static final long serialVersionUID = 1L;

    private SearchResourceSchema searchResourceSchema;

    public void setSearchResourceSchema(SearchResourceSchema searchResourceSchema) {
        this.searchResourceSchema = searchResourceSchema;
    }

    public SearchResourceSchema getSearchResourceSchema() {
        return searchResourceSchema;
    }
}
