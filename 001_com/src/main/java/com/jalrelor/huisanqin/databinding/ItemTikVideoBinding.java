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
 * A page of the short-video feed.
 */
public abstract class ItemTikVideoBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrelor.huisanqin.tik.videoview.VOLCVideoView videoView;



    protected ItemTikVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalrelor.huisanqin.tik.videoview.VOLCVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
    }

    @NonNull
    public static ItemTikVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTikVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemTikVideoBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_tik_video, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTikVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTikVideoBinding bind(@NonNull View view) {
        return (ItemTikVideoBinding) DataBindingUtil.bind(view);
    }
}
