/*
 * Shows one of three stacked panels inside a single inflated layout, or hides them all: a loading
 * panel, an empty-content panel and a retry panel. The constructors inflate the layout and cache
 * its child views. The many setters then restyle those cached children, and each one does nothing
 * when its view was not found. setStatus changes nothing directly; it posts the switch to
 * mHandler, so the new status and panel visibilities apply only when that handler's thread runs
 * the task, and a getStatus call made right after still returns the previous value.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkViewUtil;

import java.lang.ref.WeakReference;

public class CloudSdkCommonMultiStatusLayout extends FrameLayout {
    private static final String TAG = CloudSdkCommonMultiStatusLayout.class.getSimpleName();
    private static final int CODE_STOP_REFRESH = 1;

    /**
     * Each constant except NONE makes exactly one panel visible; NONE hides all three panels and
     * the layout itself.
     */
    public enum Status {
        LOADING, EMPTY, REFRESH, NONE
    }

    private Context context;
    private View loadingView;
    private View emptyView;
    private View refreshView;
    private ImageView emptyIv;
    private TextView emptyTv;
    private TextView emptyTv1;
    private TextView mFailedTitleTv;
    private TextView mFailedContentTv;
    private Button createBtn;
    private ImageView refreshIv;
    private Button refreshBtn;
    /**
     * Written only inside the task posted by setStatus, so it stays null until the first posted
     * task has run.
     */
    private Status status;
    private TextView emptySecondTv;

    public CloudSdkCommonMultiStatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public CloudSdkCommonMultiStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here; the mHandler field initializer runs after super() and
     * before initView, so the handler exists before any setter can be called.
     */
    public CloudSdkCommonMultiStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the returned view is this layout and every lookup below
        // searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_comm_multi_status_view, this, true);
        loadingView = CloudSdkViewUtil.$(view, R.id.loading_layout);
        emptyView = CloudSdkViewUtil.$(view, R.id.empty_layout);
        refreshView = CloudSdkViewUtil.$(view, R.id.refresh_layout);
        emptyIv = CloudSdkViewUtil.$(view, R.id.empty_iv);
        emptyTv = CloudSdkViewUtil.$(view, R.id.empty_tv);
        emptyTv1 = CloudSdkViewUtil.$(view, R.id.empty_tv_1);
        createBtn = CloudSdkViewUtil.$(view, R.id.create_btn);
        refreshIv = CloudSdkViewUtil.$(view, R.id.refresh_iv);
        mFailedTitleTv = CloudSdkViewUtil.$(view, R.id.tv_failed_title);
        mFailedContentTv = CloudSdkViewUtil.$(view, R.id.tv_failed_content);
        refreshBtn = CloudSdkViewUtil.$(view, R.id.refresh_btn);
        emptySecondTv = CloudSdkViewUtil.$(view, R.id.second_tips);
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        if (emptyView != null) {
            emptyView.setBackgroundColor(color);
        }
        if (loadingView != null) {
            loadingView.setBackgroundColor(color);
        }
        if (refreshView != null) {
            refreshView.setBackgroundColor(color);
        }
    }

    public void setCreateBtnBtnVisible(boolean visible) {
        if (createBtn != null) {
            createBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setCreateBtnClickListener(OnClickListener listener) {
        if (createBtn != null) {
            createBtn.setOnClickListener(listener);
        }
    }

    public void setCreateBtnText(String text) {
        if (createBtn != null) {
            createBtn.setText(text);
        }
    }

    public void setEmptyImageResource(int resId) {
        if (emptyIv != null) {
            emptyIv.setImageResource(resId);
        }
    }

    /**
     * 在emptyTv下嵌套一个文本，支持定义文字大小、文字颜色、管理点击事件
     */
    public void setEmptySecondText(String secondText) {
        if (emptySecondTv != null) {
            // Null or empty text hides the line; the text is still assigned in that branch, so the
            // hidden view does not keep the old value.
            if (!TextUtils.isEmpty(secondText)) {
                emptySecondTv.setVisibility(VISIBLE);
                emptySecondTv.setText(secondText);
            } else {
                emptySecondTv.setVisibility(GONE);
                emptySecondTv.setText(secondText);
            }
        }
    }

    public void setEmptySecondTextColor(int textColor) {
        if (emptySecondTv != null) {
            emptySecondTv.setTextColor(textColor);
        }
    }

    public void setEmptySecondTextListener(OnClickListener onClickListener) {
        if (emptySecondTv != null) {
            emptySecondTv.setOnClickListener(onClickListener);
        }
    }

    public void setEmptySecondTextSize(float emptySecondTextSize) {
        if (emptySecondTv != null) {
            // Uses TextView's default scaled-pixel unit, unlike setEmptyTextSize(float), which
            // passes raw pixels.
            emptySecondTv.setTextSize(emptySecondTextSize);
        }
    }

    public void setEmptyText(String text) {
        if (emptyTv != null) {
            emptyTv.setText(text);
        }
    }

    public void setEmptyTextColor(int textColor) {
        if (emptyTv != null) {
            emptyTv.setTextColor(textColor);
        }
    }

    public void setEmptyTextSize(float textSize) {
        if (emptyTv != null) {
            // Interprets the value as raw pixels; use the two-argument overload for sp or dp.
            emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setEmptyTextSize(int unit, float textSize) {
        if (emptyTv != null) {
            emptyTv.setTextSize(unit, textSize);
        }
    }

    public void setEmptyTextVisible(int visibility) {
        if (emptyTv != null) {
            emptyTv.setVisibility(visibility);
        }
    }

    public void setEmptyTv1Text(String text) {
        // Only non-empty text is applied, and this only ever makes the line visible; null or an
        // empty string leaves the previous text and visibility as they were.
        if (emptyTv1 != null && !TextUtils.isEmpty(text)) {
            emptyTv1.setText(text);
            emptyTv1.setVisibility(View.VISIBLE);
        }
    }

    public void setFailedContentText(String text) {
        if (mFailedContentTv != null) {
            mFailedContentTv.setText(text);
        }
    }

    public void setFailedTitleText(String text) {
        if (mFailedTitleTv != null) {
            mFailedTitleTv.setText(text);
        }
    }

    /**
     * Overloads rather than overrides View.setLayoutParams: it targets a descendant found by id,
     * and an id not found in this layout is ignored.
     */
    public void setLayoutParams(@IdRes int id, ViewGroup.LayoutParams params) {
        View view = findViewById(id);
        if (view == null) {
            return;
        }
        view.setLayoutParams(params);
    }

    public void setRefreshBtnClickListener(OnClickListener onClickListener) {
        if (refreshBtn != null) {
            // The caller's listener is reached only through NoDoubleClickListener's
            // onNoDoubleClick callback, not directly from the button.
            refreshBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    onClickListener.onClick(view);
                }
            });
        }
    }

    public void setRefreshBtnText(String text) {
        if (refreshBtn != null) {
            refreshBtn.setText(text);
        }
    }

    public void setRefreshBtnVisible(boolean isVisible) {
        if (refreshBtn != null) {
            refreshBtn.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setRefreshImageResource(int resId) {
        if (refreshIv != null) {
            refreshIv.setImageResource(resId);
        }
    }

    public void setStatus(Status status) {
        // Posting defers the work to the looper of the thread that created this view, so calls
        // from any thread are applied there in order and the last one wins.
        mHandler.post(() -> {
            this.status = status;
            switch (status) {
                case LOADING:
                    loadingView.setVisibility(VISIBLE);
                    emptyView.setVisibility(GONE);
                    refreshView.setVisibility(GONE);
                    // Only GONE is turned into VISIBLE. For example, setStatus(LOADING) on an
                    // INVISIBLE layout shows the loading panel inside a layout that stays
                    // invisible.
                    if (getVisibility() == GONE) {
                        setVisibility(VISIBLE);
                    }
                    break;
                case EMPTY:
                    loadingView.setVisibility(GONE);
                    emptyView.setVisibility(VISIBLE);
                    refreshView.setVisibility(GONE);
                    if (getVisibility() == GONE) {
                        setVisibility(VISIBLE);
                    }
                    break;
                case REFRESH:
                    loadingView.setVisibility(GONE);
                    emptyView.setVisibility(GONE);
                    refreshView.setVisibility(VISIBLE);
                    if (getVisibility() == GONE) {
                        setVisibility(VISIBLE);
                    }
                    break;
                case NONE:
                    loadingView.setVisibility(GONE);
                    emptyView.setVisibility(GONE);
                    refreshView.setVisibility(GONE);
                    // Likewise only VISIBLE becomes GONE; an INVISIBLE layout keeps that state and
                    // still takes up space.
                    if (getVisibility() == VISIBLE) {
                        setVisibility(GONE);
                    }
                    break;
                default:
                    Logger.d(TAG, "setStatus");
                    break;
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * running the constructor.
     */
    private InnerHandler mHandler = new InnerHandler(this);

    /**
     * Holds the layout only weakly, so messages waiting in its queue do not keep the view
     * reachable; once the view is collected, handleMessage does nothing.
     */
    static class InnerHandler extends Handler {

        private WeakReference<CloudSdkCommonMultiStatusLayout> mMultiStatusLayout;

        InnerHandler(CloudSdkCommonMultiStatusLayout multiStatusLayout) {
            mMultiStatusLayout = new WeakReference<>(multiStatusLayout);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mMultiStatusLayout == null) {
                return;
            }
            if (mMultiStatusLayout.get() != null) {
                mMultiStatusLayout.get().handleMessage(msg);
            }
        }
    }

    /**
     * Receives the messages forwarded by InnerHandler and takes no action for any of them.
     */
    private void handleMessage(Message msg) {
    }
}
