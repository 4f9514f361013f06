/*
 * Base player activity that switches between portrait and landscape from sensor readings and
 * player button events. An OrientationEventListener sorts angles into a portrait band (0–30 or 330
 * and up) and a landscape band (230–310); other readings change nothing. When a button starts the
 * switch, mClick is set and the listener's next in-band reading only resets the flags; without it,
 * the listener requests an orientation only when the screen isn't locked and system auto-rotate is
 * on. A ContentObserver on the auto-rotate setting enables or disables the listener as the user
 * toggles it, and onStart/onStop re-register and pause both. When mIsFullScreen is set before the
 * window attaches, the activity is forced to landscape and neither helper is created.
 */
package com.zendarel.video.components.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.zendarel.video.components.R;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;

import java.util.Map;

public class MGSVVideoBaseActivity extends Activity implements IMGSVUserAndSDKCallback {
    /**
     * The orientation as last set by this class's listener logic, not read from the configuration,
     * so button-driven changes do not update it.
     */
    private boolean mIsLand = false;
    private boolean mClick = false;//点击横竖屏按钮
    private boolean mClickLand = true;//点击按钮横屏
    private boolean mClickPort = true;//点击按钮竖屏
    /**
     * Subclasses set this; while true, sensor-driven switches are skipped, but button-driven
     * changes still apply.
     */
    protected boolean mIsScreenLocked = false;
    /**
     * Read only in onAttachedToWindow and onDetachedFromWindow, so it must be set before the
     * window attaches to take effect.
     */
    protected boolean mIsFullScreen;

    private OrientationEventListener mOrientationListener;
    private RotationObserver mRotationObserver;

    /**
     * Turns the sensor listener on or off when the system auto-rotate setting changes while this
     * activity is attached and started.
     */
    private class RotationObserver extends ContentObserver {

        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The setting is read again rather than trusting selfChange; any value other than 0 or
            // 1 leaves the listener as it is.
            if (getRotationStatus(getBaseContext()) == 1) {
                if (mOrientationListener != null) {
                    mOrientationListener.enable();
                }
            }else if (getRotationStatus(getBaseContext()) == 0){
               if (mOrientationListener != null) {
                   mOrientationListener.disable();
                }
            }
        }
        public void startObserver() {
            // Passing false for notifyForDescendants limits callbacks to this exact setting's URI.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * 0 关闭自动旋转
     * 1 重力感应
     */
    private int getRotationStatus(Context context) {
        // When the setting is missing the default 0 is returned, so this is treated as auto-rotate
        // off.
        int status = 0;
        try {
            status = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return status;
    }

    private void startListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // ORIENTATION_UNKNOWN (-1, device lying flat) fits neither band and is ignored.
                // Example: a reading of 10 with mClick false, mIsLand true, unlocked and
                // auto-rotate 1 requests sensor portrait and sets mIsLand to false.
                if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {//竖屏范围
                    // A button-driven change is pending: apart from the early return, the reading
                    // clears mClick and records portrait, and no orientation is requested.
                    if (mClick) {
                        //横屏点击按钮，手机方向和点击按钮都是横屏
                        if (mIsLand && !mClickLand) {
                            return;
                        } else {
                            mClickPort = true;
                            mClick = false;
                            mIsLand = false;
                        }
                    } else {
                        //手机自动切换竖屏
                        if (mIsLand) {
                            //屏幕已锁定或未开启自动旋转时不处理
                            if (mIsScreenLocked || getRotationStatus(getBaseContext()) != 1) {
                                return;
                            }
                            //竖屏
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            mIsLand = false;
                            mClick = false;
                        }
                    }
                } else if ((rotation >= 230 && rotation <= 310)) {//横屏范围
                    // Example: pressing fullscreen while held upright requests landscape with
                    // mIsLand still false; the next portrait-band reading clears mClick, and a
                    // later reading in 230–310 goes through the automatic path and sets mIsLand.
                    if (mClick) {
                        //竖屏点击按钮，手机方向和点击按钮都是竖屏
                        if (!mIsLand && !mClickPort) {
                            return;
                        } else {
                            //横屏
                            mClickLand = true;
                            mClick = false;
                            mIsLand = true;
                        }
                    } else {
                        //横屏  未翻转
                        if (!mIsLand){
                            //屏幕已锁定或未开启自动旋转时不处理
                            if (mIsScreenLocked || getRotationStatus(getBaseContext()) != 1) {
                                return;
                            }
                            //横屏
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            mIsLand=true;
                            mClick=false;
                        }
                    }
                }
            }
        };
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new listener is built on every attach and enabled only when auto-rotate is 1;
        // otherwise the observer enables it once the setting turns on.
        if (!mIsFullScreen) {
            startListener();
            if (getRotationStatus(this) == 1) {
                if (null != mOrientationListener) {
                    mOrientationListener.enable();
                }
            }
            // Registered on every attach, removed while stopped and in onDetachedFromWindow.
            mRotationObserver = new RotationObserver(new Handler());
            mRotationObserver.startObserver();
        } else {
            // Fullscreen mode creates no listener or observer, so the null checks in onStart and
            // onStop skip both.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window usually attaches after onResume, so on the first start the observer does not
        // exist yet; on later starts this re-registers the one removed in onStop.
        if (mRotationObserver != null) {
            mRotationObserver.startObserver();
        }
        if (mOrientationListener != null && getRotationStatus(this) == 1) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering and disabling here stops setting callbacks and sensor readings while the
        // activity is not visible.
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressed() {
        // In landscape, back returns to sensor portrait and restores the system UI instead of
        // leaving. mClick marks the change as button-driven, so the listener's next reading resets
        // flags rather than requesting an orientation.
        if (!isPortrait()) {
            mClick = true;
            mClickLand = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            MGSVViewDisplayUtil.setSystemUiVisibility(this, true);
        } else {
            finish();
        }
    }

    @Override
    public void onClickEventToUser(MGSVViewClickEvents mgsvViewClickEvents, Map<String, Object> params) {
        // Same as onBackPressed, except it sets mClickPort rather than mClickLand.
        if (mgsvViewClickEvents == MGSVViewClickEvents.MGSV_BACK) {
            if (!isPortrait()) {
                mClick = true;
                mClickPort = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                MGSVViewDisplayUtil.setSystemUiVisibility(this, true);
            } else {
                finish();
            }
        } else if (mgsvViewClickEvents == MGSVViewClickEvents.MGSV_FULLSCREEN) {
            // Fullscreen only acts from portrait; a press while already landscape is ignored.
            if (isPortrait()) {
                mClick = true;
                mClickLand = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                MGSVViewDisplayUtil.setSystemUiVisibility(this, false);
            }
        } else if (mgsvViewClickEvents == MGSVViewClickEvents.MGSV_BOTTOM_UI_SHOW || mgsvViewClickEvents == MGSVViewClickEvents.MGSV_BOTTOM_UI_HIDE) {
            // Both show and hide re-apply the landscape system-UI setting (false); in portrait
            // nothing is done.
            if (!isPortrait()) {
                MGSVViewDisplayUtil.setSystemUiVisibility(this, false);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!mIsFullScreen) {
            // The listener is disabled and dropped only when auto-rotate is currently 1; otherwise
            // the reference is kept.
            if (mOrientationListener != null && getRotationStatus(this) == 1) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }
            if (mRotationObserver != null)
                mRotationObserver.stopObserver();
        }
    }

    protected void setViewVisibility(View v, boolean visibility) {
        if (!nonNullJudging(v)) {
            return;
        }
        // False gives GONE rather than INVISIBLE, so the view also frees its layout space.
        v.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    protected void setViewVisibilityWithAni(View v, boolean visibility) {
        if (!nonNullJudging(v)) {
            return;
        }
        // Clearing any running animation first keeps a quick toggle from starting a fade on top of
        // one already in progress.
        v.clearAnimation();
        v.startAnimation(AnimationUtils.loadAnimation(this, visibility ? R.anim.mgsv_player_fade_in : R.anim.mgsv_player_fade_out));
        v.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    protected boolean nonNullJudging(Object v) {
        // Only checks for null; visibility helpers return early on a null view instead of
        // throwing.
        return !(v == null);
    }
}
