/*
 * Binds ButterKnife-annotated members once a content layout is set, and releases that binding when
 * the host's destroy lifecycle callback runs. setContentView must be called for a binding to
 * exist, and the destroy hook skips unbinding when none was made.
 */
package com.zendarel.base.ring.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class RingBaseView extends RingAppView {
    public Unbinder unbinder;

    @Override
    public void onActivityDestroyLife(LifecycleOwner lifecycleOwner) {
        super.onActivityDestroyLife(lifecycleOwner);
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public RingBaseView(Context context) {
        super(context);
    }

    public RingBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is inflated so the annotated views can be looked up.
        this.unbinder = ButterKnife.bind(this, this);
    }
}
