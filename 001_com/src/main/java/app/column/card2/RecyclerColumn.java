/*
 * A banner item that shows its cards list in a RecyclerView. bindHolder passes the holder's view
 * to bindView, which finds the list and runs setupRecycler. That applies margins, installs the
 * subclass layout manager and a new CommonCardAdapter over cards, and swaps in the subclass
 * decoration.
 */
package app.column.card2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card3.BannerItem;

import java.util.List;

public abstract class RecyclerColumn extends BannerItem {

    protected List<CardItem> cards;

    /**
     * Both use -1 for "not set". setupRecycler applies itemHeight as the top margin and itemWidth
     * as the horizontal margin, each falling back to 14.
     */
    private int itemHeight = -1;
    private int itemWidth = -1;
    private int defaultPadding = 14;
    private int defaultSpacing = 14;

    public RecyclerColumn(ColumnData data,int position) {
        super(data,position);
    }

    protected abstract int getLayoutId();

    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        setupRecycler(recyclerView, view.getContext());
    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        super.bindHolder(holder);
        bindView(holder.itemView);
    }

    protected void setupRecycler(RecyclerView recyclerView, Context context) {
        if (itemHeight != -1) {
            ViewUtils.setTopMargin(context, recyclerView, itemHeight);
        } else {
            ViewUtils.setTopMargin(context, recyclerView, defaultPadding);
        }
        if (itemWidth != -1) {
            ViewUtils.setHorizontalMargin(context, recyclerView, itemWidth);
        } else {
            ViewUtils.setHorizontalMargin(context, recyclerView, defaultSpacing);
        }
        // Here configureRecycler runs before the layout manager and adapter are set, unlike the
        // order in CardListColumn.
        configureRecycler(context, recyclerView);
        RecyclerView.LayoutManager layoutManager = createLayoutManager(recyclerView.getContext());
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // A new adapter is made on every bind, so changes to cards show up on the next bind.
        CommonCardAdapter adapter = new CommonCardAdapter(getLayoutId(), cards);
        recyclerView.setAdapter(adapter);
        configureAdapter(adapter);
        RecyclerView.ItemDecoration decoration = createItemDecoration(recyclerView.getContext());
        if (decoration != null) {
            // Old decorations are removed from the highest index down before the new one is added,
            // so rebinding doesn't stack them. A null decoration keeps the current ones.
            if (recyclerView.getItemDecorationCount() != 0) {
                for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            recyclerView.addItemDecoration(decoration);
        }
    }

    protected abstract RecyclerView.ItemDecoration createItemDecoration(Context context);

    protected abstract void configureRecycler(Context context, RecyclerView recyclerView);

    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    protected abstract void configureAdapter(CommonCardAdapter commonCardAdapter);
    
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
