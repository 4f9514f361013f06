/*
 * Abstract binding for the splash layout. It holds five views that the subclass constructor passes
 * in and stores in final fields, and it declares no variables.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSplashBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView testImage;
    @NonNull
    public final AppCompatImageView textImage;
    @NonNull
    public final AppCompatTextView titleView;

    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline guideline
            , ConstraintLayout rootLayout
            , AppCompatImageView testImage
            , AppCompatImageView textImage
            , AppCompatTextView titleView
    ) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed
        // fields from it. Each view is then stored unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.rootLayout = rootLayout;
        this.testImage = testImage;
        this.textImage = textImage;
        this.titleView = titleView;
    }
}
