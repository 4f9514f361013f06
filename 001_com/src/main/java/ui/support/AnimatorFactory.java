/*
 * Declares two methods, each building an Animator for a given View.
 */
package ui.support;

import android.animation.Animator;
import android.view.View;

public interface AnimatorFactory {
    Animator createEnterAnimator(View view);

    Animator createExitAnimator(View view);
}
