/*
 * Pop-up menu with two fixed sort choices, one by upload time and one by shooting time. Each
 * constructor calls initView, which sets up the content view, outside touch, focus and background,
 * then calls initItemView to add both rows and measure the menu's height for getPopHeight.
 * resetMenuItemBySortType highlights the row that matches a sort type, and setOnClickEvent reports
 * taps with the row's index.
 */
package com.chinamobile.mcloud.sdk.family.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.family.R;

/**
 * 相册详情的排序菜单弹出窗
 */
@SuppressWarnings("ALL")
public class DetailBottomMenuPopwindow extends PopupWindow {

    private Context mContext;
    private View mRootView;
    private LinearLayout mRootLl;
    private int popWidth = 114;
    /**
     * Measured height of the content after both rows are added; it is 0 until initItemView runs.
     */
    private int popHeight = 0;
    private TextView mMenuItemTv1;
    private TextView mMenuItemTv2;

    public interface OnItemClickEvent {
        public void onItemClick(View view, int position);

    }

    public DetailBottomMenuPopwindow(Context context) {
        super(context);
        mContext = context;
        initView();

    }

    public DetailBottomMenuPopwindow(Context context, int pop_width, boolean itemClickEnableFlag) {
        super(context);
        mContext = context;
        popWidth = pop_width;
        initView();
    }


    public DetailBottomMenuPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initItemView() {
        // Clearing first keeps the menu at exactly two rows if this runs again.
        mRootLl.removeAllViews();
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_item_menu_popwindow, null);
        itemView.findViewById(R.id.tv_widget_count).setVisibility(View.GONE);
        mMenuItemTv1 = itemView.findViewById(R.id.tv_item_name);
        itemView.findViewById(R.id.tv_widget_count).setVisibility(View.GONE);
        mMenuItemTv1.setText("按上传时间排序");
        mMenuItemTv1.setEnabled(true);
        itemView.setEnabled(true);
        mRootLl.addView(itemView);
        itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_item_menu_popwindow, null);
        itemView.findViewById(R.id.tv_widget_count).setVisibility(View.GONE);
        mMenuItemTv2 = itemView.findViewById(R.id.tv_item_name);
        itemView.findViewById(R.id.tv_widget_count).setVisibility(View.GONE);
        mMenuItemTv2.setText("按拍摄时间排序");
        mMenuItemTv2.setEnabled(true);
        itemView.setEnabled(true);
        mRootLl.addView(itemView);

        // A measure spec of 0 is UNSPECIFIED with size 0, so the content is measured at its
        // natural size before the window is shown, which lets callers position it using
        // getPopHeight.
        mRootView.measure(0, 0);
        popHeight = mRootView.getMeasuredHeight();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_popwindow,
                new LinearLayout(mContext), false);
        // Both dimensions wrap the content, so the window takes the size of its two rows.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setContentView(mRootView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        //设置一个弹窗背景
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_menu_pop_window));
        mRootLl = (LinearLayout) mRootView.findViewById(R.id.root_ll);

        initItemView();
    }

    public int getPopHeight() {
        return popHeight;
    }

    private void resetMenuItemFirstTextColor(boolean isSelected) {
        if (isSelected) {
            mMenuItemTv1.setTextColor(ResourcesUtil.getColor(R.color.fa_blue_color));
        } else {
            mMenuItemTv1.setTextColor(ResourcesUtil.getColor(R.color.fa_detail_txt_color));
        }

    }

    private void resetMenuItemSecondTextColor(boolean isSelected) {
        if (isSelected) {
            mMenuItemTv2.setTextColor(ResourcesUtil.getColor(R.color.fa_blue_color));
        } else {
            mMenuItemTv2.setTextColor(ResourcesUtil.getColor(R.color.fa_detail_txt_color));
        }

    }

    /**
     * Sort type 4 highlights the second row (shooting time) and 5 highlights the first (upload
     * time); any other value leaves both colors unchanged.
     */
    public void resetMenuItemBySortType(int selectSortType) {
        if (selectSortType == 4) {
            resetMenuItemFirstTextColor(false);
            resetMenuItemSecondTextColor(true);
        } else if (selectSortType == 5) {
            resetMenuItemFirstTextColor(true);
            resetMenuItemSecondTextColor(false);
        }
    }

    /**
     * Position 0 is the upload-time row and 1 is the shooting-time row, in the order initItemView
     * added them. Calling again replaces the earlier listeners, and the callback must not be null,
     * because it is invoked on every tap without a check.
     */
    public void setOnClickEvent(OnItemClickEvent onItemClickEvent) {
        int childCount = mRootLl.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {

            final View childView = mRootLl.getChildAt(i);
            final int position = i;
            childView.setOnClickListener(v -> {
                onItemClickEvent.onItemClick(childView, position);
            });
        }
    }

}
