/*
 * Base type for the first-run dialog binding. It exposes the layout's two buttons, checkbox,
 * content, container, perTxt and title views as public final fields, and holds the bindable dialog
 * that receives clicks. Its inflate methods create the concrete binding from
 * LayoutIds.dialog_first, and that binding must implement setDialog.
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

import com.jalrelor.huisanqin.ui.dialog.FirstInDialog;

import app.res.LayoutIds;

public abstract class DialogFirstBinding extends ViewDataBinding {

    /**
     * The concrete binding's click handlers read this field at click time. While it is null,
     * clicks are ignored.
     */
    @Bindable protected FirstInDialog mDialog;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton leftButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton rightButton;
    @NonNull
    public final android.widget.CheckBox check;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView content;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView perTxt;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    /**
     * The implementation stores the dialog and requests a rebind, but no view is redrawn because
     * of it.
     */
    public abstract void setDialog(@Nullable FirstInDialog dialog);

    /**
     * The subclass passes the views in this parameter order, taken from its mapped binding array.
     */
    protected DialogFirstBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton leftButton
        , androidx.appcompat.widget.AppCompatButton rightButton
        , android.widget.CheckBox check
        , androidx.appcompat.widget.AppCompatTextView content
        , android.widget.LinearLayout container
        , androidx.appcompat.widget.AppCompatTextView perTxt
        , androidx.appcompat.widget.AppCompatTextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.check = check;
        this.content = content;
        this.container = container;
        this.perTxt = perTxt;
        this.title = title;
    }

    /**
     * Delegates using DataBindingUtil's default component.
     */
    @NonNull
    public static DialogFirstBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFirstBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object bindingComponent) {
        return (DialogFirstBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_first, root, attachToRoot, bindingComponent);
    }

}
