/*
 * Applies a blank spacer card's style to its view: the background colour, the height of the
 * content area and a left inset for the divider line. Each value is applied only when the style
 * sets it, so a null colour or a zero height or inset keeps what the view already has.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.vrbt.ui.card.view.BlankOneView;

import app.helper.CommonUtils;
import app.ui.holder.BlankOneHolder;

/**
 * 空白卡片
 */
public class BlankOneViewHolder extends BaseAViewHolder {
    public BlankOneView blankOneView;

    public BlankOneViewHolder(View itemView) {
        super(itemView);
        blankOneView = (BlankOneView) itemView;
    }

    @Override
    public void bindData(UIGroup data, UIGroup parentData) {
        if (null != blankOneView) {

            if (null == data) {
                return;
            }

            UICard uiCard = data.getUICard();

            // The binder is cast to BlankOneHolder, and a holder without a view or a group without
            // a card is skipped.
            if (null != blankOneView.binder) {
                BlankOneHolder blankOneHolder = (BlankOneHolder) blankOneView.binder;
                if (blankOneHolder.view != null && uiCard != null) {
                    UIStyle style = uiCard.getStyle();
                    if (style != null) {
                        if (style.getBackgroundColor() != null) {
                            blankOneHolder.view.contentView.setBackgroundColor(
                                    CommonUtils.parseColor(blankOneHolder.context, style.getBackgroundColor()));
                        }
                        if (style.getHeight() != 0) {
                            // The content view's layout params are cast to
                            // RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
                            // A height of 20.7 becomes 20 by truncation.
                            RelativeLayout.LayoutParams layoutParams =
                                    (RelativeLayout.LayoutParams) blankOneHolder.view.contentView.getLayoutParams();
                            layoutParams.height = (int) style.getHeight();
                            blankOneHolder.view.contentView.setLayoutParams(layoutParams);
                        }
                        // The style's left padding is applied as the divider line's left margin,
                        // not as padding.
                        if (style.getPaddingLeft() != 0) {
                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) blankOneHolder.view.lineView.getLayoutParams();
                            layoutParams.leftMargin = (int) style.getPaddingLeft();
                            blankOneHolder.view.lineView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
    }
}
