package com.cmic.cmlife.model.card.base;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.AutoFixRecyclerView;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.common.widget.SlideBar;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

/**
 * 滑动多列卡片
 * @param <T> 卡片Item的类型
 *
 */
public abstract class SlideGridCard<T extends BaseColumnCard> extends ListCard {

    //可用宽度
    private int availableWidth;
    //列之间的间距
    private int itemSpacing;
    protected int itemWidth = 60;
    protected int horizontalPadding = 12;
    private SlideBar slideBar;


    /**
     * Pads items so the last page ends on a full row. Padding goes through createItem, so the
     * added positions get the same per-page mapping as the rest.
     */
    public SlideGridCard(ColumnData cardData){
        super(cardData);
        int currentPageSize = lineCount * numPerLine;
        int left = items.size() % currentPageSize;
        int addSize;
        //最后一页的数量如果不足行数，则填充最后一行够满
        if (left < numPerLine){
            // Example with lineCount 2 and numPerLine 4 (a page of 8): 19 items leave 3, so 1 × 2 =
            // 2 are added. When nothing is left over, addSize is negative and the loop adds
            // nothing.
            addSize = (lineCount - 1) * (left - 1);
        } else {
            // Example: 21 items leave 5, so 3 are added to fill the page of 8.
            addSize = currentPageSize - left;
        }
        int oldSize = items.size();
        for (int i = 0; i < addSize; i++) {
            items.add(createItem(cardData, oldSize + i));
        }
        setHorizontalSpacing(0);
        setVerticalSpacing(0);
        setRadius(0);
        setBackgroundColor(Color.TRANSPARENT);
        setRowCount(0);
        setElevationEnabled(false);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Horizontal scrolling is off while every item fits on one page of lineCount × numPerLine.
        return new GridLayoutManager(context,lineCount,LinearLayoutManager.HORIZONTAL,false) {
            @Override
            public boolean canScrollHorizontally() {
                if (items != null){
                    if (items.size() <= (lineCount * numPerLine)){
                        return false;
                    } else {
                        return super.canScrollHorizontally();
                    }
                } else {
                    return super.canScrollHorizontally();
                }
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // All widths here are dp; the screen width is converted from px before the padding on both
        // sides is taken off. Example: a 360 dp screen with padding 12 leaves 336. With itemWidth
        // 60 and numPerLine 5, that gives (336 − 300) / 4 = 9 dp between columns.
        availableWidth = ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth()) - horizontalPadding * 2;
        //列之间的间距
        itemSpacing = (int) (1.0f * (availableWidth - itemWidth * numPerLine) / (numPerLine - 1));
        RecyclerViewDivider divider = new RecyclerViewDivider(context, RecyclerView.HORIZONTAL, ViewUtils.dpToPx(context,8), ViewUtils.dpToPx(context,itemSpacing),lineCount,0);
        divider.setOffsetMode(4);
        return divider;
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {
        // The bar is hidden when everything fits on one page. Without a slideBar or an
        // AutoFixRecyclerView, nothing is bound.
        if (items != null){
            //如果数量小于或等于一屏则不显示滑动条
            if (items.size() <= lineCount * numPerLine){
                ViewUtils.setVisible(slideBar, false);
                return;
            } else {
                //有数据，但是slideBar为空或者不属于自动修复类型
                if (slideBar == null || !(recyclerView instanceof AutoFixRecyclerView)){
                    return;
                }
            }
        } else {
            return;
        }

        //有数据
        AutoFixRecyclerView autoFixRecyclerView = (AutoFixRecyclerView) recyclerView;
        //计算整页的数量
        int pageSize = lineCount * numPerLine;
        // Counts columns with numPerLine columns per page. Example: 19 items, page 8, lineCount 2
        // gives 2 full pages plus ceil(3 / 2) = 2 columns, so 2 × 4 + 2 = 10. A last page that
        // reaches numPerLine columns counts as a full page.
        int fullPageCount = items.size() / pageSize;
        //最后一页的列数
        int lastPageColumn = (int) Math.ceil(1.0D * (items.size() % pageSize) / lineCount);
        int columnCount;//当前正常情况下列数
        if (fullPageCount == 0){
            columnCount = lastPageColumn;
        } else {
            if (lastPageColumn < numPerLine){
                columnCount = fullPageCount * numPerLine + lastPageColumn;
            } else {
                columnCount = fullPageCount * numPerLine + numPerLine;
            }
        }

        //所有列的总宽度
        int allWidth = itemWidth * columnCount + itemSpacing * (columnCount - 1);
        // Visible width over total width. With 10 columns of 60 and spacing 9, that is 267 / 681 ≈
        // 0.39.
        float ratio = 1.0f * (itemWidth * numPerLine + (numPerLine - 1) * itemSpacing) / allWidth;


        slideBar.bindScrollView(ratio, ViewUtils.dpToPx(context, allWidth), autoFixRecyclerView);
        slideBar.setBackgroundColor(ColorUtil.getColor(context, R.color.list_divider));
        slideBar.setSlideBarColor(ColorUtil.getColor(context,R.color.vip_price_icon_text));
        ViewUtils.setVisible(slideBar, true);
    }

    @Override
    protected T createItem(ColumnData cardData, int index) {
        int pageSize = lineCount * numPerLine;
        // Transposes positions inside each page while keeping pages in order. With lineCount 2 and
        // numPerLine 4, index 1 takes source 4 and index 5 takes source 6.
        int offset = index / pageSize * pageSize;
        int column = index % lineCount;
        int row = (index % pageSize) / lineCount;
        return createCardItem(cardData, offset + column * numPerLine + row);
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter adapter) {

    }

    @Override
    public void bind(BaseViewHolder holder) {
        // Assigned before super.bind, so whatever that triggers sees this holder's slide bar.
        slideBar = holder.getView(R.id.slide_bar);
        super.bind(holder);
    }

    protected abstract T createCardItem(ColumnData cardData, int index);

}
