package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class GoodsCategoryResp implements Serializable {

    private static final long serialVersionUID = 1L;
    /** Filled by GoodsCategoryManager. */
    public String categoryId;
    public String categoryName;
    public List<GoodsCategoryResp> subList;
}
