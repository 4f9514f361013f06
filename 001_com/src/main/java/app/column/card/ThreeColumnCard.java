/*
 * Shows a column as a horizontal row of picture cards with 10 dp dividers. At construction it
 * makes the first three cards share one aspect ratio and one title level so that they line up.
 * Only the first three cards are touched; any later cards keep their own values. When created,
 * each item gets a top padding of 130, a corner radius of 3 and the main text colour.
 */
package app.column.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card2.CardListColumn;
import column.Column;
import app.column.card3.BaseColumnItem;
import columnitem.CardItem;

public class ThreeColumnCard extends CardListColumn {

    public ThreeColumnCard(ColumnData columnData) {
        super(columnData);
        if (cards != null) {
            int maxHeightLevel = 0;
            // Starts at -3, so any ratio above that replaces it on the first card.
            float maxRatio = -3;
            for (int i = 0; i < 3; i++) {
                if (i < cards.size()) {
                    Column card = cards.get(i);
                    if (card instanceof CardItem) {
                        int level = ((CardItem) card).getTitleLevel();
                        if (level > maxHeightLevel) {
                            maxHeightLevel = level;
                        }
                        float ratio = ((CardItem) card).getRatio();
                        if (ratio > maxRatio) {
                            maxRatio = ratio;
                        }
                        // 前三项统一比例和标题行数
                        if (i == 2) {
                            for (int j = 0; j < 3; j++) {
                                CardItem card1 = ((CardItem) cards.get(j));
                                card1.setFixedRatio(maxRatio);
                                card1.setTitleLevel(maxHeightLevel);
                            }
                        }
                    }
                }
            }

            // Applies the shared title level again, so lists with one or two cards still get it
            // even though the fixed-ratio step above was skipped.
            for (int i = 0; i < 3; i++) {
                if (i < cards.size()) {
                    Column card = cards.get(i);
                    if (card instanceof CardItem) {
                        ((CardItem) card).setTitleLevel(maxHeightLevel);
                    }
                }
            }
        }
    }

    @Override
    public int getType() {
        return 16;
    }

    @Override
    protected void configureAdapter(CommonCardAdapter adapter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_image_intros;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
            return new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL,
                    ViewUtils.dpToPxInt(context, 10), 0);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        return layoutManager;
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected BaseColumnItem createItem(ColumnData columnData, int index) {
        CardItem item = new CardItem(columnData, index);
        item.setTopPadding(130);
        item.setCornerRadius(3);
        item.setTextColor(ColorUtil.getColor(App.getInstance(), R.color.main_text_color));

        return item;
    }


}
