/*
 * A play-control overlay for the small video window: play/pause, current and total time, a 0–1000
 * seek bar, a full-screen button and a seek preview. The three-argument constructor inflates the
 * controls into this view, adds it to the given container and puts a touch listener on that
 * container: a single tap shows or hides the bottom bar, and a double tap toggles playback. On
 * attach, a static Handler starts two message flows. SHOW_PROGRESS polls the widget's position
 * every 1000 ms. FADE_OUT hides the bar after 5000 ms, and show and clicks re-arm that timeout.
 * Detaching removes every pending message. Dragging the seek bar records a target position, and
 * the widget seeks to it on release.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVBaseOnTouchListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.Map;

@NBSInstrumented
public class MGSVSmallVideoControllerView extends MGSVBaseRelativeLayout implements SeekBar.OnSeekBarChangeListener {


    /**
     * Message codes handled by SeekBarHandler.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Auto-hide delay in milliseconds, used by show(), resetHideControl and onAttachedToWindow.
     */
    private static final int sDefaultTimeout = 5000;
    private RelativeLayout mPlayerControllerRootView;
    private ImageView mPlayButton;
    private SeekBar mSeekBar;
    private TextView mDurationTimeText;//视频时长
    private TextView mCurrentTimeText;//当前播放时间
    private TextView previewSeekTime;
    private TextView previewImageTime;
    private View previewShowLayout; //预览seek时间的layout
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, setProgress leaves the
     * bar alone so polling does not move the thumb under the user's finger.
     */
    private boolean mDragging;
    private RelativeLayout mBottomControlLayout;
    protected SeekBarHandler mSeekBarHandler;
    private ImageView mFullScreenButton;
    private Animation animationBottomIn;
    private Animation animationBottomOut;
    private boolean mShowing = false;//控制view是否显示
    /**
     * Position in ms to seek to on release; -1 after a seek means nothing is pending.
     */
    private long mSeekReqPos = 0;
    /**
     * 点击小屏暂停的相关点击按钮
     */
    private ImageView mDoubleClickBtn;
    private FrameLayout mControllerContainer;
    private IMGSVVideoAndControllerCallback mViewClickEventsCallback;
    private MGSVSmallVideoWidget mIxveVik;

    /**
     * This constructor does no setup: no layout, no container and no widget, so most calls return
     * early or fail.
     */
    public MGSVSmallVideoControllerView(Context context) {
        super(context);
    }

    public MGSVSmallVideoControllerView(Context context, MGSVSmallVideoWidget ixveVik, FrameLayout controllerContainer) {
        super(context);
        this.mControllerContainer = controllerContainer;
        this.mIxveVik = ixveVik;
        // Animations are loaded before the layout; if mAppContext is null they stay null and the
        // show/hide animations do nothing.
        initAnimation();
        initControllerView();
    }


    /**
     * 淡出动画
     */
    private void hideWithAni(View rootView, Animation animation) {
        if (rootView == null || animation == null) {
            return;
        }
        // Only a visible view is hidden: it is set to GONE and then its out animation starts.
        if (rootView.getVisibility() == View.VISIBLE) {
            setViewVisibility(rootView, false);
            rootView.clearAnimation();
            rootView.startAnimation(animation);
        }

    }

    /**
     * 初始化所有view
     */
    private void initAllViews() {
        mCurrentTimeText = (TextView) bindView(mPlayerControllerRootView, R.id.small_tv_current_time);
        mDurationTimeText = (TextView) bindView(mPlayerControllerRootView, R.id.small_tv_duration_time);
        mPlayButton = (ImageView) bindView(mPlayerControllerRootView, R.id.small_iv_play, this);
        mSeekBar = (SeekBar) bindView(mPlayerControllerRootView, R.id.small_sb_seekbar);
        mBottomControlLayout = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.small_bottom_control, this);
        mDoubleClickBtn = (ImageView) bindView(mPlayerControllerRootView, R.id.small_play_click_switch, this);
        mFullScreenButton = (ImageView) bindView(mPlayerControllerRootView, R.id.small_iv_full_screen, this);
        previewShowLayout = bindView(mPlayerControllerRootView, R.id.small_preview_show_layout);
        previewImageTime = (TextView) bindView(mPlayerControllerRootView, R.id.small_preview_image_time);
        previewSeekTime = (TextView) bindView(mPlayerControllerRootView, R.id.small_preview_seek_time);
        if (nonNullJudging(mSeekBar)) {
            // Max 1000 makes progress a per-mille of the duration; setProgress and
            // onProgressChanged both convert with that scale.
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        if (mAppContext == null) {
            return;
        }
        animationBottomIn = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_bottom_in);
        animationBottomOut = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_bottom_out);
    }

    /**
     * 初始化相关view
     */
    private void initControllerView() {
        initLayout();
        initAllViews();
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        LayoutInflater inflate = LayoutInflater.from(mBaseContext);

        // Only set on a repeat call: the old controls are taken out of the container and the base
        // class's cached views are cleared, so bindView does not return stale views.
        if (mPlayerControllerRootView != null) {
            mPlayerControllerRootView.removeAllViews();//删除控制view
            mControllerContainer.removeView(mPlayerControllerRootView);//从容器中移除控制view
            clearSparseArray();
        }
        // inflate with this as the root returns this view, so the field is the controller itself,
        // which is then placed in the container.
        mPlayerControllerRootView = (RelativeLayout) inflate.inflate(getResLayoutId(), this);
        mControllerContainer.addView(mPlayerControllerRootView);
        mControllerContainer.setOnTouchListener(new ViewOnTouchListener(mAppContext));
        // mShowing starts false, so the controls start hidden until show runs.
        if (!mShowing) {
            setViewVisibility(mPlayerControllerRootView, false);
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_video_small_video_controller;
    }


    private void resetHideControl() {
        if (mSeekBarHandler == null) {
            return;
        }
        // Removing the queued FADE_OUT first keeps a single pending hide, restarted at the full
        // 5000 ms.
        Message msg = mSeekBarHandler.obtainMessage(FADE_OUT);
        mSeekBarHandler.removeMessages(FADE_OUT);
        mSeekBarHandler.sendMessageDelayed(msg, sDefaultTimeout);
    }

    /**
     * 设置ImageView的图片
     */
    private void setImageResource(View view, int res) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        }
    }

    /**
     * 已经播放的视频进度
     */
    private void setProgress() {
        // Returns while dragging or when the position is 0 or less, which leaves the last shown
        // times.
        if (mIxveVik == null || mDragging) {
            return;
        }
        int position = mIxveVik.getCurrentPosition();
        if (position <= 0) {
            return;
        }
        int duration = mIxveVik.getDuration();
        // The 1000L forces long math. Example: position 30000 with duration 120000 gives
        // 1000*30000/120000 = 250. An int product would overflow past about 2,147,483 ms. A
        // duration of 0 or less gives 0.
        long pos = duration > 0 ? 1000L * position / duration : 0;
        if (mSeekBar != null) {
            mSeekBar.setProgress((int) pos);
        }
        if (nonNullJudging(mDurationTimeText)) {
            mDurationTimeText.setText(MGSVViewDisplayUtil.stringForTime(duration));
        }
        if (nonNullJudging(mCurrentTimeText)) {
            mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(position));
        }
    }

    /**
     * 设置view隐藏和显示
     */
    private void setViewVisibility(View v, boolean isShow) {
        if (!nonNullJudging(v)) {
            return;
        }
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 淡入动画
     */
    private void showWithAni(View rootView, Animation animation) {
        if (rootView == null || animation == null) {
            return;
        }
        if (rootView.getVisibility() != View.VISIBLE) {
            setViewVisibility(rootView, true);
            rootView.clearAnimation();
            rootView.startAnimation(animation);
        }

    }

    /**
     * 控制view显示
     */
    public void show(int timeout) {
        // The handler exists only while attached, so show does nothing before onAttachedToWindow
        // or after detach.
        if (mSeekBarHandler == null) {
            return;
        } else {
            showWithAni(mBottomControlLayout, animationBottomIn);
            mShowing = true;
            MGSVLogUtil.i("VIDEO_PLAYING", "show ");
            if (mShowing) {
                setViewVisibility(mPlayerControllerRootView, true);
            }
            Message msg = mSeekBarHandler.obtainMessage(FADE_OUT);
            // A timeout of 0 keeps the bar shown, but any FADE_OUT already queued still fires.
            if (timeout != 0) {
                mSeekBarHandler.removeMessages(FADE_OUT);
                mSeekBarHandler.sendMessageDelayed(msg, timeout);
            }
        }

    }

    /**
     * 隐藏view
     */
    public void hide() {
        // Only the bottom bar is animated out; the root controller view and the double-click
        // button keep their visibility.
        if (mShowing) {
            try {
                hideWithAni(mBottomControlLayout, animationBottomOut);
            } catch (IllegalArgumentException ex) {
                MGSVLogUtil.w("MediaController", "already removed");
            }
            mShowing = false;
        }
    }

    /**
     * 更新按钮播放状态
     */
    public void updatePlayButton() {
        if (mIxveVik == null || mPlayButton == null) {
            return;
        }

        MGSVLogUtil.i("VIDEO_PLAYING", "mIxveVik.getPlayerState()==" + mIxveVik.getPlayerState());
        // State 3 hides the double-click button and shows the pause icon. State 4 shows the play
        // icon and the button. Other states change nothing.
        if (mIxveVik.getPlayerState() == 3) {
            setViewVisibility(mDoubleClickBtn, false);
            setImageResource(mPlayButton, R.drawable.player_pause_ic);
        } else if (mIxveVik.getPlayerState() == 4) {
            setImageResource(mPlayButton, R.drawable.player_play_ic);
            setViewVisibility(mDoubleClickBtn, true);
        }
    }

    public void show() {
        // mIxveVik is not null-checked here. States other than 3, 4, 2 and 7 leave the controls
        // hidden.
        int playerCurrentState = mIxveVik.getPlayerState();
        if (playerCurrentState == 3 ||
                playerCurrentState == 4 ||
                playerCurrentState == 2 ||
                playerCurrentState == 7) {
            show(sDefaultTimeout);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is created once per attachment. SHOW_PROGRESS starts the 1000 ms polling
        // loop, and FADE_OUT schedules the first auto-hide.
        if (mSeekBarHandler == null) {
            mSeekBarHandler = new SeekBarHandler(this);
            mSeekBarHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mSeekBarHandler.obtainMessage(FADE_OUT);
            mSeekBarHandler.removeMessages(FADE_OUT);
            //延迟5秒隐藏
            mSeekBarHandler.sendMessageDelayed(msg, sDefaultTimeout);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSeekBarHandler != null) {
            // Removing every message ends the polling loop. Setting the field to null makes the
            // next attach rebuild the handler and restart the loop.
            mSeekBarHandler.removeCallbacksAndMessages(null);
            mSeekBarHandler = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MGSVLogUtil.i("VIDEO_PLAYING", "onProgressChanged progress=" + progress + " mDragging==" + mDragging);
        // Only user drags are handled, so the bar updates made by setProgress are ignored.
        if (!fromUser || mIxveVik == null) {
            return;
        }
        long duration = mIxveVik.getDuration();
        // The reverse of setProgress: duration 120000 with progress 250 gives 120000*250/1000 =
        // 30000 ms.
        long newPosition = (duration * progress) / 1000L;
        if (mDragging) {
            mSeekReqPos = newPosition;
        }
        if (!nonNullJudging(mCurrentTimeText)) {
            return;
        }
        mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(newPosition));
        if (null != previewImageTime) {
            previewImageTime.setText(MGSVViewDisplayUtil.stringForTime(newPosition) + "/" + MGSVViewDisplayUtil.stringForTime(duration));
            if (previewSeekTime != null) {
                // The distance from the current playback position; it is negative when the user
                // drags backward.
                previewSeekTime.setText(MGSVViewDisplayUtil.stringForDistance(newPosition - mIxveVik.getCurrentPosition()));//快进距离
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels auto-hide for the whole drag; resetHideControl restarts it on release.
        mSeekBarHandler.removeMessages(FADE_OUT);
        mDragging = true;
        setViewVisibility(previewShowLayout, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        // Seeks once per release and then marks nothing pending.
        if (mSeekReqPos >= 0 && mIxveVik != null) {
            mIxveVik.seekTo((int) mSeekReqPos);
            mSeekReqPos = -1;
        }
        resetHideControl();
        setViewVisibility(previewShowLayout, false);
    }

    /**
     * 注册小窗点击事件回调
     */
    public void registerSmallVideoViewClickEvents(IMGSVVideoAndControllerCallback callback) {
        // instanceof is false only for null, so passing null keeps any earlier callback.
        if (callback instanceof IMGSVVideoAndControllerCallback) {
            this.mViewClickEventsCallback = callback;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a widget the click is ignored and the hide timer is not restarted.
        if (mIxveVik == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.small_iv_play) {
            // State 3 pauses and state 4 starts, and the icon is then refreshed to match.
            if (mIxveVik.getPlayerState() == 3) {
                mIxveVik.pause();
                updatePlayButton();
            } else if (mIxveVik.getPlayerState() == 4) {
                mIxveVik.start();
                updatePlayButton();
            }
        } else if (id == R.id.small_iv_full_screen) {
            OnClickListener(MGSVViewClickEvents.MGSV_FULLSCREEN, null);
        } else if (id == R.id.small_play_click_switch) {
            if (mIxveVik != null) {
                // This button only resumes from state 4; updatePlayButton then hides it once the
                // state becomes 3.
                if (mIxveVik.getPlayerState() == 4) {
                    mIxveVik.start();//如果是暂停状态，再次点击是播放
                }
                updatePlayButton();
            }
        }
        // Any click handled here keeps the controls up for another 5000 ms.
        resetHideControl();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 仅仅处理小窗相关事件
     */
    public void OnClickListener(MGSVViewClickEvents event, Map<String, Object> obj) {
        // Events reach the caller only after registerSmallVideoViewClickEvents; otherwise they are
        // dropped.
        if (mViewClickEventsCallback != null) {
            mViewClickEventsCallback.OnVideoAndControllerClickListener(event, obj);
        }
    }

    /**
     * Handler for seekBar
     */
    private static class SeekBarHandler extends Handler {
        /**
         * The weak reference lets the view be collected while messages are queued; after that,
         * handleMessage drops them.
         */
        private final WeakReference<MGSVSmallVideoControllerView> mControllerView;

        private SeekBarHandler(MGSVSmallVideoControllerView view) {
            mControllerView = new WeakReference<MGSVSmallVideoControllerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVSmallVideoControllerView controller = mControllerView.get();
            if (controller == null)
                return;

            switch (msg.what) {
                case FADE_OUT:
                    controller.hide();
                    break;
                case SHOW_PROGRESS:
                    controller.setProgress();
                    // The handler queues the next poll itself, so the loop runs every 1000 ms
                    // until onDetachedFromWindow clears the queue.
                    msg = obtainMessage(SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000);
                    break;
            }
        }
    }

    /**
     * 控制view是否显示
     */
    public boolean isShowing() {
        return mShowing;
    }

    private boolean nonNullJudging(View view) {
        return view != null;
    }

    /**
     * 点击小屏相关事件
     */
    private class ViewOnTouchListener extends MGSVBaseOnTouchListener {

        public ViewOnTouchListener(Context ctx) {
            super(ctx);
        }

        @Override
        public void onDoubleClick() {
            if (mIxveVik == null) {
                return;
            }
            if (mIxveVik.getPlayerState() == 3) {
                mIxveVik.pause();
                updatePlayButton();
            } else if (mIxveVik.getPlayerState() == 4) {
                mIxveVik.start();
                updatePlayButton();
            }
        }

        @Override
        public void onClick() {
            // A tap hides a visible bar directly, but showing it goes through show(), which checks
            // the player state first.
            if (isShowing()) {
                hide();
            } else {
                show();
            }
        }

        @Override
        public void onXMove(int offset, float start) {
        }

        @Override
        public void onYMove(int offset, float start) {
        }

        @Override
        public void onXMoveEnd(int offset, float start) {
        }

        @Override
        public void onYMoveEnd(int offset, float start) {
        }

    }
}
