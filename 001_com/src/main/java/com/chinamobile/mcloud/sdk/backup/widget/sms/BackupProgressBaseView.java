package com.chinamobile.mcloud.sdk.backup.widget.sms;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.backup.contacts.view.NewBackProgressView2;

/**
 * The backup screens' progress circle: a ring (NewBackProgressView2) around a title, a large
 * figure (a percentage or a count) and a state line. A finish can be animated (the ring fills),
 * after which the callback is told.
 */
public class BackupProgressBaseView extends FrameLayout {

    /** Told when the finish animation has ended. */
    public interface AnimatorFinishCallback {
        void onFinish();
    }

    private final NewBackProgressView2 ring;
    private final TextView title;
    private final TextView figure;
    private final TextView state;
    private final float stateSize;
    private final int stateColor;
    private float sweep;
    private boolean animating;
    private AnimatorFinishCallback callback;

    public BackupProgressBaseView(Context context) {
        this(context, null);
    }

    public BackupProgressBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new NewBackProgressView2(context);
        addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        title = text(context, texts, 12);
        figure = text(context, texts, 28);
        state = text(context, texts, 13);
        stateSize = state.getTextSize();
        stateColor = state.getCurrentTextColor();
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setRing(0);
    }

    private static TextView text(Context context, LinearLayout parent, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF001026);
        parent.addView(view);
        return view;
    }

    public void setmAnimatorFinishCallback(AnimatorFinishCallback callback) {
        this.callback = callback;
    }

    public boolean isIsAnimating() {
        return animating;
    }

    /** A running backup: the ring and the figure show the percentage done. */
    public void setProgressAndState(int progress, String text) {
        int percent = Math.max(0, Math.min(100, progress));
        setRing(percent * 3.6f);
        show("", percent + "%", text);
    }

    /** A figure (a count, say) and the state under it; the ring stays. */
    public void setProgressAndState(String value, String text) {
        show("", value, text);
    }

    /** A figure with its unit, and the line under it. */
    public void setProgressAndState(String value, String caption, String unit) {
        show("", value + unit, caption);
    }

    /** An empty ring at 0%, and the state. */
    public void setZeroAndState(String text) {
        setRing(0);
        show("", "0%", text);
    }

    public void setState(String text) {
        state.setText(text);
    }

    /** A full ring with the finished state as its figure. */
    public void setProgressFinish(String text) {
        setRing(360);
        show("", text, "");
    }

    /** The ring fills, then shows the finished state and tells the callback. */
    public void setFinishWithAnimate(final String text) {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(sweep, 360);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> setRing((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setProgressFinish(text);
                animating = false;
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        animator.start();
    }

    /** A finished backup: a full ring, the title above, and the figure with its unit. */
    public void setFinishWithStatus(String value, String preTitle, String unit) {
        setRing(360);
        show(preTitle, value + unit, "");
    }

    /** Only a state, in the middle of an empty ring. */
    public void setOnlyState(String text) {
        setRing(0);
        state.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateSize);
        state.setTextColor(stateColor);
        show("", "", text);
    }

    /** Only a state, at the given size (sp) and colour (a colour resource). */
    public void setOnlyState(String text, float sizeSp, int colorRes) {
        setOnlyState(text);
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        state.setTextColor(getResources().getColor(colorRes));
    }

    private void show(String titleText, String figureText, String stateText) {
        title.setText(titleText);
        title.setVisibility(titleText.isEmpty() ? View.GONE : View.VISIBLE);
        figure.setText(figureText);
        figure.setVisibility(figureText.isEmpty() ? View.GONE : View.VISIBLE);
        state.setText(stateText);
    }

    private void setRing(float degrees) {
        sweep = degrees;
        ring.setParams(-90, degrees);
        ring.invalidate();
    }
}
