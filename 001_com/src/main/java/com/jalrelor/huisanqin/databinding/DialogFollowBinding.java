/*
 * Base type for the follow dialog binding. It exposes hsqTvMsg, myFocus and the root rootView as
 * public final fields and holds the bindable stateValue. Its inflate methods create the concrete
 * binding from LayoutIds.dialog_follow through ViewDataBinding.inflateInternal.
 */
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

public abstract class DialogFollowBinding extends ViewDataBinding {

    /**
     * Set through setStateValue or setVariable, and may be null.
     */
    @Bindable protected Integer mStateValue;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hsqTvMsg;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView myFocus;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * Each concrete binding decides whether a new value triggers a rebind.
     */
    public abstract void setStateValue(@Nullable Integer stateValue);

    protected DialogFollowBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView hsqTvMsg
        , androidx.appcompat.widget.AppCompatTextView myFocus
        , androidx.coordinatorlayout.widget.CoordinatorLayout rootView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hsqTvMsg = hsqTvMsg;
        this.myFocus = myFocus;
        this.rootView = rootView;
    }

    /**
     * Delegates using DataBindingUtil's default component.
     */
    @NonNull
    public static DialogFollowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFollowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object bindingComponent) {
        return (DialogFollowBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_follow, root, attachToRoot, bindingComponent);
    }

}
