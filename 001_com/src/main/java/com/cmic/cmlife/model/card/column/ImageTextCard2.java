/*
 * Fills a column card with an image and three text rows taken from a ColumnResourceData, and opens
 * its info URL when the item is clicked. bind reads the fields that bindResource stores, so if
 * bindResource has not run, the image and text are skipped. bind also fetches the column's shared
 * CardStatus from CardStatusCache and applies the value given to setTintColor as the item view
 * width.
 */
package com.cmic.cmlife.model.card.column;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.card.data.CardStatusCache;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class ImageTextCard2 extends BaseColumnCard {
    private String imageUrl;
    private String infoUrl;
    private TextInfoUtil textInfoUtil;
    /**
     * -1 means unset, and bind only applies the value when it differs from -1.
     */
    private int tintColor = -1;
    private CardStatus cardStatus;

    public ImageTextCard2(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData data) {
        imageUrl = data.imgUrl;
        infoUrl = data.infoUrl;
        if(data.extProps != null) {
            // Built with 3 text slots, matching the renders of slots 0 to 2 in bindFields; without
            // extProps textInfoUtil stays null and no text is rendered.
            textInfoUtil = new TextInfoUtil(data.extProps, 3);
        }
    }

    public void setTintColor(int color) {
        this.tintColor = color;
    }

    @Override
    public void bind(final BaseViewHolder holder) {
        super.bind(holder);
        if(getData() != null) {
            // Shared through CardStatusCache with every other card of the same column id; this
            // card only stores it.
            cardStatus = CardStatusCache.getStatus(getData().columnId);
        }
        // The stored value is passed to ViewUtils.setViewWidth on the item view; the default -1
        // leaves the width untouched.
        if(tintColor != -1) {
            ViewUtils.setViewWidth(holder.itemView, tintColor);
        }
        bindFields(holder);
    }

    private void bindFields(BaseViewHolder holder) {
        // A null or empty URL skips the load, so the recycled image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(imageUrl)) {/*图片区域*/
            GlideImageUtil.display(holder.itemView.getContext(), imageUrl, (ImageView) holder.getView(R.id.icon_image), GlideImageUtil.roundedOptions3);
        }
        LinearLayout titleLayout = holder.getView(R.id.title_field);
        LinearLayout subtitleLayout = holder.getView(R.id.subtitle_field);
        LinearLayout subtitle1Layout = holder.getView(R.id.subtitle_one_field);
        if (textInfoUtil != null) {
            // Slot 0 is the title, styled by the callback at 13sp in the main text color; slots 1
            // and 2 render without a callback.
            textInfoUtil.render(titleLayout, 0, new TextInfoUtil.TextViewCallback() {
                @Override
                public void onTextViewReady(TextView textView) {
                    textView.setTextColor(ColorUtil.getColor(textView.getContext(), R.color.main_text_color));
                    textView.setTextSize(13);
                }
            });
            textInfoUtil.render(subtitleLayout, 1);
            textInfoUtil.render(subtitle1Layout, 2);
        }
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), infoUrl);
    }
}
