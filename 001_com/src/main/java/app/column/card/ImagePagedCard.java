/*
 * Paged image column, card type 2, whose pages are ImageIntroPageCard instances that report height
 * changes back to this card.
 */
package app.column.card;

import app.column.card2.HorizontalCardColumn;
import com.cmic.cmlife.model.main.column.bean.ColumnData;

/**
 * 多个图片分页展示
 */
public class ImagePagedCard extends PagedColumnCard {
    public ImagePagedCard(ColumnData data) {
        super(data);
    }

    @Override
    public int getCardType() {
        return 2;
    }

    @Override
    protected HorizontalCardColumn createPageCard(ColumnData data, int position) {
        return new ImageIntroPageCard(data, position, new ImageIntroPageCard.HeightChangeListener() {
            @Override
            public void onHeightChanged(int level, int height) {
                // Adds 35 per title level to 89 plus the reported height; level 1 with height 100
                // gives 224.
                setBannerHeight(level*35+89+height);
            }
        });
    }
}
