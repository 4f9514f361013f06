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
 * The headlines floor: its picture and the headlines taking turns.
 */
public abstract class HomeFloorNoticeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;

    @NonNull
    public final com.jalrelor.huisanqin.view.TextBannerView bannerView;



    protected HomeFloorNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageView, com.jalrelor.huisanqin.view.TextBannerView bannerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.bannerView = bannerView;
    }

    @NonNull
    public static HomeFloorNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeFloorNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HomeFloorNoticeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.home_floor_notice, root, attachToRoot, component);
    }

    @NonNull
    public static HomeFloorNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFloorNoticeBinding bind(@NonNull View view) {
        return (HomeFloorNoticeBinding) DataBindingUtil.bind(view);
    }
}
