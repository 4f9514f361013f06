/*
 * Declares the shape of the SUP SIM login binding: fifteen public views handed in by a subclass
 * constructor, and three bindable variables whose abstract setters a subclass must implement.
 * Callers reach the views directly through the final fields and change state through setChecked,
 * setFragment and setStep.
 */
package com.jalrelor.huisanqin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.ui.login.LoginSupSimFragment;

public abstract class FragmentLoginSupBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected Boolean checked;
    @Bindable
    protected LoginSupSimFragment fragment;
    /**
     * step is an Integer and may be null; the implementation below unboxes null as 0.
     */
    @Bindable
    protected Integer step;
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView logoImage;
    @NonNull
    public final android.widget.LinearLayout phoneLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox agreeCheck;
    @NonNull
    public final android.widget.LinearLayout codeLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText phoneInput;
    @NonNull
    public final android.widget.LinearLayout passLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton loginButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView infoText;
    @NonNull
    public final android.widget.LinearLayout inputLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView linkText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView otherText;

    /**
     * The views arrive already located and cast, and the constructor only stores them, so the
     * caller must pass them in exactly this parameter order. _localFieldCount goes to
     * ViewDataBinding, which sizes its observable-field tracking from it.
     */
    protected FragmentLoginSupBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView logoImage
        , android.widget.LinearLayout phoneLayout
        , androidx.appcompat.widget.AppCompatCheckBox agreeCheck
        , android.widget.LinearLayout codeLayout
        , androidx.appcompat.widget.AppCompatEditText phoneInput
        , android.widget.LinearLayout passLayout
        , androidx.appcompat.widget.AppCompatButton loginButton
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatTextView infoText
        , android.widget.LinearLayout inputLayout
        , androidx.appcompat.widget.AppCompatTextView hintText
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.view.View divider
        , androidx.appcompat.widget.AppCompatTextView linkText
        , androidx.appcompat.widget.AppCompatTextView otherText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.phoneLayout = phoneLayout;
        this.agreeCheck = agreeCheck;
        this.codeLayout = codeLayout;
        this.phoneInput = phoneInput;
        this.passLayout = passLayout;
        this.loginButton = loginButton;
        this.rootLayout = rootLayout;
        this.infoText = infoText;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
        this.titleText = titleText;
        this.divider = divider;
        this.linkText = linkText;
        this.otherText = otherText;
    }
    /**
     * The implementation stores the value, sets a dirty bit and requests a rebind; all three
     * setters accept null.
     */
    public abstract void setChecked(@Nullable Boolean Checked);
    public abstract void setFragment(@Nullable LoginSupSimFragment Fragment);
    public abstract void setStep(@Nullable Integer step);
}
