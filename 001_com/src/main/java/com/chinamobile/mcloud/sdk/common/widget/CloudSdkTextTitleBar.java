/*
 * A LinearLayout title bar that inflates a left text, a centre title, a right text and a back
 * image, styles them once from XML attributes, and then lets callers change text, visibility and
 * click handling at runtime. Every setter acts on views found during init, so init must run in
 * each constructor before any setter is used. The left text has two click setters that share one
 * slot, so the last call wins.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.common.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CloudSdkTextTitleBar extends LinearLayout {

    private TextView mTvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvBack;



    public CloudSdkTextTitleBar(Context context) {
        super(context);
        init(null);
    }

    public CloudSdkTextTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CloudSdkTextTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflating with this as the root attaches the layout's views to the bar, which is why the
     * later findViewById calls can find them.
     */
    private void init(AttributeSet attrs) {
        LinearLayout.inflate(getContext(), R.layout.widget_cloud_text_title_bar, this);
        mTvLeft = findViewById(R.id.tv_widget_left);
        mTvTitle = findViewById(R.id.tv_widget_title);
        mTvRight = findViewById(R.id.tv_widget_right);
        mIvBack = findViewById(R.id.img_widget_back);

        // With the one-argument constructor attrs is null, so every attribute falls back to its
        // default: left text visible, back image hidden, bold title, right text visible, and both
        // text colors from text_color_file_path_blue.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CloudSdkTextTitleBar);
        String leftText = array.getString(R.styleable.CloudSdkTextTitleBar_cloud_sdk_left_text);
        int leftTextColor = array.getColor(R.styleable.CloudSdkTextTitleBar_cloud_sdk_left_text_color, ContextCompat.getColor(getContext(), R.color.text_color_file_path_blue));
        boolean leftVisibility = array.getBoolean(R.styleable.CloudSdkTextTitleBar_cloud_sdk_left_text_visibility, true);
        boolean leftImgVisibility = array.getBoolean(R.styleable.CloudSdkTextTitleBar_cloud_sdk_left_img_visibility, false);

        String title = array.getString(R.styleable.CloudSdkTextTitleBar_cloud_sdk_title);
        boolean titleBold = array.getBoolean(R.styleable.CloudSdkTextTitleBar_cloud_sdk_title_text_bold, true);

        String rightText = array.getString(R.styleable.CloudSdkTextTitleBar_cloud_sdk_right_text);
        int rightTextColor = array.getColor(R.styleable.CloudSdkTextTitleBar_cloud_sdk_right_text_color, ContextCompat.getColor(getContext(), R.color.text_color_file_path_blue));
        boolean rightVisibility = array.getBoolean(R.styleable.CloudSdkTextTitleBar_cloud_sdk_right_text_visibility, true);
        // Every value has been copied into a local by now, so the array can be recycled before the
        // views are configured.
        array.recycle();
        // A missing text attribute yields null, which is shown as an empty string.
        mTvLeft.setText(leftText == null ? "" : leftText);
        mTvLeft.setTextColor(leftTextColor);
        mTvLeft.setVisibility(leftVisibility ? VISIBLE : GONE);
        mTvTitle.setText(title == null ? "" : title);
        // Fake bold draws a synthetic bold on the paint rather than switching the typeface.
        mTvTitle.getPaint().setFakeBoldText(titleBold);
        mTvRight.setText(rightText == null ? "" : rightText);
        mTvRight.setTextColor(rightTextColor);
        mTvRight.setVisibility(rightVisibility ? VISIBLE : GONE);
        mIvBack.setVisibility(leftImgVisibility ? VISIBLE : GONE);



    }


    public void setTitle(CharSequence title) {
        mTvTitle.setText(title == null ? "" : title);
    }

    public void setLeftText(CharSequence leftTxet) {
        mTvLeft.setText(leftTxet == null ? "" : leftTxet);
    }

    public void setRightText(CharSequence rightText) {
        mTvRight.setText(rightText == null ? "" : rightText);
    }

    public void setLeftTextClickListener(OnClickListener listener) {
        mTvLeft.setOnClickListener(listener);
    }

    public void setLeftVisibility(int visibility) {
        mTvLeft.setVisibility(visibility);
    }

    public void setRightTextClickListener(NoDoubleClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    public void setRightVisibility(int visibility) {
        mTvRight.setVisibility(visibility);
    }

    /**
     * Replaces any listener set by setLeftTextClickListener, since both write to the left text;
     * the wrapper brackets the call with instrumentation enter and exit, and a null listener only
     * fails when the text is clicked.
     */
    public void setCancelTextClickListener(OnClickListener listener){
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setLeftImgClickListener(OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
    }

    // 是否可点击
    public void setRightTextEnable(boolean isEnable) {
        // The enabled color overrides any color set from cloud_sdk_right_text_color, and disabling
        // also stops click events reaching the right text's listener.
        mTvRight.setEnabled(isEnable);
        if (isEnable) {
            mTvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_blue));
        } else {
            mTvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_blue_disable));
        }
    }
}
