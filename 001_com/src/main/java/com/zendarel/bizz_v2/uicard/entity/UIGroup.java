/*
 * Extends UICard into a group that can hold one card, a list of cards, a style map keyed by int, a
 * native ad, a span size and a show type. Template ids are kept as int constants beside
 * SPAN_COUNT. The only accessor with a side effect is setShowType, which also passes the value and
 * getTemplate() to CacheManager2.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.zendarel.bussiness.nativead.NativeAd;

import cache.CacheManager2;

import java.util.List;
import java.util.Map;

public class UIGroup extends UICard {
    public static final int TEMPLATE_DABANG = 101;
    public static final int TEMPLATE_SONG_LIST_TAB = 70;
    public static final int SPAN_COUNT = 720;
    public static final int TEMPLATE_GOODS_GROUP_1 = 102;
    public static final int TEMPLATE_CONCERT_SESSIONS = 103;

    public static final int TEMPLATE_GROUP_1 = 111;
    public static final int TEMPLATE_GROUP_1_CONCERT_INFO_WAIT = 201;
    public static final int TEMPLATE_GROUP_1_CONCERT_INFO_PLAY = 202;

    public UICard mUICard;
    public List<UICard> mUICards;
    public int spanSize;
    public NativeAd mNativeAd;

    public Map<Integer, UIStyle> styleList;

    public int showType;

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public Map<Integer, UIStyle> getStyleList() {
        return styleList;
    }

    public UICard getUICard() {
        return mUICard;
    }

    public List<UICard> getUICards() {
        return mUICards;
    }

    public void setNativeAd(NativeAd mNativeAd) {
        this.mNativeAd = mNativeAd;
    }

    public void setUICard(UICard mUICard) {
        this.mUICard = mUICard;
    }

    public void setUICards(List<UICard> mUICards) {
        this.mUICards = mUICards;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
        // Runs on every call, even when showType is unchanged, so setting the same value twice
        // passes it to CacheManager2 twice. The template passed is whatever getTemplate returns at
        // that moment, so a template set later does not reach this call.
        CacheManager2.cacheShowType(showType, getTemplate());
    }

    public void setStyleList(Map<Integer, UIStyle> styleList) {
        this.styleList = styleList;
    }
}
