/*
 * Abstract binding for a layout with a nested-scroll holder, an empty-state layout and a
 * RecyclerView, exposed as public final fields. It also carries a bindable position, and a
 * subclass must implement its setter.
 */
package com.jalrelor.huisanqin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.view.NestedScrollableHolder;

public abstract class FragmentMGRingBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected Integer position;
    // views
    @NonNull
    public final NestedScrollableHolder scrollHolder;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView ringList;

    /**
     * Stores the views exactly as passed, so the caller must supply them already cast and in this
     * order.
     */
    protected FragmentMGRingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , NestedScrollableHolder scrollHolder
        , LinearLayout emptyLayout
        , androidx.recyclerview.widget.RecyclerView ringList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollHolder = scrollHolder;
        this.emptyLayout = emptyLayout;
        this.ringList = ringList;
    }
    /**
     * position is an Integer, so callers may pass null.
     */
    public abstract void setPosition(@Nullable Integer position);
}
