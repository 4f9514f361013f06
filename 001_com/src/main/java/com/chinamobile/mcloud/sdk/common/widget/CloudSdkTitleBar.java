/*
 * A configurable LinearLayout title bar with a left back area, a centre title and a right area
 * holding a text, three icons and a count badge. init inflates the layout, reads XML attributes
 * into visibility, text, color and icon choices, and wires the first right icon to a listener
 * field that callers can set at any time. Getters expose the child views so callers can style them
 * directly, and the setters change one child each. setContentView replaces all of this with other
 * content, after which the getters and setters still point at the removed views.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.common.R;

public class CloudSdkTitleBar extends LinearLayout {

    private View mLayoutLeft;
    private ImageView mLeftImg;

    public TextView getTvBack() {
        return mTvBack;
    }

    private TextView mTvBack;
    private TextView mTvTitle;
    private View mLayoutRight;
    private TextView mTvRightText;
    private ImageView mRightFirstImg;
    private View mRightSecondLayout;
    private TextView mTvCount;
    private ImageView mRightSecondImg;
    private ImageView mRightThirdImg;

    /**
     * Read on every tap of the first right icon rather than attached to it, so it can be set or
     * swapped before or after init without rewiring the icon.
     */
    private View.OnClickListener mRightFirstIconClickListener;

    public View getRightSecondLayout() {
        return mRightSecondLayout;
    }

    public View getLayoutLeft() {
        return mLayoutLeft;
    }

    public ImageView getLeftImg() {
        return mLeftImg;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public View getLayoutRight() {
        return mLayoutRight;
    }

    public TextView getTvRightText() {
        return mTvRightText;
    }

    public ImageView getRightFirstImg() {
        return mRightFirstImg;
    }

    public TextView getTvCount() {
        return mTvCount;
    }

    public ImageView getRightSecondImg() {
        return mRightSecondImg;
    }

    public ImageView getRightThirdImg() {
        return mRightThirdImg;
    }

    public CloudSdkTitleBar(Context context) {
        this(context, null);
    }

    public CloudSdkTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudSdkTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Field lookups must follow the inflate call because the ids only exist once the layout is
     * attached to this bar.
     */
    private void init(AttributeSet attrs) {
        LinearLayout.inflate(getContext(),R.layout.widget_cloud_title_bar,this);
        mLayoutLeft = findViewById(R.id.layout_widget_left);
        mLeftImg = findViewById(R.id.img_widget_back);
        mTvBack = findViewById(R.id.tv_widget_back);
        mTvTitle = findViewById(R.id.tv_widget_title);
        mLayoutRight = findViewById(R.id.layout_widget_right);
        mTvRightText = findViewById(R.id.tv_widget_right);
        mRightFirstImg = findViewById(R.id.img_widget_right_first);
        mRightSecondLayout = findViewById(R.id.layout_widget_second);
        mTvCount = findViewById(R.id.tv_widget_count);
        mRightSecondImg = findViewById(R.id.img_widget_right_second);
        mRightThirdImg = findViewById(R.id.img_widget_right_third);

        // With a null attrs from the one-argument constructor each read returns its default, so
        // the bar shows the left area with the back image, a bold black title, and the right area
        // with all three icons, and hides the right text.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CloudSdkTitleBar);
        String backText = array.getString(R.styleable.CloudSdkTitleBar_cloud_sdk_left_text);
        String title = array.getString(R.styleable.CloudSdkTitleBar_cloud_sdk_title);
        boolean titleBold = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_title_text_bold, true);
        String countText = array.getString(R.styleable.CloudSdkTitleBar_cloud_sdk_count_text);
        boolean isLeftVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_left_visibility, true);
        boolean isLeftImgVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_left_img_visibility, true);
        String rightText = array.getString(R.styleable.CloudSdkTitleBar_cloud_sdk_right_text);
        int rightTextColor = array.getColor(R.styleable.CloudSdkTitleBar_cloud_sdk_right_text_color, getResources().getColor(R.color.main_color_blue));
        boolean isRightTextVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_right_text_visibility, false);
        boolean isRightVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_right_visibility, true);
        boolean isCountVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_count_visibility, true);
        boolean isRightFirstImgVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_right_img_first_visibility, true);
        boolean isRightSecondLayoutVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_right_layout_second_visibility, true);
        boolean isRightThirdImgVisibility = array.getBoolean(R.styleable.CloudSdkTitleBar_cloud_sdk_right_img_third_visibility, true);
        // 标题字体颜色
        int titleColor = array.getColor(R.styleable.CloudSdkTitleBar_cloud_sdk_title_color, Color.parseColor("#FF000000"));
        // Icon attributes are resource ids, each falling back to a bundled mipmap when absent.
        int leftImgSrc = array.getResourceId(R.styleable.CloudSdkTitleBar_cloud_sdk_left_src, R.mipmap.ic_back_blue);
        int rightFirstImgSrc = array.getResourceId(R.styleable.CloudSdkTitleBar_cloud_sdk_right_first_src, R.mipmap.icon_add_blue);
        int rightSecondImgSrc = array.getResourceId(R.styleable.CloudSdkTitleBar_cloud_sdk_right_second_src, R.mipmap.icon_tran_blue);
        int rightThirdImgSrc = array.getResourceId(R.styleable.CloudSdkTitleBar_cloud_sdk_right_third_src, R.mipmap.icon_mobile_blue);

        // Recycled only after every attribute has been read into locals; reading the array
        // afterwards is not allowed.
        array.recycle();
        // 配置
        mLayoutLeft.setVisibility(isLeftVisibility ? VISIBLE : GONE);
        mLeftImg.setVisibility(isLeftImgVisibility ? VISIBLE : GONE);
        mLeftImg.setImageResource(leftImgSrc);
        mTvBack.setText(backText == null ? "" : backText);
        mTvTitle.setText(title == null ? "" : title);
        mTvTitle.setTextColor(titleColor);
        mTvTitle.getPaint().setFakeBoldText(titleBold);
        // Unlike the back text and title, the right text is passed through without a null check;
        // TextView shows null as empty text.
        mTvRightText.setText(rightText);
        mTvRightText.setTextColor(rightTextColor);
        mTvRightText.setVisibility(isRightTextVisibility ? VISIBLE : GONE);
        // Hiding the right layout hides all its children regardless of their own visibility flags
        // set below.
        mLayoutRight.setVisibility(isRightVisibility ? VISIBLE : GONE);
        mRightFirstImg.setVisibility(isRightFirstImgVisibility ? VISIBLE : GONE);
        mRightFirstImg.setImageResource(rightFirstImgSrc);
        // Only the second icon's container gets a visibility; the image inside it keeps its layout
        // default.
        mRightSecondLayout.setVisibility(isRightSecondLayoutVisibility ? VISIBLE : GONE);
        mRightSecondImg.setImageResource(rightSecondImgSrc);
        // The count badge always starts hidden; setCountVisibility and setMessageCount are how
        // callers show a number.
        mTvCount.setVisibility( View.GONE);
        mRightThirdImg.setVisibility( isRightThirdImgVisibility ? VISIBLE : GONE);
        mRightThirdImg.setImageResource(rightThirdImgSrc);

        // The icon forwards to mRightFirstIconClickListener and passes the icon itself as the
        // clicked view; with no listener set the tap does nothing.
        mRightFirstImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(mRightFirstIconClickListener != null) {
                    mRightFirstIconClickListener.onClick(mRightFirstImg);
                }
            }
        });
    }

    // 标记能否更新标题
    private boolean mIsCanChangeTitle = true;

    public void setTitle(CharSequence title) {
        if (mIsCanChangeTitle) {
            mTvTitle.setText(title);
        }
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setLeftVisibility(int visibility) {
        mLayoutLeft.setVisibility(visibility);
    }

    public void setBackText(CharSequence backText) {
        mTvBack.setText(backText == null ? "" : backText);
    }

    /**
     * The listener goes on the whole left container, so taps on the back image and the back text
     * both reach it.
     */
    public void setBackClickListener(OnClickListener listener) {
        mLayoutLeft.setOnClickListener(listener);
    }

    public void setLeftImgResources(int resources) {
        mLeftImg.setImageResource(resources);
    }

    public void setLeftImgVisibility(int visibility) {
        mLeftImg.setVisibility(visibility);
    }

    public void setBackTextColor(int color) {
        mTvBack.setTextColor(color);
    }

    public void setRightFirstImgResources(int resources) {
        mRightFirstImg.setImageResource(resources);
    }

    public void setRightFirstImgVisibility(int visibility) {
        mRightFirstImg.setVisibility(visibility);
    }

    public void setRightText(String rightText){
        mTvRightText.setText(rightText);
    }

    /**
     * Only stores the listener; the click handler installed in init reads it.
     */
    public void setRightFirstIconClickListener(View.OnClickListener rightFirstIconClickListener) {
        this.mRightFirstIconClickListener = rightFirstIconClickListener;
    }

    public void setRightThirdIconClickListener(OnClickListener listener) {
        mRightThirdImg.setOnClickListener(listener);
    }

    /**
     * Attached to the container rather than the second image, so taps anywhere in that area fire
     * it.
     */
    public void setRightSecondIconClickListener(OnClickListener listener) {
        mRightSecondLayout.setOnClickListener(listener);
    }

    public void setRightSecondImgResources(int resources) {
        mRightSecondImg.setImageResource(resources);
    }

    public void setRightThirdImgResources(int resources) {
        mRightThirdImg.setImageResource(resources);
    }

    public void setRightTextColor(int color) {
        mTvRightText.setTextColor(color);
    }

    public void setRightTextVisibility(int visibility) {
        mTvRightText.setVisibility(visibility);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        mTvRightText.setOnClickListener(listener);
    }

    /**
     * removeAllViews drops every view inflated in init, so the bar's getters and setters
     * afterwards act on detached views; the new layout is inflated with this bar as its root.
     */
    public void setContentView(@LayoutRes int layoutId) {
        removeAllViews();
        LinearLayout.inflate(getContext(), layoutId, this);
    }

    /**
     * Same replacement as the layout-id overload, but adds a ready view instead of inflating one.
     */
    public void setContentView(View view) {
        removeAllViews();
        addView(view);
    }

    public void setCountVisibility(int visibility) {
        mTvCount.setVisibility(visibility);
    }

    /**
     * Sets the badge text only; it stays hidden until setCountVisibility makes it visible.
     */
    public void setMessageCount(CharSequence count) {
        mTvCount.setText(count);
    }

    public void setRightSecondLayoutVisibility(int visibility) {
        mRightSecondLayout.setVisibility(visibility);
    }

    public void setRightThirdImgVisibility(int visibility) {
        mRightThirdImg.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        mLayoutRight.setVisibility(visibility);
    }

    /**
     * Lets a caller lock the current title so later setTitle calls are ignored until this is set
     * back to true.
     */
    public void setCanChangeTitle(boolean mIsCanChangeTitle) {
        this.mIsCanChangeTitle = mIsCanChangeTitle;
    }
}
