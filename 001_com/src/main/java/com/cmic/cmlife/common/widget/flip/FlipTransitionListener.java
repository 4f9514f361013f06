/*
 * Background swap hidden behind a flip. flipAndSetBackground turns the view edge-on to -90 degrees
 * over 500 ms, changes the background while it cannot be seen, jumps to +90 at once and turns back
 * to 0 over 500 ms. The Animation listener path instead runs a Flip3DAnimation from 90 to 0 on the
 * stored view.
 */
package com.cmic.cmlife.common.widget.flip;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * onAnimationEnd reads view and backgroundResId, which nothing sets, so it does nothing while view
 * is null. flipAndSetBackground uses only its own arguments.
 */
public class FlipTransitionListener implements Animation.AnimationListener {

    private int backgroundResId;

    private View view;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view == null) {
            return;
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Runs later through view.post, so the view's size is read from its current
                // layout.
                view.setBackgroundResource(backgroundResId);
                // Half the view size is the pivot; a 200×100 view turns around (100, 50).
                final float centerX = view.getWidth() / 2.0f;
                final float centerY = view.getHeight() / 2.0f;

                // 请求获得焦点
                view.requestFocus();

                // 90 to 0 with reverse false starts edge-on and 310 units back along Z, then
                // settles flat at distance 0.
                Flip3DAnimation rotation = new Flip3DAnimation(90, 0, centerX,
                        centerY, 310.0f, false);
                rotation.setDuration(500);
                // Keeps the final flat, untranslated frame applied after the animation ends.
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());

                view.startAnimation(rotation);
            }
        };
        view.post(runnable);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public void flipAndSetBackground(final View view, final int backgroundResId) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view).rotationY(
                -90.0f);
        animator.setListener(new ViewPropertyAnimatorListener() {

            @Override
            public void onAnimationStart(View v) {
            }

            @Override
            public void onAnimationEnd(View v) {
                // ViewCompat.animate(v) returns the same animator for a view, so the running turn
                // is cancelled before that animator is given new targets.
                ViewCompat.animate(v).cancel();
                // Set at -90 degrees, when the view is edge-on and the change cannot be seen.
                v.setBackgroundResource(backgroundResId);
                // Duration 0 jumps to +90 at once, so the view comes back in from the opposite
                // edge.
                ViewCompat.animate(v)
                        .rotationY(90.0f)
                        .setDuration(0)
                        .setListener(new ViewPropertyAnimatorListener() {

                            @Override
                            public void onAnimationStart(View v) {
                            }

                            @Override
                            public void onAnimationEnd(View v) {
                                ViewCompat.animate(v).cancel();
                                // On the shared animator the 90-degree listener and the 0 ms
                                // duration would still apply; setListener(null) and
                                // setDuration(500) clear them so the final turn runs once and does
                                // not fire this callback again.
                                ViewCompat.animate(v).rotationY(0.0f)
                                        .setDuration(500)
                                        .setListener(null)
                                        .start();
                            }

                            @Override
                            public void onAnimationCancel(View v) {
                            }

                        }).start();
            }

            @Override
            public void onAnimationCancel(View v) {
            }

        }).setDuration(500).setUpdateListener(new ViewPropertyAnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(View v) {
            }

        });
        animator.start();

    }

}
