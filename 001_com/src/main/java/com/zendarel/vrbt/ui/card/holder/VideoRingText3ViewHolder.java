/*
 * Binds a single-title text card. After the base binding, it renders the parent group's card title
 * as HTML and, when the card has a style, applies height, colour, size, horizontal padding, line
 * limit and gravity. Each style value is applied only when set, except gravity, which is applied
 * on every bind.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.vrbt.ui.card.view.RingText3View;

import app.helper.CommonUtils;

import app.ui.holder.RingText3Holder;

/**
 * 文字3 ViewHolder
 */
public class VideoRingText3ViewHolder extends BaseAViewHolder {

    public RingText3View ringText3View;

    public VideoRingText3ViewHolder(View itemView) {
        super(itemView);
        this.ringText3View = (RingText3View) itemView;
    }

    @Override
    public void bindData(UIGroup parentGroup, UIGroup group) {
        super.bindData(parentGroup, group);
        // Without the view, its holder or the holder's view reference there is nothing to bind.
        if (ringText3View == null || ringText3View.holder == null || ringText3View.holder.ringText3View == null) {
            return;
        }
        RingText3Holder holder = this.ringText3View.holder;
        // parentGroup and its card must be non-null. A null title leaves the earlier text in
        // place.
        if (parentGroup.getUICard().getTitle() != null) {
            CommonUtils.setHtmlText(holder.ringText3View.titleText, parentGroup.getUICard().getTitle());
        }
        UIStyle style = parentGroup.getUICard().getStyle();
        if (style != null) {
            // The height is set only when positive, truncated to pixels, and the container must
            // sit in a RelativeLayout for this cast.
            if (style.getHeight() > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ringText3View.container.getLayoutParams();
                params.height = (int) style.getHeight();
                holder.ringText3View.container.setLayoutParams(params);
            }
            if (!TextUtils.isEmpty(style.getTitleColor())) {
                holder.ringText3View.titleText.setTextColor(CommonUtils.parseColor(holder.ringText3View.getContext(), style.getTitleColor()));
            }
            if (style.getTitleSize() != 0.0) {
                holder.ringText3View.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) style.getTitleSize());
            }

            // A positive marginX becomes equal left and right padding on the title, so 15.5 gives
            // 15 px on each side, and top and bottom padding are set to zero.
            if (style.getMarginX() > 0) {
                int padding = (int) style.getMarginX();
                holder.ringText3View.titleText.setPadding(padding, 0, padding, 0);
            }

            // A max-line of 0 or below keeps the current limit.
            if (style.getTitleMaxLine() > 0) {
                holder.ringText3View.titleText.setMaxLines(style.getTitleMaxLine());
            }
            holder.ringText3View.titleText.setGravity(style.getTitleAlign());
        }
    }
}
