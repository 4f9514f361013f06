/*
 * Function menu shown as a paged grid of menu items on a white, elevated card with corner radius
 * 6. Item size, horizontal padding and vertical spacing are set in the constructor, before any
 * binding.
 */
package app.column.card;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.column.card2.PagedGridCard;
import app.column.card3.BaseColumnItem;
import app.column.card3.MenuItem2;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

/**
 * 功能菜单卡片
 */
public class FunctionMenuCard extends PagedGridCard {
    public FunctionMenuCard(ColumnData data) {
        super(data);
        horizontalPadding = 22;
        itemSize = 50;
        setVerticalSpacing(9);
        setCornerRadius(6);
        setElevationEnabled(true);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_function_menus;
    }

    @Override
    public int getCardType() {
        return 15;
    }

    @Override
    protected BaseColumnItem createCard(ColumnData data, int position) {
        return new MenuItem2(data, position);
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {
        // The base configuration runs first, and the horizontal margin of 10 is added on top of
        // it.
        super.configureRecycler(context,recyclerView);
        ViewUtils.setHorizontalMargin(context, recyclerView, 10);
    }
}
