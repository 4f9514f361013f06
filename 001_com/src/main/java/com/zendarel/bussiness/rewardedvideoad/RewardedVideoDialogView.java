/*
 * Shows a full-screen rewarded video ad inside a dialog, with a playing layout (video, countdown,
 * mute toggle, title and action button) and a finish layout (icon, description, background,
 * close). setRewardedVideoData is called before show(). show() lets the dialog inflate and wire
 * its views in onCreate, then refreshView fills them from the ad data, sets the video path and
 * builds a countdown timer from the ad's duration. When the player is prepared, the timer and the
 * video start together; when the timer finishes, the ad data gets onOver and the finish layout
 * replaces the playing one. Back press, a tap on the countdown, or a pause of a FragmentActivity
 * host stops both, coordinated through the flags is_play_finish and hasDialog and the saved
 * playback position.
 */
package com.zendarel.bussiness.rewardedvideoad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.k_2;
import com.bumptech.glide.load.resource.bitmap.w_2;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGURewardedVideoAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.R;
import com.zendarel.param.RequestData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;

/**
 * 激励视频
 */
@NBSInstrumented
public class RewardedVideoDialogView extends Dialog {


    /**
     * first is the playing layout and second the finish layout; show() makes first visible and
     * hides second, and the timer's onFinish swaps them.
     */
    View first;
    View second;
    private Context mContext;
    private TextView countdown, voice;

    private TextView close;
    /**
     * Remaining whole seconds of the countdown; set from the ad duration, lowered on every tick,
     * and used to rebuild the timer after a pause or after the exit confirmation.
     */
    private int time_count;
    /**
     * Starts true and is not reset by show(), so the mute choice carries over to later shows of
     * the same dialog.
     */
    private Boolean hasVoice = true;
    private CountDownTimer timer;
    private ImageView play_bottom_icon, finish_center_icon;
    private TextView play_bottom_title, play_bottom_desc, finish_center_desc, play_bottom_btn, finish_center_btn;
    private FrameLayout finish_topLayout;
    private FrameLayout play_bottomLayout;
    private LinearLayout play_bottom_text_frameLayout;
    private FrameLayout finish_center_Layout;
    private ImageView finish_background;
    private RewardedVideoAdListener mRewardedVideoAdListener;
    private MIGURewardedVideoAdDataRef mRewardedVideoAdDataRef;
    private FullScreen videoView;
    private View contdownLayout;
    /**
     * Set by the timer's onFinish and cleared by show(); while true, the back press, pause and
     * resume paths do nothing.
     */
    private boolean is_play_finish = false;
    /**
     * True while the exit confirmation is on screen, so the lifecycle observer and onPrepared do
     * not restart playback behind it.
     */
    private boolean hasDialog = false;
    /**
     * Taken from onPrepared and null until the first preparation, which keeps the mute toggle and
     * initSound from acting before then.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in ms saved on pause; 0 means a fresh start, and it gates the ad's onStart
     * event, the surface sizing and the seek-and-resume branch in onPrepared.
     */
    private int currentPosition = 0;
    private RewardVideoLifeCycle rewardVideoLifeCycle;

    public RewardedVideoDialogView(@NonNull Context context) {

        super(context);
        mContext = context;
        addLifeCycle();
    }

    public RewardedVideoDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        addLifeCycle();
    }

    protected RewardedVideoDialogView(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        addLifeCycle();
    }

    /**
     * Only a FragmentActivity context gets an observer; otherwise rewardVideoLifeCycle stays null,
     * and that null check is what makes the casts in onStart and onStop hold.
     */
    private void addLifeCycle() {
        if (mContext instanceof FragmentActivity) {

            rewardVideoLifeCycle = new RewardVideoLifeCycle() {
                @Override
                public void onResume() {
                    //activity resume
                    if (!is_play_finish && !hasDialog && mediaPlayer != null && currentPosition > 0 && videoView != null) {
                        videoView.start();
                        countDown(time_count);
                        startTimer();
                    }
                }

                @Override
                public void onPause() {
                    //activity pause
                    if (!is_play_finish && !hasDialog) {
                        try {
                            // The position is saved only while the player is playing; any
                            // exception from the player is caught and only printed, and the pause
                            // below still runs.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                currentPosition = mediaPlayer.getCurrentPosition();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (videoView != null) {
                            videoView.pause();
                        }
                        // Nulled and not just cancelled, so the next resume builds a fresh timer
                        // for the seconds left instead of restarting the old full-length one.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            };
            ((FragmentActivity) mContext).getLifecycle().addObserver(rewardVideoLifeCycle);
        }
    }

    private void checkFinish() {
        // After the ad has finished, back presses and countdown taps do nothing; only the close
        // button on the finish layout leaves the dialog.
        if (!is_play_finish) {
            // Pausing here freezes time_count at its last tick value, which the continue button
            // then counts down from.
            videoView.pause();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle("现在退出将无奖励！").setCancelable(false)
                    .setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            if (mRewardedVideoAdListener != null) {
                                // Leaving early reports this error to the listener; no reward
                                // callback is made on this path.
                                MIGUAdError adError = new MIGUAdError(71017);
                                mRewardedVideoAdListener.onAdFailed(adError);
                            }
                        }
                    })
                    .setNegativeButton("继续观看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continue: reapply the current mute state, resume the video and build
                            // a new timer for the remaining seconds.
                            initSound(hasVoice);
                            videoView.start();
                            countDown(time_count);
                            startTimer();
                        }
                    }).create();
            // Cleared whenever the confirmation goes away, whichever button closed it.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hasDialog = false;
                }
            });
            // Set before showing, so lifecycle callbacks that arrive while the confirmation is up
            // already see it.
            hasDialog = true;
            dialog.show();
        }
    }

    /**
     * 倒计时
     */
    private void countDown(int count) {
        // A zero or negative count makes no timer and leaves any existing timer field as it is.
        if (count <= 0) {
            return;
        }
        if (timer != null) timer.cancel();
        // The timer is only built here; startTimer starts it. With count 15 the span is 15500 ms,
        // so the first tick sees about 15500 and shows 15s, later ticks show 14s down to 1s, and
        // onFinish fires about 500 ms after the last tick. The extra 500 ms keeps the first tick
        // from truncating to 14.
        timer = new CountDownTimer(count * 1000 + 500, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the sub-second part, so the shown value is the whole
                // seconds left.
                time_count = (int) (millisUntilFinished / 1000);
                countdown.setText(time_count + "s");
            }

            @Override
            public void onFinish() {
                // Captured before the flag is set, so onOver goes to the ad data at most once per
                // show.
                boolean isnotify_finish = !is_play_finish;
                is_play_finish = true;
                countdown.setText("广告播放完毕");
                if (mRewardedVideoAdDataRef != null && isnotify_finish) {
                    mRewardedVideoAdDataRef.onOver();
                }
                timer = null;
                // Playback stops and the finish layout replaces the playing one; from here only
                // the close button leaves the dialog.
                videoView.stopPlayback();
                first.setVisibility(View.INVISIBLE);
                second.setVisibility(View.VISIBLE);
            }
        };

    }

    /**
     * Assets 加载资源
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = NBSBitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Runs after both layouts are bound in onCreate, because every listener here refers to those
     * views.
     */
    private void initEvent() {
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //切换音频
                if (mediaPlayer != null) {
                    if (hasVoice) {
                        Log.v("Ad_Android_SDK", "close voice");
                        hasVoice = false;
                        voice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_sdk_sound_off, 0, 0, 0);
                        initSound(hasVoice);
                    } else {
                        hasVoice = true;
                        voice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_sdk_sound_on, 0, 0, 0);
                        initSound(hasVoice);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //退出确认
                checkFinish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Only a fresh preparation reports onStart; a preparation with a saved position
                // counts as a resume.
                if (mRewardedVideoAdDataRef != null && currentPosition == 0) {
                    mRewardedVideoAdDataRef.onStart();
                }
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // Sizing runs only on a fresh start, and only when the player reports real
                // dimensions.
                if (videoHeight > 0 && videoWidth > 0 && currentPosition == 0) {
                    int dvw = RequestData.getDVW(mContext);
                    int dvh = RequestData.getDVH(mContext);
                    // Portrait video fills the whole display area; a square video has equal sides
                    // and falls to the scaled branch.
                    if (videoHeight > videoWidth) {
                        //竖版视频按屏幕尺寸显示
                        videoView.getHolder().setFixedSize(dvw, dvh);
                        videoView.setMeasure(dvw, dvh);
                    } else {
                        // Height scaled to full display width: a 1920x1080 video on dvw 1080 gives
                        // 1080 / (1920 / 1080) = 607, then capped at dvh.
                        int computeHeight = (int) (videoHeight / ((float) videoWidth / dvw));
                        computeHeight = computeHeight > dvh ? dvh : computeHeight;
                        videoView.getHolder().setFixedSize(dvw, computeHeight);
                        videoView.setMeasure(dvw, computeHeight);
                    }
                    videoView.invalidate();
                }
                // Starts the timer that refreshView built from the ad duration, if there is one.
                startTimer();
                voice.setVisibility(View.VISIBLE);
                contdownLayout.setVisibility(View.VISIBLE);
                mediaPlayer = mp;
                if (!is_play_finish && !hasDialog) {
                    initSound(hasVoice);
                    // Resume path: the timer is rebuilt for the remaining seconds, and the video
                    // starts only once the seek to the saved position completes.
                    if (currentPosition > 0){
                        initSound(hasVoice);
                        countDown(time_count);
                        startTimer();
                        mp.seekTo(currentPosition);
                        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {
                                if (videoView != null){
                                    mp.getCurrentPosition();
                                    videoView.start();
                                }
                            }
                        });
                    }else{
                        // Fresh path: a timer is made here only if refreshView made none, using
                        // whatever time_count holds.
                        if (timer == null) {
                            countDown(time_count);
                            startTimer();
                        }
                        if (videoView != null){
                            videoView.start();
                        }
                    }
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing dismisses the dialog first, then tells the listener.
                dismiss();
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onRewardedVideoAdClosed();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The mute toggle and countdown stay hidden until onPrepared shows them, so neither can be
     * used before the video is ready.
     */
    private void initFirstLayout() {
        first = findViewById(R.id.first);
        first.setVisibility(View.VISIBLE);
        countdown = findViewById(R.id.tv_countdown);
        contdownLayout = findViewById(R.id.ll_countdown);
        videoView = findViewById(R.id.videoView);
        voice = findViewById(R.id.tv_voice);
        voice.setVisibility(View.GONE);
        contdownLayout.setVisibility(View.GONE);
        play_bottom_icon = findViewById(R.id.iv);
        play_bottom_title = findViewById(R.id.play_bottom_title);
        play_bottom_desc = findViewById(R.id.play_bottom_desc);
        play_bottom_btn = findViewById(R.id.btn);

    }

    private void initSecondLayout() {
        second = findViewById(R.id.second);
        second.setVisibility(View.GONE);
        finish_center_icon = findViewById(R.id.finish_center_icon);
        finish_center_desc = findViewById(R.id.finish_center_desc);
        finish_background = findViewById(R.id.finish_background);
        finish_center_btn = findViewById(R.id.finish_center_btn);
        close = findViewById(R.id.tv_close);
    }

    /**
     * Sets both channels to full or zero volume; it does nothing before the player exists, and
     * player errors are caught and only printed.
     */
    private void initSound(boolean v) {
        if (mediaPlayer != null) {
            try {
                if (v) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                } else {
                    mediaPlayer.setVolume(0f, 0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no ad data set, nothing is filled and no video path or timer is set.
     */
    private void refreshView() {
        if (mRewardedVideoAdDataRef != null) {
            //刷新View视图
            int dvw = RequestData.getDVW(mContext);
            int dvh = RequestData.getDVH(mContext);
            // Reports the whole display area as the click region.
            mRewardedVideoAdDataRef.setClickViewCoordinateTop(0, 0, dvw, dvh);

            /*----按钮展示诉求----*/
            if ("redirect".equalsIgnoreCase(mRewardedVideoAdDataRef.getAdType()) || "deeplink".equalsIgnoreCase(mRewardedVideoAdDataRef.getAdType())) {
                // Cancels a timer left from an earlier show; the duration step below replaces it
                // only if a positive duration is given.
                if (timer != null) {
                    timer.cancel();
                }

                play_bottom_btn.setText("查看详情");
                finish_center_btn.setText("查看详情");
                //点击按钮
                mRewardedVideoAdDataRef.onClick(play_bottom_btn);
                mRewardedVideoAdDataRef.onClick(finish_center_btn);
                mRewardedVideoAdDataRef.onClick(finish_background);
            } else if ("download".equalsIgnoreCase(mRewardedVideoAdDataRef.getAdType())) {
                if (timer != null) {
                    timer.cancel();
                }
                play_bottom_btn.setText("点击下载");
                finish_center_btn.setText("点击下载");
                //点击下载
                mRewardedVideoAdDataRef.onDownload(play_bottom_btn);
                mRewardedVideoAdDataRef.onDownload(finish_center_btn);
            }
            Log.v("Ad_Android_SDK", "封面图" + mRewardedVideoAdDataRef.getVideoIcon());
            //封面图
            if (!TextUtils.isEmpty(mRewardedVideoAdDataRef.getVideoIcon())) {
                try {
                    // Each icon load uses its own bitmap transformation; an exception thrown while
                    // starting a load is only printed.
                    Glide.with(mContext).load(mRewardedVideoAdDataRef.getVideoIcon()).apply(RequestOptions.bitmapTransform(new w_2(5))).into(play_bottom_icon);
                    Glide.with(mContext).load(mRewardedVideoAdDataRef.getVideoIcon()).apply(RequestOptions.bitmapTransform(new k_2())).into(finish_center_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (!TextUtils.isEmpty(mRewardedVideoAdDataRef.getTitle())) {
                play_bottom_title.setText(mRewardedVideoAdDataRef.getTitle());
            }
            if (!TextUtils.isEmpty(mRewardedVideoAdDataRef.getSubTitle())) {
                play_bottom_desc.setText(mRewardedVideoAdDataRef.getSubTitle());
                finish_center_desc.setText(mRewardedVideoAdDataRef.getSubTitle());
            }
            //设置播放地址
            if (!TextUtils.isEmpty(mRewardedVideoAdDataRef.getVideoUrl())) {
                // Without a URL no path is set, so onPrepared never runs and the countdown and
                // video never start.
                videoView.setVideoPath(mRewardedVideoAdDataRef.getVideoUrl());
            }


            Log.v("Ad_Android_SDK", "背景图" + mRewardedVideoAdDataRef.getImage());

            //背景图
            if (!TextUtils.isEmpty(mRewardedVideoAdDataRef.getImage())) {
                try {
                    Glide.with(mContext).load(mRewardedVideoAdDataRef.getImage()).
                            into(finish_background);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            //倒计时
            int duration = 0;
            // The duration is a string of whole seconds; if it is empty, unparsable or not
            // positive, no new timer is made and time_count keeps its previous value.
            if (!TextUtils.isEmpty(mRewardedVideoAdDataRef.getDuration())) {
                try {
                    duration = Integer.parseInt(mRewardedVideoAdDataRef.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (duration > 0) {
                    time_count = duration;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Built but not started; onPrepared starts it so the countdown begins with the
                    // video.
                    countDown(time_count);
                }
            }

        }

    }

    /**
     * Starting is skipped when no timer exists, so callers need not check.
     */
    private void startTimer() {
        if (timer != null)
            timer.start();
    }

    /**
     * Back press goes through the exit confirmation instead of cancelling the dialog.
     */
    @Override
    public void onBackPressed() {
        checkFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, and the views must exist before
        // initEvent attaches listeners to them.
        super.onCreate(savedInstanceState);
        Log.v("Ad_Android_SDK", "激励视频 onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.ad_sdk_rewarded_video);
        //初始化视图
        initFirstLayout();
        initSecondLayout();
        //初始化点击事件
        initEvent();
        // A transparent background and a match-parent window make the dialog fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.v("Ad_Android_SDK", "onStart");
        // Re-registers on each start because onStop removes the observer; the cast holds since the
        // observer exists only for a FragmentActivity.
        if (rewardVideoLifeCycle != null) {
            ((FragmentActivity) mContext).getLifecycle().addObserver(rewardVideoLifeCycle);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rewardVideoLifeCycle != null) {
            ((FragmentActivity) mContext).getLifecycle().removeObserver(rewardVideoLifeCycle);
        }
    }

    /**
     * 设置数据
     */
    public void setRewardedVideoData(MIGURewardedVideoAdDataRef rewardedVideoAdDataRef, RewardedVideoAdListener rewardedVideoAdListener) {

        // Call before show(), since refreshView reads this data; with null data no event listener
        // is registered and refreshView does nothing.
        this.mRewardedVideoAdDataRef = rewardedVideoAdDataRef;
        if (rewardedVideoAdDataRef != null) {
            // Registers an event listener whose methods are all empty.
            this.mRewardedVideoAdDataRef.onEventListener(new MIGUVideoAdItemEventListener() {

                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onOver() {

                }

                @Override
                public void onSkip() {

                }

                @Override
                public void onMute() {

                }

                @Override
                public void onUnMute() {

                }

                @Override
                public void onPoint(int totalTime) {

                }

                @Override
                public void onFirstQuartile() {

                }

                @Override
                public void onMiddle() {

                }

                @Override
                public void onThirdQuartile() {

                }

                @Override
                public void onFullScreen() {

                }

                @Override
                public void onExitFullScreen() {

                }

                @Override
                public void onAdDownloadPrecent(int progress) {
                }

                @Override
                public void onDeeplinkStart(MIGUAdError adError) {
                }

                @Override
                public void onDeeplinkSucc(MIGUAdError adError) {
                }

                @Override
                public void onAdClick(String url, MIGUClickReturnDataRef mRefreshBidRefs) {
                }

                @Override
                public void onRewind() {

                }
            });
        }
        // The listener is kept even when the ad data is null, so close still reports to it.
        this.mRewardedVideoAdListener = rewardedVideoAdListener;
    }


    @Override
    public void show() {
        try {

            // super.show() runs onCreate() on first show, so the views exist before refreshView()
            // fills them. is_play_finish, the saved position and the layouts are reset so a reused
            // dialog plays again. Any exception is only printed.
            currentPosition = 0;
            super.show();
            first.setVisibility(View.VISIBLE);
            second.setVisibility(View.GONE);
            is_play_finish = false;
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
