package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

/**
 * A short video of the home page's video floor: its poster and title, and its place in the row.
 */
public abstract class ChildFloorTikBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    @Bindable
    protected com.jalrelor.huisanqin.bean.TikBean tik;
    @Bindable
    protected Integer position;

    protected ChildFloorTikBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView image, androidx.appcompat.widget.AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
    }

    public abstract void setTik(@Nullable com.jalrelor.huisanqin.bean.TikBean tik);

    @Nullable
    public com.jalrelor.huisanqin.bean.TikBean getTik() {
        return tik;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    @NonNull
    public static ChildFloorTikBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChildFloorTikBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ChildFloorTikBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.child_floor_tik, root, attachToRoot, component);
    }

    @NonNull
    public static ChildFloorTikBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChildFloorTikBinding bind(@NonNull View view) {
        return (ChildFloorTikBinding) DataBindingUtil.bind(view);
    }
}
