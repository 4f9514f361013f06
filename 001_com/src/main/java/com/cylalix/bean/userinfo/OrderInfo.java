/*
 * Order data holder whose totalFee, count and smallImage are derived by init, which must run after
 * goodsList is filled.
 */
package com.cylalix.bean.userinfo;

import java.util.List;

public class OrderInfo {
    public static final int STATUS_ALL = -1;
    public static final int STATUS_NOT_PAY = 0;
    public static final int STATUS_HAD_PAY = 2;
    public float totalFee;
    public String url;
    public int count;

    public String id; // 订单号
    public String shopId;
    public String provOrderId;
    public String provId;
    public String provShopId;
    public String shopSubject;
    public String userId;
    public String orderStatusCode; // 状态码
    public String orderStatusText; // 状态字符串
    public String orderStatusTime;
    public List<GoodsInfo> goodsList;
    public String smallImage;
    public String createtime;

    public String mainImage;
    public String name;

    public void init() {
        // The totals reset here; with a null or empty list they stay 0 and smallImage keeps its
        // earlier value.
        totalFee = 0;
        count = 0;
        if (goodsList != null && goodsList.size() > 0) {
            smallImage = goodsList.get(0).smallImage;
            for (GoodsInfo item : goodsList) {
                // Items priced 2.5 ×2 and 1.0 ×3 give totalFee 8.0 and count 5; float sums may
                // round.
                totalFee += item.goodsPrice * item.goodsCount;
                count += item.goodsCount;
            }
        }
    }
}
