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
 * A floor that shows nothing.
 */
public abstract class HomeFloorEmtryBinding extends ViewDataBinding {



    protected HomeFloorEmtryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static HomeFloorEmtryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeFloorEmtryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HomeFloorEmtryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.home_floor_emtry, root, attachToRoot, component);
    }

    @NonNull
    public static HomeFloorEmtryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFloorEmtryBinding bind(@NonNull View view) {
        return (HomeFloorEmtryBinding) DataBindingUtil.bind(view);
    }
}
