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
 * The city picker's located city.
 */
public abstract class PopCityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView departureText;

    @Bindable
    protected com.jalrelor.huisanqin.bean.CityBean departureCity;

    protected PopCityBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView departureText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.departureText = departureText;
    }

    public abstract void setDepartureCity(@Nullable com.jalrelor.huisanqin.bean.CityBean departureCity);

    @Nullable
    public com.jalrelor.huisanqin.bean.CityBean getDepartureCity() {
        return departureCity;
    }

    @NonNull
    public static PopCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PopCityBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.pop_city, root, attachToRoot, component);
    }

    @NonNull
    public static PopCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopCityBinding bind(@NonNull View view) {
        return (PopCityBinding) DataBindingUtil.bind(view);
    }
}
