/*
 * Lays out a column of picture cards in one of two modes: a grid whose rows share one size, or a
 * plain list for two-per-line infinite-scroll columns. In grid mode, applyLayout walks the cards
 * once and groups them into rows by span size. It gives every card in a row the same width and
 * title level, and records each row's width and tallest title level. configureRecycler later reads
 * those two lists to give the AutoFixRecyclerView a fixed height, worked out in dp and converted
 * to pixels. The lists are only filled when the constructor's call to applyLayout runs in grid
 * mode.
 */
package app.column.card;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.AutoFixRecyclerView;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import column.Column;
import app.column.card2.GridColumn;
import app.column.card3.BaseColumnItem;
import columnitem.CardItem;

import java.util.ArrayList;

public class ImageIntroCard extends GridColumn {

    /**
     * Heights in dp added per title line; for example, a row with title level 2 adds 24 + 22.
     */
    private int level1Height = 24;
    private int level2Height = 22;
    private int level3Height = 22;
    private int rowGap = 8;

    private int sidePadding = 13;

    /**
     * Set to 101 when the boolean constructor asks for a fixed width, otherwise 0; the style
     * constructor leaves it at 0, so rows use their computed width.
     */
    private int fixedWidth = 0;

    private int defaultMode = 101;
    /**
     * Each list holds one entry per completed row; applyLayout fills them and configureRecycler
     * sums them.
     */
    private ArrayList<Integer> rowWidths;
    private ArrayList<Integer> rowMaxHeights;


    public ImageIntroCard(ColumnData columnData, boolean useFixedWidth) {
        super(columnData);
        fixedWidth = useFixedWidth ? 101 : 0;
        applyLayout(columnData);
    }

    public ImageIntroCard(ColumnData columnData, int style) {
        super(columnData, style);
        applyLayout(columnData);
    }

    @Override
    public int getType() {
        return 13;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_image_intros;
    }

    private void applyLayout(ColumnData columnData) {
        // Gaps depend on the number of columns per line; for any other count, dividerHeight keeps
        // whatever value the superclass set.
        if (numPerLine == 3) {
            dividerHeight = 10;
        } else if (numPerLine == 2){
            dividerHeight = 12;
        }
        dividerWidth = 7;

        // 默认的gridMode为true，若每行两列且无限下滑，则gridMode为false
        gridMode = true;
        if (numPerLine == 2 && columnData.isInfiniteDown()) {
            gridMode = false;
        }
        if (gridMode) {
            setVerticalSpacing(6);
            if (cards != null && numPerLine > 0) {
                // 记录每一行的宽高
                rowWidths = new ArrayList<>();
                rowMaxHeights = new ArrayList<>();
                // Usable width in dp: the screen width minus (horizontal spacing + 13) on each
                // side.
                int screenWidth = ViewUtils.pxToDp(App.getInstance(), (ViewUtils.getScreenWidth())) - (getHorizontalSpacing() + sidePadding) * 2;
                // Width of a one-span cell. With 300 dp usable, three per line and a gap of 10:
                // (300 - 2 * 10) / 3 = 93.
                int singleCardWidth = (screenWidth - (numPerLine - 1) * dividerHeight) / numPerLine;
                int rowHeight = 0;
                int rowWidth = 0;
                int sumWidth = 0;
                int normalWidth = 0;
                // 记录上一次遍历结束的地方
                int last = 0;
                for (int i = 0; i < cards.size(); i++) {
                    Column card = cards.get(i);
                    if (card instanceof CardItem) {
                        // 每行三列及以上时，占格少于两格的项不显示文字信息
                        if (numPerLine >= 3 && spanSizes[i] < 2) {
                            ((CardItem) card).setShowTextInfo(false);
                        }
                        // 真正列的图片大小
                        int normalHeight = singleCardWidth;
                        // 占格数
                        int span = spanSizes[i];
                        float cardRatio = ((CardItem) card).getRatio();
                        // 按占格计算该项宽度，再乘以宽高比
                        normalWidth = (int) (cardRatio *
                                (normalHeight * (span) + (span - 1) * dividerHeight));

                        if (normalWidth > rowWidth) {
                            rowWidth = normalWidth;
                        }
                        // 更新最高项，为了统一高度
                        int titleLevel = ((CardItem) card).getTitleLevel();
                        if (titleLevel > rowHeight) {
                            rowHeight = titleLevel;
                        }
                        // 每pass一项就加上其占格，若等于设置的一行格数：赋予本行统一宽高，如若是最后一项，强制完成这一行
                        sumWidth += spanSizes[i];
                        // A row closes only when the running span total equals numPerLine exactly,
                        // or when the last card is reached. For example, spans 2 then 1 close a
                        // three-column row at the second card.
                        if (sumWidth == numPerLine || i == cards.size() - 1) {
                            // last marks the first card of the open row, so this loop rewrites
                            // every card since the previous close.
                            for (; last <= i; last++) {
                                // 自动给高/宽赋值
                                CardItem item = ((CardItem)cards.get(last));
                                // fixedWidth未设置时统一为该行的宽度，否则使用固定宽度并显示边框
                                if (fixedWidth <= 0) {
                                    item.setFixedWidth(rowWidth);
                                } else {
                                    item.setFixedWidth(fixedWidth);
                                    item.setHasBorder(true);
                                }
                                item.setTitleLevel(rowHeight);

                            }
                            if (fixedWidth <= 0) {
                                rowWidths.add(rowWidth);
                            } else {
                                rowWidths.add(fixedWidth);
                            }
                            rowMaxHeights.add(rowHeight);
                            sumWidth = 0;
                            rowWidth = 0;
                            rowHeight = 0;
                            last = i + 1; // 将这次循环的格子的下一个索引给last
                        }
                    }
                }
            }
        } else {
            setVerticalSpacing(1);
        }

    }


    @Override
    protected BaseColumnItem createItem(ColumnData columnData, int index) {
        CardItem item = new CardItem(columnData, index);
        item.setBackgroundColor2(Color.WHITE);
        return item;
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {
        super.configureRecycler(context, recyclerView);
        if (recyclerView instanceof AutoFixRecyclerView) {
            AutoFixRecyclerView autoFixRecyclerView = ((AutoFixRecyclerView) recyclerView);

            if (gridMode) {
                // Nothing is recorded in list mode or when cards was null, so in those cases the
                // recycler keeps its current height.
                if (rowWidths == null || rowWidths.size() == 0) {
                    return;
                }
                // 累加的总宽度
                int sumWidth = 0;
                for (int i = 0; i < rowWidths.size(); i++) {
                    sumWidth += rowWidths.get(i);
                }

                // 真实高度
                int realHeight = 0;
                // Each row adds 24 dp for level 1 or more, another 22 for level 2 or more and
                // another 22 for level 3 or more, then the 8 dp row gap.
                for (int i = 0; i < rowMaxHeights.size(); i++) {
                    if (rowMaxHeights.get(i) >= 1){ realHeight += level1Height;}
                    if (rowMaxHeights.get(i) >= 2){ realHeight += level2Height;}
                    if (rowMaxHeights.get(i) >= 3){ realHeight += level3Height;}
                    realHeight += rowGap;
                }

                // Example: two rows with levels 2 and 1 and widths 196 and 93 give 54 + 32 = 86,
                // plus 7 for the one gap, plus 289, for 382 dp before conversion to pixels.
                realHeight += dividerWidth * (rowMaxHeights.size() - 1) + sumWidth;
                autoFixRecyclerView.setFixedHeight(ViewUtils.dpToPxInt(autoFixRecyclerView.getContext(), realHeight));
            } else {
                autoFixRecyclerView.setFixedHeight(-1);
            }
        }
    }
}
