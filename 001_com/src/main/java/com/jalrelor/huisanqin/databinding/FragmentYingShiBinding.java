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
 * A video channel page: its buttons and the video SDK's list.
 */
public abstract class FragmentYingShiBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View statusBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.jalrelor.huisanqin.view.NestedScrollableHolder nestedHolder;

    @Bindable
    protected Integer index;

    protected FragmentYingShiBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View statusBar, androidx.recyclerview.widget.RecyclerView recyclerView, com.jalrelor.huisanqin.view.NestedScrollableHolder nestedHolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBar = statusBar;
        this.recyclerView = recyclerView;
        this.nestedHolder = nestedHolder;
    }

    public abstract void setIndex(@Nullable Integer index);

    @Nullable
    public Integer getIndex() {
        return index;
    }

    @NonNull
    public static FragmentYingShiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentYingShiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentYingShiBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_ying_shi, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentYingShiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentYingShiBinding bind(@NonNull View view) {
        return (FragmentYingShiBinding) DataBindingUtil.bind(view);
    }
}
