/*
 * Lays out a column's resources as a paged grid of ImageTextCards, with numPerLine items per row
 * and up to three rows, inside a horizontal scroll view with a slide bar. The constructor builds
 * the cards and shrinks the row count to fit. It also gives each row a height taken from the
 * highest level of the cards in that row. bind derives the gaps and the scrollable width in dp,
 * converts them to px and hands them to GridLayout.populate. Clicks are routed back to the card at
 * the clicked position.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.GridLayout;
import com.cmic.cmlife.common.widget.PowerfulHorizontalScrollView;
import com.cmic.cmlife.common.widget.SlideBar;
import com.cmic.cmlife.model.card.base.TitleCard;
import com.cmic.cmlife.model.card.base.ViewBinder;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.ImageTextCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

public class GridEntryCard extends TitleCard {

    /**
     * One ImageTextCard per resource, in resource order; null when the data or its resources are
     * null.
     */
    protected ArrayList<ViewBinder> cards;
    /**
     * Items per row; replaced by extProps.getNumPerLine() when that value is positive.
     */
    protected int numPerLine = 5;
    /**
     * Rows per page; lowered in the constructor when all resources fit on one page.
     */
    protected int rowCount = 3;
    /**
     * Item width in dp; bind derives the gap between items from it.
     */
    protected int itemWidth = 60;
    /**
     * Height of each row in dp; filled only when cards is non-null.
     */
    protected int[] rowHeights;
    /**
     * Padding in dp on each side; it is subtracted twice from the screen width.
     */
    protected int sidePadding = 12;

    public GridEntryCard(ColumnData data) {
        super(data);
        if (data != null) {
            if (data.extProps != null && data.extProps.getNumPerLine() > 0) {
                this.numPerLine = data.extProps.getNumPerLine();
            }
            if (data.resources != null) {
                cards = new ArrayList<>();
                for (int i = 0; i < data.resources.size(); i++) {
                    ViewBinder card = new ImageTextCard(data, i);
                    cards.add(card);
                }
                // 根据图片数量重新确定行数
                if (data.resources.size() <= rowCount * numPerLine) {
                    // Only shrinks when everything fits on one page: 7 resources at 5 per line
                    // give ceil(7 / 5) = 2 rows. 20 resources exceed 15, so rowCount stays 3 and
                    // the rest move to later pages.
                    rowCount = (int) (Math.ceil(data.resources.size() * 1.0 / numPerLine));
                }
            }
        }

        // 标记后处理
        if (cards != null) {

            // levels[r] will hold the highest level found in row r across all pages.
            int[] levels = new int[rowCount];
            for (int i = 0; i < rowCount; i++) {
                levels[i] = 0;
            }

            int max = numPerLine * rowCount;
            for (int i = 0; i < cards.size(); i++) {
                ImageTextCard card = (ImageTextCard) cards.get(i);
                // Row within its page: with 5 per line and 3 rows (max 15), index 17 gives 17 % 15
                // = 2, and 2 / 5 = 0, so row 0 of page two.
                int l = (card.getIndex() % max) / numPerLine;
                if (card.getLevel() > levels[l]) {
                    levels[l] = card.getLevel();
                }
            }

            // 更新标记
            for (int i = 0; i < cards.size(); i++) {
                ImageTextCard card = (ImageTextCard) cards.get(i);
                int l = (card.getIndex() % max) / numPerLine;
                // Every card in a row takes the row's highest level, so all cards in that row
                // share one level.
                card.setLevel(levels[l]);
            }

            rowHeights = new int[rowCount];
            for (int i = 0; i < rowCount; i++) {
                // Levels 0, 1 and 2 map to 54, 72 and 90 dp; bind converts these to px.
                if (levels[i] == 0) {
                    rowHeights[i] = 54;
                } else if (levels[i] == 1) {
                    rowHeights[i] = 72;
                } else if (levels[i] == 2) {
                    rowHeights[i] = 90;
                }
            }
        }

        setRadius(0);
        setBackgroundColor(Color.TRANSPARENT);
        setElevationEnabled(false);
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);

        if (cards != null && !cards.isEmpty()) {
            Context context = holder.itemView.getContext();

            PowerfulHorizontalScrollView scrollView = holder.getView(R.id.powerful_scrollview);
            ViewUtils.setVisible(scrollView, true);

            // Cards per full page.
            int visibleCount = numPerLine * rowCount;
            int c = cards.size() / visibleCount;  // 完整页数
            int m = cards.size() % visibleCount;  // 最后一页剩余数量
            // Counts the columns across all pages: each full page adds numPerLine columns and the
            // partial last page adds at most numPerLine. For example, 17 cards at 5 per line and 3
            // rows give c = 1 and m = 2, so 5 + 2 = 7 columns.
            int visibleSize = c * numPerLine;
            visibleSize += m < numPerLine ? m : numPerLine;

            int screenWidth = ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth());
            int formerPadding = sidePadding * 2;
            int widthExceptPadding = screenWidth - formerPadding;
            // The gap lets numPerLine items fill the padded screen width. On a 360 dp screen, 336
            // − 5 × 60 = 36, spread over 4 gaps, gives 9 dp.
            int separatorWidth = (int) ((widthExceptPadding - (itemWidth * numPerLine)) * 1.0f / (numPerLine - 1));

            // Total content width in dp; 7 columns give 7 × 60 + 6 × 9 = 474 dp.
            int exactWidth = itemWidth * visibleSize + (visibleSize - 1) * separatorWidth;

            // 滑动条长度和位置
            float ratio = widthExceptPadding * 1.0f / exactWidth;
            // ratio is the visible width over the content width, 336 / 474 ≈ 0.71 in the example;
            // the slide bar receives it together with the content width in px.
            int finalWidth = ViewUtils.dpToPx(context, exactWidth);
            SlideBar slideBar = holder.getView(R.id.slide_bar);
            // The slide bar appears only when there are more cards than one page holds.
            if (cards.size() > visibleCount) {
                slideBar.bindScrollView(ratio, finalWidth, scrollView);
                slideBar.setBackgroundColor(ColorUtil.getColor(context, R.color.list_divider));
                slideBar.setSlideBarColor(ColorUtil.getColor(context, R.color.vip_price_icon_text));
                ViewUtils.setVisible(slideBar, true);
            } else {
                ViewUtils.setVisible(slideBar, false);
            }

            GridLayout gridLayout = holder.getView(R.id.grid_layout);
            gridLayout.setCards(cards);
            // Converts rowHeights from dp to px into a separate array before populate.
            int[] rowHeightsPx = new int[rowHeights.length];
            for (int i = 0; i < rowHeights.length; i++) {
                rowHeightsPx[i] = ViewUtils.dpToPx(context, rowHeights[i]);
            }

            // Every size reaches GridLayout in px, and the item layout comes from getLayoutId,
            // which subclasses can override.
            gridLayout.populate(getLayoutId(),
                    ViewUtils.dpToPx(context, itemWidth),
                    rowHeightsPx,
                    ViewUtils.dpToPx(context, separatorWidth),
                    ViewUtils.dpToPx(context, 16),
                    numPerLine,
                    rowCount);


            gridLayout.setGridItemClickListener(new GridLayout.OnGridItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // Positions past the end of the list are ignored, and only BaseColumnCard
                    // entries handle the click.
                    if (position < cards.size()) {
                        ViewBinder card = cards.get(position);
                        if (card instanceof BaseColumnCard) {
                            ((BaseColumnCard) card).onItemClick(view);
                        }
                    }
                }
            });
        } else {
            // No entries: the grid, which is never populated and so has no rows to measure, and
            // the slide bar are hidden.
            ViewUtils.setVisible(holder.getView(R.id.powerful_scrollview), false);
            ViewUtils.setVisible(holder.getView(R.id.slide_bar), false);
        }
    }

    @Override
    public int getItemType() {
        return 4;
    }

    protected int getLayoutId() {
        return R.layout.item_vertical_entry;
    }
}
