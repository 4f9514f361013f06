/*
 * Shows one rounded image, taken either from the column resource or from URLs passed in directly,
 * and opens its link on click. It can be bound as an adapter row or as a banner page.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class ImageCard extends BannerCard {
    private String imageUrl, infoUrl;
    /**
     * These initializers run after the base constructor's bindResource call. That works only
     * because bindResource never touches these fields.
     */
    private int height = 96, cornerRadius = 3;

    public ImageCard(ColumnData data, int index) {
        super(data, index);
    }

    /**
     * The explicit URLs are assigned after the base constructor, so they replace any URLs taken
     * from a resource at the same index.
     */
    public ImageCard(ColumnData data, int index, String infoUrl, String imageUrl) {
        super(data, index);
        this.infoUrl = infoUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void bindResource(ColumnResourceData resources) {
        imageUrl = resources.imgUrl;
        infoUrl = resources.infoUrl;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // The height and radius setters must run before binding, because those values are read
        // only here.
        ViewUtils.setViewHeight(view, height);
        ImageView imageView = view.findViewById(R.id.imageview);
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageUtil.displayRounded(view.getContext(), imageUrl, imageView, cornerRadius);
        }
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        bindView(holder.itemView);
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), infoUrl);
    }
}
