/*
 * Feeds each animation frame into the ProgressCircle: the animated value becomes its current
 * value, a redraw is posted, and displayedValue records it so the next setProgress starts from
 * there.
 */
package com.chinamobile.ots.mc10086.view;

import android.animation.ValueAnimator;

final class ProgressCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private ProgressCircle progressCircle;

  ProgressCircleUpdateListener(ProgressCircle progressCircle) {
    this.progressCircle = progressCircle;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    progressCircle.value = (Float) animator.getAnimatedValue();
    progressCircle.postInvalidate();
    progressCircle.displayedValue = progressCircle.value;
  }
}
