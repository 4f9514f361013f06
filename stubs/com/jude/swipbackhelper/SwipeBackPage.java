package com.jude.swipbackhelper;

/** Stand-in (see SwipeBackHelper): one screen's swipe-back settings. */
public class SwipeBackPage {

    boolean enable = true;
    boolean relateEnable;
    boolean disallowIntercept;
    float sensitivity = 0.5f;
    float edgePercent = 0.1f;
    float closePercent = 0.5f;
    int relateOffset;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        this.relateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.relateOffset = offset;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float percent) {
        this.edgePercent = percent;
        return this;
    }

    public SwipeBackPage setClosePercent(float percent) {
        this.closePercent = percent;
        return this;
    }

    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        this.disallowIntercept = disallow;
        return this;
    }
}
