/*
 * Binds a blank spacer card by reading the parent group's card style and applying its height and
 * background colour to the spacer inside the item view's binder. Nothing changes unless the style
 * has a non-empty background colour, so a style that gives only a height leaves the spacer as it
 * was.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.text.TextUtils;
import android.view.View;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.vrbt.ui.card.view.BlankView;

import binding.BlankBinder;

import app.helper.CommonUtils;
import app.ui.holder.BlankHolder;

/**
 * 空白间距层ViewHolder
 */
public class SpaceTypeHolder extends BaseAViewHolder {

    /**
     * Cast once in the constructor, which throws ClassCastException if the row view is not a
     * BlankView.
     */
    public BlankView blankView;

    public SpaceTypeHolder(View itemView) {
        super(itemView);
        this.blankView = (BlankView) itemView;
    }

    @Override
    public void bindData(UIGroup parentGroup, UIGroup group) {
        if (blankView != null && parentGroup != null) {
            UICard uiCard = parentGroup.getUICard();
            BlankBinder binder = blankView.binder;
            if (binder != null) {
                // The binder must be a BlankHolder; any other binder type throws
                // ClassCastException here.
                BlankHolder holder = (BlankHolder) binder;
                if (holder.blankView != null && uiCard != null && uiCard.getStyle() != null
                        && !TextUtils.isEmpty(uiCard.getStyle().getBackgroundColor())) {
                    String backgroundColor = uiCard.getStyle().getBackgroundColor();
                    // The height is applied only when positive and is truncated to whole pixels,
                    // so 12.7 becomes 12. The layout params are changed in place, not passed back
                    // through setLayoutParams.
                    if (uiCard.getStyle().getHeight() > 0.0) {
                        holder.blankView.spaceView.getLayoutParams().height = (int) uiCard.getStyle().getHeight();
                    }
                    if (!TextUtils.isEmpty(backgroundColor)) {
                        holder.blankView.spaceView.setBackgroundColor(CommonUtils.parseColor(blankView.getContext(), backgroundColor));
                    }
                }
            }
        }
    }
}
