/*
 * Base type for the hitch dialog binding. It exposes actionButton, contentText and titleText, and
 * holds two bindable values: hitchItem, whose title and content fill the texts, and dialog, which
 * receives the action click. Its inflate methods create the concrete binding from
 * LayoutIds.dialog_hitch.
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

import com.jalrelor.huisanqin.bean.HitchBean;
import com.jalrelor.huisanqin.ui.dialog.HitchDialog;

import app.res.LayoutIds;

public abstract class DialogHitchBinding extends ViewDataBinding {

    /**
     * When this is null, both texts are set to null on the next pass.
     */
    @Bindable protected HitchBean mHitchItem;
    /**
     * Read when actionButton is clicked. While it is null, the click does nothing.
     */
    @Bindable protected HitchDialog mDialog;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView contentText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * The implementation raises a dirty bit so the texts follow the new item.
     */
    public abstract void setHitchItem(@Nullable HitchBean hitchItem);
    public abstract void setDialog(@Nullable HitchDialog dialog);

    protected DialogHitchBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.appcompat.widget.AppCompatTextView contentText
        , androidx.appcompat.widget.AppCompatTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    /**
     * Delegates using DataBindingUtil's default component.
     */
    @NonNull
    public static DialogHitchBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHitchBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object bindingComponent) {
        return (DialogHitchBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_hitch, root, attachToRoot, bindingComponent);
    }

}
