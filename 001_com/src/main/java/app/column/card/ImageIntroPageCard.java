/*
 * One page of image-with-intro items for the paged image column. The constructor sets the item
 * width from the screen width. It then gives the first three items the largest image ratio and
 * title level among them, and sends the third item's size changes to the listener so the parent
 * can resize. createPageItem builds each item with fixed padding and corner radius, and hides its
 * text info.
 */
package app.column.card;

import com.cmic.cmlife.App;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card2.CardItem;
import app.column.card2.HorizontalCardColumn;
import app.column.card3.BaseColumnItem;
import app.column.card3.ImageIntroItem;

public class ImageIntroPageCard extends HorizontalCardColumn {
    public ImageIntroPageCard(ColumnData data, int position, HeightChangeListener listener) {
        super(data, position);
        // Half the screen width in dp minus 170, also stored in itemWidth2; a 400 dp screen gives
        // 200-170=30.
        setItemWidth(this.itemWidth2 = ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth())/2 - 170);
        if (pageItems != null){
            // Starts at -3, so the first item ratio above -3 replaces it.
            float maxRatio = -3;   // 最大比例
            int maxLevel = 0; //最大层级
            for (int i = 0; i < 3; i++){
                if (i < pageItems.size()){
                    CardItem item = pageItems.get(i);
                    if (item instanceof ImageIntroItem){
                        ImageIntroItem cardItem = (ImageIntroItem) item;
                        if (cardItem.getTitleLevel() > maxLevel){
                            maxLevel = cardItem.getTitleLevel();
                        }
                        if (cardItem.getRatio() > maxRatio){
                            maxRatio = cardItem.getRatio();
                        }
                        // Runs only when a third ImageIntroItem exists. Its loop casts each of the
                        // first three items, which relies on createPageItem making
                        // ImageIntroItems.
                        if (i == 2){
                            // 统一前三项的比例和标题层级
                            for (int  j = 0; j < 3; j++){
                                ImageIntroItem item2 = (ImageIntroItem) pageItems.get(j);
                                item2.setFixedRatio(maxRatio);
                                item2.setTitleLevel(maxLevel);
                            }
                            // Copied into a local for the anonymous listener; it holds the highest
                            // level among the first three items.
                            int finalMaxLevel = maxLevel;
                            cardItem.setSizeListener(new ImageIntroItem.SizeListener() {
                                @Override
                                public void onSizeChanged(int width, int height) {
                                    if (listener != null){
                                        listener.onHeightChanged(finalMaxLevel, height);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            // Applies the highest title level again, which also covers pages with fewer than three
            // items, where the block above never runs.
            for (int i = 0; i < 3; i++){
                if (i < pageItems.size()){
                    CardItem item = pageItems.get(i);
                    if (item instanceof ImageIntroItem){
                        ((ImageIntroItem)item).setTitleLevel(maxLevel);
                    }
                }
            }
        }
    }

    @Override
    protected BaseColumnItem createPageItem(ColumnData data, int position) {
        ImageIntroItem item = new ImageIntroItem(data, position);
        item.setTopPadding(97);
        item.setImageCornerRadius(3);
        item.setFitImageSize(true);
        item.setShowEmptyPadding(false);
        item.setTextColor(ColorUtil.getColor(App.getInstance(),
                R.color.main_text_color));
        item.setShowTextInfo(false);
        return item;
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.item_image_intros;
    }

    /**
     * Receives the shared title level and the new height reported by the page's third item.
     */
    public interface HeightChangeListener{
        void onHeightChanged(int titleLevel, int height);
    }
}
