/*
 * A reusable top bar that inflates a fixed layout into itself and keeps references to its title,
 * count text and icon views. Every constructor runs initView, so those references are set before
 * any setter can be called. Each setter only forwards text, an image, a visibility or a click
 * listener to one cached child view.
 */
package com.chinamobile.mcloud.sdk.family.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chinamobile.mcloud.sdk.family.R;

public class MainTopTitleBar extends RelativeLayout {
    private View mRootView;
    private TextView mLeftTitleTv;
    private ImageView mLeftBtnIv;
    /** 标题左侧icon图片 **/
    private ImageView mLeftBtnIcon;
    private TextView mFirstTv;
    private ImageView mFirstIconIv;
    /** 第二个icon控件 **/
    private ImageView mSecondIconIv;
    /** iv_bar_third_btn **/
    private ImageView mThirdIconIv;
    /** tv_widget_count **/
    private TextView mCountTv;

    public MainTopTitleBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Because attachToRoot is true, the layout's children are added under this bar, so the
        // lookups below search this bar's own hierarchy.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_family_main_topbar, this, true);
        mLeftTitleTv = mRootView.findViewById(R.id.tv_left_title);
        mLeftBtnIv = mRootView.findViewById(R.id.left_title_iv);
        mLeftBtnIcon = mRootView.findViewById(R.id.iv_left_icon);
        mFirstTv = mRootView.findViewById(R.id.tv_bar_first_tv);
        mFirstIconIv = mRootView.findViewById(R.id.iv_bar_first_btn);
        mSecondIconIv = mRootView.findViewById(R.id.iv_bar_second_btn);
        mThirdIconIv = mRootView.findViewById(R.id.iv_bar_third_btn);
        // If the layout lacks one of these ids, findViewById returns null and the matching setter
        // throws a NullPointerException.
        mCountTv = mRootView.findViewById(R.id.tv_widget_count);
    }

    public TextView getLeftTitleTv() {
        return mLeftTitleTv;
    }

    public void setCountTv(CharSequence text) {
        mCountTv.setText(text);
    }

    /**
     * Takes a raw View visibility constant (VISIBLE, INVISIBLE or GONE), unlike
     * setSecondBtnVisible, which maps a boolean to VISIBLE or GONE.
     */
    public void setCountTvLayout(int visibility) {
        mCountTv.setVisibility(visibility);
    }

    public void setFirstBtnDrawable(@DrawableRes int resId) {
        mFirstIconIv.setImageResource(resId);
    }

    public void setSecondBtnVisible(boolean visible) {
        mSecondIconIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFirstBtnOnClickListener(OnClickListener listener) {
        mFirstIconIv.setOnClickListener(listener);
    }

    /**
     * Registering a listener also turns the first slot from icon to text: the text view is shown
     * and the icon hidden. No method in this class shows that icon again, so a later
     * setFirstBtnDrawable call changes an image that stays hidden.
     */
    public void setFirstTvOnClickListener(OnClickListener listener) {
        mFirstTv.setOnClickListener(listener);
        mFirstTv.setVisibility(VISIBLE);
        mFirstIconIv.setVisibility(GONE);
    }

    public void setLeftBtnOnClickListener(OnClickListener listener) {
        mLeftBtnIv.setOnClickListener(listener);
    }

    public void setLeftBtnVisibility(int visibility) {
        mLeftBtnIv.setVisibility(visibility);
    }

    public void setLeftIconOnClickListener(OnClickListener listener) {
        mLeftBtnIcon.setOnClickListener(listener);
    }

    public void setLeftTitle(String text) {
        mLeftTitleTv.setText(text);
    }

    public void setLeftTitleOnClickListener(OnClickListener listener) {
        mLeftTitleTv.setOnClickListener(listener);
    }

    public void setLeftTvAndIconOnClickListener(OnClickListener listener) {
        // The container is looked up on every call instead of being cached. A child inside it that
        // has its own listener, such as the title or the icon, handles its own clicks.
        findViewById(R.id.rl_left_title).setOnClickListener(listener);
    }

    public void setSecondBtnOnClickListener(OnClickListener listener) {
        mSecondIconIv.setOnClickListener(listener);
    }

    public void setThirdBtnImage(int resId) {
        mThirdIconIv.setImageResource(resId);
    }

    public void setThirdBtnOnClickListener(OnClickListener listener) {
        mThirdIconIv.setOnClickListener(listener);
    }

    public MainTopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the layout is inflated, so the child views are not yet
        // available there.
        initAttrs(attrs);
        initView();
    }

    public MainTopTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {

    }
}
