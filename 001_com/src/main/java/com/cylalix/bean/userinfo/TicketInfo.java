/*
 * Public-field holder for one purchased ticket code, with its goods and shop details alongside.
 * Apart from the constants, usestate is the only field that is not a string.
 */
package com.cylalix.bean.userinfo;

public class TicketInfo {
    public static final int USE_STATE_NOT = 0;// 未使用
    public static final int USE_STATE_USED = 1;// 已使用
    public static final int USE_STATE_OVERDUE = 2;// 已经过期

    public String verifyCode;
    public String verifyCodeTotal;
    public String verifyCodeRemain;
    public String beginTime;
    public String endTime;

    public String verifyTime;
    public String status;
    /**
     * This holds a USE_STATE_* value; nothing here keeps it in step with the status string.
     */
    public int usestate; // 0 未使用、1 已使用、2 已过期

    public String provGoodsId;
    /**
     * Price and count are text here, unlike GoodsInfo's float and int, so parse them before any
     * arithmetic.
     */
    public String goodsPrice;
    public String goodsDescription;
    public String goodsSubject;
    public String goodsCount;
    public String smallImage; // 作为listviewitem显示的url,以及作为列表中item的图标
    public String goodsDiscount;
    public String remark;
    public String provShopId;
    public String shopSubject;

    public String url; // 商品的图片，用来显示图片的真实url
    public String mainImage;

}
