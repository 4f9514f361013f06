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
 * A page of the module that is one web page, pulled down to reload.
 */
public abstract class FragmentOnlyWebBinding extends ViewDataBinding {
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh;

    @NonNull
    public final com.scwang.smart.refresh.header.ClassicsHeader header;

    @NonNull
    public final com.jalrelor.huisanqin.view.OwnWeb webView;



    protected FragmentOnlyWebBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh, com.scwang.smart.refresh.header.ClassicsHeader header, com.jalrelor.huisanqin.view.OwnWeb webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.smartRefresh = smartRefresh;
        this.header = header;
        this.webView = webView;
    }

    @NonNull
    public static FragmentOnlyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOnlyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentOnlyWebBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_only_web, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOnlyWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOnlyWebBinding bind(@NonNull View view) {
        return (FragmentOnlyWebBinding) DataBindingUtil.bind(view);
    }
}
