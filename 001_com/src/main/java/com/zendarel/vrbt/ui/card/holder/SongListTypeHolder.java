/*
 * Binds a group card that holds a list of items. It passes the group to its GroupOneBinder, then
 * sizes the inner card list from the group's span size and the card's style, and applies the
 * card's padding.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.view.View;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.vrbt.ui.card.view.GroupOneView;

import app.ui.holder.GroupOneBinder;

/**
 * 分组卡片
 */
public class SongListTypeHolder extends BaseAViewHolder {

    public final GroupOneView groupView;

    public SongListTypeHolder(View itemView) {
        super(itemView);
        groupView = (GroupOneView) itemView;
    }

    @Override
    public void bindData(UIGroup data, UIGroup parentData) {

        if (null == groupView) {
            return;
        }
        if (null != groupView.binder) {

            GroupOneBinder groupOneBinder = (GroupOneBinder) groupView.binder;
            if (groupOneBinder.groupView == null) {
                return;
            }
            // bindGroup runs even for a null group; the sizing below needs both a group and its
            // card.
            groupOneBinder.bindGroup(data);
            if (data != null && data.getUICard() != null) {

                UIStyle uiStyle = data.getUICard().getStyle();
                if (null != uiStyle) {
                // The width passed to setWH is 720 divided by the span size, using integer
                // division: span size 3 gives 240 and 7 gives 102. A span size of 0 throws
                // ArithmeticException.
                groupOneBinder.groupView.cardListView.setWH(720 / data.getSpanSize(),
                        uiStyle.getImageWHFactor(),
                        (int) uiStyle.getMarginX(),
                        (int) uiStyle.getColInterval());
                }

                int[] padding = data.getUICard().getArrPadding();
                // Padding is applied only when exactly four values are given, in left, top, right,
                // bottom order.
                if (padding != null && padding.length == 4) {
                    groupOneBinder.groupView.setPadding(padding[0], padding[1], padding[2], padding[3]);
                }
            }
        }
    }
}
