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
 * A number of the SMS login's drop-down list.
 */
public abstract class ItemPopPhoneBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phoneText;

    @Bindable
    protected String mobile;

    protected ItemPopPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView phoneText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneText = phoneText;
    }

    public abstract void setMobile(@Nullable String mobile);

    @Nullable
    public String getMobile() {
        return mobile;
    }

    @NonNull
    public static ItemPopPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPopPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPopPhoneBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_pop_phone, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPopPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPopPhoneBinding bind(@NonNull View view) {
        return (ItemPopPhoneBinding) DataBindingUtil.bind(view);
    }
}
