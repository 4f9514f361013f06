package com.cmic.cmlife.ui.login.captcha;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slide check's picture of the login captcha: the cloud drive's SwipeCaptchaView, which tells
 * a match to a listener of the login dialog.
 */
public class SwipeCaptchaView extends com.chinamobile.mcloud.community.captcha.SwipeCaptchaView {

    public interface OnCaptchaMatchListener {
        void onSwipeSuccess(SwipeCaptchaView swipeCaptchaView);

        void onSwipeFailure(SwipeCaptchaView swipeCaptchaView);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCaptchaMatchListener(final OnCaptchaMatchListener listener) {
        setOnCaptchaMatchCallback(new OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(com.chinamobile.mcloud.community.captcha.SwipeCaptchaView view) {
                listener.onSwipeSuccess(SwipeCaptchaView.this);
            }

            @Override
            public void matchFailed(com.chinamobile.mcloud.community.captcha.SwipeCaptchaView view) {
                listener.onSwipeFailure(SwipeCaptchaView.this);
            }
        });
    }
}
