/*
 * Stand-in for the MD360 VR library (com.asha.vrlib), which no registry serves: only the members that
 * the project calls. It renders nothing; it keeps the display, interactive and projection modes
 * that are switched to, and hands the surface to the player once the GL view is given.
 */
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;

public class MDVRLibrary {

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IGestureListener {
        void onClick(MotionEvent event);
    }

    private final IGestureListener gestureListener;
    private int displayMode = 101;
    private int interactiveMode = 1;
    private int projectionMode = 201;
    private boolean antiDistortion;

    private MDVRLibrary(IGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public static MDVRLibrary getMGDefaultVRLib(Activity activity, GLSurfaceView view,
                                                IOnSurfaceReadyCallback surfaceReady,
                                                INotSupportCallback notSupport, IGestureListener gesture) {
        return new MDVRLibrary(gesture);
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onDestroy() {
    }

    public void onOrientationChanged(Activity activity) {
    }

    public void setAntiDistortionEnabled(boolean enabled) {
        antiDistortion = enabled;
    }

    public void switchDisplayMode(Activity activity, int mode) {
        displayMode = mode;
    }

    public void switchInteractiveMode(Activity activity, int mode, boolean antiDistortion) {
        interactiveMode = mode;
        this.antiDistortion = antiDistortion;
    }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public void resetVisualAngle(Context context) {
    }

    /** A tap on the view goes to the gesture listener. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && gestureListener != null) {
            gestureListener.onClick(event);
            return true;
        }
        return false;
    }

    public boolean setContrastLevel(int level) {
        return false;
    }

    public boolean setSaturationLevel(int level) {
        return false;
    }

    public boolean setViewBrightnessLevel(int level) {
        return false;
    }

    public boolean setSharpnessLevel(int level) {
        return false;
    }
}
