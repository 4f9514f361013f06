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
 * The notice that the module's service is not reachable now.
 */
public abstract class DialogNoticeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView contentText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButton;



    protected DialogNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView contentText, androidx.appcompat.widget.AppCompatButton confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogNoticeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_notice, root, attachToRoot, component);
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogNoticeBinding bind(@NonNull View view) {
        return (DialogNoticeBinding) DataBindingUtil.bind(view);
    }
}
