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
 * The play page: its title, the area of its tab and the tabs (games, music, reading, VR).
 */
public abstract class FragmentPlayBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View statusBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigationView;

    @NonNull
    public final android.widget.LinearLayout controlLayout;

    @Bindable
    protected com.jalrelor.huisanqin.ui.play.PlayFrament fragment;
    @Bindable
    protected Boolean playing;
    @Bindable
    protected Integer position;
    @Bindable
    protected Boolean showControls;
    @Bindable
    protected String title;

    protected FragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View statusBar, androidx.appcompat.widget.AppCompatTextView titleText, com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigationView, android.widget.LinearLayout controlLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBar = statusBar;
        this.titleText = titleText;
        this.bottomNavigationView = bottomNavigationView;
        this.controlLayout = controlLayout;
    }

    public abstract void setFragment(@Nullable com.jalrelor.huisanqin.ui.play.PlayFrament fragment);

    @Nullable
    public com.jalrelor.huisanqin.ui.play.PlayFrament getFragment() {
        return fragment;
    }

    public abstract void setPlaying(@Nullable Boolean playing);

    @Nullable
    public Boolean getPlaying() {
        return playing;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    public abstract void setShowControls(@Nullable Boolean showControls);

    @Nullable
    public Boolean getShowControls() {
        return showControls;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }

    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentPlayBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_play, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPlayBinding bind(@NonNull View view) {
        return (FragmentPlayBinding) DataBindingUtil.bind(view);
    }
}
