/*
 * Plays one cloud video, passed in as a serialized McsContentInfo, on a SurfaceView through an
 * Android MediaPlayer, with a seek bar, three quality choices and portrait/landscape switching.
 * The surface callback builds the player and its listeners. A play tap or auto-play picks a
 * quality URL in doPlayType, doPrepareUrl resets the player and prepares it asynchronously, and
 * onPrepared starts it and arms a one-second ticker that moves the seek bar. Shared fields carry
 * the chosen URL, its quality view id and the position in whole seconds, so that pausing in
 * onPause or losing the surface can be undone by onResume or surfaceCreated. On a mobile network,
 * playback waits for the user to accept the data cost, through either a size label or a
 * confirmation dialog.
 */
package com.chinamobile.mcloud.sdk.common.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkLoadingLayout;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import imageloader.CacheManager2;

/**
 * 视频播放
 *
 */
@Route(path = "/mcsCommon/cloudSdk/CloudSdkVideoPlayActivity")
@NBSInstrumented
public class CloudSdkVideoPlayActivity extends CloudSdkBaseActivity implements View.OnClickListener, SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    public NBSTraceUnit _nbs_trace;
    private View rlTop;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TextView tvLeft, tvRight, tvNet, tvTitle;
    private TextView tvMenu, tvMenu1, tvSuper, tvHigh, tvNormal;
    private ImageView ivChange, ivPlay, ivBack, ivPic, ivArrow, ivPlayCenter;
    /**
     * Replaced more than once: initData creates one, surfaceCreated releases it and builds the one
     * that carries the listeners, and doRelease sets the field to null, so several callers check
     * for null first.
     */
    public MediaPlayer mediaPlayer;
    private View llSuper, llNormal, rl, llMenu, cover;
    private SeekBar seekBar;

    /**
     * views holds the top and bottom bars that the cover tap toggles together; menus holds the
     * three quality entries, whose selected state marks the current choice.
     */
    private List<View> views, menus;
    private boolean isShowView = true;
    /**
     * Starts true and is recomputed each time doPlayType accepts a URL; a source not starting with
     * "http" hides the quality controls, both in doPlayType and again after each rotation.
     */
    private boolean isLocal = true;
    /**
     * url is the source currently given to the player and stays empty until doPlayType accepts a
     * quality; the other three hold the per-quality addresses from the content info.
     */
    private String url, urlNormal, urlSuper, urlHight;
    private CloudSdkLoadingLayout loading;
    /**
     * Whole seconds, not milliseconds: every write divides getCurrentPosition by 1000 or takes the
     * seek bar value, and every seek multiplies it by 1000.
     */
    private int position = 0;//播放位置
    /**
     * seconds is the duration in whole seconds and also the seek bar maximum; type is the view id
     * of the chosen quality (tvSuper, tvHigh or tvNormal), which surfaceCreated passes back to
     * doPlayType to replay after the surface returns.
     */
    int seconds, type;//总时长 类型
    McsContentInfo data;//需要播放的视频信息
    boolean isSurfaceDestroyed = false;//用于标记surfaceView是否销毁了
    /**
     * Set when a quality is picked before any URL exists; doPlayType then only records the choice,
     * and the next play tap clears the flag and prepares the URL.
     */
    boolean isFirstChange = false;//标记第一次切换分辨率
    boolean isFirst = true;
    private int videoWidth, videoHeight;
    private int surfaceWidth, surfaceHeight;
    boolean islandscape = false;
    boolean isShowMenu = false;//代表是否	显示清晰度菜单栏
    String title, titleLandscape;
    /**
     * Non-null from the first time the data warning is shown until the user confirms, so a
     * cancelled warning appears again on the next play tap.
     */
    CloudSdkBaseDialog dialog = null;
    private boolean isAutoPlay = false;//视频列表中点击的视频播放
    private boolean isNoPlayUrl = false;//无播放地址
    private boolean isPausedByLifecycle = false;//onPause或surface销毁时正在播放

    /**
     * Messages routed to this activity are ignored; playback is driven by the player and surface
     * callbacks instead.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_sdk_video_play_activity1);
        // initView must run before initData, which writes into the views it finds.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        // The screen stays on while this window is shown, so long playback is not cut off by the
        // display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loading = findViewById(R.id.loading);
        surfaceView = findViewById(R.id.surfaceView);
        tvNet = findViewById(R.id.tvNet);
        tvTitle = findViewById(R.id.tvTitle);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);

        tvMenu = findViewById(R.id.tvMenu);
        tvMenu1 = findViewById(R.id.tvMenu1);
        tvSuper = findViewById(R.id.tvSuper);
        tvHigh = findViewById(R.id.tvHigh);
        tvNormal = findViewById(R.id.tvNormal);

        ivBack = findViewById(R.id.ivBack);
        ivPic = findViewById(R.id.ivPic);
        ivArrow = findViewById(R.id.ivArrow);
        ivPlayCenter = findViewById(R.id.ivPlayCenter);
        ivChange = findViewById(R.id.ivChange);
        ivPlay = findViewById(R.id.ivPlay);
        rl = findViewById(R.id.rl);
        llMenu = findViewById(R.id.llMenu);
        rlTop = findViewById(R.id.rlTop);
        cover = findViewById(R.id.cover);
        llNormal = findViewById(R.id.llNormal);
        llSuper = findViewById(R.id.llSuper);


        seekBar = findViewById(R.id.progress);

        // The title bar padding is adjusted once here for the starting orientation; after that it
        // changes only when onConfigurationChanged sees the orientation flip.
        resizeTitleBar(rlTop, isLandscape());
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, false);
        // The activity handles every tap listed here itself, and onClick tells them apart by view
        // id.
        setOnClick(ivBack, ivPlay, ivChange, ivPlayCenter, tvMenu, tvMenu1, tvSuper, tvHigh, tvNormal, cover, tvNet);

    }

    /**
     * From API 19 the bar sits under a translucent status bar, so portrait adds the status bar
     * height to the current top padding and landscape subtracts it. Each call shifts the padding
     * by one status bar height, so calls have to alternate between the two orientations to keep it
     * stable.
     */
    private void resizeTitleBar(View rlTop, boolean landscape) {
        if (Build.VERSION.SDK_INT >= 19) {
            int paddingtop = landscape ? rlTop.getPaddingTop() - SystemUtil.getStatusBarHeight(this) : rlTop.getPaddingTop() + SystemUtil.getStatusBarHeight(this);
            rlTop.setPadding(rlTop.getPaddingLeft(), paddingtop, rlTop.getPaddingRight(), rlTop.getPaddingBottom());
        }
    }

    private void initData() {
        // This first player is replaced in surfaceCreated before any source is set on it.
        mediaPlayer = new MediaPlayer();
        isAutoPlay = getIntent().getBooleanExtra("isAutoPlay", false);
        // The data extra is required; the name, URLs and thumbnail below are all read from it.
        data = (McsContentInfo) getIntent().getSerializableExtra("data");
        String name = data.contentName;
        // The portrait title keeps names of up to 14 characters whole; a 20-character name becomes
        // its first 6 characters, "..." and its last 6, for 15 in all.
        title = name.length() > 14 ? name.substring(0, 6) + "..." + name.substring(name.length() - 6) : name;
        // The landscape title allows up to 40 characters; longer names keep 15 characters at each
        // end around "...".
        titleLandscape = name.length() > 40 ? name.substring(0, 15) + "..." + name.substring(name.length() - 15) : name;
        tvTitle.setText(title);
        loading.setTipsColor(Color.WHITE);
        loading.setLoadingBackgroudColor(getResources().getColor(com.chinamobile.mcloud.sdk.base.R.color.color_cloud_progress_dialog_spinner_color));
        loading.setLoadingForegroudColor(Color.WHITE);
        loading.setLoadingDrawable(com.chinamobile.mcloud.sdk.base.R.mipmap.icon_cloud_loading_cloud_white);
        loading.setTips("加载中...");

        views = new ArrayList<>();
        views.add(rlTop);
        views.add(rl);

        menus = new ArrayList<>();
        menus.add(tvSuper);
        menus.add(tvHigh);
        menus.add(tvNormal);

        //super高清  high标清  普通
        urlSuper = data.presentHURL;
        urlHight = data.presentURL;
        urlNormal = data.presentLURL;

        // With no URL at all, every quality control is hidden, and a later play tap shows the
        // transcoding toast and closes the activity.
        isNoPlayUrl = TextUtils.isEmpty(urlNormal) && TextUtils.isEmpty(urlHight) && TextUtils.isEmpty(urlSuper);
        if (isNoPlayUrl) {
            ivArrow.setVisibility(View.GONE);
            tvMenu.setVisibility(View.GONE);
            tvMenu1.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
        }
        initVideoType();

        // Each quality entry appears only when its own URL is present.
        llSuper.setVisibility(TextUtils.isEmpty(urlSuper) ? View.GONE : View.VISIBLE);
        tvHigh.setVisibility(TextUtils.isEmpty(urlHight) ? View.GONE : View.VISIBLE);
        llNormal.setVisibility(TextUtils.isEmpty(urlNormal) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(data.bigthumbnailURL)) {
            CacheManager2.with(this).load(data.bigthumbnailURL).into(ivPic);
        }
        // Surface callbacks drive the rest of setup: surfaceCreated builds the working player once
        // the surface exists.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


    }


    //视频相关,点击视频，设置清晰度切换菜单
    private void initVideoType() {
        // The label names the quality a plain play tap would choose: normal first, then high, then
        // super, the same order doClickPlayBtn uses. With no URL it stays at the normal label.
        String text = "流畅";
        if (TextUtils.isEmpty(urlNormal)) {
            if (!TextUtils.isEmpty(urlHight)) {
                text = "标清";
            } else if (!TextUtils.isEmpty(urlSuper)) {
                text = "高清";
            }
        }
        tvMenu.setText(text);
    }


    private void setVisibile(boolean visibile) {
        setVisibile(visibile, views);
    }

    private void setVisibile(boolean visibile, List<View> views) {
        for (View view : views) {
            view.setVisibility(visibile ? View.VISIBLE : View.GONE);
        }
    }

    private void setVisibile(boolean visibile, View... views) {
        for (View view : views) {
            view.setVisibility(visibile ? View.VISIBLE : View.GONE);
        }
    }


    Runnable runnable = () -> {
        isShowView = false;
        setVisibile(isShowView);
    };

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("mediaPlayer", "surface surfaceCreated");
        this.surfaceHolder = surfaceHolder;
        surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        try {
            // This branch runs when the surface comes back after surfaceDestroyed. It reattaches
            // the display and, if the video was playing when the activity paused or the surface
            // went, replays the last chosen quality, and onPrepared then seeks to the saved
            // position. A video the user paused stays paused.
            if (isSurfaceDestroyed) {
                isSurfaceDestroyed = false;
                mediaPlayer.setDisplay(this.surfaceHolder);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (!TextUtils.isEmpty(url) && isPausedByLifecycle) {
                    isPausedByLifecycle = false;
                    doPlayType(type);
                }
                return;
            }
            // surfaceWidth and surfaceHeight are stored as the portrait width and height; in
            // landscape the view's sides are swapped back here, and changeVideoSize swaps them
            // again for that orientation.
            if (!isLandscape()) {
                surfaceWidth = surfaceView.getWidth();
                surfaceHeight = surfaceView.getHeight();
            } else {
                surfaceWidth = surfaceView.getHeight();
                surfaceHeight = surfaceView.getWidth();
            }

            // On a mobile network nothing starts on its own: auto-play asks through the dialog,
            // and otherwise the estimated size is shown on tvNet and a tap on it or on a play
            // button starts playback.
            if (NetworkUtil.isMobileNetType(this)) {
                if (isAutoPlay) {
                    doShowDialog();//提示的对话框
                } else {
                    /*****提示的流量*****/
                    long onArm = 0;//文件大小，字节
                    try {
                        // contentSize is a byte count held as a string; when it does not parse,
                        // onArm stays 0 and the label shows "0.0M".
                        onArm = Long.parseLong(data.contentSize);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // onArm / 1024 is long division, so the kilobyte figure drops its remainder
                    // before becoming a double: 5242880 bytes gives 5120 and then 5.0 MB.
                    double fileSize = onArm / 1024;
                    double dataM = fileSize / 1024;
                    String filesize = new DecimalFormat("#.0").format(dataM);/**保留1位小数*/
                    // The "#.0" pattern prints no leading zero, so 500000 bytes (488 KB, about
                    // 0.48 MB) formats as ".5" and becomes "0.5" here.
                    if (filesize.startsWith(".")) {
                        filesize = "0" + filesize;
                    }

                    tvNet.setText(filesize + "M   流量");
                    tvNet.setVisibility(View.VISIBLE);
                    ivPlayCenter.setVisibility(View.GONE);
                }
            }
            // Any earlier player, including the one from initData, is released before the
            // replacement is built and given the display and listeners.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(this.surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e("onError", "onError  what = " + what + "  extra =" + extra + "   mediaPlayer.isPlaying()  =  " + mediaPlayer.isPlaying());
                showPlayError();
                return true;
            });

            // At the end, the bar and elapsed time are set to the full duration, since the ticker
            // may have last run up to a second earlier.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                tvLeft.setText(getTime(seconds));
                seekBar.setProgress(seconds);
                tvLeft.removeCallbacks(runnable1);
                ivPlay.setImageResource(R.mipmap.play_white);
                ivPlayCenter.setImageResource(R.mipmap.icon_play);
            });

            //进度条监听
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Log.e("onProgressChanged", " fromUser = " + fromUser);
                    // Only drags by the user seek; the ticker's own setProgress calls arrive with
                    // fromUser false and are ignored. The ticker is removed during a drag so it
                    // does not pull the thumb back.
                    if (fromUser) {
                        position = seekBar.getProgress();
                        tvLeft.removeCallbacks(runnable1);
                        tvLeft.setText(getTime(position));
                        mediaPlayer.seekTo(position * 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The ticker resumes one second after the finger lifts and reads the position
                    // the seek produced.
                    tvLeft.postDelayed(runnable1, 1000);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a non-mobile network, auto-play starts at once without the dialog.
        if (!(NetworkUtil.isMobileNetType(this)) && isAutoPlay) {
            doClickPlayBtn();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.e("mediaPlayer", "surface changed   width  =   " + i1 + "   height  =" + i2);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.e("mediaPlayer", "surface destroyed");
        isSurfaceDestroyed = true;
        // Only a playing video saves its position and flag here; one already paused by onPause set
        // its flag there. stop is used rather than pause, so the source must be prepared again,
        // which surfaceCreated does through doPlayType before onPrepared seeks back.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            position = mediaPlayer.getCurrentPosition() / 1000;
            isPausedByLifecycle = true;
            mediaPlayer.stop();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // The buffering percentage is scaled to the bar's seconds range: 50 percent of a
        // 200-second video sets the secondary progress to 100.
        seekBar.setSecondaryProgress(i * seekBar.getMax() / 100);
    }


    /**
     * Ticker posted on tvLeft's handler. Each run reads the player position in seconds, updates
     * the bar and the elapsed time, and schedules itself one second later while the position is
     * within the duration. Pause, seek drag, completion, error, a new prepare and release all
     * remove it first, so only one chain runs.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            position = mediaPlayer.getCurrentPosition() / 1000;   //毫秒
            if (position <= seconds) {
                tvLeft.postDelayed(runnable1, 1000);
                seekBar.setProgress(position);
                tvLeft.setText(getTime(position));
            } else {
                tvLeft.removeCallbacks(runnable1);
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.e("mediaPlayer", "onPrepared");
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        Log.e("onPrepared", "videoWidth=" + videoWidth + "  videoHeight =" + videoHeight);
        // The duration in whole seconds also becomes the seek bar maximum, so bar units are
        // seconds throughout.
        seconds = mediaPlayer.getDuration() / 1000;
        seekBar.setMax(seconds);
        tvRight.setText(getTime(seconds));
        // While a quality choice is still pending, the prepared player is left unstarted and waits
        // for the play tap.
        if (isFirstChange) {
            return;
        }
        doPlay();
        // A saved position, left by a surface loss or by a quality switch during playback, is
        // restored right after start.
        if (position > 0) {
            mediaPlayer.seekTo(position * 1000);
        }
    }

    /**
     * Pausing also stops the ticker, and both play buttons switch back to their play icons.
     */
    private void doPause() {
        mediaPlayer.pause();
        tvLeft.removeCallbacks(runnable1);
        ivPlayCenter.setImageResource(R.mipmap.icon_play);
        ivPlay.setImageResource(R.mipmap.play_white);
    }


    private void setOnClick(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Any tap first closes an open quality menu, before the tapped control is handled.
        if (llMenu.getVisibility() == View.VISIBLE) {
            llMenu.setVisibility(View.GONE);
        }
        int id = view.getId();
        if (id == R.id.ivBack) {
            clickBack();
        } else if (id == R.id.tvNet || id == R.id.ivPlayCenter || id == R.id.ivPlay) {
            // The network label and both play buttons go through the same check, so each of these
            // taps passes the data warning and the no-URL case.
            doCheckPlay();
        } else if (id == R.id.ivChange) {
            // The orientation is requested directly; onConfigurationChanged then redoes the
            // layout.
            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.tvMenu) {
            if (isShowMenu) {
                llMenu.setVisibility(View.GONE);
            } else {
                llMenu.setVisibility(View.VISIBLE);
            }
            isShowMenu = !isShowMenu;
        } else if (id == R.id.tvMenu1) {
            if (isShowMenu) {
                llMenu.setVisibility(View.GONE);
            } else {
                llMenu.setVisibility(View.VISIBLE);
            }
            isShowMenu = !isShowMenu;
        } else if (id == R.id.tvSuper//高清
                || id == R.id.tvHigh//标清
                || id == R.id.tvNormal) {//普通清晰度
            // Picking a quality before anything was chosen only records it, because isFirstChange
            // stops doPlayType from preparing; after that, each pick prepares the new URL at once.
            if (TextUtils.isEmpty(url)) {
                isFirstChange = true;
            }
            doPlayType(view.getId());
        } else if (id == R.id.cover) {
            // Tapping the cover toggles both control bars together.
            isShowView = !isShowView;
            setVisibile(isShowView);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Resolves a pending first choice by preparing its URL; otherwise it toggles between play and
     * pause.
     */
    private void doDeelClickPlay() {
        if (isFirstChange) {
            isFirstChange = false;
            doPrepareUrl();
        } else {
            doClickPlayBtn();
        }
    }

    /**
     * With no URL chosen yet, the default quality is taken in the order normal, high, super; with
     * one chosen, a player that is not playing is started again.
     */
    private void doClickPlayBtn() {
        if (mediaPlayer == null)
            return;

        if (mediaPlayer.isPlaying()) {
            doPause();
        } else {
            if (TextUtils.isEmpty(url)) {
                if (isNoPlayUrl) {
                    showToast("视频转码中，请稍后重试");
                    finish();
                    return;
                }
                doPlayType(TextUtils.isEmpty(urlNormal) ? (TextUtils.isEmpty(urlHight) ? R.id.tvSuper : R.id.tvHigh) : R.id.tvNormal);
            } else {
                doPlay();
            }
        }

    }

    private void doCheckPlay() {
        if (isNoPlayUrl) {
            showToast("视频转码中，请稍后重试");
            finish();
            return;
        }
        // The warning is shown if an earlier one was cancelled, or if the size label is up for an
        // auto-play video; otherwise the label is dismissed and the tap counts as consent.
        if (dialog != null || (tvNet.getVisibility() == View.VISIBLE && isAutoPlay)) {
            doShowDialog();
        } else {
            tvNet.setVisibility(View.GONE);
            doDeelClickPlay();
        }
    }

    private void doShowDialog() {
        // Cancel only dismisses and keeps dialog set; confirm sets it to null, hides the label and
        // plays, so the warning keeps returning until it is accepted once.
        dialog = CloudSdkDialogUtil.createCustomDialog(this, "温馨提示", "当前非WIFI网络，继续传输将消耗手机流量，确认要继续吗？", "取消", v -> {
            dialog.dismiss();
        }, "确定", v1 -> {
            tvNet.setVisibility(View.GONE);
            dialog.dismiss();
            dialog = null;
            doDeelClickPlay();
        });
        dialog.show();
    }

    /**
     * @param i 所选清晰度对应的控件id
     */
    private void doPlayType(int i) {//播放视频
        // Every quality change needs an active connection, checked before the URL is looked up.
        if (!(NetworkUtil.isActiveNetworkConnected(this))) {
            showToast("网络异常，请检查网络后重试");
            return;
        }
        // Any other id falls through to the normal URL, so only tvSuper and tvHigh select the
        // other two.
        String url2 = i == R.id.tvSuper ? urlSuper : (i == R.id.tvHigh ? urlHight : urlNormal);
        if (TextUtils.isEmpty(url2)) {
            showToast("视频转码中，请稍后重试");
            return;
        }
        // type and url change only after the URL is known to be non-empty, so a rejected choice
        // leaves the current one in place.
        type = i;
        url = url2;
        isLocal = !url.startsWith("http");
        if (isLocal) {
            doLocalHideMenu();
        }
        tvMenu.setText(i == R.id.tvSuper ? "高清" : (i == R.id.tvHigh ? "标清" : "流畅"));
        tvMenu1.setText(i == R.id.tvSuper ? "高清" : (i == R.id.tvHigh ? "标清" : "流畅"));
        // Only the entry whose id matches i is marked selected.
        for (View view : menus) {
            view.setSelected(view.getId() == i);
        }
        // Preparing is skipped while a first choice is pending; doDeelClickPlay prepares it later.
        if (!isFirstChange) {
            doPrepareUrl();
        }
    }

    /**
     * Shows or hides all quality controls from isLocal; both callers reach it only when isLocal is
     * true, so here it hides them.
     */
    private void doLocalHideMenu() {
        llMenu.setVisibility(isLocal ? View.GONE : View.VISIBLE);
        tvMenu1.setVisibility(isLocal ? View.GONE : View.VISIBLE);
        tvMenu.setVisibility(isLocal ? View.GONE : View.VISIBLE);
        ivArrow.setVisibility(isLocal ? View.GONE : View.VISIBLE);
    }

    /**
     * reset returns the player to idle, which setDataSource requires, and the display and stream
     * type are set again after it. prepareAsync returns at once and onPrepared later starts
     * playback, so the loading view and pause icons are shown in the meantime.
     */
    private void doPrepareUrl() {
        try {
            tvLeft.removeCallbacks(runnable1);
            mediaPlayer.reset();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            loading.setVisibility(View.VISIBLE);
            ivPlayCenter.setImageResource(R.mipmap.pause_blue);
            ivPlayCenter.setVisibility(View.GONE);
            ivPlay.setImageResource(R.mipmap.pause_white);
        } catch (Exception e) {
            e.printStackTrace();
            // A bad source or player state ends in the error UI instead of escaping the method.
            showPlayError();
        }
    }

    /**
     * Returns the controls to the not-playing state and shows the failure toast; used both for
     * prepare exceptions and for player errors.
     */
    private void showPlayError() {
        loading.setVisibility(View.GONE);
        tvLeft.removeCallbacks(runnable1);
        ivPlay.setImageResource(R.mipmap.play_white);
        ivPlayCenter.setImageResource(R.mipmap.icon_play);
        ivPlayCenter.setVisibility(View.VISIBLE);
        showToast("视频播放失败，请稍后重试");
    }

    /**
     * Starts playback, hides the thumbnail and loading view, and schedules the first ticker run
     * one second later.
     */
    private void doPlay() {
        ivPic.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        mediaPlayer.start();
        tvLeft.postDelayed(runnable1, 1000);
        ivPlayCenter.setImageResource(R.mipmap.pause_blue);
        ivPlayCenter.setVisibility(View.GONE);
        ivPlay.setImageResource(R.mipmap.pause_white);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void clickBack() {
        if (isLandscape()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            doRelease();
            finish();
        }
    }

    //进入视频界面传入的实体类
    public static Intent getIntent(Context context, McsContentInfo data) {
        // Without the isAutoPlay extra, initData reads false, so the user must tap play.
        Intent intent = new Intent(context, CloudSdkVideoPlayActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    //视频列表传入实体类，并且判断是否要自动播放
    public static Intent getIntent(Context context, McsContentInfo data, boolean isAutoPlay) {
        Intent intent = new Intent(context, CloudSdkVideoPlayActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isAutoPlay", isAutoPlay);
        return intent;
    }

    //拦截返回键，横屏时先切回竖屏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back always goes through clickBack and never through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getTime(int seconds) {
        int minute = (int) Math.floor(seconds / 60f);
        int second = seconds % 60;
        String hour1 = "", minute1 = "", second1 = "";
        // Hours appear only from one hour up: 3725 seconds gives minute 62 and second 5, then hour
        // 1 and minute 2, so "01:02:05", while 75 seconds gives "01:15".
        if (minute > 59) {
            int hour = minute / 60;
            minute = minute % 60;
            hour1 = hour > 9 ? (hour + "") : ("0" + hour);
            minute1 = hour1 + ":";
            minute1 += minute > 9 ? (minute + "") : ("0" + minute);
        } else {
            minute1 += minute > 9 ? (minute + "") : ("0" + minute);
        }
        second1 += second > 9 ? (second + "") : ("0" + second);
        return minute1 + ":" + second1;
    }


    public void changeVideoSize() {
        boolean landscape = isLandscape();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float temp;
        // surfaceWidth and surfaceHeight hold the portrait sides, so landscape compares the video
        // width with the stored height and the video height with the stored width.
        if (landscape) {
            temp = Math.max((float) videoWidth / (float) surfaceHeight, (float) videoHeight / (float) surfaceWidth);
        } else {
            // The larger ratio is the scale that fits both sides: a 1920x1080 video in a 1080x600
            // portrait box gives max(1.78, 1.8) = 1.8 and a 1067x600 surface, keeping the aspect
            // ratio.
            temp = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        }

        videoWidth = (int) Math.ceil((float) videoWidth / temp);
        videoHeight = (int) Math.ceil((float) videoHeight / temp);

        // The existing layout params object is changed here and set back on the view, so the new
        // size is laid out.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        surfaceView.setLayoutParams(params);
    }


    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Stops, resets and releases the player and clears the field; a second call, such as onDestroy
     * after clickBack, does nothing because of the null check.
     */
    private void doRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            tvLeft.removeCallbacks(runnable1);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // A zero side means the size is not known yet, so it is skipped and the surface is not
        // scaled by it.
        if (width == 0 || height == 0) {
            Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }

        Log.e("TAG", "onVideoSizeChanged width:" + width + " height:" + height);
        changeVideoSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // islandscape remembers the last orientation seen here, so the title bar padding moves
        // only on a real flip and not on other configuration changes.
        if (islandscape != isLandscape()) {
            islandscape = isLandscape();
            resizeTitleBar(rlTop, isLandscape());
        }
        tvTitle.setText(isLandscape() ? titleLandscape : title);
        // Landscape moves the quality button into the bottom bar as tvMenu1 and anchors the menu
        // above the bottom bar; portrait restores tvMenu and hangs the menu below the top bar, and
        // each branch removes the other anchor rule.
        if (isLandscape()) {
            tvMenu.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            tvMenu1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llMenu.getLayoutParams();
            lp.addRule(RelativeLayout.ABOVE, R.id.rl);
            lp.removeRule(RelativeLayout.BELOW);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View inactivityView = mContentView.getChildAt(0);
            inactivityView.setSystemUiVisibility(View.INVISIBLE);
        } else {
            tvMenu.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            tvMenu1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llMenu.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.rlTop);
            lp.removeRule(RelativeLayout.ABOVE);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View inactivityView = mContentView.getChildAt(0);
            inactivityView.setSystemUiVisibility(View.VISIBLE);
        }
        // A local source keeps the quality controls hidden after the portrait branch above made
        // them visible.
        if (isLocal) {
            doLocalHideMenu();
        }
        // The surface is rescaled for the new orientation.
        changeVideoSize();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is marked, so one the user paused stays paused on return.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            position = mediaPlayer.getCurrentPosition() / 1000;
            isPausedByLifecycle = true;
            doPause();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Playback resumes only if the surface survived and the video was playing when the
        // activity paused.
        if (!isSurfaceDestroyed && mediaPlayer != null && position > 0 && isPausedByLifecycle) {
            // position is in whole seconds, so a video paused at 0.8 s has position 0 and is not
            // restarted here.
            doPlay();
        }
        // With the surface gone, surfaceCreated replays and clears the flag.
        if (!isSurfaceDestroyed) {
            isPausedByLifecycle = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // Releasing here covers exits that do not go through clickBack.
        super.onDestroy();
        doRelease();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start, stop and restart overrides only report lifecycle events to the NBS monitor
        // around the normal calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
