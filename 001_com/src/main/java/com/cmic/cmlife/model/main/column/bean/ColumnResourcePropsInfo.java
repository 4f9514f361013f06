/*
 * Holds a resource's extra display data and turns prices stored as integer cents into yuan text.
 * The original price comes from price. The discounted price comes from mprice when it is
 * non-empty, otherwise from nmprice. The flash-sale price comes from seckprice. All of them go
 * through getPriceText.
 */
package com.cmic.cmlife.model.main.column.bean;

import android.text.TextUtils;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.android.StringUtil;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 栏目内资源的扩展属性
 */

public class ColumnResourcePropsInfo implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -5666314081007205344L;

    private String price;
    private String mprice;
    private String nmprice;

    public String res_script;
    public int[] labels;
    public String disclaimer;// 活动免责
    public String p1;
    public String p2;
    public String p3;
    public String p4;
    public String p5;
    public String pt1;
    public String pt2;
    public String pt3;
    public String pt4;
    public String pt5;
    public String seckTime;//秒杀时间段
    public String goodsName;//商品名称
    private String seckprice; // 秒杀价

    public String imgWidth;
    public String imgSize;
    public String sales;

    /**
     * 预约标签
     */
    public String reserveLabels;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public void setNmprice(String nmprice) {
        this.nmprice = nmprice;
    }

    public String getOriginalPrice() {
        return getPrice(true);
    }

    public String getDiscountPrice() {
        return getPrice(false);
    }

    /**
     * 秒杀价
     */
    public String getSeckPrice() {
        return getPriceText(seckprice);
    }

    /**
     * 是否会员优惠
     */
    public boolean isVipDiscount() {
        return !TextUtils.isEmpty(mprice);
    }

    /**
     * 获取价格
     *
     * @param original 是否为原价
     */
    private String getPrice(boolean original) {
        return getPriceText(original ? price : (isVipDiscount() ? mprice : nmprice));
    }

    /**
     * 将以分为单位的金额转为元并去掉末尾多余的0，无法解析时原样返回
     *
     * @param priceText
     */
    private String getPriceText(String priceText) {
        // StringUtil.toInt is given -1 as its fallback; any text that comes back as -1 is returned
        // unchanged, and any other integer is divided by 100 as a float.
        float price = StringUtil.toInt(priceText, -1);
        if (price != -1) {
            DecimalFormat format = new DecimalFormat("0.00");
            priceText = format.format(price / 100);

            // Strips trailing zeros, then a bare decimal point. For example, "1990" formats to
            // "19.90" and ends as "19.9", while "2000" goes from "20.00" to "20." to "20".
            while (priceText.endsWith("0")) {
                priceText = priceText.substring(0, priceText.length() - 1);
            }

            // 去掉末尾多余的小数点
            if (priceText.endsWith(".")) {
                priceText = priceText.substring(0, priceText.length() - 1);
            }
        }
        return priceText;
    }

}
