/*
 * Base type for the comment dialog binding. It holds the four views of the comment layout as
 * public final fields along with the bindable stateValue. Its inflate methods create the concrete
 * binding from LayoutIds.dialog_comment through ViewDataBinding.inflateInternal.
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

public abstract class DialogCommentBinding extends ViewDataBinding {

    /**
     * The concrete binding reads this to size the mask view. It stays null until a value is set.
     */
    @Bindable protected Integer mStateValue;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView close;
    @NonNull
    public final View mask;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    @NonNull
    public final com.jalrelor.huisanqin.view.OwnWeb webView;

    /**
     * The subclass passes the views in this parameter order, taken from its mapped binding array.
     */
    protected DialogCommentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView close
        , View mask
        , androidx.coordinatorlayout.widget.CoordinatorLayout rootView
        , com.jalrelor.huisanqin.view.OwnWeb webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.mask = mask;
        this.rootView = rootView;
        this.webView = webView;
    }

    /**
     * Uses DataBindingUtil's default component. A non-null root with attachToRoot false only
     * supplies layout params and does not add the view.
     */
    @NonNull
    public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object bindingComponent) {
        return (DialogCommentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_comment, root, attachToRoot, bindingComponent);
    }

}
