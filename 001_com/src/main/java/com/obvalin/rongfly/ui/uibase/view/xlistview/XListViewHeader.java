/*
 * Pull-to-refresh header whose content sits in an inflated container that starts at height 0. The
 * container is pinned to the bottom, so as the list grows it through setVisiableHeight the content
 * is revealed from the bottom up. setState tracks normal, ready and refreshing. Any change of
 * state shows the progress bar, and entering refreshing hides the hint text.
 */
package com.obvalin.rongfly.ui.uibase.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvalin.rongfly.R;

/**
 * 下拉刷新控件
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    // 头窗体
    private LinearLayout mContainer;

    private ProgressBar mProgressBar;

    private TextView mHintTextView;
    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) returns at once without touching
     * the views.
     */
    private int mState = STATE_NORMAL;

    /**
     * Instantiates a new x list view header.
     *
     * @param context the context
     */
    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Instantiates a new x list view header.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The container is added with height 0, so the header takes no space until setVisiableHeight
     * is called.
     */
    private void initView(Context context) {
        // 高度为0，用户设置
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 0);
        // Inflated with a null parent, so its layout params come from the lp given to addView;
        // setVisiableHeight depends on them being LinearLayout.LayoutParams.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.rf_xlistview_header_layout, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        // These lookups find the views inside the container only because addView has already made
        // it a child of this view.
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        mHintTextView.setVisibility(View.GONE);
    }


    /**
     * 设置状态
     *
     * @param state 0:初始状态 1:准备刷新 2:刷新状态中
     */
    public void setState(int state) {
        if (state == mState) return;
        // The progress bar is made visible on every real change, including a return to
        // STATE_NORMAL.
        mProgressBar.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_READY:
                if (mState != STATE_READY) {
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setVisibility(View.GONE);
                break;
            case STATE_NORMAL:
                if (mState == STATE_READY) {
                }
                if (mState == STATE_REFRESHING) {
                }
                break;
            default:
        }

        mState = state;
    }

    /**
     * Sets the visiable height.
     *
     * @param height the new visiable height
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped, e.g. -15 becomes 0 and fully collapses the header.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        // Setting the params again is what makes the new height take effect in the next layout.
        mContainer.setLayoutParams(lp);
    }

    /**
     * Gets the visiable height.
     *
     * @return the visiable height
     */
    public int getVisiableHeight() {
        // Returns the height from the last layout pass, not the value last set, so it can lag
        // right after setVisiableHeight.
        return mContainer.getHeight();
    }

}
