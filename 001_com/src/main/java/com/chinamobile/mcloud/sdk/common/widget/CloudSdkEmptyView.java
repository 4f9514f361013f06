/*
 * Shows either an error state or an empty state inside one inflated layout: the error state has an
 * image, a message and a retry button, the empty state an image and a message. setType or
 * showByType chooses the state. Most content setters overwrite the image and message right away,
 * so calling an error setter while the empty state is shown replaces them with error content. A
 * retry tap hides all three children before calling the listener, and the overridden setVisibility
 * brings them back when the view is shown again.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.common.R;

public class CloudSdkEmptyView extends LinearLayout {

    public static final int TYPE_FAILED = 800;
    public static final int TYPE_EMPTY = 801;

    private ImageView mImg;
    private TextView mTvMsg;
    private TextView mTvButton;
    private OnRetryListener mOnRetryListener;

    /**
     * These defaults are used until a setter supplies a non-empty text or an image id other than
     * -1.
     */
    private int mEmptyImageResources = R.mipmap.icon_empty;
    private int mErrorImageResources = R.mipmap.icon_failed;
    private String mErrorText = "网络异常，请重新加载";
    private String mEmptyText = "暂无数据";
    private String mButtonText = "重新加载";

    private int mCurrentType;

    public CloudSdkEmptyView(Context context) {
        this(context, null);
    }

    public CloudSdkEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudSdkEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_empty_view, this);
        mImg = findViewById(R.id.empty_img);
        mTvMsg = findViewById(R.id.empty_tv_msg);
        mTvButton = findViewById(R.id.empty_tv_button);
        mTvButton.setOnClickListener(new NoDoubleClickListener() {
            @Override

            public void onNoDoubleClick(View view) {
                // Hiding the children leaves a blank view while the retry runs; a later
                // setVisibility(VISIBLE) or showByType restores them.
                mImg.setVisibility(GONE);
                mTvMsg.setVisibility(GONE);
                mTvButton.setVisibility(GONE);
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(view);
                }
            }
        });
    }

    private void reInitEmpty() {
        mImg.setImageResource(mEmptyImageResources);
        mTvMsg.setText(mEmptyText);
    }

    private void reInitError() {
        mImg.setImageResource(mErrorImageResources);
        mTvMsg.setText(mErrorText);
        mTvButton.setText(mButtonText);
    }

    public TextView getMsgTextView() {
        return mTvMsg;
    }

    public void setButtonText(String text) {
        // Empty text is ignored; otherwise reInitError also resets the image and message to the
        // error content, whatever the current type.
        if (!TextUtils.isEmpty(text)) {
            this.mButtonText = text;
            reInitError();
        }
    }

    public void setEmptyImageResources(int emptyImageResources) {
        if (emptyImageResources != -1) {
            this.mEmptyImageResources = emptyImageResources;
            reInitEmpty();
        }
    }

    public void setEmptyText(String emptyText) {
        if (!TextUtils.isEmpty(emptyText)) {
            this.mEmptyText = emptyText;
            reInitEmpty();
        }
    }

    /**
     * Unlike the other setters, this only stores the value, so the new image appears at the next
     * setType(TYPE_FAILED).
     */
    public void setErrorImageResources(int errorImageResources) {
        if (errorImageResources != -1) {
            this.mErrorImageResources = errorImageResources;
        }
    }

    public void setErrorText(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            this.mErrorText = errorText;
            reInitError();
        }
    }

    /**
     * TYPE_FAILED shows the error state; any other type shows the empty state
     *
     * @param type TYPE_FAILED or TYPE_EMPTY
     */
    public void setType(int type) {
        // A clickable view consumes touches, so taps on this view do not pass to views behind it.
        setClickable(true);
        mCurrentType = type;
        if (type == TYPE_FAILED) {
            reInitError();
            mTvButton.setVisibility(VISIBLE);
        } else  {
            mTvButton.setVisibility(GONE);
            reInitEmpty();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Restores the children that a retry tap hid. Only TYPE_EMPTY hides the button here, while
        // setType treats every non-failed type as empty: setType(5) hides the button, but a
        // following setVisibility(VISIBLE) shows it again, as it does before any setType call,
        // when mCurrentType is 0.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            mImg.setVisibility(VISIBLE);
            mTvMsg.setVisibility(VISIBLE);
            mTvButton.setVisibility(mCurrentType == TYPE_EMPTY ? GONE : VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; with null, a retry tap only hides the children.
     */
    public void showByType(int type, OnRetryListener onRetryListener) {
        mOnRetryListener = onRetryListener;
        setType(type);
        setVisibility(VISIBLE);
    }

    public interface OnRetryListener {
        void onRetry(View v);
    }
}
