/*
 * Binds a two-line text card. After the base binding, it copies the parent group's card title into
 * the title view and, if the card has a style, applies title and subtitle size and colour, line
 * spacing and container padding. The subtitle is then shown with its text or hidden. Styling is
 * reached only when the title is non-null, so a card with no title keeps the styling from the
 * previous bind.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.vrbt.ui.card.view.RingText2View;

import app.ui.holder.RingText2Holder;

/**
 * 文字2 ViewHolder
 */
public class VideoRingText2ViewHolder extends BaseAViewHolder {

    public RingText2View ringText2View;

    public VideoRingText2ViewHolder(View itemView) {
        super(itemView);
        this.ringText2View = (RingText2View) itemView;
    }

    @Override
    public void bindData(UIGroup parentGroup, UIGroup group) {
        // The base class binding runs before the view-specific fields are set.
        super.bindData(parentGroup, group);
        if (ringText2View != null) {
            // Both the view's holder and that holder's reference back to the view must exist, or
            // nothing is bound.
            if (ringText2View.holder != null && ringText2View.holder.ringText2View != null) {
                RingText2Holder holder = this.ringText2View.holder;
                if (parentGroup != null) {
                    if (parentGroup.getUICard() != null && parentGroup.getUICard().getTitle() != null) {
                        holder.ringText2View.titleText.setText(parentGroup.getUICard().getTitle());
                        UICard uiCard = parentGroup.getUICard();
                        if (uiCard != null && uiCard.getStyle() != null) {
                            UIStyle uiStyle = uiCard.getStyle();
                            if (uiStyle != null) {
                                // Sizes are applied in dp with no default. Colours go straight to
                                // Color.parseColor, which throws unless the string is a '#' hex
                                // value or one of its known colour names.
                                holder.ringText2View.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) uiStyle.getTitleSize());
                                holder.ringText2View.titleText.setTextColor(Color.parseColor(uiStyle.getTitleColor()));
                                holder.ringText2View.subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) uiStyle.getSubTitleSize());
                                holder.ringText2View.subTitleText.setTextColor(Color.parseColor(uiStyle.getSubTitleColor()));
                                double paddingTop = uiStyle.getPaddingY();
                                double paddingLeft = uiStyle.getPaddingX();
                                double rowInterval = uiStyle.getRowInterval();
                                // Padding is truncated to whole pixels, so 10.8 becomes 10.
                                // paddingX sets both left and right, and paddingY sets both top
                                // and bottom.
                                int paddingTopPx = (int) paddingTop;
                                int paddingLeftPx = (int) paddingLeft;
                                // rowInterval is added as extra line spacing with a multiplier of
                                // 1, so 0 keeps the normal line height.
                                holder.ringText2View.titleText.setLineSpacing((float) rowInterval, 1f);
                                holder.ringText2View.container.setPadding(paddingLeftPx, paddingTopPx, paddingLeftPx, paddingTopPx);
                            }
                        }
                    }
                    // An empty subtitle is set to GONE, so its space is removed from the layout.
                    if (parentGroup.getUICard() != null && !TextUtils.isEmpty(parentGroup.getUICard().getSubTitle())) {
                        holder.ringText2View.subTitleText.setVisibility(View.VISIBLE);
                        holder.ringText2View.subTitleText.setText(parentGroup.getUICard().getSubTitle());
                    } else {
                        holder.ringText2View.subTitleText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
