/*
 * Lays out a grid of ProductCard items whose sizes are worked out in dp from the screen width,
 * then gives the RecyclerView a fixed height that fits every row. Both constructors run
 * layoutItems. It either sizes each row from its widest image and tallest title, storing the
 * results in rowWidths and rowHeights, or gives every item one fixed width when the boolean
 * constructor got true. configure later sums those lists into the list height, so it relies on
 * layoutItems having run first. With two per row and infinite downward scrolling the grid is
 * horizontal, and the fixed height is cleared.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.AutoFixRecyclerView;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.card.base.GridCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.ProductCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

public class ImageIntrosCard extends GridCard {

    /**
     * These are dp heights added per row for the first, second and third visible title line, plus
     * gapHeight below each row.
     */
    private int level1Height = 31;
    private int level2Height = 26;
    private int level3Height = 23;
    private int gapHeight = 9;
    private ArrayList<Integer> rowWidths; // 存放每行的最大宽度
    private ArrayList<Integer> rowHeights; // 存放每行的高度
    private int paddingStart = 13;
    private int paddingEnd = 13;
    private int spanWidth2 = 0;
    private int fullSpanWidth = 101;
    /**
     * Passing true sets spanWidth2 to fullSpanWidth, which makes layoutItems skip per-row
     * measuring and give every product that fixed width.
     */
    public ImageIntrosCard(ColumnData data, boolean an) {
        super(data);
        if (an) {
            spanWidth2 = fullSpanWidth;
        }
        layoutItems(data);
    }
    public ImageIntrosCard(ColumnData data, int index) {
        super(data, index);
        layoutItems(data);
    }

    private void layoutItems(ColumnData data) {
        // spanGap is 10 for three per row and 12 for two. Any other rowCount keeps the inherited
        // spanGap.
        if (rowCount == 3) {
            spanGap = 10;
        } else if (rowCount == 2) {
            spanGap = 12;
        }
        spanWidth = 7;
        setHorizontalSpacing(7);
        isVertical = true;
        //意营位2个+无限向下划，以横版显示
        if (rowCount == 2 && data.isInfiniteDown()) {
            isVertical = false;
        }
        if (isVertical && items != null && rowCount > 0) {
            if (spanWidth2 <= 0) {
                //找出每一行的最大宽度和高度，用于设置给每行产品
                rowWidths = new ArrayList<>();
                rowHeights = new ArrayList<>();
                // Worked numbers: a 360dp screen with 3 columns and spanGap 10 gives (360 - 52 -
                // 20) / 3 = 96, with integer division.
                int rowSignleWidth = (ViewUtils.pxToDp(App.getInstance(),ViewUtils.getScreenWidth()) - (paddingStart + paddingEnd) * 2 - (rowCount - 1) * spanGap) / rowCount;
                int rowMaxWidth = 0;
                int rowMaxHeight = 0;
                int rowStart = 0;
                int rowSpan = 0;
                for (int i = 0; i < items.size(); i++) {
                    CardItem item = items.get(i);
                    if (item instanceof ProductCard) {
                        ProductCard productCard = (ProductCard) item;
                        // In rows of three or more, items spanning a single column have auto color
                        // turned off.
                        if (rowCount >= 3 && spanSizes[i] < 2) {
                            productCard.setAutoColor(false);
                        }
                        float ratio = productCard.getRatio();
                        //产品的宽度=屏幕的宽度*占比
                        int rowItemWidth = (int) (ratio * (rowSignleWidth * spanSizes[i] + spanGap * (spanSizes[i] - 1)));
                        if (rowItemWidth > rowMaxWidth) {
                            rowMaxWidth = rowItemWidth;
                        }

                        //产品的高度=1行标题+ 获取最大的
                        int itmeHeight = productCard.getVisibleLines();
                        if (itmeHeight > rowMaxHeight) {
                            rowMaxHeight = itmeHeight;
                        }
                        // A row closes when the summed span sizes reach rowCount exactly, or at
                        // the last item. For example, with rowCount 3, spans 1 and 2 close a row
                        // after the second item. cal then applies that row's maxima, and the
                        // counters reset for the next row.
                        rowSpan = rowSpan + spanSizes[i];
                        if (rowSpan == rowCount || i == items.size()-1) {
                            cal(rowStart, i, rowMaxWidth, rowMaxHeight);
                            rowStart = i + 1;
                            rowMaxWidth = 0;
                            rowMaxHeight = 0;
                            rowSpan = 0;
                        }
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    CardItem item = items.get(i);
                    if (item instanceof ProductCard) {
                        ProductCard productCard = (ProductCard) item;
                        // Auto color is on only when fewer than three items share a row.
                        productCard.setAutoColor(rowCount < 3 ? true : false);
                        productCard.setFixedWidth(spanWidth2);
                        productCard.setFitImage(true);
                    }
                }
            }
        }
    }

    /**
     * Gives every item from rowStart to i inclusive the row's widest width and largest line count,
     * so items in one row line up, and records both values for configure. It casts each item in
     * the range, so all of them must be ProductCard.
     */
    private void cal(int rowStart, int i, int rowMaxWidth, int rowMaxHeight) {
        for (int j = rowStart; j <= i; j++) {
            ProductCard productCard = (ProductCard) items.get(j);
            productCard.setFixedWidth(rowMaxWidth);  //用于改变宽高
            productCard.setVisibleLines(rowMaxHeight);
        }
        // 将rowMaxWidth添加到rowWidths中
        rowWidths.add(rowMaxWidth);
        rowHeights.add(rowMaxHeight);
    }

    // 按每行的图片高度和标题行数计算并设置列表的固定高度
    @Override
    protected void configure(Context context, RecyclerView rv) {
        super.configure(context, rv);
        if (rv instanceof AutoFixRecyclerView) {
            AutoFixRecyclerView afv = (AutoFixRecyclerView) rv;
            if (isVertical) {
                // rowWidths stays null when layoutItems took the fixed-width branch or had no
                // items. In that case no fixed height is set.
                if (rowWidths == null || rowWidths.size() == 0) {
                    return;
                }
                //每行的宽度
                int ixWidth = 0;
                for (int i = 0; i < rowWidths.size(); i++) {
                    ixWidth = ixWidth + rowWidths.get(i);
                }
                int heid = 0;
                // Example: rowHeights [2, 1] give (31+26+9) + (31+9) = 106. With rowWidths [96,
                // 96] the total is 106 + 192 + 1*7 = 305 dp, because each row's width counts as
                // its image height and spanWidth counts as the gap between rows.
                for (int i = 0; i < rowHeights.size(); i++) {
                    if (rowHeights.get(i) >= 1) {
                        heid = heid + level1Height;
                    }
                    if (rowHeights.get(i) >= 2) {
                        heid = heid + level2Height;
                     }
                    if (rowHeights.get(i) >= 3) {
                        heid = heid + level3Height;
                    }
                    heid = heid + gapHeight;
                }
                int allHeight = heid + ixWidth + (rowHeights.size()-1) * spanWidth;
                // The sum is in dp and is converted to px before being set on the list.
                afv.setFixedHeight(ViewUtils.dpToPx(afv.getContext(), allHeight));
            } else {
                // The horizontal layout passes -1 instead of a computed height.
                afv.setFixedHeight(-1);
            }
        }
    }

    @Override
    protected BaseColumnCard createItem(ColumnData data, int index) {
        ProductCard productCard = new ProductCard(data, index);
        // Every product gets a white background.
        productCard.setBackgroundColor2(Color.WHITE);
        return productCard;
    }

    @Override
    public int getItemType() {
        return 13;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_image_intros;
    }

}
