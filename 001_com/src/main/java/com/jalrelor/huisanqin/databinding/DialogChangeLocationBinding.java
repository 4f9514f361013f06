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
 * Views and variables of the dialog that offers to change to the located city; DialogChangeLocationBindingImpl sets them.
 */
public abstract class DialogChangeLocationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton cancelButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView contentText;

    @Bindable
    protected String provinceName;
    @Bindable
    protected String cityName;
    @Bindable
    protected com.jalrelor.huisanqin.ui.dialog.ChangeLocationDialog dialog;

    protected DialogChangeLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatButton cancelButton, androidx.appcompat.widget.AppCompatButton confirmButton, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    public abstract void setProvinceName(@Nullable String provinceName);

    @Nullable
    public String getProvinceName() {
        return provinceName;
    }

    public abstract void setCityName(@Nullable String cityName);

    @Nullable
    public String getCityName() {
        return cityName;
    }

    public abstract void setDialog(@Nullable com.jalrelor.huisanqin.ui.dialog.ChangeLocationDialog dialog);

    @Nullable
    public com.jalrelor.huisanqin.ui.dialog.ChangeLocationDialog getDialog() {
        return dialog;
    }

    @NonNull
    public static DialogChangeLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogChangeLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogChangeLocationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_change_location, root, attachToRoot, component);
    }

    @NonNull
    public static DialogChangeLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogChangeLocationBinding bind(@NonNull View view) {
        return (DialogChangeLocationBinding) DataBindingUtil.bind(view);
    }
}
