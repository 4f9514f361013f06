/*
 * Binds a group title card by copying the parent group's card title and subtitle into the title
 * view held by the item view's binder. When the card has a style, it then applies line limits,
 * text colour and size, alignment, container height, background and horizontal padding. The
 * binder's forceRefresh flag and the title text's tag together decide whether the HTML title is
 * rendered again. Last, the card's action URL is stored as the view's tag.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.vrbt.ui.card.view.GroupTitleOneView;

import app.helper.CommonUtils;

import binding.GroupTitleBinder;

import app.ui.holder.GroupTitleOneHolder;

/**
 * 标题ViewHolder
 */
public class TitleTypeHolder extends BaseAViewHolder {

    public GroupTitleOneView titleView;

    public TitleTypeHolder(View itemView) {
        super(itemView);
        this.titleView = (GroupTitleOneView) itemView;
    }

    @Override
    public void bindData(UIGroup parentGroup, UIGroup uiGroup) {
        // parentGroup must be non-null, because it is dereferenced without a check.
        UICard uiCard = parentGroup.getUICard();
        GroupTitleBinder binder = titleView.binder;
        if (binder != null) {
            // The binder must be a GroupTitleOneHolder, or the cast throws.
            GroupTitleOneHolder holder = (GroupTitleOneHolder) binder;
            if (holder.titleView != null && uiCard != null) {
                // 标题未变化且无需强制刷新时不重复设置
                if (!TextUtils.isEmpty(uiCard.getTitle())
                        && (!TextUtils.equals(uiCard.getTitle(), (String) holder.titleView.titleText.getTag()) || holder.forceRefresh)) {
                    // The tag caches the last title rendered, and forceRefresh is cleared right
                    // after. Together they mean an unchanged title is rendered again only when
                    // forceRefresh was set.
                    CommonUtils.setHtmlText(holder.titleView.titleText, uiCard.getTitle());
                    holder.titleView.titleText.setTag(uiCard.getTitle());
                    holder.forceRefresh = false;
                }
                // An empty subtitle becomes INVISIBLE rather than GONE, so its space stays
                // reserved in the layout.
                if (!TextUtils.isEmpty(uiCard.getSubTitle())) {
                    holder.titleView.subTitleText.setText(uiCard.getSubTitle());
                    holder.titleView.subTitleText.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.subTitleText.setVisibility(View.INVISIBLE);
                }
                // Fake bold is switched off on every bind, whether or not a style is present.
                holder.titleView.titleText.getPaint().setFakeBoldText(false);
                if (uiCard.getStyle() != null) {
                    // A subtitle max-line of 0 is read as unset and falls back to one line.
                    if (uiCard.getStyle().getSubTitleMaxLine() == 0) {
                        holder.titleView.subTitleText.setMaxLines(1);
                    } else {
                        holder.titleView.subTitleText.setMaxLines(uiCard.getStyle().getSubTitleMaxLine());
                    }
                    if (uiCard.getStyle().getTitleMaxLine() != 0) {
                        holder.titleView.titleText.setMaxLines(uiCard.getStyle().getTitleMaxLine());
                    } else {
                        holder.titleView.titleText.setMaxLines(1);
                    }
                    // The line rules combine: 0 or 1 ends up single-line, while 3 turns
                    // single-line off and keeps three lines. setMaxLines is repeated after
                    // setSingleLine(false) because leaving single-line mode resets the TextView's
                    // line limit.
                    if (uiCard.getStyle().getTitleMaxLine() <= 1) {
                        holder.titleView.titleText.setSingleLine(true);
                    } else {
                        holder.titleView.titleText.setSingleLine(false);
                        holder.titleView.titleText.setMaxLines(uiCard.getStyle().getTitleMaxLine());
                    }
                    if (!TextUtils.isEmpty(uiCard.getStyle().getTitleColor())) {
                        GroupTitleOneView view = holder.titleView;
                        view.titleText.setTextColor(CommonUtils.parseColor(view.getContext(), uiCard.getStyle().getTitleColor()));
                    }
                    // A size of 0 keeps the current text size; any other value is applied in dp.
                    if (uiCard.getStyle().getTitleSize() != 0.0) {
                        holder.titleView.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) uiCard.getStyle().getTitleSize());
                    }
                    // The align value goes straight to setGravity, so it must hold Android Gravity
                    // flags.
                    holder.titleView.titleText.setGravity(uiCard.getStyle().getTitleAlign());
                    RelativeLayout.LayoutParams layoutParams;
                    int height;
                    // A height of 0 means wrap content. Any other value is truncated to pixels, so
                    // -1.0 becomes -1, the value of MATCH_PARENT.
                    if (uiCard.getStyle().getHeight() != 0.0) {
                        // The container must sit in a RelativeLayout, or this cast throws.
                        layoutParams = (RelativeLayout.LayoutParams) holder.titleView.container.getLayoutParams();
                        height = (int) uiCard.getStyle().getHeight();
                    } else {
                        layoutParams = (RelativeLayout.LayoutParams) holder.titleView.container.getLayoutParams();
                        height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                    layoutParams.height = height;
                    holder.titleView.container.setLayoutParams(layoutParams);
                    // Only values starting with '#' reach Color.parseColor, which throws
                    // IllegalArgumentException on a malformed value such as '#12'. Any other value
                    // gives a transparent background.
                    if (!TextUtils.isEmpty(uiCard.getStyle().getBackgroundColor())
                            && uiCard.getStyle().getBackgroundColor().startsWith("#")) {
                        holder.titleView.container.setBackgroundColor(Color.parseColor(uiCard.getStyle().getBackgroundColor()));
                    } else {
                        holder.titleView.container.setBackgroundColor(Color.TRANSPARENT);
                    }
                    RelativeLayout container;
                    int paddingLeft;
                    int paddingRight;
                    // A positive marginX sets equal left and right padding; otherwise the current
                    // horizontal padding is kept. Top and bottom padding are set to zero in both
                    // cases.
                    if (uiCard.getStyle().getMarginX() > 0.0) {
                        container = holder.titleView.container;
                        paddingLeft = (int) uiCard.getStyle().getMarginX();
                        paddingRight = (int) uiCard.getStyle().getMarginX();
                    } else {
                        container = holder.titleView.container;
                        paddingLeft = container.getPaddingLeft();
                        paddingRight = holder.titleView.container.getPaddingRight();
                    }
                    container.setPadding(paddingLeft, 0, paddingRight, 0);
                }
                // The action URL is tagged even when there is no style, and a null URL clears the
                // tag.
                holder.titleView.setTag(uiCard.getActionUrl());
            }
        }
    }
}
