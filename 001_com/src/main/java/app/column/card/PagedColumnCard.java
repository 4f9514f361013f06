/*
 * Base class for columns shown as a carousel of pages, where each page is a horizontal card column
 * holding three resources. fillItems asks the subclass for one page per group of three. Each page
 * gets a background image from a comma-separated list in the extra properties, and pages past the
 * end of the list reuse its last image. After every bind the banner layout gets corner radius 6.
 */
package app.column.card;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cylalix.wicity.china.R;

import java.util.List;

import app.column.card2.BannerColumn;
import app.column.card2.HorizontalCardColumn;
import app.column.card3.BannerItem;

/**
 * 带有页面功能的卡片
 */
public abstract class PagedColumnCard extends BannerColumn {
    public PagedColumnCard(ColumnData data) {
        super(data, R.layout.card_recyclerview);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setCornerRadius(0);
        this.setElevationEnabled(false);
    }

    @Override
    protected void fillItems(ColumnData data, List<BannerItem> items) {
        if (data != null){
            String [] bgImages = null;
            if (data.extProps != null){
                bgImages = StringUtils2.splitByComma(data.extProps.bgImg);
            }
            if (data.resources != null){
                // Example: 7 resources give ceil(7/3)=3 pages, and indices 0, 1 and 2 are passed
                // to createPageCard.
                int pageCount = (int)Math.ceil(data.resources.size()*1.0/3);
                for (int i = 0; i < pageCount; i++){
                    HorizontalCardColumn column = createPageCard(data, i);
                    if (bgImages != null){
                        // With 2 images and 3 pages, page 2 reuses the second image.
                        if (i < bgImages.length){
                            column.setImageUrl(bgImages[i]);
                        }else{
                            column.setImageUrl(bgImages[bgImages.length-1]);
                        }
                    }
                    if (column != null){
                        this.items.add(column);
                    }
                }
            }
        }
    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        super.bindHolder(holder);
        applyBannerRadius();
    }

    private void applyBannerRadius() {
        BannerLayout bannerLayout = getBannerLayout();
        if (bannerLayout != null) {
            bannerLayout.setRadius(6);
        }
    }

    /**
     * 获取页面的卡片
     */
    protected abstract HorizontalCardColumn createPageCard(ColumnData data, int position);
}
