/*
 * A title bar for selection screens with a left text, a title and a right text, inflated from a
 * layout and configured from XML attributes in init. The right text toggles between the select-all
 * and unselect-all strings. refreshShowText sets it from the selected and total counts, and the
 * listener installed by setSelectAllClickListener compares its current text with mSelectAllStr to
 * decide which callback to fire. isShowSelectedAll records whether refreshShowText last showed
 * select-all, and setUnSelectedText replaces the string used for the unselect-all state.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.sdk.common.R;

public class CloudSdkSelectedTitleBar extends LinearLayout {
    /**
     * Resolved when the object is built, after the LinearLayout constructor has run and before
     * init.
     */
    private String mSelectAllStr = getResources().getString(R.string.comm_sdk_select_all);
    private String mUnSelectAllStr = getResources().getString(R.string.comm_sdk_all_unselected);
    private String mSelectFileStr =  getResources().getString(R.string.comm_sdk_select_file);

    private TextView mTvRight;
    private TextView mTvLeft;
    private TextView mTvTitle;
    private boolean isShowSelectedAll;

    public CloudSdkSelectedTitleBar(Context context) {
        super(context);
        init(null);
    }

    public CloudSdkSelectedTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CloudSdkSelectedTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflates the layout directly into this bar, so the findViewById calls below search its
        // children.
        LinearLayout.inflate(getContext(), R.layout.widget_cloud_selected_title_bar, this);
        mTvLeft = findViewById(R.id.tv_widget_left);
        mTvTitle = findViewById(R.id.tv_widget_title);
        mTvRight = findViewById(R.id.tv_widget_right);
        // With null attrs (the one-argument constructor) every value below falls back to its
        // default: empty texts, the default color resource, visible and bold.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CloudSdkSelectedTitleBar);
        String leftText = typedArray.getString(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_left_text);
        int leftColor = typedArray.getColor(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_left_text_color, ContextCompat.getColor(getContext(), R.color.text_color_file_path_blue));
        boolean leftVis = typedArray.getBoolean(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_left_text_visibility, true);
        String title = typedArray.getString(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_title);
        boolean titleBold = typedArray.getBoolean(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_title_text_bold, true);
        String rightText = typedArray.getString(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_right_text);
        int rightColor = typedArray.getColor(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_right_text_color, ContextCompat.getColor(getContext(), R.color.text_color_file_path_blue));
        boolean rightVis = typedArray.getBoolean(R.styleable.CloudSdkSelectedTitleBar_cloud_sdk_right_text_visibility, true);
        typedArray.recycle();
        mTvLeft.setText(leftText == null ? "" : leftText);
        mTvLeft.setTextColor(leftColor);
        mTvLeft.setVisibility(leftVis ? VISIBLE : GONE);
        mTvTitle.setText(title == null ? "" : title);
        // Bold is faked on the text paint rather than set through a typeface.
        mTvTitle.getPaint().setFakeBoldText(titleBold);
        mTvRight.setText(rightText == null ? "" : rightText);
        mTvRight.setTextColor(rightColor);
        mTvRight.setVisibility(rightVis ? VISIBLE : GONE);
    }

    public boolean isShowSelectedAll() {
        return isShowSelectedAll;
    }

    /**
     * Equal counts show unselect-all on every call; fewer selected shows select-all only if the
     * flag is not already set; more selected than items changes nothing. Example: 3 of 5 shows
     * select-all, then 5 of 5 shows unselect-all.
     */
    public void refreshShowText(int selectedCount, int itemNum) {
        if (selectedCount == itemNum) {
            showUnSelectedAllText();
            isShowSelectedAll = false;
        } else if (selectedCount < itemNum) {
            if (!isShowSelectedAll) {
                showSelectedAllText();
                isShowSelectedAll = true;
            }
        }
    }

    public void setCancelTextClickListener(View.OnClickListener onClickListener) {
        // Resets the right text to select-all before the caller's listener runs, and replaces any
        // listener set by setLeftTextClickListener.
        mTvLeft.setOnClickListener(v -> {
            mTvRight.setText(mSelectAllStr);
            onClickListener.onClick(v);
        });
    }

    public void setLeftText(CharSequence text) {
        mTvLeft.setText(text == null ? "" : text);
    }

    public void setLeftTextClickListener(@Nullable View.OnClickListener onClickListener) {
        mTvLeft.setOnClickListener(onClickListener);
    }

    public void setLeftVisibility(int visibility) {
        mTvLeft.setVisibility(visibility);
    }

    public void setRightText(CharSequence text) {
        mTvRight.setText(text == null ? "" : text);
    }

    public void setRightTextClickListener(@Nullable View.OnClickListener onClickListener) {
        mTvRight.setOnClickListener(onClickListener);
    }

    public void setRightVisibility(int visibility) {
        mTvRight.setVisibility(visibility);
    }

    public void setSelectAllClickListener(OnSelectAllClickListener onSelectAllClickListener) {
        mTvRight.setOnClickListener(v -> {
            // Any text other than the select-all string, including a replaced unselect string,
            // takes the unselect branch.
            if (mTvRight.getText().equals(mSelectAllStr)) {
                mTvRight.setText(mUnSelectAllStr);
                onSelectAllClickListener.onSelectAllClick(v);
            } else {
                mTvRight.setText(mSelectAllStr);
                onSelectAllClickListener.onUnSelectAllClick(v);
                // After unselecting all, the title returns to the select-file string instead of a
                // selected count.
                mTvTitle.setText(mSelectFileStr);
            }
        });
    }

    public void setTitle(CharSequence text) {
        mTvTitle.setText(text == null ? "" : text);
    }

    public void setTitleHaveBeenSelected(int itemSize) {
        // The count is formatted as a string into the resource's format string.
        mTvTitle.setText(String.format(getResources().getString(R.string.items_have_been_selected), String.valueOf(itemSize)));
    }

    public void setUnSelectedText(String unSelectedText) {
        // Only later text changes use the new string; the text currently shown is unchanged, and
        // the click toggle still works because it compares only with mSelectAllStr.
        mUnSelectAllStr = unSelectedText;
    }

    public void showSelectedAllText() {
        mTvRight.setText(mSelectAllStr);
    }

    public void showUnSelectedAllText() {
        mTvRight.setText(mUnSelectAllStr);
    }

    public interface OnSelectAllClickListener {
        void onSelectAllClick(View view);

        void onUnSelectAllClick(View view);
    }

}
