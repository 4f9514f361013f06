/*
 * Declares the abstract binding for a login layout. It holds fourteen view references fixed at
 * construction and three bindable variables, message, visibility and fragment. A subclass
 * implements their setters to update views and route clicks to the fragment.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.ui.login.LoginSimFragment;

public abstract class FragmentLoginSimBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final AppCompatCheckBox agreeCheck;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout smsLayout;

    @NonNull
    public final AppCompatButton loginButton;

    @NonNull
    public final ConstraintLayout otherLayout;

    @NonNull
    public final AppCompatTextView percentText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView forgetPasswordText;

    @NonNull
    public final AppCompatTextView registerText;

    @NonNull
    public final View progressView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView agreementText;

    /**
     * The variables are protected and have no getters, so only subclasses and this package can
     * read them back. Visibility is a boxed Integer, so null is a legal value.
     */
    @Bindable
    protected String message;
    @Bindable
    protected Integer visibility;
    @Bindable
    protected LoginSimFragment fragment;

    /**
     * Views are stored in argument order without checks. The caller must pass views already found
     * under root. Swapping two of the many AppCompatTextView arguments still compiles but binds
     * the wrong view.
     */
    protected FragmentLoginSimBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView backButton, LinearLayout headerBar, AppCompatCheckBox agreeCheck, LinearLayout infoLayout, LinearLayout smsLayout, AppCompatButton loginButton, ConstraintLayout otherLayout, AppCompatTextView percentText, AppCompatTextView messageText, AppCompatTextView forgetPasswordText, AppCompatTextView registerText, View progressView, AppCompatTextView titleText, AppCompatTextView agreementText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.headerBar = headerBar;
        this.agreeCheck = agreeCheck;
        this.infoLayout = infoLayout;
        this.smsLayout = smsLayout;
        this.loginButton = loginButton;
        this.otherLayout = otherLayout;
        this.percentText = percentText;
        this.messageText = messageText;
        this.forgetPasswordText = forgetPasswordText;
        this.registerText = registerText;
        this.progressView = progressView;
        this.titleText = titleText;
        this.agreementText = agreementText;
    }

    /**
     * Each setter accepts null, as its annotation allows; the subclass defines what a null
     * message, visibility or fragment does to the views.
     */
    public abstract void setMessage(@Nullable String message);
    public abstract void setVisibility(@Nullable Integer visibility);
    public abstract void setFragment(@Nullable LoginSimFragment fragment);

}
