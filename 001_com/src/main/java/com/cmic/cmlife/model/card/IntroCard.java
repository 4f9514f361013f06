/*
 * One centered page of image-and-text intros, each built as a ProductCard. The constructor aligns
 * the first three cards of the page: all take the largest visible line count and the largest image
 * ratio among them. Once a third card exists, its image size changes are reported through
 * OnIntroClickListener together with that line count. The spacing between cards is derived from
 * the screen width.
 */
package com.cmic.cmlife.model.card;

import com.cmic.cmlife.App;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.card.base.HorizontalCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.ProductCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

/**
 * 水平居中排列的图文类简介
 */

public class IntroCard extends HorizontalCard {

    /**
     * Called with the shared line count and the third card's image height each time that card's
     * image size changes.
     */
    public interface OnIntroClickListener {
        void onIntroClick(int visibleLines, int imageHeight);
    }

    public IntroCard(ColumnData columnData, int page, OnIntroClickListener listener) {
        super(columnData, page);

        // On a 360 dp screen this is 180 − 170 = 10 dp, used both as cardWidth and as the spacing;
        // screens narrower than 340 dp give a negative value.
        cardWidth = (ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth()) / 2) - 170;
        setHorizontalSpacing(cardWidth);

        // 文字行数固定
        if (cards != null) {
            int visibleLines = 0;  // 设定同步行数
            // Starts at −3, so any ratio above −3 replaces it.
            float minRatio = -3;   // 设定同步高度比例
            // Only the first three cards take part. With fewer than three, the ratio sync and the
            // listener never run, and only the line sync below applies.
            for (int i = 0; i < 3; i++) {
                if (i < cards.size()) {
                    CardItem card = cards.get(i);
                    if (card instanceof ProductCard) {
                        ProductCard pCard = (ProductCard) card;
                        if (pCard.getVisibleLines() > visibleLines) {
                            visibleLines = pCard.getVisibleLines();  // 找出最大行
                        }
                        if (pCard.getRatio() > minRatio) {
                            minRatio = pCard.getRatio();
                        }

                        // 到第三张时同步前三张的高度比例和行数
                        if (i == 2) {
                            // Applies the maxima found over cards 0 to 2 to all three.
                            for (int j = 0; j < 3; j++) {
                                ProductCard aCard = (ProductCard) cards.get(j);
                                aCard.setMinRatio(minRatio);
                                aCard.setVisibleLines(visibleLines);
                            }

                            // visibleLines changes inside the loop, so the anonymous class cannot
                            // capture it; its value at i == 2 is copied here.
                            int lines = visibleLines;
                            pCard.setImageSizeListener(new ProductCard.ImageSizeListener() {
                                @Override
                                public void onSizeChanged(int imageWidth, int imageHeight) {
                                    if (listener != null) {
                                        listener.onIntroClick(lines, imageHeight);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            // 同步前三张的行数
            for (int i = 0; i < 3; i ++) {
                // Repeats the line sync so that one or two cards, which never reach the i == 2
                // block, still share the largest line count.
                if (i < cards.size()) {
                    CardItem card = cards.get(i);
                    if (card instanceof ProductCard) {
                        ((ProductCard) card).setVisibleLines(visibleLines);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_image_intros;
    }

    @Override
    protected BaseColumnCard createCardItem(ColumnData columnData, int i) {
        ProductCard card =  new ProductCard(columnData, i);
        // These settings are the same for every intro card on every page.
        card.setPadding(97);
        card.setCornerRadius(3);
        card.setBordered(true);
        card.setCentered(false);
        card.setSubtitleColor(ColorUtil.getColor(App.getInstance(), R.color.main_text_color));
        card.setAutoColor(false);
        return card;
    }
}
