/*
 * Abstract binding for the dialog_wait layout, exposing no views or variables beyond the root;
 * both inflate paths go through inflateWithComponent.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class DialogWaitBinding extends ViewDataBinding {
    protected DialogWaitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which may be null.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWaitBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself. The cast throws if the binding created for dialog_wait is not a
        // DialogWaitBinding.
        return (DialogWaitBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_wait, null, false, component);
    }
}
