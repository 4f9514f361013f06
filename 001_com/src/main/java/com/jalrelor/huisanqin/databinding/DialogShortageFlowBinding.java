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
 * The notice that the user's mobile data is running out, with a link to buy more.
 */
public abstract class DialogShortageFlowBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView firstText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton jumpButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeButton;



    protected DialogShortageFlowBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView firstText, androidx.appcompat.widget.AppCompatTextView secondText, androidx.appcompat.widget.AppCompatButton jumpButton, androidx.appcompat.widget.AppCompatImageView closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.jumpButton = jumpButton;
        this.closeButton = closeButton;
    }

    @NonNull
    public static DialogShortageFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogShortageFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogShortageFlowBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_shortage_flow, root, attachToRoot, component);
    }

    @NonNull
    public static DialogShortageFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogShortageFlowBinding bind(@NonNull View view) {
        return (DialogShortageFlowBinding) DataBindingUtil.bind(view);
    }
}
