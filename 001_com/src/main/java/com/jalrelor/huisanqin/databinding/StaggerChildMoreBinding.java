/*
 * Declares the binding for the stagger_child_more layout, which exposes only the image view
 * publicly and holds one bindable WaterfallBean. A subclass implements setWaterfall to refresh the
 * image from the bean. inflate is the entry point: it inflates the layout and returns its binding.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.WaterfallBean;

import app.res.LayoutIds;

public abstract class StaggerChildMoreBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;

    @Bindable
    protected WaterfallBean waterfall;

    protected StaggerChildMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setWaterfall(@Nullable WaterfallBean waterfall);

    @Nullable
    public WaterfallBean getWaterfall() {
        return waterfall;
    }

    @NonNull
    public static StaggerChildMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component when the caller does not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaggerChildMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the stagger_child_more layout into root, attaching it only when attachToRoot is
        // true, and returns the binding created for it.
        return inflateInternal(inflater, LayoutIds.stagger_child_more, root, attachToRoot, component);
    }
}
