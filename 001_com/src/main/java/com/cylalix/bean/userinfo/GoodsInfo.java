/*
 * Plain goods-item holder with public fields. OrderInfo.init reads goodsPrice, goodsCount and
 * smallImage from each item.
 */
package com.cylalix.bean.userinfo;

public class GoodsInfo {
    public String provGoodsId;
    public float goodsPrice;
    public String goodsDescription;
    public String goodsSubject;
    public int goodsCount;
    public String smallImage; // 映射到vip的url url是其同义词
    public String goodsDiscount;
    public String remark;
    public String verifyCodeInfo;
    public String goodsId;
}
