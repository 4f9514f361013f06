/*
 * App recommendation column shown as a vertical list of app items, separated by a divider of size
 * 1 in the list divider color. When each item is bound, it gets the download view model passed to
 * the constructor. The recycler and adapter hooks are empty overrides here.
 */
package app.column.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.column.card2.CardListColumn;
import app.column.card3.AppItem;
import app.column.card3.BaseColumnItem;
import app.column.card3.DownloadItem;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cylalix.wicity.china.R;

/**
 * 竖向APP推荐位的卡片
 */
public class HorizontalAppCard extends CardListColumn {
    private DownloadViewModel viewModel;
    public HorizontalAppCard(ColumnData data, DownloadViewModel viewModel) {
        super(data);
        this.viewModel = viewModel;
        setVerticalSpacing(0);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.item_horizontal_app;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, 1, ColorUtil.getColor(context, R.color.list_divider));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseColumnItem createItem(ColumnData data, int position) {
        return new AppItem(data, position);
    }

    /**
     * Has no body, so this class adds nothing to the recycler beyond its layout manager and
     * divider.
     */
    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected void bindItem(BaseColumnItem item, int position) {
        // The item from createItem must be a DownloadItem, or this cast throws.
        super.bindItem(item, position);
        ((DownloadItem)item).setDownloadViewModel(viewModel);
    }

    @Override
    protected void configureAdapter(CommonCardAdapter adapter) {

    }

    @Override
    public int getCardType() {
        return 10;
    }
}
