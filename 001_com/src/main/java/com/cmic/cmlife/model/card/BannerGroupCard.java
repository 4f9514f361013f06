/*
 * Splits a column's resources into pages of three and builds one horizontal card per page through
 * the subclass's createCardItem, so the banner rotates between pages. Optional per-page background
 * images come from extProps.bgImg. The constructor removes the card frame: transparent background,
 * no radius and no elevation. Each bind rounds the banner layout to 6.
 */
package com.cmic.cmlife.model.card;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.card.base.BannerCard;
import com.cmic.cmlife.model.card.base.HorizontalCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.StringUtil;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * 由多个静态卡片构成轮播图，且每一个卡片事先确定好
 */

public abstract class BannerGroupCard extends BannerCard {

    public BannerGroupCard(ColumnData columnData) {
        super(columnData, R.layout.card_recyclerview);
        setBackgroundColor(Color.TRANSPARENT);
        setRadius(0);
        setElevationEnabled(false);
    }

    @Override
    protected void createItems(ColumnData columnData, List<com.cmic.cmlife.model.card.column.BannerCard> items) {
        if (columnData == null) {
            return;
        }
        String[] backgrounds = null;
        if (columnData.extProps != null) {
            backgrounds = StringUtil.split(columnData.extProps.bgImg);
        }
        if (columnData.resources != null) {
            // Pages round up: 7 resources give ceil(7 / 3) = 3 pages, the last holding one item,
            // and an empty list gives 0 pages and no cards.
            int count = (int) (Math.ceil(columnData.resources.size() * 1.0 / 3));  // 分页数
            for (int page = 0; page < count; page ++) {
                HorizontalCard card = createCardItem(columnData, page);
                if (backgrounds != null) {
                    // Page i takes background i, and pages beyond the split list reuse its last
                    // entry; with two backgrounds and three pages, page 2 gets backgrounds[1].
                    if (page < backgrounds.length) {
                        card.setBackgroundImageUrl(backgrounds[page]);
                    } else {
                        card.setBackgroundImageUrl(backgrounds[backgrounds.length - 1]);
                    }
                }
                if (card != null) {
                    // A null page card is left out, so the banner may hold fewer pages than count.
                    this.items.add(card);
                }
            }
        }
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        // Applied after super.bind; nothing is set while getBannerLayout returns null.
        setBannerRadius();
    }

    private void setBannerRadius() {
        BannerLayout bannerLayout = getBannerLayout();
        if (bannerLayout != null) {
            bannerLayout.setRadius(6);
        }
    }

    /**
     * Builds the card for the given zero-based page; each page covers three consecutive resources.
     */
    protected abstract HorizontalCard createCardItem(ColumnData columnData, int page);
}
