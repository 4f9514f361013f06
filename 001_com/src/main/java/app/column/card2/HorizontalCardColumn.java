/*
 * Shows one page of up to three column cards in a horizontal list, with a background image or
 * color and rounded corners. The constructor picks the resources for its page position and sets
 * sizes through RecyclerColumn's setters. bindView first lets RecyclerColumn build the list, then
 * paints the background and sets the corner radius.
 */
package app.column.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.BitmapUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card3.BaseColumnItem;

import java.util.ArrayList;

public abstract class HorizontalCardColumn extends RecyclerColumn {

    private int defaultColor = -1;
    private int backgroundColor = -1;
    private String imageUrl;
    private int cornerRadius = 3;
    private int dividerPadding = 12;
    protected int itemWidth2;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public HorizontalCardColumn(ColumnData data, int position) {
        super(data,position);
        // Example: a screen 360 dp wide gives 360 / 2 - 146 = 34. The value goes to setItemWidth,
        // which RecyclerColumn applies as the list's horizontal margin.
        itemWidth2 = (ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth()) / 2) - 73 * 2;
        setItemWidth(itemWidth2);
        if (data != null && data.resources != null) {
            cards = new ArrayList<>();
            // Page p takes resources 3p to 3p + 2; position 1, for example, takes 3, 4 and 5.
            // Indexes past the end of the list are skipped, so the last page may hold fewer cards.
            for (int i = position * 3; i < (position + 1) * 3; i++) {
                if (i < data.resources.size()) {
                    cards.add(createItem(data, i));
                }
            }
        }
        // RecyclerColumn applies this as a top margin of 70, and the corner radius of 6 replaces
        // the field default of 3.
        setItemHeight(70);
        setCornerRadius(6);
    }

    protected abstract BaseColumnItem createItem(ColumnData data, int i);

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // With an image URL, the bitmap loads asynchronously and becomes the background only if it
        // is non-null. Without one, backgroundColor (-1 unless changed) is set at once.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadHelper.loadBitmapAsync(view.getContext(), imageUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, new ImageLoadHelper.OnBitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        View backgroundView = view.findViewById(R.id.background_image);
                        backgroundView.setBackground(BitmapUtil.toDrawable(view.getContext(), bitmap));
                    }
                }
            }, null);
        } else {
            view.findViewById(R.id.background_image).setBackgroundColor(backgroundColor);
        }
        // The radius is in dp, converted to pixels, and is set only when the root view is a
        // CardView.
        if (view instanceof CardView) {
            CardView cardView = (CardView) view;
            cardView.setRadius(ViewUtils.dpToPxInt(view.getContext(), cornerRadius));
        }
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new RecyclerViewDivider(context, RecyclerView.HORIZONTAL, ViewUtils.dpToPxInt(context, dividerPadding), 0);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        return layoutManager;
    }

    @Override
    protected void configureAdapter(CommonCardAdapter commonCardAdapter) {

    }

    @Override
    protected void bindResource(ColumnResourceData data) {

    }
}
