/*
 * Holds a list of goods categories and the sort options offered with them, as public fields.
 */
package com.cylalix.bean.hotgoods;

import com.cylalix.bean.resp.GoodsCategoryResp;

import java.util.List;

public class GoodsCategoryInfo {
    public List<GoodsCategoryResp> categoryList;
    public List<SortType> sortTypeList;
}
