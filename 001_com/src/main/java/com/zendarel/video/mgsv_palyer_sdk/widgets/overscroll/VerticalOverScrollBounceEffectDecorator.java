package com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * A vertical over-scroll effect: a drag past the view's start or end moves the view by the drag
 * divided by the ratio of that side, and letting go bounces it back.
 */
public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {

    private final IOverScrollDecoratorAdapter adapter;
    private final float touchDragRatioFwd;
    private final float touchDragRatioBck;
    private final float decelerateFactor;
    private IOverScrollStateListener stateListener;
    private int state = STATE_IDLE;
    private float downY;

    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter viewAdapter, float touchDragRatioFwd,
                                                   float touchDragRatioBck, float decelerateFactor) {
        adapter = viewAdapter;
        this.touchDragRatioFwd = touchDragRatioFwd;
        this.touchDragRatioBck = touchDragRatioBck;
        this.decelerateFactor = decelerateFactor;
        adapter.getView().setOnTouchListener(this);
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > 0 && adapter.isInAbsoluteStart()) {
                    setState(STATE_DRAG_START_SIDE);
                    v.setTranslationY(dy / touchDragRatioFwd);
                    return true;
                }
                if (dy < 0 && adapter.isInAbsoluteEnd()) {
                    setState(STATE_DRAG_END_SIDE);
                    v.setTranslationY(dy / touchDragRatioFwd);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE) {
                    setState(STATE_BOUNCE_BACK);
                    ObjectAnimator back = ObjectAnimator.ofFloat(v, "translationY", v.getTranslationY(), 0f);
                    back.setInterpolator(new DecelerateInterpolator(decelerateFactor > 0 ? decelerateFactor : 1f));
                    back.setDuration((long) (Math.abs(v.getTranslationY()) * touchDragRatioBck));
                    back.start();
                    setState(STATE_IDLE);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void setState(int newState) {
        if (newState != state) {
            int old = state;
            state = newState;
            if (stateListener != null) {
                stateListener.onOverScrollStateChange(this, old, newState);
            }
        }
    }

    @Override
    public View getView() {
        return adapter.getView();
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        stateListener = listener;
    }
}
