/*
 * Declares the binding for the stagger_child_rights layout. Three views are public (the collect
 * icon, the image and the content text), and one WaterfallBean is bindable. setWaterfall is left
 * abstract for the subclass that updates the views. inflate inflates the layout and returns its
 * binding.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.WaterfallBean;

import app.res.LayoutIds;

public abstract class StaggerChildRightsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView collectView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView contentView;

    @Bindable
    protected WaterfallBean waterfall;

    /**
     * The argument order matches the subclass call, which passes binding indexes 5, 1 and 2 for
     * the collect icon, image and content.
     */
    protected StaggerChildRightsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView collectView, AppCompatImageView imageView, AppCompatTextView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collectView = collectView;
        this.imageView = imageView;
        this.contentView = contentView;
    }

    public abstract void setWaterfall(@Nullable WaterfallBean waterfall);

    @Nullable
    public WaterfallBean getWaterfall() {
        return waterfall;
    }

    @NonNull
    public static StaggerChildRightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument overload called with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaggerChildRightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates stagger_child_rights into root, attaching it only when attachToRoot is true,
        // and returns the binding created for it.
        return inflateInternal(inflater, LayoutIds.stagger_child_rights, root, attachToRoot, component);
    }
}
