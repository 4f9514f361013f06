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
 * A floor of one big entry and two small ones.
 */
public abstract class HomeFloorOneTwoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageOne;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageTwo;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageThree;

    @Bindable
    protected com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularOne;
    @Bindable
    protected com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularTwo;
    @Bindable
    protected com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularThree;

    protected HomeFloorOneTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageOne, androidx.appcompat.widget.AppCompatImageView imageTwo, androidx.appcompat.widget.AppCompatImageView imageThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
    }

    public abstract void setModularOne(@Nullable com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularOne);

    @Nullable
    public com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO getModularOne() {
        return modularOne;
    }

    public abstract void setModularTwo(@Nullable com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularTwo);

    @Nullable
    public com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO getModularTwo() {
        return modularTwo;
    }

    public abstract void setModularThree(@Nullable com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularThree);

    @Nullable
    public com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO getModularThree() {
        return modularThree;
    }

    @NonNull
    public static HomeFloorOneTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeFloorOneTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HomeFloorOneTwoBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.home_floor_one_two, root, attachToRoot, component);
    }

    @NonNull
    public static HomeFloorOneTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFloorOneTwoBinding bind(@NonNull View view) {
        return (HomeFloorOneTwoBinding) DataBindingUtil.bind(view);
    }
}
