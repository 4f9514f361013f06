/*
 * Declares the binding for the stagger_child_ad layout. It exposes the image and content views as
 * public fields and holds one bindable WaterfallBean. A subclass implements setWaterfall to
 * refresh the views from that bean. Callers get an instance through inflate, which inflates the
 * layout and returns its binding.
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

public abstract class StaggerChildAdBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView contentView;

    @Bindable
    protected WaterfallBean waterfall;

    protected StaggerChildAdBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imageView, AppCompatTextView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.contentView = contentView;
    }

    public abstract void setWaterfall(@Nullable WaterfallBean waterfall);

    @Nullable
    public WaterfallBean getWaterfall() {
        return waterfall;
    }

    @NonNull
    public static StaggerChildAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers that have no component of their own can
        // use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaggerChildAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id into root and attaches it only when attachToRoot
        // is true. It then returns the binding created for the layout.
        return inflateInternal(inflater, LayoutIds.stagger_child_ad, root, attachToRoot, component);
    }
}
