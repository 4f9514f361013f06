/*
 * Single- or multi-image column laid out by the grid base class; each resource becomes an image
 * item whose height is set to 97 before it is returned. Card type 7.
 */
package app.column.card;

import app.column.card2.GridColumn;
import app.column.card3.BaseColumnItem;
import app.column.card3.ImageItem;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cylalix.wicity.china.R;

/**
 * 单图或者多图的卡片
 */
public class ImageCard extends GridColumn {
    public ImageCard(ColumnData data, int position) {
        super(data, position);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.card_image;
    }

    @Override
    protected BaseColumnItem createItem(ColumnData data, int position) {
        ImageItem imageItem = new ImageItem(data, position);
        imageItem.setImageHeight(97);
        return imageItem;
    }

    @Override
    public int getCardType() {
        return 7;
    }
}
