/*
 * Shows one rounded image that opens its link on click, bound either through the adapter holder or
 * directly onto a banner view. bindHolder routes through bindView, so both paths share the same
 * sizing and loading.
 */
package app.column.card3;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class ImageItem extends BannerItem {
    private String imageUrl;
    private String infoUrl;
    /**
     * These two values go to ImageLoadHelper.displayRounded and ViewUtils.setHeight. Their
     * initializers run after the base constructor, which does no harm because bindResource never
     * touches them.
     */
    private int imageRadius = 3;
    private int imageHeight = 96;
    public ImageItem(ColumnData columnData, int position) {
        super(columnData, position);
    }

    /**
     * URLs given here replace the ones bindResource took from the resource during the super call.
     */
    public ImageItem(ColumnData columnData, int position, String infoUrl, String imageUrl) {
        super(columnData, position);
        this.infoUrl = infoUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        imageUrl = resource.imgUrl;
        infoUrl = resource.infoUrl;
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), infoUrl);
    }

    public void setImageRadius(int imageRadius) {
        this.imageRadius = imageRadius;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }


    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);
        bindView(helper.itemView);
    }

    @Override
    public void bindView(View view) {
        // super stores the view, so getView and refreshView can see it.
        super.bindView(view);
        ViewUtils.setHeight(view, imageHeight);
        ImageView imageView = view.findViewById(R.id.imageview);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadHelper.displayRounded(view.getContext(), imageUrl, imageView, imageRadius);
        }
    }
}
