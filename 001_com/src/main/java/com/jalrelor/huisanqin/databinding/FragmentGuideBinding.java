/*
 * Abstract binding for a guide screen holding a ViewPager2 and an indicator view, with one
 * bindable position value that the concrete class turns into the indicator's height.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentGuideBinding extends ViewDataBinding {
    @NonNull
    public final View indicator;
    @NonNull
    public final ViewPager2 pager;
    /**
     * Stored by setPosition; null is allowed.
     */
    @Bindable
    protected Integer position;

    protected FragmentGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View indicator, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.pager = pager;
    }

    public abstract void setPosition(@Nullable Integer position);
}
