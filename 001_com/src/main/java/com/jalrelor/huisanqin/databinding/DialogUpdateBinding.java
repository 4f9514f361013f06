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
 * Views and variables of the update dialog; DialogUpdateBindingImpl sets them.
 */
public abstract class DialogUpdateBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView contentText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;

    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;

    @Bindable
    protected Boolean forceUpdate;
    @Bindable
    protected Integer progress;
    @Bindable
    protected com.jalrelor.huisanqin.bean.UpdateBean updateBean;
    @Bindable
    protected com.jalrelor.huisanqin.ui.dialog.UpdateDialog dialog;

    protected DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatButton confirmButton, androidx.appcompat.widget.AppCompatTextView contentText, androidx.appcompat.widget.AppCompatImageView imageView, androidx.core.widget.ContentLoadingProgressBar progressBar, androidx.appcompat.widget.AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.contentText = contentText;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    public abstract void setForceUpdate(@Nullable Boolean forceUpdate);

    @Nullable
    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public abstract void setProgress(@Nullable Integer progress);

    @Nullable
    public Integer getProgress() {
        return progress;
    }

    public abstract void setUpdateBean(@Nullable com.jalrelor.huisanqin.bean.UpdateBean updateBean);

    @Nullable
    public com.jalrelor.huisanqin.bean.UpdateBean getUpdateBean() {
        return updateBean;
    }

    public abstract void setDialog(@Nullable com.jalrelor.huisanqin.ui.dialog.UpdateDialog dialog);

    @Nullable
    public com.jalrelor.huisanqin.ui.dialog.UpdateDialog getDialog() {
        return dialog;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogUpdateBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_update, root, attachToRoot, component);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUpdateBinding bind(@NonNull View view) {
        return (DialogUpdateBinding) DataBindingUtil.bind(view);
    }
}
