/*
 * Draws one filter option as an icon, a name and a selected mark. Its initial state comes from XML
 * attributes, and setSelect changes it later. Selection shows as both text colour (#0060E6 when
 * selected, #001026 otherwise) and the visibility of the check image.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.common.R;

public class CloudSdkFileFilterView extends RelativeLayout {

    /**
     * inflate with this as its root returns this view itself, so the content click listener covers
     * the whole view.
     */
    private View mContentView;
    private ImageView mImgIcon;
    private ImageView mImgSelected;
    private TextView mTvName;


    public CloudSdkFileFilterView(Context context) {
        // Both short constructors delegate down to the three-argument one, so init runs exactly
        // once.
        this(context, null);
    }

    public CloudSdkFileFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudSdkFileFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mContentView = inflate(getContext(), R.layout.widget_file_filter_view, this);
        // When attributes are absent it falls back to unselected and icon_file_blue; the name
        // falls back to "全部" below. The TypedArray is recycled once the values are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CloudSdkFileFilterView);
        String name = typedArray.getString(R.styleable.CloudSdkFileFilterView_cloud_sdk_name);
        boolean isSelect = typedArray.getBoolean(R.styleable.CloudSdkFileFilterView_cloud_sdk_selected, false);
        int leftDrawable = typedArray.getResourceId(R.styleable.CloudSdkFileFilterView_cloud_sdk_left_src, R.mipmap.icon_file_blue);
        typedArray.recycle();

        mImgIcon = findViewById(R.id.img_icon);
        mImgSelected = findViewById(R.id.img_selected);
        mTvName = findViewById(R.id.tv_name);
        mTvName.setTextColor(Color.parseColor(isSelect ? "#0060E6" : "#001026"));
        mImgIcon.setImageResource(leftDrawable);
        if (name == null) {
            name = "全部";
        }
        mTvName.setText(name);
        mImgSelected.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }

    public void setOnContentClickListener(OnClickListener onClickListener) {
        mContentView.setOnClickListener(onClickListener);
    }

    /**
     * Applies the same colours and check visibility as init, so XML and runtime selection look
     * alike.
     */
    public void setSelect(boolean isSelect) {
        mTvName.setTextColor(Color.parseColor(isSelect ? "#0060E6" : "#001026"));
        mImgSelected.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }
}
