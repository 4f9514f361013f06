/*
 * Shows a menu entry with a rounded icon and a title, and jumps to its resource when tapped.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class MenuCard extends BaseColumnCard {

    public MenuCard(ColumnData data, int index) {
        super(data, index);
    }

    /**
     * These are assigned by bindResource from the base constructor, so they must stay without
     * initializers.
     */
    private String imageUrl, title;

    @Override
    protected void bindResource(ColumnResourceData resources) {
        imageUrl = resources.imgUrl;
        title = resources.resName;
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_menu);
        // Both branches set visibility, so a reused row doesn't keep the state of the card bound
        // before it.
        if (!TextUtils.isEmpty(imageUrl)) {
            ViewUtils.setVisible(imageView, true);
            GlideImageUtil.display(holder.itemView.getContext(), imageUrl, imageView, GlideImageUtil.roundedOptions3);
        } else {
            ViewUtils.setVisibilityFlags(imageView, false, true);
        }
        HtmlSpanUtils.setHtmlText((TextView) holder.itemView.findViewById(R.id.tv_menu), title);
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // Passing a null URL means the jump happens only when a resource was found at this card's
        // index.
        openDetail(view.getContext(), null);
    }
}
