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
 * Views and variables of the code scanner; FragmentScanBindingImpl sets them.
 */
public abstract class FragmentScanBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backButton;

    @NonNull
    public final android.widget.LinearLayout headerBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView flashButton;

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final cn.bingoogolapple.qrcode.zxing.ZXingView scanView;

    @Bindable
    protected Integer mPosition;
    @Bindable
    protected com.jalrelor.huisanqin.ui.other.ScanFragment mFragment;

    protected FragmentScanBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView backButton, android.widget.LinearLayout headerBar, androidx.appcompat.widget.AppCompatImageView flashButton, android.view.View divider, androidx.appcompat.widget.AppCompatTextView titleText, cn.bingoogolapple.qrcode.zxing.ZXingView scanView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.headerBar = headerBar;
        this.flashButton = flashButton;
        this.divider = divider;
        this.titleText = titleText;
        this.scanView = scanView;
    }

    public abstract void setPosition(@Nullable Integer mPosition);

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setFragment(@Nullable com.jalrelor.huisanqin.ui.other.ScanFragment mFragment);

    @Nullable
    public com.jalrelor.huisanqin.ui.other.ScanFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentScanBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_scan, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentScanBinding bind(@NonNull View view) {
        return (FragmentScanBinding) DataBindingUtil.bind(view);
    }
}
