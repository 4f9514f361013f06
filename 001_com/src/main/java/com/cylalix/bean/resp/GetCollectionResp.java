package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class GetCollectionResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
    private String resultdesc;

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
    private List<CollectionSchema> mCollectionlist;

    public void setmCollectionlist(List<CollectionSchema> mCollectionlist) {
        this.mCollectionlist = mCollectionlist;
    }

    public List<CollectionSchema> getmCollectionlist() {
        return mCollectionlist;
    }
}
