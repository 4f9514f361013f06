/*
 * Holds a column's display settings as raw strings and converts them on demand: "1"-coded flags
 * become booleans, style codes become ints through StringUtil.toInt, and the carousel interval and
 * items-per-line get fallbacks. equals and hashCode compare the same field set. That set covers
 * tabs but not seck_times or baseColorImg, so two instances that differ only in those two fields
 * are equal.
 */
package com.cmic.cmlife.model.main.column.bean;

import android.text.TextUtils;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.android.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ColumnPropsInfo implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -7775314081007205344L;
    public String headStyle; // 头部样式
    public String btnUrl;// 申请按钮URL
    public String dtlUrl;// 详情URL
    public String titleStyle; // 标题样式
    public String isPoint; // 1:是，默认否
    public String linkMore; // 更多跳转链接
    public String flashSaleBeginTime; // 秒杀开始时间
    public String seck_times;   // 秒杀时间段
    public String countdown; // 活动倒计时

    public String activityType; // 活动类型

    public String baseColorImg; // 背景图片

    /**
     * Compared with List.equals in equals, so both element order and element values matter.
     */
    public List<Integer> tabs;

    public String iconLayout; // 1:支持换行
    public String cardStyle; // 卡片样式
    public String hasThirdAd; // 1:有第三方广告
    public String isScroll; // 1:需要滚动
    public String interval;  // 轮播间隔时间，为空或不大于0时默认为 2000ms
    public String numPerLine;   // 每行展示个数，默认为5
    public String bgImg; // 背景图
    public String customWords; // 自定义文字
    public String infiniteDown; // 1:无限下拉加载

    public boolean isPoint() {
        return "1".equals(isPoint);  // 默认 不显示
    }

    public boolean isIconLayout() {
        return "1".equals(iconLayout);
    }

    public boolean isScroll() {
        return "1".equals(isScroll);
    }

    public boolean hasThirdAd() {
        return "1".equals(hasThirdAd);
    }
    /**
     * Converts the stored code with StringUtil.toInt and adds no fallback of its own;
     * getTitleStyle and getCardStyle work the same way.
     */
    public int getHeadStyle() {
        return StringUtil.toInt(headStyle);
    }

    public int getTitleStyle() {
        return StringUtil.toInt(titleStyle);
    }

    public int getCardStyle() {
        return StringUtil.toInt(cardStyle);
    }

    /**
     * Falls back to 2000 ms both for null or empty text and for any value that parses to zero or
     * less. For example, "1500" gives 1500, while "0" or "-3" give 2000. On the positive path the
     * text is parsed twice.
     */
    public int getInterval() {
        if (TextUtils.isEmpty(interval)) {
            return 2000;
        } else {
            return StringUtil.toInt(interval) > 0 ? StringUtil.toInt(interval) : 2000;
        }
    }

    /**
     * Passes 5 as StringUtil.toInt's fallback; unlike getInterval, a parsed zero or negative value
     * is returned as is.
     */
    public int getNumPerLine() {
        return StringUtil.toInt(numPerLine, 5);
    }

    public boolean isInfiniteDown() {
        return "1".equals(infiniteDown);
    }

    /**
     * Compares the fields as plain strings, so "1" and "001", or null and an empty string, count
     * as different.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ColumnPropsInfo)) {
            return false;
        }

        ColumnPropsInfo that = (ColumnPropsInfo) other;

        return Objects.equals(this.headStyle, that.headStyle)
                && Objects.equals(this.btnUrl, that.btnUrl)
                && Objects.equals(this.dtlUrl, that.dtlUrl)
                && Objects.equals(this.titleStyle, that.titleStyle)
                && Objects.equals(this.isPoint, that.isPoint)
                && Objects.equals(this.linkMore, that.linkMore)
                && Objects.equals(this.flashSaleBeginTime, that.flashSaleBeginTime)
                && Objects.equals(this.countdown, that.countdown)
                && Objects.equals(this.activityType, that.activityType)
                && Objects.equals(this.iconLayout, that.iconLayout)
                && Objects.equals(this.hasThirdAd, that.hasThirdAd)
                && Objects.equals(this.cardStyle, that.cardStyle)
                && Objects.equals(this.isScroll, that.isScroll)
                && Objects.equals(this.interval, that.interval)
                && Objects.equals(this.numPerLine, that.numPerLine)
                && Objects.equals(this.bgImg, that.bgImg)
                && Objects.equals(this.customWords, that.customWords)
                && Objects.equals(this.infiniteDown, that.infiniteDown)
                && Objects.equals(this.tabs, that.tabs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(headStyle, btnUrl, dtlUrl, titleStyle, isPoint, linkMore, flashSaleBeginTime,
                countdown, activityType, iconLayout, hasThirdAd, cardStyle, isScroll, interval, numPerLine,
                bgImg, customWords, infiniteDown, tabs);
    }
}
