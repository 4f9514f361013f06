/*
 * A title-bar download button whose icon and badge reflect the download tasks known to
 * FileDownloader; a click opens the download manager. Construction, setActivity and download
 * events call refresh, which on the UI thread gets a total from countAllUnfinished and picks a
 * branch from that total, lastCount and displayState. The active branch queries again through
 * countActive and, after a 500 ms debounce, fades the badge out and starts a frame animation on
 * the icon. displayState and lastCount are static, so every instance shares them, and listeners
 * are registered only while the view is attached.
 */
package com.cmic.cmlife.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.widget.flip.FlipTransitionListener;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.listener.OnDownloadFileChangeListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;

import java.util.List;

@NBSInstrumented
public class TitleBarManagerView extends LinearLayout implements View.OnClickListener,
        OnDownloadFileChangeListener, OnFileDownloadStatusListener {
    /**
     * 1 after the icon has flipped to idleIconRes with a zero total, 2 otherwise. It is static, so
     * a transition in one instance decides whether another instance flips or fades.
     */
    private static int displayState;
    /**
     * Read when the total is zero: a positive value keeps the badge and the idle-icon branch, and
     * zero hides the badge.
     */
    private static int lastCount;
    private Activity activity;
    private TextView countText;
    private ImageView iconView;
    /**
     * Active count from the previous countActive result. The badge and icon are redrawn only when
     * a new result differs from it or is zero.
     */
    private int lastDownloadingCount = 0;
    private LinearLayout container;
    /**
     * Lock that stops a second badge fade-out from starting while one runs. It is released when
     * the fade ends and in both zero-total branches.
     */
    private boolean canAnimate = true;
    private int normalIconRes = R.drawable.nav_icon_download_black;
    private int idleIconRes = R.drawable.nav_icon_download_black;
    private int downloadAnimRes = R.drawable.anim_download_icon_black;
    /**
     * Created once and reused so removeCallbacks can cancel an earlier pending run.
     */
    private Runnable startDownloadCount;

    public TitleBarManagerView(Context context) {
        super(context);
        initView();
    }

    public TitleBarManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnClickListener(this);
        container = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_title_manager, this);
        iconView = (ImageView) container.findViewById(R.id.mgr_icon);
        countText = (TextView) container.findViewById(R.id.tv_num);
        // Runs while visibility is still the default VISIBLE, so the first count query is made at
        // construction.
        refresh();
    }

    public void setActivity(Activity context) {
        this.activity = context;
        refresh();
    }

    public void refresh() {
        refreshIfVisible();
    }

    private void refreshIfVisible() {
        // A view that is not visible skips the query. Events that arrive while it is hidden are
        // not replayed, so the badge catches up only at the next refresh after it is visible
        // again.
        if (this.getVisibility() != View.VISIBLE) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDownloadCount();
            }
        });
    }

    private void updateDownloadCount() {
        countAllUnfinished(new DownloadCountCallback() {
            @Override
            public void onCount(final int countAll) {
                LogsUtil.d("TitleBarManagerView", "应用下载数：" + countAll);
                // Example: countAll 0 with lastCount 4 still shows 4.
                final int countShow = countAll > 0 ? countAll : lastCount;
                if (container == null || countText == null) {
                    return;
                }
                // Positive total: from displayState 1 the icon flips back to normalIconRes and the
                // badge fades in; otherwise the active count decides whether the badge is redrawn.
                if (countAll > 0) {
                    countText.setBackgroundResource(R.drawable.icon_title_down_num_bg);

                    if (displayState == 1) {
                        FlipTransitionListener flipIconListener
                                = new FlipTransitionListener();
                        flipIconListener.flipAndSetBackground(iconView, normalIconRes);
                        updateBadge(countShow, true, false);
                        displayState = 2;
                    } else {
                        displayState = 2;
                        final int originCount = countShow;
                        countActive(new DownloadCountCallback() {
                            @Override
                            public void onCount(int countDownloading) {
                                // Example: total 3, active 2 and a previous active count of 0
                                // redraw the badge with 3 and schedule the icon animation. A later
                                // refresh with active still 2 changes nothing, while an active
                                // count of 0 always redraws.
                                if (lastDownloadingCount != countDownloading || countDownloading == 0) {
                                    // 数目变化播放动画
                                    lastDownloadingCount = countDownloading;
                                    setIconBackground(iconView, normalIconRes);
                                    updateBadge(originCount > countDownloading ? originCount : countDownloading, false, true);
                                }
                            }
                        });
                    }
                } else if (lastCount > 0) {
                    // Zero total but positive lastCount: the animation state is reset. Coming from
                    // displayState 2 the icon flips to idleIconRes under a faded-in badge; in
                    // state 1 the icon is set without a flip.
                    lastDownloadingCount = 0;
                    iconView.clearAnimation();
                    canAnimate = true;
                    countText.setBackgroundResource(R.drawable.icon_title_down_num_bg);

                    if (displayState == 2) {
                        FlipTransitionListener flipIconListener
                                = new FlipTransitionListener();
                        flipIconListener.flipAndSetBackground(iconView, idleIconRes);
                        updateBadge(countShow, true, false);
                        displayState = 1;
                    } else {
                        updateBadge(countShow, false, false);
                        setIconBackground(iconView, idleIconRes);
                    }
                } else {
                    // Nothing to show: the badge is hidden, the icon returns to normalIconRes and
                    // displayState becomes 2, so a later positive total takes the no-flip branch.
                    lastDownloadingCount = 0;
                    canAnimate = true;
                    displayState = 2;
                    setIconBackground(iconView, normalIconRes);
                    countText.setVisibility(View.GONE);
                    iconView.clearAnimation();
                }
            }
        });
    }

    /**
     * Sets the badge text and can fade it in over 2 s. With showMgrIconAnim it also resets the
     * icon and schedules the download animation. A count of zero or less hides the badge and
     * clears the icon animation instead.
     */
    private void updateBadge(int count, boolean shouldAnim, boolean showMgrIconAnim) {
        if (count > 0) {
            String text = Integer.toString(count);
            if (count <= 0) {
                text = "0";
            } else if (count > 99) {
                text = "99+";
            }
            countText.setText(text);
            countText.setVisibility(VISIBLE);
            if (shouldAnim) {
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(2000);
                animationSet.addAnimation(animation);
                countText.startAnimation(animationSet);
            }
            if (showMgrIconAnim) {
                setIconBackground(iconView, normalIconRes);
                scheduleDownloadingAnimation();
            }
        } else {
            iconView.clearAnimation();
            countText.setVisibility(GONE);
        }
    }

    private void scheduleDownloadingAnimation() {
        // The runnable counts active tasks again after the delay, because the count may have
        // changed since it was scheduled.
        if (startDownloadCount == null) startDownloadCount = new Runnable() {
            @Override
            public void run() {
                countActive(new DownloadCountCallback() {
                    @Override
                    public void onCount(int countDownloading) {
                        boolean netAvailable = NetworkUtil.isNetworkAvailable(getContext());
                        LogsUtil.i("TitleBarManagerView", "TitleBarManagerView startDownloadCount:" + countDownloading);
                        // No active task or no network: keep the static icon and skip the
                        // animation.
                        if (countDownloading <= 0 || !netAvailable) {
                            LogsUtil.i("TitleBarManagerView", "TitleBarManagerView clearAnimation");
                            setIconBackground(iconView, normalIconRes);
                        } else {
                            LogsUtil.i("TitleBarManagerView", "TitleBarManagerView startAnimation");
                            // Only one fade-out runs at a time. When it ends, the lock is released
                            // and the frame animation starts, which checks the count and the
                            // network once more.
                            if (canAnimate) {
                                canAnimate = false;
                                AnimationSet animationSet = new AnimationSet(true);
                                AlphaAnimation animation = new AlphaAnimation(1, 0);
                                animation.setDuration(2000);
                                animationSet.addAnimation(animation);
                                countText.startAnimation(animationSet);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        canAnimate = true;
                                        startDownloadAnimation();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
        // Removing the pending run first collapses calls made within 500 ms into a single run.
        countText.removeCallbacks(startDownloadCount);
        countText.postDelayed(startDownloadCount, 500);
    }

    private void startDownloadAnimation() {
        countActive(new DownloadCountCallback() {
            @Override
            public void onCount(int count) {
                boolean netAvailable = NetworkUtil.isNetworkAvailable(getContext());
                if (count <= 0 || !netAvailable) {
                    setIconBackground(iconView, normalIconRes);
                } else {
                    // The badge is hidden while the frame animation plays on the icon.
                    countText.setVisibility(GONE);
                    FrameAnimationPlayer fap = new FrameAnimationPlayer();
                    fap.startFrameAnimation(iconView, normalIconRes, downloadAnimRes);
                }
            }
        });
    }

    private void setIconBackground(ImageView iconView, int iconRes) {
        if (iconView == null) {
            return;
        }

        // Stops a frame animation left in the background before the background is replaced.
        Drawable drawable = iconView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        iconView.setBackgroundResource(iconRes);
    }

    /**
     * Counts tasks from the FileDownloader list, skipping null entries, auto-update tasks and
     * status 5; a null or empty list reports 0. Example: three manual tasks with statuses 1, 5 and
     * 9 give 2. The result is delivered through the callback, not returned.
     */
    private void countAllUnfinished(final DownloadCountCallback callback) {
        if (callback == null) {
            return;
        }
        FileDownloader.queryDownloadFiles(new com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> list) {
                if (list == null || list.size() == 0) {
                    callback.onCount(0);
                    return;
                }
                int count = 0;
                for (DownloadFileInfo downloadFileInfo : list) {
                    if (downloadFileInfo == null) {
                        continue;
                    }
                    if (downloadFileInfo.isAutoUpdate()) {
                        continue;
                    }
                    if (downloadFileInfo.getStatus() == 5) {
                        continue;
                    }

                    count++;
                }

                callback.onCount(count);
            }
        });
    }

    //统计状态为1、2、3、4、9的任务数
    private void countActive(final DownloadCountCallback callback) {
        if (callback == null) {
            return;
        }
        FileDownloader.queryDownloadFiles(new com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> list) {
                if (list == null || list.size() == 0) {
                    callback.onCount(0);
                    return;
                }
                // Null entries and auto-update tasks are skipped, and a null or empty list reports
                // 0. Example: statuses 1, 5, 9 and 7 give 2.
                int count = 0;
                for (DownloadFileInfo downloadFileInfo : list) {
                    if (downloadFileInfo == null) {
                        continue;
                    }
                    if (downloadFileInfo.isAutoUpdate()) {
                        continue;
                    }
                    int status = downloadFileInfo.getStatus();
                    if (status == 4
                            || status == 2
                            || status == 3
                            || status == 9
                            || status == 1) {
                        count++;
                    }
                }

                callback.onCount(count);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps inside the fast-click window are dropped. The instrumentation exit call is made on
        // both return paths, so each enter call is matched.
        if (ViewUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Opens the download manager through its route path.
        ARouter.getInstance().build("/downloadmanager/DownloadManagerActivity").navigation();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The casts pick the registration overload for each listener interface. Registration is
        // paired with unregistration on detach, so the downloader does not hold on to a detached
        // view.
        FileDownloader.registerListener((OnDownloadFileChangeListener) this);
        FileDownloader.registerListener((OnFileDownloadStatusListener) this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FileDownloader.unregisterListener((OnDownloadFileChangeListener) this);
        FileDownloader.unregisterListener((OnFileDownloadStatusListener) this);
    }

    /**
     * Created and updated events do not refresh the badge; every callback below logs and then
     * refreshes.
     */
    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {

    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onDownloadFileDeleted");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusWaitForWifi(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusWaitForWifi");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusWaiting");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusPreparing");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusPrepared");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusChanged(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusPrepared");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float percent, float speed, long remain) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusDownloading");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusPaused");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusCompleted");
        this.refresh();
    }

    @Override
    public void onFileDownloadStatusFailed(String fileName, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
        LogsUtil.i("TitleBarManagerView", "onFileDownloadStatusFailed");
        this.refresh();
    }

    private interface DownloadCountCallback {
        void onCount(int count);
    }
}
