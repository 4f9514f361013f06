/*
 * Shows a store tile with a rounded icon and two names cut to five characters, the store and its
 * benefit, and opens the resource when tapped.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.widget.EllipsizeTextView;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cylalix.wicity.china.R;

public class StoreCard extends BaseColumnCard {


    /**
     * These are set by bindResource from the base constructor, so they must have no initializers.
     * The store and benefit names stay null without extProps.
     */
    private String imageUrl, storeName, benefitName, infoUrl;

    public StoreCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        imageUrl = resource.imgUrl;
        infoUrl = resource.infoUrl;
        if (resource.extProps != null) {
            storeName = resource.extProps.p1;
            benefitName = resource.extProps.p2;
        }
    }


    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        View nameView = holder.getView(R.id.store_name_text);
        // Both name views must be EllipsizeTextView in the layout, or these casts throw.
        EllipsizeTextView ellipsizeTextView = (EllipsizeTextView) nameView;
        ellipsizeTextView.setMaxCharacterNumber(5);
        HtmlSpanUtils.setHtmlText(ellipsizeTextView, storeName);

        View nameView2 = holder.getView(R.id.benefit_name_text);
        EllipsizeTextView ellipsizeTextView2 = (EllipsizeTextView) nameView2;
        ellipsizeTextView2.setMaxCharacterNumber(5);
        HtmlSpanUtils.setHtmlText(ellipsizeTextView2, benefitName);

        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageUtil.display(holder.itemView.getContext(), imageUrl, (ImageView) holder.getView(R.id.icon_image), GlideImageUtil.roundedOptions3);
        }
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // openDetail uses the URL only for ImageCard. Here it jumps through the resource, and does
        // nothing when the card has no resource.
        openDetail(view.getContext(), infoUrl);
    }
}
