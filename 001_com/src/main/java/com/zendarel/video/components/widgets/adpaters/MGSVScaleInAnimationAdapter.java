/*
 * Wraps another RecyclerView adapter and, through the AnimationAdapter base, animates each bound
 * item's view from a start value up to 1 in horizontal scale and opacity. Rebinds that carry
 * payloads go straight to the wrapped adapter and skip the animation.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

public class MGSVScaleInAnimationAdapter extends AnimationAdapter {

    /**
     * With the default value, a view starts at 80% width scale and 80% opacity.
     */
    private static final float DEFAULT_SCALE_FROM = 0.8f;
    private final float mFrom;

    public MGSVScaleInAnimationAdapter(RecyclerView.Adapter wrappedAdapter) {
        this(wrappedAdapter, DEFAULT_SCALE_FROM);
    }

    public MGSVScaleInAnimationAdapter(RecyclerView.Adapter wrappedAdapter, float from) {
        super(wrappedAdapter);
        mFrom = from;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Only scaleX is animated, not scaleY, and alpha uses the same start value, so from also
        // sets the starting opacity; for example, from 0.5 starts at half width and half opacity.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f),
                ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f)
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A full bind with no payloads, or a missing wrapped adapter, goes through the base class
        // path that runs the animators. A payload bind skips that path so partial updates do not
        // replay the scale-in.
        if (payloads == null || payloads.isEmpty() || getWrappedAdapter() == null) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            getWrappedAdapter().onBindViewHolder(holder, position, payloads);
        }

    }
}
