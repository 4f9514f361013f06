/*
 * Declares the abstract binding for a login layout that includes two AppCompatEditText inputs. It
 * keeps eighteen final view references that a subclass supplies once through the constructor. It
 * also declares three bindable variables: the fragment, a visibility Integer and an enabled
 * Boolean. The subclass must implement their setters to carry each value into the views; callers
 * reach the views directly through the public fields.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.ui.login.LoginSmsFragment;

public abstract class FragmentLoginSmsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final AppCompatCheckBox agreeCheck;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final AppCompatEditText phoneEdit;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final AppCompatButton sendCodeButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatEditText codeEdit;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final AppCompatTextView passwordText;

    @NonNull
    public final LinearLayout otherLayout;

    @NonNull
    public final AppCompatTextView forgetText;

    @NonNull
    public final AppCompatTextView registerText;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final AppCompatTextView protocolText;

    @NonNull
    public final AppCompatTextView agreementText;

    /**
     * All three are boxed or object types, so null is a valid value. None has a getter, so only
     * subclasses and this package can read them back.
     */
    @Bindable
    protected LoginSmsFragment fragment;
    @Bindable
    protected Integer visibility;
    @Bindable
    protected Boolean enabled;

    /**
     * Views are stored in argument order without checks, and each must already belong to root.
     * Swapping two arguments of the same type, such as the two edit fields or any of the text
     * views, still compiles but binds the wrong view to a field. localFieldCount is passed
     * straight to the base class.
     */
    protected FragmentLoginSmsBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView backButton, LinearLayout headerBar, AppCompatCheckBox agreeCheck, AppCompatTextView titleText, LinearLayout phoneLayout, AppCompatEditText phoneEdit, LinearLayout codeLayout, AppCompatButton sendCodeButton, ConstraintLayout rootLayout, AppCompatEditText codeEdit, LinearLayout passwordLayout, AppCompatTextView passwordText, LinearLayout otherLayout, AppCompatTextView forgetText, AppCompatTextView registerText, View placeholderView, AppCompatTextView protocolText, AppCompatTextView agreementText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.headerBar = headerBar;
        this.agreeCheck = agreeCheck;
        this.titleText = titleText;
        this.phoneLayout = phoneLayout;
        this.phoneEdit = phoneEdit;
        this.codeLayout = codeLayout;
        this.sendCodeButton = sendCodeButton;
        this.rootLayout = rootLayout;
        this.codeEdit = codeEdit;
        this.passwordLayout = passwordLayout;
        this.passwordText = passwordText;
        this.otherLayout = otherLayout;
        this.forgetText = forgetText;
        this.registerText = registerText;
        this.placeholderView = placeholderView;
        this.protocolText = protocolText;
        this.agreementText = agreementText;
    }

    /**
     * These setters have no bodies here. Each subclass decides how a null fragment, visibility or
     * enabled value reaches the views, for example whether a null Boolean counts as false.
     */
    public abstract void setFragment(@Nullable LoginSmsFragment fragment);
    public abstract void setVisibility(@Nullable Integer visibility);
    public abstract void setEnabled(@Nullable Boolean enabled);

}
