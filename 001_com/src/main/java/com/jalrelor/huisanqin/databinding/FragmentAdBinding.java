/*
 * Abstract binding for an ad screen, exposing an image, a guideline and two plain views whose
 * heights are driven by data. Its bindable inputs are an AdFragment.AdListener for clicks, a
 * count, an indicator size, a title and the AdBean. The concrete class stores each one through the
 * abstract setters and applies it in its binding pass.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.AdBean;
import com.jalrelor.huisanqin.ui.ad.AdFragment;

public abstract class FragmentAdBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final View indicatorView;
    @NonNull
    public final View countView;
    /**
     * listener and ad are read by FragmentAdBindingImpl only when a click arrives, never while
     * drawing views.
     */
    @Bindable
    protected AdFragment.AdListener listener;
    /**
     * count and indicatorSize are nullable; the Impl unboxes null to 0 before sizing a view.
     */
    @Bindable
    protected Integer count;
    @Bindable
    protected Integer indicatorSize;
    @Bindable
    protected String title;
    @Bindable
    protected AdBean ad;

    /**
     * All four view references are final and assigned once here, from slots the Impl maps out of
     * the layout.
     */
    protected FragmentAdBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView image, Guideline guideline, View indicatorView, View countView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.guideline = guideline;
        this.indicatorView = indicatorView;
        this.countView = countView;
    }

    public abstract void setIndicatorSize(@Nullable Integer indicatorSize);

    public abstract void setAd(@Nullable AdBean ad);

    public abstract void setListener(@Nullable AdFragment.AdListener listener);

    public abstract void setCount(@Nullable Integer count);

    public abstract void setTitle(@Nullable String title);
}
