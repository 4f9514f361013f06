/*
 * Binds a horizontally scrolling card row. It resets the scroll position, gives the scroll view
 * the parent group's card list, clears its children and resets its paging state. It then asks the
 * view to append items from index 0, with title styling taken from the group style and defaults
 * filling in unset values.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.text.TextUtils;
import android.view.View;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.vrbt.ui.card.view.VideoRingHorizontalScrollView;

import app.helper.CommonUtils;

/**
 * 水平滚动ViewHolder
 */
public class VideoRingHorizontalScrollViewHolder extends BaseAViewHolder {

    public final VideoRingHorizontalScrollView scrollView;

    public VideoRingHorizontalScrollViewHolder(View itemView) {
        super(itemView);
        this.scrollView = (VideoRingHorizontalScrollView) itemView;
    }

    @Override
    public void bindData(UIGroup parentGroup, UIGroup group) {
        if (scrollView == null) return;
        scrollView.setVerticalScrollbarPosition(0);
        scrollView.scrollTo(0, 0);
        // The cards are assigned before the null check, so a null list also sets the view's cards
        // to null while the old child views stay in place.
        if ((scrollView.cards = parentGroup.getUICards()) != null) {
            scrollView.container.removeAllViews();
            // The group style must be non-null here.
            UIStyle style = parentGroup.getStyle();
            String titleColor = style.getTitleColor();
            double titleSize = style.getTitleSize();
            int titleMaxLine = style.getTitleMaxLine();
            // An empty title colour falls back to the name skin_MGTitleColor, stored on the view
            // as a string.
            String color = scrollView.titleColor = TextUtils.isEmpty(titleColor) ? "skin_MGTitleColor" : titleColor;
            if (titleSize <= 0.0) {
                titleSize = 16.0;
            }
            scrollView.titleSize = titleSize;
            int maxLine = scrollView.maxLines = titleMaxLine == 0 ? 2 : titleMaxLine;
            int padding = CommonUtils.dp2px(12.0F);
            // lastPosition, totalWidth and scrollTriggered are reset before appendItems, so the
            // append starts fresh instead of carrying over the previous group's state.
            scrollView.lastPosition = 0;
            scrollView.totalWidth = 0;
            scrollView.scrollTriggered = false;
            scrollView.appendItems(0, true, padding, maxLine, titleSize, color);
        }
    }
}
