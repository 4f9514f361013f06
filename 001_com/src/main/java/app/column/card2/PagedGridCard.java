/*
 * Lays column cards out as horizontally paged grids of rowCount rows by numPerLine columns. The
 * constructor pads the card list so the last page fills out. createItem remaps each adapter
 * position so that a page reads row by row, although the horizontal GridLayoutManager fills column
 * by column. createItemDecoration derives the column gap from the screen width, and updateSlideBar
 * reuses that gap to size a SlideBar to one page's share of the total width. Scrolling and the bar
 * are both off when all cards fit on one page.
 */
package app.column.card2;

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
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card3.BaseColumnItem;

/**
 * 单方向轮播、多行多列
 */
public abstract class PagedGridCard extends CardListColumn {

    /**
     * Item width and side padding, in dp; createItemDecoration subtracts them from the screen
     * width in dp to get the gap.
     */
    protected  int itemSize = 60;
    protected int horizontalPadding = 12;

    private SlideBar slideBar;

    /**
     * Gap in dp between columns, set by createItemDecoration; until then it is 0, and
     * updateSlideBar builds its widths from it.
     */
    private int itemGap;

    private int availableWidth;

    public PagedGridCard(ColumnData column) {
        super(column);

        //补列
        int realPageSize = rowCount * numPerLine;
        // Padding example with rowCount 2 and numPerLine 4 (page size 8): 10 cards leave 2 on the
        // last page, fewer than a row, so (2-1)*(2-1)=1 item is added; 13 cards leave 5, so 8-5=3
        // are added. A remainder of 0 gives a count of at most 0, so the loop adds nothing.
        int resourceNumLastPage = cards.size() % realPageSize;

        int needAddLast;
        if (resourceNumLastPage < numPerLine) {
            needAddLast = (resourceNumLastPage - 1) * (rowCount - 1);
        } else {
            needAddLast = realPageSize - resourceNumLastPage;
        }

        int lastIndex = cards.size();
        for(int i = 0; i< needAddLast; i++ ){
            // Padding items go through createItem like real ones, so their indexes are remapped
            // into the paged grid as well.
            BaseColumnItem card = createItem(column, lastIndex + i);
            cards.add(card);
        }

        setVerticalSpacing(0);
        setHorizontalSpacing(0);
        setCornerRadius(0);
        setBackgroundColor(Color.TRANSPARENT);
        setBottomSpacing(0);
        setElevationEnabled(false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {

        availableWidth = ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth()) - (horizontalPadding * 2);
        // Spreads the leftover width over numPerLine-1 gaps, truncated to an int: a 360dp screen
        // with padding 12 leaves 336dp, and five 60dp items leave 36dp, giving 9dp per gap.
        itemGap = (int) ((availableWidth - itemSize * numPerLine) * 1F / (numPerLine -1));

        RecyclerViewDivider divider = new RecyclerViewDivider(context, 0, ViewUtils.dpToPxInt(context, 8), ViewUtils.dpToPxInt(context, itemGap), rowCount, 0);
        divider.setDrawFlags(4);
        return divider;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(final Context context){
        return new GridLayoutManager(context, rowCount, LinearLayoutManager.HORIZONTAL, false) {

            // 返回 true 表示允许水平滚动
            // 返回 false 表示禁止滚动
            @Override
            public boolean canScrollHorizontally() {

                if (cards != null) {
                    // A single page or fewer leaves nothing to scroll to, so horizontal scrolling
                    // is turned off.
                    if (cards.size() <= (rowCount * numPerLine)) {
                        return false;
                    }
                }

                return super.canScrollHorizontally();
            }
        };
    }

    @Override
    protected BaseColumnItem createItem(ColumnData column, int index) {
        //将线性下标换算为分页网格中的下标
        int realPageSize = rowCount * numPerLine;
        int pageNum = index / realPageSize;
        // Trace with rowCount 2 and numPerLine 4: position 1 (row 1, column 0) maps to 0 + 1*4 + 0
        // = 4, position 2 maps to 1 and position 3 to 5, so the top row shows items 0-3 and the
        // bottom row items 4-7.
        index = realPageSize * pageNum + (index % rowCount) * numPerLine + (index % realPageSize) / rowCount;

        return createCard(column, index);
    }

    @Override
    protected void updateSlideBar(Context context, RecyclerView rv) {
        if (cards != null) {
            if (cards.size() <= (rowCount * numPerLine)) {
                ViewUtils.setVisible(slideBar, false);
            } else {
                if (slideBar != null && rv instanceof AutoFixRecyclerView) {
                    int realPageSize = rowCount * numPerLine;
                    int pageNum = cards.size() / realPageSize;
                    // Counts the columns on the last partial page; with rowCount 2, numPerLine 4
                    // and 12 cards, one full page plus ceil(4/2)=2 columns gives 6 columns in
                    // total.
                    int resourceNumLastPage = (int) Math.ceil(cards.size() % realPageSize * 1.0 / rowCount);

                    int totalColumnNum;
                    if (resourceNumLastPage < numPerLine) {
                        totalColumnNum = pageNum * numPerLine + resourceNumLastPage;
                    } else {
                        totalColumnNum = pageNum * numPerLine + numPerLine;
                    }

                    int totalWidth = totalColumnNum * itemSize + itemGap * (totalColumnNum - 1);
                    int slidebarWidth = itemSize * numPerLine + itemGap * (numPerLine -1);

                    float width1 = slidebarWidth * 1F;
                    float width2 = totalWidth * 1F;

                    // The ratio is one page's width over the whole strip's width; with 6 columns
                    // of 60dp and a 9dp gap, that is 267/405.
                    slideBar.bindRecyclerView(width1 / width2, ViewUtils.dpToPxInt(context, totalWidth),(AutoFixRecyclerView) rv);
                    slideBar.setBackgroundColor(ColorUtil.getColor(context, R.color.list_divider));
                    slideBar.setSlideBarColor(ColorUtil.getColor(context, R.color.vip_price_icon_text));
                    ViewUtils.setVisible(slideBar, true);
                }
            }
        }
    }

    @Override
    protected void configureAdapter(CommonCardAdapter adapter) {

    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        // Assigned before delegating, so any use of slideBar during the base binding refers to
        // this holder's view.
        slideBar = holder.getView(R.id.slide_bar);
        super.bindHolder(holder);
    }

    protected abstract BaseColumnItem createCard(ColumnData column, int index);
}
