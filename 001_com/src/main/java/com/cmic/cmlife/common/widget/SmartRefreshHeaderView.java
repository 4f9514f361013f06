/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout, inflated from layout_refresh_header
 * and made of a title text and an icon. The layout drives it through onStateChanged, which swaps
 * the text and switches the icon between a static image and a Glide-loaded GIF. The motion
 * callbacks are empty, so the header does not react to drag progress. It reports the Translate
 * spinner style, so the layout moves the header together with the content.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cmic.cmlife.App;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.cylalix.wicity.china.R;

public class SmartRefreshHeaderView extends LinearLayout implements RefreshHeader {

    private TextView titleText;
    private ImageView iconView;

    /**
     * Static icon used when not refreshing. setDefaultImage changes it, but the icon on screen
     * only updates at the next matching state change.
     */
    private int defaultImageRes = R.mipmap.ic_refresh_default;

    public SmartRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public SmartRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmartRefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so titleText and iconView are set before the refresh
     * layout can call onStateChanged.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_refresh_header, this);
        titleText = findViewById(R.id.tv_refresh);
        iconView = findViewById(R.id.iv_refresh);
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States that have no case, such as RefreshFinish or the loading states, fall through the
        // switch and keep the current text and icon.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText(R.string.refresh_header_pull_down);
                // Cancels the GIF request started in the Refreshing state before the static image
                // replaces it.
                Glide.with(App.getInstance()).clear(iconView);
                iconView.setImageResource(defaultImageRes);
                break;
            case Refreshing:
                titleText.setText(R.string.refresh_header_refreshing);
                Glide.with(App.getInstance()).asGif().load(Integer.valueOf(R.drawable.gif_refreshing)).into(
                        iconView);
                break;
            case ReleaseToRefresh:
                titleText.setText(R.string.refresh_header_release);
                iconView.setImageResource(defaultImageRes);
                break;
        }
    }

    public void setDefaultImage(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean isSuccess) {
        // The returned milliseconds tell SmartRefreshLayout how long to wait before retracting the
        // header. The same delay is used for success and failure.
        return 50;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }
}
