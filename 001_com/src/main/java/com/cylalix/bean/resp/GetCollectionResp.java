package com.cylalix.bean.resp;

import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class GetCollectionResp extends CommonBean {

    private static final long serialVersionUID = 1L;

    private List<CollectionSchema> mCollectionlist;

    public void setmCollectionlist(List<CollectionSchema> mCollectionlist) {
        this.mCollectionlist = mCollectionlist;
    }

    public List<CollectionSchema> getmCollectionlist() {
        return mCollectionlist;
    }
}
