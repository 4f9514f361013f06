/*
 * Paged intro list. Each page of three items is an IntroCard, and whenever a page reports its
 * image height, the whole banner is resized to fit.
 */
package com.cmic.cmlife.model.card;

import com.cmic.cmlife.model.card.base.HorizontalCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;

/**
 * 图文分页列表
 */

public class IntroGroupCard extends BannerGroupCard {

    public IntroGroupCard(ColumnData columnData) {
        super(columnData);
    }

    @Override
    protected HorizontalCard createCardItem(ColumnData columnData, int page) {
        return new IntroCard(columnData, page, new IntroCard.OnIntroClickListener() {
            @Override
            public void onIntroClick(int visibleLines, int imageHeight) {
                // Height = 89 + 35 per line + image height; 2 lines and a 120 image give 89 + 70 +
                // 120 = 279.
                setBannerHeight(89 + (visibleLines * 35) + imageHeight);
            }
        });
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
