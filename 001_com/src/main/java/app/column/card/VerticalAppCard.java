/*
 * App recommendation column shown as a horizontal row of app items with a 13 dp gap between them;
 * each item gets the download view model from the constructor when bound. The bottom spacing
 * depends on whether the column has a title, and it is also used as the divider's bottom offset.
 * Once the title is shown, onTitleShown picks corner radii, item padding and vertical spacing by
 * card style.
 */
package app.column.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.column.card2.CardListColumn;
import app.column.card3.AppSizeItem;
import app.column.card3.BaseColumnItem;
import app.column.card3.DownloadItem;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

/**
 * 横向APP推荐位的卡片
 */
public class VerticalAppCard extends CardListColumn {
    private DownloadViewModel viewModel;
    public VerticalAppCard(ColumnData data, DownloadViewModel viewModel) {
        super(data);
        this.viewModel = viewModel;
        setHorizontalSpacing(0);
        // hasTitle is read during construction, so the base constructor must already have set it;
        // the bottom spacing is 34 with a title and 18 without.
        if (hasTitle){
            setBottomSpacing(34);
        }else{
            setBottomSpacing(18);
        }
    }

    @Override
    protected int getLayoutId(){
        return R.layout.item_vertical_app;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Both the 13 dp gap and the bottom spacing are converted to pixels.
        RecyclerViewDivider divider = new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL, ViewUtils.dpToPxInt(context, 13), 0,false);
        divider.setBottomOffset(ViewUtils.dpToPxInt(context, getBottomSpacing()));
        return divider;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected BaseColumnItem createItem(ColumnData data, int position) {
        return new AppSizeItem(data, position);
    }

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

    /**
     * Style 5 gets second radius 70 and padding 237. Styles 1 and 2 get 56 with padding 287 or
     * 300. Any other style gets radius 56 and keeps its item padding.
     */
    @Override
    protected void onTitleShown() {
        setCornerRadius(6);
        if (getCardStyle() != 5) {
            setCornerRadius2(56);
            if (getCardStyle() == 1) {
                setItemPadding(287);
            } else if (getCardStyle() == 2){
                setItemPadding(300);
            }
        }else{
            setCornerRadius2(70);
            setItemPadding(237);
        }
        setVerticalSpacing(14);
    }

    @Override
    public int getCardType() {
        return 11;
    }
}
