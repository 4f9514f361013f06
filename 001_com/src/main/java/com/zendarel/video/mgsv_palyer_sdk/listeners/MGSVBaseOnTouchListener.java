package com.zendarel.video.mgsv_palyer_sdk.listeners;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * The player's gestures on its controller: a tap, a double tap, a horizontal swipe (direction 2 back,
 * 3 forward, distance in pixels) and a vertical swipe, on the left half for the brightness
 * (direction 0) and on the right half for the volume (direction 1), whose distance is the new
 * level from 0 to 1. The end of a swipe is reported once the finger is lifted.
 */
public abstract class MGSVBaseOnTouchListener implements View.OnTouchListener {

    private static final int NONE = -1;
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    private final Context context;
    private final GestureDetector detector;
    private int axis = NONE;
    private int direction;
    private float distance;
    private float startLevel;
    private View view;

    public MGSVBaseOnTouchListener(Context context) {
        this.context = context;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (down == null || view == null) {
                    return false;
                }
                float totalX = move.getX() - down.getX();
                float totalY = move.getY() - down.getY();
                if (axis == NONE) {
                    axis = Math.abs(totalX) >= Math.abs(totalY) ? HORIZONTAL : VERTICAL;
                    if (axis == VERTICAL) {
                        direction = down.getX() > view.getWidth() / 2f ? 1 : 0;
                        startLevel = direction == 1 ? currentVolume() : currentBrightness();
                    }
                }
                if (axis == HORIZONTAL) {
                    direction = totalX < 0 ? 2 : 3;
                    distance = Math.abs(totalX);
                    onXMove(direction, distance);
                } else {
                    float height = view.getHeight() > 0 ? view.getHeight() : 1;
                    distance = Math.max(0f, Math.min(1f, startLevel - totalY / height));
                    onYMove(direction, distance);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (axis == HORIZONTAL) {
                onXMoveEnd(direction, distance);
            } else if (axis == VERTICAL) {
                onYMoveEnd(direction, distance);
            }
            axis = NONE;
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    private float currentVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null || audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) == 0) {
            return 0.5f;
        }
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private float currentBrightness() {
        if (view != null && view.getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) view.getContext()).getWindow().getAttributes();
            if (params.screenBrightness >= 0) {
                return params.screenBrightness;
            }
        }
        return 0.5f;
    }

    public abstract void onClick();

    public abstract void onDoubleClick();

    public abstract void onXMove(int direction, float distance);

    public abstract void onXMoveEnd(int direction, float distance);

    public abstract void onYMove(int direction, float distance);

    public abstract void onYMoveEnd(int direction, float distance);
}
