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
 * The video watch history: its title and list.
 */
public abstract class FragmentMiGuHistoryBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.ProgressBar loadingView;

    @Bindable
    protected com.jalrelor.huisanqin.ui.main.video.MiGuHistoryFragment fragment;
    @Bindable
    protected Boolean loading;
    @Bindable
    protected String title;

    protected FragmentMiGuHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView backButton, androidx.appcompat.widget.AppCompatTextView titleText, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.ProgressBar loadingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    public abstract void setFragment(@Nullable com.jalrelor.huisanqin.ui.main.video.MiGuHistoryFragment fragment);

    @Nullable
    public com.jalrelor.huisanqin.ui.main.video.MiGuHistoryFragment getFragment() {
        return fragment;
    }

    public abstract void setLoading(@Nullable Boolean loading);

    @Nullable
    public Boolean getLoading() {
        return loading;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }

    @NonNull
    public static FragmentMiGuHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMiGuHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMiGuHistoryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_mi_gu_history, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMiGuHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMiGuHistoryBinding bind(@NonNull View view) {
        return (FragmentMiGuHistoryBinding) DataBindingUtil.bind(view);
    }
}
