/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

/**
 * The player view: it inflates getLayoutId() and finds its controls by the names "start",
 * "surface_container", "title", "current", "total", "fullscreen", "back", "thumb", "layout_top",
 * "layout_bottom", "loading", "bottom_progressbar", "lock_screen" and "small_close". Its state is
 * kept, nothing is played.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    /** Current state: 0 normal, 1 preparing, 2 playing, 5 paused, 6 complete, 7 error. */
    protected int u;
    protected long B;
    protected long C;
    protected VideoAllCallBack d0;
    protected String S;
    protected String T;
    protected String U;
    protected boolean E;
    protected File c0;
    protected boolean F;
    protected boolean F0;
    protected boolean G0;
    protected boolean H = true;
    protected boolean A0;
    protected boolean C0;
    protected boolean D0;
    protected boolean f1;
    protected boolean i1;
    protected boolean j1;
    protected boolean k1;
    protected int s;
    protected Context R;
    protected Surface l;
    protected GSYRenderView m = new GSYRenderView();
    protected AudioManager P;
    protected OrientationUtils s1;
    protected ViewGroup n;
    protected View M0;
    protected View N0;
    protected View O0;
    protected View P0;
    protected View Q0;
    protected View R0;
    protected View S0;
    protected TextView T0;
    protected TextView U0;
    protected View W0;
    protected View X0;
    protected View Y0;
    private ImageView fullscreenButton;
    private long seekOnStart;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        v(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        v(context);
    }

    /** Inflates the layout and finds the controls. */
    protected void v(Context context) {
        R = context;
        P = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        M0 = find("start");
        n = (ViewGroup) find("surface_container");
        if (n == null) {
            n = this;
        }
        T0 = (TextView) find("current");
        U0 = (TextView) find("total");
        View fullscreen = find("fullscreen");
        fullscreenButton = fullscreen instanceof ImageView ? (ImageView) fullscreen : null;
        N0 = find("thumb");
        O0 = find("loading");
        P0 = find("back");
        Q0 = find("title");
        R0 = find("lock_screen");
        S0 = find("small_close");
        W0 = find("layout_top");
        X0 = find("layout_bottom");
        Y0 = find("bottom_progressbar");
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public int getLayoutId() {
        return 0;
    }

    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public Context getActivityContext() {
        return CommonUtil.scanForActivity(getContext()) != null ? CommonUtil.scanForActivity(getContext()) : getContext();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Sets up the video: url, whether to cache, the cache folder, headers and title. */
    public boolean u0(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, String title) {
        S = url;
        E = cacheWithPlay;
        c0 = cachePath;
        U = title;
        setStateAndUi(0);
        return true;
    }

    public boolean N(String url, boolean cacheWithPlay, File cachePath, String title) {
        return u0(url, cacheWithPlay, cachePath, null, title);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        d0 = callBack;
    }

    public void setThumbImageView(View view) {
        if (N0 instanceof ViewGroup) {
            ((ViewGroup) N0).removeAllViews();
            ((ViewGroup) N0).addView(view);
        }
    }

    public void setSeekOnStart(long position) {
        seekOnStart = position;
    }

    public void setIsTouchWiget(boolean touch) {
    }

    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        F = fullscreen;
    }

    /** Back pressed: leaves fullscreen; true when it did. */
    public boolean handleBackPress() {
        if (!F) {
            return false;
        }
        setIfCurrentIsFullscreen(false);
        return true;
    }

    public int getDuration() {
        return 0;
    }

    public void onCompletion() {
        setStateAndUi(6);
    }

    public void onBufferingUpdate(int percent) {
    }

    public void onVideoPause() {
        if (u == 2) {
            setStateAndUi(5);
        }
    }

    protected void setStateAndUi(int state) {
        u = state;
    }

    protected void setDisplay(Surface surface) {
        l = surface;
    }

    /** Shows a control, or hides it. */
    protected void v0(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The surface is there. */
    public void a(Surface surface) {
        l = surface;
    }

    /** The surface changed size. */
    public void c(Surface surface, int width, int height) {
    }

    protected void m(Surface surface, boolean updateDisplay) {
        l = surface;
    }

    /** Releases the player. */
    protected void I() {
        setStateAndUi(0);
    }

    /** Copies the state of one player view to another. */
    protected void O0(GSYBaseVideoPlayer source, GSYBaseVideoPlayer target) {
        target.S = source.S;
        target.U = source.U;
        target.E = source.E;
        target.c0 = source.c0;
        target.u = source.u;
        target.d0 = source.d0;
    }

    public GSYBaseVideoPlayer e1(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }

    protected void b1(Context context, GSYBaseVideoPlayer currentPlayer, FrameLayout frameLayout) {
    }

    protected void c1(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
    }

    protected int getFloatId() {
        return View.NO_ID;
    }

    protected void A0() {
    }

    protected void G0(float x, float y) {
    }

    protected void S() {
    }

    protected void U() {
    }

    protected void W() {
    }

    protected void X() {
    }

    protected void Y() {
    }

    protected void Z() {
    }

    protected void a0() {
    }

    protected void b0() {
    }

    protected void c0() {
    }

    protected void d0() {
    }

    protected void e0() {
    }

    protected void f1() {
    }

    protected void g1() {
    }

    protected void h1() {
    }

    protected void i0() {
    }

    protected void i1() {
    }

    public void j() {
    }

    protected void j1() {
    }

    protected void k() {
    }

    protected void k1() {
    }

    protected void m1() {
    }

    protected void o0() {
    }

    protected void p1() {
    }

    protected void q() {
    }

    protected void t() {
    }

    protected boolean x() {
        return d0 != null;
    }

    protected void N0() {
    }
}
