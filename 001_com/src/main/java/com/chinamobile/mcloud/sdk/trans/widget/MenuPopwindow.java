/*
 * Builds a popup menu whose rows are inflated from one item layout into a LinearLayout inside the
 * popup's root view. Construction inflates the root and makes the window wrap its content, dismiss
 * on outside touch and take focus, then fills two default text rows. The reset methods later
 * replace all rows with titled rows that have a leading icon. After each rebuild the root is
 * measured so that getPopHeight reports the new content height. setOnClickEvent binds click
 * handlers row by row, and the text-colour and count methods act on views remembered from the last
 * build that stored them.
 */
package com.chinamobile.mcloud.sdk.trans.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;

public class MenuPopwindow extends PopupWindow {
    private Context mContext;
    private View mRootView;
    private int popWidth = 114;
    /**
     * Zero until the first measure in initItemView; after that it is the measured height of the
     * whole content.
     */
    private int popHeight = 0;
    private LinearLayout mRootLl;
    private TextView mMenuItemTv1;
    private TextView mMenuItemTv2;
    /**
     * Badge view of a row; null until the three-argument reset runs.
     */
    private TextView tvCount;

    /**
     * Builds the two default rows and keeps their labels in mMenuItemTv1 and mMenuItemTv2 for the
     * colour methods.
     */
    private void initItemView() {
        mRootLl.removeAllViews();
        LinearLayout layoutCatalog = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_item_menu_popwindow, null);
        mMenuItemTv1 = layoutCatalog.findViewById(R.id.tv_item_name);
        layoutCatalog.findViewById(R.id.tv_widget_count).setVisibility(View.GONE);
        mMenuItemTv1.setText(ResourcesUtil.getString(R.string.txt_trans_menu_item1));
        mMenuItemTv1.setEnabled(true);
        layoutCatalog.setEnabled(true);
        mRootLl.addView(layoutCatalog);

        LinearLayout  layoutSort= (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_item_menu_popwindow, null);
        layoutSort.findViewById(R.id.tv_widget_count).setVisibility(View.GONE);
        mMenuItemTv2 = layoutSort.findViewById(R.id.tv_item_name);
        mMenuItemTv2.setText(ResourcesUtil.getString(R.string.txt_trans_menu_item2));
        mMenuItemTv2.setEnabled(true);
        layoutSort.setEnabled(true);
        mRootLl.addView(layoutSort);

        // Both measure specs are 0, which MeasureSpec reads as UNSPECIFIED with size 0, so the
        // result is the content's natural height without any parent limit.
        mRootView.measure(0,0);
        popHeight = mRootView.getMeasuredHeight();
    }

    private void initView(){
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the root's
        // layout params are resolved without attaching it; setContentView then hands the root to
        // the window.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_popwindow, new LinearLayout(mContext), false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mRootView);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set because older platform versions need one before outside
        // touches dismiss a PopupWindow.
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_menu_pop_window));
        mRootLl = mRootView.findViewById(R.id.root_ll);
        // initItemView adds rows to mRootLl, so it must run after the lookup above.
        initItemView();
    }

    public MenuPopwindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MenuPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MenuPopwindow(Context context, int popWidth, boolean isReverseSort) {
        super(context);
        mContext = context;
        this.popWidth = popWidth;
        initView();
    }

    public int getPopHeight() {
        return popHeight;
    }

    public View getRootView() {
        return mRootView;
    }


    /**
     * drawable must hold at least titles.length ids, or the loop throws. Only the row at index 2
     * shows its count badge. tvCount is overwritten on every pass, so afterwards it is the last
     * row's badge; with exactly three rows that is the visible badge at index 2.
     */
    public void resetMenItemIconAndText(String[] titles, int[] drawable, int playtype) {
        // Removing the rows also drops their click listeners, so setOnClickEvent has to be called
        // again after this rebuild.
        mRootLl.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout layoutCatalog = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_item_menu_popwindow, null);
            TextView itemTv = layoutCatalog.findViewById(R.id.tv_item_name);
            tvCount = layoutCatalog.findViewById(R.id.tv_widget_count);
            if(i == 2){
                Drawable drawable2 = ResourcesUtil.getDrawable(drawable[i]);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(drawable2,null,null,null);
                tvCount.setVisibility(View.VISIBLE);
            }else{
                Drawable drawable1 = ResourcesUtil.getDrawable(drawable[i]);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(drawable1,null,null,null);
                tvCount.setVisibility(View.GONE);
            }
            // Converts 5 dp to pixels for the current screen density, as the gap between icon and
            // label.
            itemTv.setCompoundDrawablePadding(SystemUtil.dip2px(mContext,5));
            itemTv.setText(titles[i]);
            itemTv.setEnabled(true);
            layoutCatalog.setEnabled(true);
            mRootLl.addView(layoutCatalog);
        }
        mRootView.measure(0,0);
        popHeight = mRootView.getMeasuredHeight();
    }
    /**
     * Same rebuild without any badge; tvCount is left unchanged, so it may still point to a badge
     * from a removed row.
     */
    public void resetMenItemIconAndText(String[] titles,int[] drawable) {
        mRootLl.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout layoutCatalog = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_item_menu_popwindow, null);
            TextView itemTv = layoutCatalog.findViewById(R.id.tv_item_name);
            layoutCatalog.findViewById(R.id.tv_widget_count).setVisibility(View.GONE);
            itemTv.setCompoundDrawablesWithIntrinsicBounds(ResourcesUtil.getDrawable(drawable[i]),null,null,null);
            itemTv.setCompoundDrawablePadding(SystemUtil.dip2px(mContext,5));
            itemTv.setText(titles[i]);
            itemTv.setEnabled(true);
            layoutCatalog.setEnabled(true);
            mRootLl.addView(layoutCatalog);
        }
        mRootView.measure(0,0);
        popHeight = mRootView.getMeasuredHeight();
    }

    /**
     * 重设menu第一个item的文字颜色
     * @param enabled
     */
    public void resetMenuItemFirstTextColor(boolean enabled){
        // mMenuItemTv1 is set only by initItemView; after either reset it still refers to the
        // label of a removed row, so the colour change is no longer visible.
        if(enabled){
            mMenuItemTv1.setTextColor(ResourcesUtil.getColor(R.color.trans_color_blue));
        }else{
            mMenuItemTv1.setTextColor(ResourcesUtil.getColor(R.color.trans_menu_txt_nodata_color));
        }
    }


    /**
     * 重设menu第二个item的文字颜色
     * @param enabled
     */
    public void resetMenuItemSecondTextColor(boolean enabled){
        // Like the first item, this label comes only from initItemView and is not updated by the
        // reset methods.
        if(enabled){
            mMenuItemTv2.setTextColor(ResourcesUtil.getColor(R.color.trans_color_blue));
        }else{
            mMenuItemTv2.setTextColor(ResourcesUtil.getColor(R.color.trans_menu_txt_nodata_color));
        }
    }
    /**
     * Examples: 0 hides the badge, 5 shows "5", 98 shows "98", 99 or 150 shows "99+". A negative
     * count falls into the numeric branch. A non-zero count sets the text and makes the badge
     * visible. Nothing happens while tvCount is null.
     */
    public void setCount(int count){
        // tvCount is non-null only after the three-argument reset has run.
        if(tvCount!=null){
            if(count == 0){
                tvCount.setVisibility(View.GONE);
            }else if(count <99){
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(count+"");
            }else{
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("99+");
            }
        }

    }





    /**
     * Receives the row's root view and the row's position in the list, counting from 0.
     */
    public interface OnItemClickEvent{
        void onItemClick(View view , int pos);
    }

    public void setOnClickEvent(OnItemClickEvent clickEvent){
        // Binds only the rows that exist right now, so it must be called after the latest build or
        // reset.
        int itemCount = mRootLl.getChildCount();
        if(itemCount <= 0){
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            View itemRoot = mRootLl.getChildAt(i);
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop counter.
            final int index = i;
            itemRoot.setOnClickListener((v)->clickEvent.onItemClick(itemRoot , index));
        }
    }


}
