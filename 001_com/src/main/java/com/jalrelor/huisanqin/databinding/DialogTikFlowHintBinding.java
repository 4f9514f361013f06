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
 * A hint about the short videos' data use.
 */
public abstract class DialogTikFlowHintBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView contentText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButton;

    @Bindable
    protected String text;

    protected DialogTikFlowHintBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView contentText, androidx.appcompat.widget.AppCompatButton confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.confirmButton = confirmButton;
    }

    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public static DialogTikFlowHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTikFlowHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogTikFlowHintBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_tik_flow_hint, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTikFlowHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTikFlowHintBinding bind(@NonNull View view) {
        return (DialogTikFlowHintBinding) DataBindingUtil.bind(view);
    }
}
