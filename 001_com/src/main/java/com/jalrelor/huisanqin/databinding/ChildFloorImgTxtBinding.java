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
 * An entry of a floor as its picture and title.
 */
public abstract class ChildFloorImgTxtBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    @Bindable
    protected com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modulars;

    protected ChildFloorImgTxtBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView image, androidx.appcompat.widget.AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
    }

    public abstract void setModulars(@Nullable com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modulars);

    @Nullable
    public com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO getModulars() {
        return modulars;
    }

    @NonNull
    public static ChildFloorImgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChildFloorImgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ChildFloorImgTxtBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.child_floor_img_txt, root, attachToRoot, component);
    }

    @NonNull
    public static ChildFloorImgTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChildFloorImgTxtBinding bind(@NonNull View view) {
        return (ChildFloorImgTxtBinding) DataBindingUtil.bind(view);
    }
}
