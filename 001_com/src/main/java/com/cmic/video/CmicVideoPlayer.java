/*
 * Extends the standard GSY player with a control bar that starts muted, a floating small window, a
 * switchable list of sources, scale, rotation and mirror controls, and a cast entry point. The
 * overridden base hooks (c0, a0, d0, f1, i0, o0 and others) decide which control views show for
 * each value of u and F, and p1 keeps the start button icon in step with u. Moving playback into
 * another player instance goes through O0 or transferState, which copy mute, scale, mirror and
 * list state across and set suppressNextUi so the new instance skips its first control display.
 * Mute is held per instance in muted and process-wide in the static streamMuteApplied, which a
 * settings observer resyncs from the stream volume while the view is attached. Playback events
 * reach the host through VideoPlayListener.
 */
package com.cmic.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.video.cast.ChooseDeviceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import cast.CastDevice;
import cast.CastListener;
import cast.CastManager;
import app.dispatch.EventDispatcher;
import app.dispatch.EventListener;
import app.dispatch.LayoutUtils;

public class CmicVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Generated once per instance; enterSmallWidget gives the floating container this id and
     * removeSmallWidget looks it up by the same id, so the window must be removed through the
     * instance that created it.
     */
    private final int floatId = View.generateViewId();
    /**
     * Set on the small-window player in enterSmallWidget so removeSmallWidget can find it inside
     * the container with findViewWithTag.
     */
    private final String floatTag = "TAG_FLOAT_VIDEO";
    protected  View castButton;
    private TextView scaleButton ,sizeSwitchText ,rotateButton ,mirrorText;
    private ImageView silentButton;
    private TextView dividerView;

    private List<VideoItem> videoList=new ArrayList<>();
    /**
     * Ranges over 0..4; the scale button advances it modulo 5 and applyScaleMode maps each value
     * to a label and a show type.
     */
    private  int scaleMode=0;
    /**
     * Ranges over 0..2; the mirror button cycles it 0, 1, 2, 0 and applyMirrorMode turns it into a
     * surface transform.
     */
    private  int mirrorMode=0;
    /**
     * Must be below videoList.size() for setVideoListAndPlay to start anything; it is copied to
     * and from other player instances in e1 and c1.
     */
    private int selectedIndex = 0; // 当前选中的视频下标
    /**
     * Label shown on sizeSwitchText; set to the chosen item's name when the list dialog switches
     * sources.
     */
    private String currentSizeName = "标准";
    private String url;
    private VideoPlayListener playListener;

    /**
     * One-shot flag: O0 sets it on the target player and the Q0 click sets it here, and the next
     * c0 call consumes it, skipping its control display once and clearing it.
     */
    private boolean suppressNextUi = false;
    /**
     * Starts true, and v() calls applyMute(true) at init, so a new player begins muted.
     */
    private boolean muted = true;
    /**
     * Static, so all player instances share it; it records the last value passed to the stream
     * mute call, letting applyMute skip redundant calls and letting I() undo a mute applied by any
     * instance.
     */
    private static boolean streamMuteApplied = false;
    private Bitmap thumbBitmap;
    /**
     * Set true when e0 runs and false when playback completes before reaching the duration; only
     * read through getHasFocus.
     */
    private boolean hasFocus = true;
    /**
     * Created with the settings observer in onAttachedToWindow and cleared in
     * onDetachedFromWindow.
     */
    private Handler handler;
    private ContentObserver contentObserver;

    public CmicVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmicVideoPlayer(Context context) {
        this(context, null);
    }

    private ViewGroup getViewGroup() {
        // Both enterSmallWidget and removeSmallWidget attach to and search this content root of
        // the hosting activity.
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity.findViewById(android.R.id.content);
    }

    /**
     * 移除小窗口
     */
    public void removeSmallWidget() {
        // The container is found by this instance's float id, then the small player inside it by
        // floatTag.
        ViewGroup vp = getViewGroup();
        final CmicVideoPlayer fullWindowPlayer = (CmicVideoPlayer) ((ViewGroup) vp.findViewById(getFloatId())).findViewWithTag(floatTag);
        final ViewGroup floatPlayer = vp.findViewById(getFloatId());
        // The small player is detached from its parent before the container itself is removed from
        // the content root.
        if (fullWindowPlayer != null) {
            ((ViewGroup)fullWindowPlayer.getParent()).removeView(fullWindowPlayer);
        }
        vp.removeView(floatPlayer);
        // u is taken from the manager's last state before O0 copies mute and layout back from the
        // small player, so setStateAndUi below repaints the controls for that state.
        u = getGSYVideoManager().getLastState();
        if (fullWindowPlayer != null) {
            O0(fullWindowPlayer, this);
        }
        // Reverses the listener pair set in enterSmallWidget, handing the last listener back and
        // clearing the current one.
        getGSYVideoManager().setLastListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setListener(null);
        setStateAndUi(u);
        j();
        C = System.currentTimeMillis();
        if (d0 != null) {
            Debuger.printfLog("onQuitSmallWidget");
            d0.onQuitSmallWidget(S, U, this);
        }
    }

    @Override
    protected void A0() {
        S();
    }

    @Override
    public boolean N(String url, boolean cacheWithPlay, File cachePath, String title) {
        return super.N(url, cacheWithPlay, cachePath,title);
    }

    /**
     * 暂停并通知回调
     */
    public void pauseAndNotify() {
        // Only state 2 is acted on; in any other state this method does nothing and no callback
        // fires.
        if (u == 2) {
            // A failure in onVideoPause is printed and swallowed, so the state still moves to 5
            // and the callback still fires.
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(5);
            if (d0 != null && x()) {
                // F selects which stop callback d0 receives; both pass S and U through unchanged.
                if (F) {
                    d0.onClickStopFullscreen(S, U, this);
                } else {
                    d0.onClickStop(S, U, this);
                }
            }
        }
    }

    /**
     * 从小窗口回到播放界面
     */
    public void resumeFromSmallWidget() {
        //关闭小窗口
        removeSmallWidget();
        //点击开始按钮
        if (u == 2) {
            // After the small window is gone, state 2 is routed through a click on M0 rather than
            // by calling playback methods directly.
            M0.performClick();
        }
    }

    private int resolveColor(Context context, int colorRes) {
        // Returns white when there is no context, and also when an older platform gives no
        // Resources.
        if (context == null) return Color.WHITE;
        // Context.getColor exists from API 23 (M); older platforms fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        }
        Resources resources = context.getResources();
        return resources != null ? resources.getColor(colorRes) : Color.WHITE;
    }

    @Override
    protected void G0(float x, float y) {
        // disable seek
    }

    /**
     * Applied to the small-window player after its controls are shown, so taps and clicks on it
     * and on P0, Q0 and Y0 no longer reach their handlers; P0, Q0 and T0 are also hidden.
     */
    protected void releaseViewListeners() {
        n.setOnTouchListener(null);
        n.setOnClickListener(null);
        if (P0 != null) {
            P0.setOnTouchListener(null);
            P0.setVisibility(View.INVISIBLE);
        }
        if (Q0 != null) {
            Q0.setOnTouchListener(null);
            Q0.setVisibility(View.INVISIBLE);
        }
        if (T0 != null) {
            T0.setVisibility(View.INVISIBLE);
        }
        if (n!= null) {
            n.setOnClickListener(null);
        }
        if (Y0 != null) {
            Y0.setOnTouchListener(null);
        }
    }
    @Override
    protected void I() {
        // The listener hears onReleased before the base release runs.
        if(playListener != null) {
            playListener.onReleased();
        }
        // Because the flag is static, this undoes a stream mute applied by any player instance,
        // not only this one.
        if (streamMuteApplied) {
            P.setStreamMute(AudioManager.STREAM_MUSIC, false);
            streamMuteApplied = false;
        }
        super.I();
    }

    public boolean getHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }



    /**
     * With resetMuted false, the target is made visible again after O0 hid it; c1 passes false.
     */
    protected void transferState(GSYBaseVideoPlayer source, GSYBaseVideoPlayer target, boolean resetMuted) {
        O0(source, target);
        if (target != null && !resetMuted) {
            v0(target, VISIBLE);
        }
    }
    @Override
    protected void O0(GSYBaseVideoPlayer source, GSYBaseVideoPlayer target) {
        // The extra copying only runs when both sides are CmicVideoPlayer; in every case the base
        // O0 still runs afterwards.
        if (source != null && target != null && source instanceof CmicVideoPlayer && target instanceof CmicVideoPlayer) {
            CmicVideoPlayer sf = (CmicVideoPlayer) source;
            CmicVideoPlayer tf = (CmicVideoPlayer) target;
            // The target always receives the fullscreen layout and is hidden here; callers such as
            // c1 and transferState later restore the layout and visibility they want.
            tf.suppressNextUi = true; // 进入新窗口后，跳过第一次 UI show
            tf.applyFullscreenLayout(true);
            v0(tf, GONE);
            // applyMute receives this instance's muted value, while the field copied into the
            // target comes from the source.
            tf.muted = sf.muted;
            tf.applyMute(muted);
            tf.k1 = k1;
        }
        super.O0(source, target);
    }


    @Override
    public GSYBaseVideoPlayer e1(Context context, boolean actionBar, boolean statusBar) {
        // Index, modes and name are copied to the new player, and videoList is the same list
        // object, so both players see later changes to it.
        CmicVideoPlayer sf = (CmicVideoPlayer) super.e1(context, actionBar, statusBar);
        sf.selectedIndex = selectedIndex;
        sf.scaleMode = scaleMode;
        sf.mirrorMode = mirrorMode;
        sf.videoList = videoList;
        sf.currentSizeName = currentSizeName;
        // Reapplies the scale label and show type on the new player; it does nothing while H is
        // false.
        sf.applyScaleMode();
        return sf;
    }

    @Override
    protected void e0() {
        super.e0();
        // Focus is reset after the base hook, before the listener hears onAttached.
        setHasFocus(true);
        if (playListener != null) {
            playListener.onAttached(this);
        }
    }

    @Override
    protected void c1(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Removes the container that held the old player, found as the parent of oldF.
        if (oldF != null && oldF.getParent() != null) {
            vp.removeView((ViewGroup) oldF.getParent());
        }
        u = getGSYVideoManager().getLastState();
        if (gsyVideoPlayer != null) {
            transferState(gsyVideoPlayer, this, false);
        }
        int state = u;
        // t() is skipped for states 0 and 6; for example state 2 or 5 calls it.
        if (state != 0 && state != 6) {
            t();
        }
        getGSYVideoManager().setLastListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setListener(null);
        j();
        C = System.currentTimeMillis();
        if (d0 != null) {
            Debuger.printfError("onQuitFullscreen");
            d0.onQuitFullscreen(S, U, this);
        }
        F = false;
        if (A0) {
            CommonUtil.showNavKey(R, f1);
        }
        CommonUtil.showSupportActionBar(R, i1, j1);
        if (getFullscreenButton() != null) {
            getFullscreenButton().setImageResource(getEnlargeImageRes());
        }
        // Pulls the index, modes and name back from the player being left, then restarts the
        // shared list at that index and reapplies the scale.
        if (gsyVideoPlayer != null) {
            CmicVideoPlayer sf = (CmicVideoPlayer) gsyVideoPlayer;
            selectedIndex = sf.selectedIndex;
            scaleMode = sf.scaleMode;
            mirrorMode = sf.mirrorMode;
            currentSizeName = sf.currentSizeName;
            setVideoListAndPlay(videoList, E, c0, U);
            applyScaleMode();
        }
        if (playListener != null) {
            // The listener hears the change before the normal layout is applied.
            playListener.onFullscreenChanged(false);
        }
        applyFullscreenLayout(false);
    }

    @Override
    protected void g1() {
        super.g1();
        // In all three hooks P0 is hidden again after the base version whenever F is false.
        if (!F) {
            v0(P0, INVISIBLE);
        }
    }

    @Override
    protected void h1() {
        super.h1();
        if (!F) {
            v0(P0, INVISIBLE);
        }
    }

    @Override
    protected void j1() {
        super.j1();
        if (!F) {
            v0(P0, INVISIBLE);
        }
    }

    @Override
    protected void c0() {
        // Read before anything else so the branch below uses the value set before this call; m1()
        // runs when F is false whether or not the display is suppressed.
        boolean wasSuppressed = suppressNextUi;
        if (!F) {
            m1();
        }
        // Unsuppressed: W0 only when F is set, X0 and M0 shown, O0 and Y0 hidden, and S0 visible
        // only when both F and G0 are set.
        if (!wasSuppressed) {
            if (F) {
                v0(W0, VISIBLE);
            }
            v0(X0, VISIBLE);
            v0(M0, VISIBLE);
            v0(O0, INVISIBLE);
            v0(Y0, INVISIBLE);
            if (!F) {
                v0(P0, INVISIBLE);
            }
            v0(S0, !F || !G0 ? GONE : VISIBLE);
            View bottomProgressBar = O0;
            // An ENDownloadView in O0 is reset so it starts from its initial state the next time
            // it is shown.
            if (bottomProgressBar instanceof ENDownloadView) {
                ((ENDownloadView)bottomProgressBar).reset();
            }
            p1();
        } else {
            // Suppressed: the flag is cleared here, so only the first c0 call after a window
            // switch is skipped.
            suppressNextUi = false;
            if (!F) {
                v0(P0, INVISIBLE);
            }
        }
    }

    @Override
    protected void X() {
        super.X();
    }

    @Override
    protected void Y() {
        super.Y();
    }

    @Override
    protected void Z() {
        super.Z();
    }

    @Override
    protected void b0() {
        super.b0();
    }

    @Override
    protected void b1(Context context, GSYBaseVideoPlayer currentPlayer, FrameLayout frameLayout) {
        // The extra steps only run when s1 exists; otherwise the base behaviour is left as it is.
        super.b1(context, currentPlayer, frameLayout);
        if (null == s1 ) {
            return;
        }
        s1.v();
        currentPlayer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void a0() {
        if (F) {
            v0(W0, VISIBLE);
        }
        v0(X0, VISIBLE);
        v0(M0, VISIBLE);
        v0(O0, INVISIBLE);
        v0(Y0, INVISIBLE);
        v0(S0, !F || !G0 ? GONE : VISIBLE);
        View bottomProgressBar = O0;
        if (bottomProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)bottomProgressBar).reset();
        }
        p1();
        U();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // The manager player's position is compared with getDuration; for example position 42000
        // against duration 60000 reports onPlaybackInterrupted(42000) and clears focus, while
        // equal values report onCompleted.
        long currentPosition = getGSYVideoManager().getPlayer().getCurrentPosition();
        if (currentPosition != getDuration()) {
            setHasFocus(false);
            if(playListener != null) {
                playListener.onPlaybackInterrupted((int) currentPosition);
            }
        } else {
            if(playListener != null) {
                playListener.onCompleted();
            }
        }
    }

    @Override
    protected void d0() {
        if (F) {
            v0(W0, VISIBLE);
        }
        v0(X0, VISIBLE);
        // Hides M0 and shows O0 instead of the reverse.
        v0(M0, INVISIBLE);
        v0(O0, VISIBLE);
        v0(Y0, INVISIBLE);
        if (!F) {
            v0(P0, INVISIBLE);
        }
        v0(S0, GONE);
        View bottomProgressBar = O0;
        // start() only runs while the download view's state is 0, so repeated calls do not restart
        // an animation that is already running.
        if (bottomProgressBar instanceof ENDownloadView && ((ENDownloadView)bottomProgressBar).getCurrentState() == 0) {
            ((ENDownloadView)bottomProgressBar).start();
        }
    }

    @Override
    protected void f1() {
        // X0 is hidden only when F is set; every other control listed here is hidden whatever F
        // is.
        v0(W0, INVISIBLE);
        if (F) {
            v0(X0, INVISIBLE);
        }
        v0(M0, INVISIBLE);
        v0(O0, INVISIBLE);
        v0(Y0, INVISIBLE);
        v0(S0, GONE);

        View bottomProgressBar = O0;
        if (bottomProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)bottomProgressBar).reset();
        }
    }

    @Override
    protected void i0() {
        // Hides only W0, M0, and X0 when F is set, leaving O0, Y0 and S0 as they are.
        v0(W0, INVISIBLE);
        if (F) {
            v0(X0, INVISIBLE);
        }
        v0(M0, INVISIBLE);
    }

    @Override
    protected void i1() {
        super.i1();
    }

    @Override
    protected void k1() {
        super.k1();
    }

    @Override
    protected void m(Surface surface, boolean updateDisplay) {
        // The surface is stored in l first, so both q() and setDisplay see the new one; q() only
        // runs when updateDisplay is true.
        l = surface;
        if (updateDisplay) {
            q();
        }
        setDisplay(l);
    }

    @Override
    protected void p1() {

        View startButton = M0;
        // An ENPlayView is animated over 500 and plays only in state 2, pausing in every other
        // state.
        if (startButton instanceof ENPlayView) {
            ((ENPlayView)startButton).setDuration(500);
            if (u == 2) {
                ((ENPlayView)startButton).play();
            } else if (u == 7) {
                ((ENPlayView)startButton).pause();
            } else {
                ((ENPlayView)startButton).pause();
            }
        } else if (startButton instanceof ImageView) {
            // An ImageView shows the pause drawable in states 2 and 7 and the play drawable
            // otherwise; for example state 5 shows play.
            if (u == 2) {
                ((ImageView)startButton).setImageResource(com.cylalix.wicity.china.R.drawable.cmic_video_video_pause);
            } else if (u == 7) {
                ((ImageView)startButton).setImageResource(com.cylalix.wicity.china.R.drawable.cmic_video_video_pause);
            } else {
                ((ImageView)startButton).setImageResource(com.cylalix.wicity.china.R.drawable.cmic_video_video_play);
            }
        }
    }

    @Override
    protected void o0() {
        // With F, F0 and G0 all set, only S0 is shown and the state dispatch below is skipped.
        if (F && F0 && G0) {
            v0(S0, VISIBLE);
        } else {
            // For states 1, 2, 5, 6 and 3, a visible M0 calls k1, j1, h1, g1 or i1, and a hidden
            // one calls d0, c0, a0, X or b0; other states, or a null M0, change nothing.
            int i = u;
            if (i == 1) {
                View startButton = M0;
                if (startButton != null) {
                    if (startButton.getVisibility() == VISIBLE) {
                        k1();
                    } else {
                        d0();
                    }
                }
            } else if (i == 2) {
                View startButton = M0;
                if (startButton != null) {
                    if (startButton.getVisibility() == VISIBLE) {
                        j1();
                    } else {
                        c0();
                    }
                }
            } else if (i == 5) {
                View startButton = M0;
                if (startButton != null) {
                    if (startButton.getVisibility() == VISIBLE) {
                        h1();
                    } else {
                        a0();
                    }
                }
            } else if (i == 6) {
                View startButton = M0;
                if (startButton != null) {
                    if (startButton.getVisibility() == VISIBLE) {
                        g1();
                    } else {
                        X();
                    }
                }
            } else if (i == 3) {
                View startButton = M0;
                if (startButton != null) {
                    if (startButton.getVisibility() == VISIBLE) {
                        i1();
                    } else {
                        b0();
                    }
                }
            }
        }
    }
    public void enterToNormal() {

        N0();
    }

    /**
     * 进入小窗口
     *
     * @param move         顶部边距是否加上状态栏高度
     * @param statusBar    顶部边距是否再加上标题栏高度
     */
    public CmicVideoPlayer enterSmallWidget(Point point, boolean move, boolean statusBar, View customView,int id) {
        ViewGroup vp = getViewGroup();
        //先删除旧的小窗口
        final View oldF = vp.findViewById(getFloatId());
        vp.removeView(oldF);
        if (n.getChildCount() > 0) {
            n.removeAllViews();
        }
        //创建新的smallFloat
        try {
            // Reflection on getClass() needs a public (Context) constructor, and lets a subclass
            // get a small player of its own type.
            Constructor<CmicVideoPlayer> constructor = (Constructor<CmicVideoPlayer>) getClass().getConstructor(Context.class);
            CmicVideoPlayer player = constructor.newInstance(getActivityContext());
            // The player goes into the view with the given id inside customView, falling back to
            // the one with the float id.
            ViewGroup container = (ViewGroup) customView.findViewById(id);
            if (container == null) {
                container = (ViewGroup) customView.findViewById(getFloatId());
            }
            // customView takes the float id so removeSmallWidget can find and remove it later.
            customView.setId(getFloatId());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The player is sized point.x by point.y, while customView fills the content root.
            FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(point.x, point.y);
            int mTopMargin = 0;
            if (move) {
                mTopMargin = CommonUtil.getActionBarHeight((Activity) R);
            }
            // The top margin is getActionBarHeight(R) when move is set, plus getStatusBarHeight(R) when statusBar is also set. It is
            // 0 when move is false and statusBar is false.
            params2.setMargins(0, statusBar ? mTopMargin + CommonUtil.getStatusBarHeight(R) : mTopMargin, 0, 0);

            // The tag lets removeSmallWidget find this player inside the container.
            player.setTag(floatTag);
            container.addView(player, params2);
            vp.addView(customView, params);

            //要显示的状态一样，以便显示
            O0(this, player);
            // Touch is turned off, the controls are laid out for the current state through o0, and
            // the callbacks are carried over before releaseViewListeners strips the remaining
            // handlers.
            player.setIsTouchWiget(false);
            player.j();
            player.o0();
            player.setVideoAllCallBack(d0);
            player.releaseViewListeners();
            // removeSmallWidget undoes this pair by passing lastListener() back to setLastListener and clearing setListener.
            getGSYVideoManager().setListener(this);
            getGSYVideoManager().setLastListener(player);
            // d0 is told about the new small player, not about this one.
            if (d0 != null) {
                Debuger.printfError("onEnterSmallWidget");
                d0.onEnterSmallWidget(S, U, player);
            }

            return player;
        }catch(Exception exception){
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    protected void v0(View view, int visibility) {
        super.v0(view, visibility);
    }

    protected int getFloatId() {
        return floatId;
    }

    /**
     * Lists VideoItem entries through an ArrayAdapter, which shows each item's toString(), that is
     * its name; setItems builds the content view, so it must run before show().
     */
    public static class VideoSwitchDialog extends Dialog {
        private Context context = null;
        private ListView listView = null;
        private List<VideoItem> items;//列表中内容
        private ArrayAdapter<VideoItem> adapter = null;
        private ItemClickListener itemListener;//item点击监听

        public VideoSwitchDialog(Context context) {
            super(context,com.cylalix.wicity.china.R.style.cmic_video_dialog_style);
            this.context = context;
        }

        public void setItems(List<VideoItem> itemsList, ItemClickListener listener) {
            itemListener = listener;
            items = itemsList;
            LayoutInflater inflater = LayoutInflater.from(context);
            View myView = inflater.inflate(com.cylalix.wicity.china.R.layout.cmic_video_switch_video_dialog, null);
            listView = (ListView) myView.findViewById(com.cylalix.wicity.china.R.id.cmic_video_switch_dialog_list);
            setContentView(myView);
            adapter = new ArrayAdapter<VideoItem>(context,com.cylalix.wicity.china.R.layout.cmic_video_switch_video_dialog_item,itemsList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickAdapter());
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // For a 1080-pixel-wide display the width becomes (int) (1080 * 0.8) = 864.
                DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
                lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
                dialogWindow.setAttributes(lp);
            }
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // When the "isGray" flag in the "base_config" preferences is true, the decor view is
            // drawn through a saturation-0 color matrix on a hardware layer, so the whole dialog
            // renders in grayscale.
            SharedPreferences pref2 = com.cmic.video.VideoApp.getInstance().getApplication().getSharedPreferences("base_config", Context.MODE_PRIVATE);
            boolean isGray = pref2.getBoolean("isGray", false);
            if (isGray) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }

        public interface ItemClickListener {
            void onItemClick(int position);
        }

        @NBSInstrumented
        private class ItemClickAdapter implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The dialog is dismissed before the position is handed to the listener.
                dismiss();
                itemListener.onItemClick(position);
                NBSActionInstrumentation.onItemClickExit();
            }
        }
    }

    public void applyFullscreenLayout(boolean isFullscreen) {
        // The fullscreen branch enlarges the icons and the start button, puts T0 to the right of
        // the silent button, and adds the navigation bar height to the right margins of P0 and Q0
        // so they stay clear of it.
        if(isFullscreen) {
            v0(W0,VISIBLE);
            v0(R0,VISIBLE);
            v0(P0,VISIBLE);
            v0(dividerView,GONE);
            LayoutUtils.adjustLayoutParams(T0,params ->{
                params.addRule(RelativeLayout.RIGHT_OF,com.cylalix.wicity.china.R.id.silent_button);
                params.leftMargin = LayoutUtils.dpToPx(getContext(),21);
            });
            LayoutUtils.adjustLayoutParams(U0,params -> {
                params.rightMargin = LayoutUtils.dpToPx(getContext(),20);
            });
            LayoutUtils.adjustLayoutParams(P0,params -> {
                params.leftMargin = LayoutUtils.dpToPx(getContext(),124);
                params.rightMargin = LayoutUtils.dpToPx(getContext(),109)+ LayoutUtils.getNavigationBarHeight(getContext());
            });
            LayoutUtils.adjustLayoutParams(Q0,params -> {
                params.width = LayoutUtils.dpToPx(getContext(),21);
                params.height = LayoutUtils.dpToPx(getContext(),21);
                params.rightMargin = LayoutUtils.dpToPx(getContext(),16)+ LayoutUtils.getNavigationBarHeight(getContext());
            });
            LayoutUtils.adjustLayoutParams(silentButton,params -> {
                params.width = LayoutUtils.dpToPx(getContext(),33);
                params.height = LayoutUtils.dpToPx(getContext(),22);
                params.leftMargin = LayoutUtils.dpToPx(getContext(),16);
            });

            LayoutUtils.adjustLayoutParams(M0,params -> {
                params.width = LayoutUtils.dpToPx(getContext(),83);
                params.height = LayoutUtils.dpToPx(getContext(),83);
            });
            // TextView.setTextSize(float) takes scaled pixels, so the labels use 16 sp here and 12
            // sp in the normal branch.
            T0.setTextSize(16);
            U0.setTextSize(16);
            setBackgroundColorRes(X0,com.cylalix.wicity.china.R.color.cmic_video_bottom_mask);
            v0(M0,VISIBLE);
            v0(R0,VISIBLE);
            v0(X0,VISIBLE);
        }else{
            // The normal branch hides W0, R0 and P0, shows the divider, places T0 to the left of
            // it and drops P0's relative rules.
            v0(W0,GONE);
            v0(R0,GONE);
            v0(P0,GONE);
            v0(dividerView,VISIBLE);
            LayoutUtils.adjustLayoutParams(T0,params -> {
                params.removeRule(RelativeLayout.RIGHT_OF);
                params.addRule(RelativeLayout.LEFT_OF,com.cylalix.wicity.china.R.id.divider);
            });
            LayoutUtils.adjustLayoutParams(U0,params->{
                params.rightMargin = LayoutUtils.dpToPx(getContext(),102);
            });
            LayoutUtils.adjustLayoutParams(P0,params -> {
                params.removeRule(RelativeLayout.RIGHT_OF);
                params.removeRule(RelativeLayout.LEFT_OF);
            });
            LayoutUtils.adjustLayoutParams(Q0,params -> {
                params.width = LayoutUtils.dpToPx(getContext(),13);
                params.height = LayoutUtils.dpToPx(getContext(),13);
                params.rightMargin = LayoutUtils.dpToPx(getContext(),10);
            });
            LayoutUtils.adjustLayoutParams(silentButton,params -> {
                params.width = LayoutUtils.dpToPx(getContext(),20);
                params.height = LayoutUtils.dpToPx(getContext(),14);
                params.leftMargin = LayoutUtils.dpToPx(getContext(),10);
            });
            LayoutUtils.adjustLayoutParams(M0,params -> {
                params.width = LayoutUtils.dpToPx(getContext(),40);
                params.height = LayoutUtils.dpToPx(getContext(),40);
            });
            T0.setTextSize(12);
            U0.setTextSize(12);
            setBackgroundColorRes(X0,com.cylalix.wicity.china.R.color.cmic_video_transparent);
            v0(M0,VISIBLE);
        }
        invalidate();
    }

    private void setBackgroundColorRes(View view, int colorRes) {
        // A null view is ignored; the color comes from resolveColor, with white as its fallback.
        if (view == null) return;
        view.setBackgroundColor(resolveColor(view.getContext(), colorRes));
    }

    @Override
    public int getLayoutId() {
        return com.cylalix.wicity.china.R.layout.cmic_video_video_layout;
    }
    @Override
    public int getEnlargeImageRes() {
        return com.cylalix.wicity.china.R.drawable.cmic_video_video_expand;
    }
    @Override
    public int getShrinkImageRes() {
        return com.cylalix.wicity.china.R.drawable.cmic_video_shrink;
    }
    @Override
    public void a(Surface surface) {
        // A new surface gets rotation and mirror reapplied; rotation goes back to s, dropping any
        // turns made with the rotate button.
        super.a(surface);
        applyRotation();
        applyMirrorMode();
    }
    @Override
    public void c(Surface surface, int width, int height) {
        super.c(surface, width, height);
        // The pivot is read from m.getWidth() or m.getHeight() at call time. The mirror is therefore reapplied
        // whenever the surface size changes.
        applyMirrorMode();
    }
    /**视频镜像*/
    protected void applyMirrorMode() {
        // Each mode builds a fresh matrix, so the transform never stacks with an earlier one;
        // values outside 0..2 leave the transform and label unchanged.
        switch (mirrorMode) {
            case 0:
                Matrix matrix = new Matrix();
                // Scaling by -1 about x = m.getWidth() / 2 maps x to m.getWidth() - x, so the range 0..m.getWidth()
                // lands on itself. With m.getWidth() = 1080, x = 0 becomes 1080. Mode 0 uses scale 1,1,
                // which undoes an earlier flip.
                matrix.setScale(1, 1, m.getWidth() / 2, 0);
                m.setTransform(matrix);
                mirrorText.setText("旋转镜像");
                m.invalidate();
                break;
            case 1:
                Matrix matrix2 = new Matrix();
                matrix2.setScale(-1, 1, m.getWidth() / 2, 0);
                m.setTransform(matrix2);
                mirrorText.setText("左右镜像");
                m.invalidate();
                break;
            case 2:
                Matrix matrix3 = new Matrix();
                // Mode 2 flips vertically about y = m.getHeight() / 2, so a height of 1920 maps y
                // = 0 to 1920.
                matrix3.setScale(1, -1, 0, m.getHeight() / 2);
                m.setTransform(matrix3);
                mirrorText.setText("上下镜像");
                m.invalidate();
                break;
        }
    }
    /**视频支持的尺寸*/
    private void applyScaleMode() {
        // While H is false, neither the label nor the show type changes.
        if (!H)return;
        switch (scaleMode){
            // Modes 0 to 2 pass their own index as the show type.
            case 0:
                scaleButton.setText("默认比例");
                GSYVideoType.setShowType(0);
                break;
            case 1:
                scaleButton.setText("16:9");
                GSYVideoType.setShowType(1);
                break;
            case 2:
                scaleButton.setText("4:3");
                GSYVideoType.setShowType(2);
                break;
            // From here on, the value passed to GSYVideoType.setShowType is not the mode index. Mode 3 passes 4
            // and mode 4 passes -4.
            case 3:
                scaleButton.setText("全屏");
                GSYVideoType.setShowType(4);
                break;
            case 4:
                scaleButton.setText("拉伸全屏");
                GSYVideoType.setShowType(-4);
                break;
        }
        // k() runs after the show type is set and before the relayout, so the new type is in place
        // when the view is measured again.
        k();
        if (m != null) {
            m.requestLayout();
        }
        // The source name label is refreshed here too, which is how copied players show the right
        // name.
        sizeSwitchText.setText(currentSizeName);
    }
    /**视频旋转*/
    private  void applyRotation() {
        // Resets m's rotation to s whenever it runs, once H is set.
        if(!H)return;
        m.setRotation(s);
        m.requestLayout();

    }

    /**
     * Holds a display name and a URL; toString returns the name so list adapters show it.
     */
    public static class VideoItem {
        private String name;
        private String url;

        public VideoItem(String newName, String newUrl) {
            this.name = newName;
            this.url = newUrl;
        }

        public String getName () {
            return name;
        }

        public String getUrl () {
            return url;
        }

        @Override
        public String toString() {return name;}
    }
    public interface VideoPlayListener {
        void onPlaybackInterrupted(int position);

        void onFullscreenChanged(boolean fullscreen);

        void onAttached(CmicVideoPlayer player);

        void onCompleted();

        void onReleased();
    }

    @Override
    protected void v(final Context context) {
        super.v(context);
        Logger.log("init");
        // castButton is used without a null check, so the layout must contain the cast view;
        // silentButton alone is checked further down.
        castButton = findViewById(com.cylalix.wicity.china.R.id.cast);
        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCast();
            }
        });
        scaleButton = (TextView) findViewById(com.cylalix.wicity.china.R.id.moreScale);
        sizeSwitchText = (TextView) findViewById(com.cylalix.wicity.china.R.id.switchSize);
        rotateButton = (TextView) findViewById(com.cylalix.wicity.china.R.id.change_rotate);
        mirrorText = (TextView) findViewById(com.cylalix.wicity.china.R.id.change_transform);
        silentButton = findViewById(com.cylalix.wicity.china.R.id.silent_button);
        dividerView = findViewById(com.cylalix.wicity.china.R.id.divider);

        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!H)return;
                // Example: mode 4 becomes (4 + 1) % 5 = 0, returning to the default ratio.
                scaleMode = (scaleMode + 1) % 5;//0,1,2,3,4
                applyScaleMode();

            }
        });
        //显示视频列表
        sizeSwitchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoList();
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //0-360
                if (!H)return;
                // The rotation cycles in steps of 90 starting from s. When m.getRotation() is 270 past s, it
                // resets to s. With s = 0 the sequence is 0, 90, 180, 270, then back to 0.
                if (m.getRotation() - s==270){
                    m.setRotation(s);
                    m.requestLayout();
                }else {
                    m.setRotation(m.getRotation() + 90);
                    m.requestLayout();
                }
            }
        });
        mirrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!H)return;
                // A value outside 0..2 is left as it is, and applyMirrorMode then does nothing.
                if (mirrorMode == 0) {
                    mirrorMode = 1;
                } else if (mirrorMode == 1) {
                    mirrorMode = 2;
                } else if (mirrorMode == 2) {
                    mirrorMode = 0;
                }

                applyMirrorMode();
            }
        });
        Q0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set on this player, then e1 creates the new one; O0 sets the same
                // flag on that target.
                suppressNextUi = true;
                k1 = false;
                if (playListener != null) playListener.onFullscreenChanged(true);
                e1(view.getContext(), false, true);
            }
        });
        if (silentButton != null) {
            silentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    muted = !muted;
                    applyMute(muted);
                }
            });
        }
        // Because streamMuteApplied is static, no stream mute call is made here if another
        // instance already muted the stream; only the icon changes.
        applyMute(true);

        C0 = false;
        D0 = false;
        // C0 and D0 are cleared before the first icon update; touch is turned off last.
        p1();
        setIsTouchWiget(false);

    }
    public void setUrl(String url) {
        this.url = url;
        // TextUtils.isEmpty is true for both null and "", so neither starts u0, though the field
        // is still overwritten.
        if (!TextUtils.isEmpty(url)) {
            u0(url, true, null, null, "");
        }
    }

    public void setOnVideoPlayListener(VideoPlayListener listener) {
        playListener = listener;
    }

    public void setThumbBitmap(Context context, Bitmap bitmap) {
        thumbBitmap = bitmap;
        // A null bitmap is stored but leaves the current thumbnail and the Y0 and N0 visibility as
        // they were.
        if (bitmap != null) {
            v0(Y0,VISIBLE);
            v0(N0,VISIBLE);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
            setThumbImageView(imageView);
        }
    }

    public boolean setVideoListAndPlay(List<VideoItem> list,boolean cacheWithPlay, File cachePath, String title) {
        videoList=list;
        // Example: with 3 items, selectedIndex 2 plays the third URL, while selectedIndex 3 or a
        // null list returns false without calling N.
        if (videoList != null && videoList.size() > selectedIndex) {
            return N(videoList.get(selectedIndex).getUrl(), cacheWithPlay, cachePath, title);
        }
        return false;
    }
    private void applyMute(boolean mute) {
        // The stream call only happens when the wanted state differs from the shared flag; the
        // icon is refreshed every time.
        if (mute != streamMuteApplied) {
            P.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            streamMuteApplied = mute;
        }
        if (silentButton != null) {
            silentButton.setImageResource(getVolumeIcon(mute));
        }
    }

    private int getVolumeIcon(boolean mute) {
        return mute ? com.cylalix.wicity.china.R.drawable.cmic_video_video_mute : com.cylalix.wicity.china.R.drawable.cmic_video_video_unmute;
    }

    private void startCast() {
        final Intent intent = new Intent();
        intent.setClass(getActivityContext(), ChooseDeviceActivity.class);
        // Registered before the activity starts and unregistered inside its own onEvent, so each
        // cast attempt handles one result.
        EventDispatcher.getInstance().register("chooseDeviceActivity", new EventListener() {
            @Override
            public void onEvent(String s, Bundle bundle, int errCode) {
                // errCode 0 casts T through the device controller; any other code only logs a
                // cancel.
                if (errCode == 0) {
                    Logger.log("select device success");
                    CastManager.getInstance().getDeviceController().cast(T, new CastListener() {
                        @Override
                        public void onCastSuccess(CastDevice castDevice) {
                            Logger.log("cast success");
                        }

                        @Override
                        public void onCastFail(CastDevice castDevice) {
                            Logger.log("cast fail");

                        }
                    });
                } else {
                    Logger.log("select device cancel");
                }
                EventDispatcher.getInstance().unregister("chooseDeviceActivity");
            }
        });
        getContext().startActivity(intent);
    }

    //显示播放列表
    private void showVideoList() {
        // Each call builds a new dialog, and nothing happens while H is false.
        if (!H)return;
        VideoSwitchDialog videoSwitchDialog = new VideoSwitchDialog(getContext());
        videoSwitchDialog.setItems(videoList, new VideoSwitchDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String videoName = videoList.get(position).getName();
                // Choosing the current index shows a toast naming it; a different index changes
                // nothing unless the state is 2 or 5 and the manager has a player.
                if (selectedIndex!=position){
                    if ((u == 2||u==5) && getGSYVideoManager().getPlayer() != null) {
                        final String currentUrl = videoList.get(position).getUrl();
                        onVideoPause();
                        // B is read before getGSYVideoManager().releaseMediaPlayer() runs, so the old position
                        // survives the reset.
                        final long currentPosition = B;
                        getGSYVideoManager().releaseMediaPlayer();
                        W();
                        i0();
                        // The new URL is started 500 later on a fresh Handler, after the release
                        // above; selectedIndex and the label change at once, before that delayed
                        // start.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                N(currentUrl, E, c0, U);
                                // 直接设置播放位置
                                setSeekOnStart(currentPosition);
                                S();
                                W();
                                i0();
                            }
                        }, 500);

                        currentSizeName = videoName;
                        sizeSwitchText.setText(videoName);
                        selectedIndex = position; // 更新当前选中的index
                    }
                }else {
                    String tip = "已经是 " + videoName;
                    Toast toast=Toast.makeText(getContext(), tip, Toast.LENGTH_LONG);
                    toast.setText(tip);
                    toast.show();
                }


            }
        });
        videoSwitchDialog.show();
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        if (context != null) {
            handler = new Handler();
            // The observer runs on a Handler created during attach, and watching
            // Settings.System.CONTENT_URI with descendants makes it fire on any system setting
            // change.
            contentObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    int currentVolume = P.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // A volume of 0 counts as muted; for example turning the volume to 0 shows the
                    // mute icon.
                    muted = (currentVolume == 0);
                    // Only the shared flag is updated, without a stream mute call, so the next
                    // applyMute compares against the state just observed.
                    streamMuteApplied = muted;
                    if (silentButton != null) {
                        silentButton.setImageResource(getVolumeIcon(muted));
                    }
                }
            };

            context.getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, contentObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        // Unregistering needs both a context and an observer; contentObserver itself is kept, and
        // a later attach creates a new one.
        if (context != null && contentObserver != null) {
            context.getContentResolver().unregisterContentObserver(contentObserver);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        // p1 runs after every state change, so the start icon always follows u.
        super.setStateAndUi(state);
        p1();
    }
    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
    }
    public void setSeekPosition(int position) {
        setSeekOnStart(position);
    }

    /** Whether the video is playing (state 2). */
    public boolean isPlaying() {
        return u == 2;
    }

    public void pause() {
        // Goes through pauseAndNotify, so outside state 2 this does nothing.
        pauseAndNotify();
    }

    /** Stops the video and releases the player. */
    public void stop() {
        I();
    }

    @Override
    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        super.setIfCurrentIsFullscreen(fullscreen);
    }

}
