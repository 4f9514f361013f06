/*
 * Wraps each subclass layout in base_toolbar_layout and places it inside the container view that
 * getContentView hands to the state view, unless usesRawContentView returns true. After the
 * wrapper is set, initTitleBar looks up the optional title-bar views, styles the status bar and
 * binds click handlers. Every setter afterwards is null-safe, so a layout lacking a view, or
 * shouldShowTitleBar returning false, turns those setters into no-ops. Back and close finish the
 * activity, while collect and share call overridable hooks.
 */
package com.cmic.cmlife.common.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cmic.cmlife.common.widget.TitleBarManagerView;
import com.cmic.common.tool.data.android.StatusBarUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

public abstract class BaseTitleBarActivity extends BaseStateActivity {
    /**
     * Assigned only in the wrapping branches of setContentView, so it stays null in raw mode.
     */
    private FrameLayout container;
    public View titleBar;
    public View titleBarInner;
    @Nullable
    private View backButton;
    @Nullable
    private View closeButton;
    @Nullable
    private View shareButton;
    @Nullable
    private TitleBarManagerView downloadManagerView;
    @Nullable
    private ImageView collectButton;
    @Nullable
    private TextView titleView;
    @Nullable
    private View titleBarShape;

    @Override
    protected View getContentView() {
        return container;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (usesRawContentView()) {
            super.setContentView(view, params);
        } else {
            // Calls this class's int overload with the wrapper layout, which sets it, finds
            // container and runs initTitleBar without adding anything; the view is then added
            // here, so the container lookup below repeats the one done there.
            setContentView(R.layout.base_toolbar_layout);
            container = findViewById(R.id.container);
            container.addView(view, params);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (usesRawContentView()) {
            super.setContentView(layoutResID);
        } else {
            super.setContentView(R.layout.base_toolbar_layout);
            container = findViewById(R.id.container);
            // The wrapper id is never inflated into its own container, and this is the path the
            // View overloads take. Inflating with a null root drops the root layout_ attributes of
            // the subclass layout, so the container's default params apply.
            if (layoutResID != R.layout.base_toolbar_layout) {
                View view = LayoutInflater.from(this).inflate(layoutResID, null);
                container.addView(view);
            }
            // Runs only on the wrapping path; raw content gets no title-bar setup.
            initTitleBar();
        }
    }

    @Override
    public void setContentView(View view) {
        if (usesRawContentView()) {
            super.setContentView(view);
        } else {
            setContentView(R.layout.base_toolbar_layout);
            container = findViewById(R.id.container);
            container.addView(view);
        }
    }

    protected void initTitleBar() {
        // Returning here leaves every title-bar field null.
        if (!shouldShowTitleBar()){
            return;
        }

        // Any id missing from the current layout yields null, which the listeners and setters
        // below tolerate.
        titleBar = findViewById(R.id.layout_title_bar);
        titleBarInner = findViewById(R.id.layout_title_bar_inner);
        backButton = findViewById(R.id.iv_back);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        collectButton = findViewById(R.id.iv_collect);
        shareButton = findViewById(R.id.iv_share);
        downloadManagerView = findViewById(R.id.view_download_manager);
        titleBarShape = findViewById(R.id.iv_title_bar_shape);

        // Immersive mode makes the status bar transparent; otherwise it is colored opaque white
        // over titleBar with isLightMode true.
        if (isImmersiveStatusBar()){
            StatusBarUtil.setTransparentStatusBar(this);
        }else{
            setStatusBarImmersiveStyleWhite(titleBar);
        }

        bindTitleBarListeners();
    }

    private void bindTitleBarListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View V) {
                    // Each handler pairs onClickEventEnter with onClickEventExit on both exits,
                    // including the early return when ViewUtils.isFastClick reports a repeated
                    // tap.
                    NBSActionInstrumentation.onClickEventEnter(V, this);
                    if (ViewUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Back and close behave the same: both finish the activity.
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (ViewUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (collectButton != null) {
            collectButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (ViewUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Collect and share only forward to the overridable hooks, which do nothing by
                    // default.
                    onCollectClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (ViewUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    onShareClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Nullable
    public View getBackButton() {
        return backButton;
    }

    @Nullable
    public TextView getTitleView() {
        return titleView;
    }

    public void setDownloadManagerVisible(boolean isDownloadManagerVisible) {
        if (downloadManagerView != null) {
            if (isDownloadManagerVisible) {
                downloadManagerView.setVisibility(View.VISIBLE);
                // The activity is passed again every time the view is shown.
                downloadManagerView.setActivity(this);
            } else {
                downloadManagerView.setVisibility(View.GONE);
            }
        }
    }

    // 是否使用裸内容视图
    public boolean usesRawContentView(){
        // Override to return true to skip both the wrapper and the title bar; it is checked on
        // every setContentView call.
        return false;
    }

    public void setCloseButtonVisible(boolean visible) {
        setViewVisible(closeButton, visible);
    }

    public void setShareButtonVisible(boolean visible) {
        setViewVisible(shareButton, visible);
    }

    public void setCollectButtonVisible(boolean visible) {
        setViewVisible(collectButton, visible);
    }

    public void setTitleVisible(boolean visible) {
        setViewVisible(titleView, visible);
    }

    public void setTitleBarInnerVisible(boolean visible) {
        // Hiding the inner bar also hides titleBarShape, and showing it shows the shape.
        setViewVisible(titleBarInner, visible);

        setTitleBarShapeVisible(visible);
    }

    protected boolean isImmersiveStatusBar(){
        return false;
    }

    public void setTitleBarShapeVisible(boolean visible){
        setViewVisible(titleBarShape, visible);
    }

    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Hidden views use GONE, so they give up their layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Overloads Activity.setTitle(CharSequence); a String argument binds here and sets only the
     * bar's TextView, never the window title.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleRes(int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCollected(boolean status) {
        if (collectButton != null) {
            // true shows the collected icon and false the plain collect icon.
            collectButton.setImageResource(status
                    ? R.mipmap.nav_icon_collected
                    : R.mipmap.nav_icon_collect);
        }
    }

    protected void onCollectClick(View view) {}
    protected void onShareClick(View view) {}

    protected boolean shouldShowTitleBar() {
        // Override to return false to keep the wrapper layout but skip view lookup, status-bar
        // styling and listeners.
        return true;
    }
}
