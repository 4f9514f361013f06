package animation;

import android.animation.ValueAnimator;

import com.zendarel.bizz_v2.widget.DownLoadStateView;

/**
 * The downloading arrow of a DownLoadStateView falling through it as its animation runs from 0 to 1:
 * the arrow's top edge goes from one arrow height above the view to the view's bottom, drawn again
 * at each step.
 */
public class ArrowOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final DownLoadStateView view;
    private final int arrowHeight;

    public ArrowOffsetUpdateListener(DownLoadStateView view, int arrowHeight) {
        this.view = view;
        this.arrowHeight = arrowHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.offsetY = (int) ((view.height + arrowHeight) * (float) animation.getAnimatedValue()) - arrowHeight;
        view.invalidate();
    }
}
