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
 * A video of the watch history: its picture, name and introduction.
 */
public abstract class ItemHistoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView coverImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    @Bindable
    protected String coverUrl;
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;

    protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout rootLayout, androidx.appcompat.widget.AppCompatImageView coverImage, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setCoverUrl(@Nullable String coverUrl);

    @Nullable
    public String getCoverUrl() {
        return coverUrl;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemHistoryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_history, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHistoryBinding bind(@NonNull View view) {
        return (ItemHistoryBinding) DataBindingUtil.bind(view);
    }
}
