/*
 * Binds the login layout. The constructor locates seventeen binding slots, clears their tags,
 * builds eight click listeners and requests a full first pass. Setters store a variable, mark one
 * dirty bit under a lock and request a rebind. executeBindings takes and clears the bits, then
 * sets the message text, a height value on progressView and, on a full pass, all click listeners.
 * Each click calls back into _internalCallbackOnClick, which reads the fragment at that moment and
 * calls one of its methods, or does nothing while it is null.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.BindingVariables;
import app.res.ViewIds;
import app.util3.BindingAdapters;

import callback.ClickListener;

public class FragmentLoginSimBindingImpl extends FragmentLoginSimBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();;
    static {
        sViewsWithIds.put(ViewIds.bar, 11);
        sViewsWithIds.put(ViewIds.check, 12);
        sViewsWithIds.put(ViewIds.per_txt, 13);
        sViewsWithIds.put(ViewIds.title, 14);
        sViewsWithIds.put(ViewIds.info, 15);
        sViewsWithIds.put(ViewIds.other, 16);
    }

    /**
     * The root (slot 0) and two text views (slots 6 and 7) are bound but have no public field in
     * the parent, so they are kept here to receive listeners.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @NonNull
    private final android.widget.TextView mboundView6;

    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * The digit in each callback name does not match its id. Trace by id: mCallback4 is id 1,
     * mCallback3 is 2, mCallback6 is 3, mCallback5 is 4, mCallback8 is 5, mCallback7 is 6,
     * mCallback10 is 7 and mCallback9 is 8.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Bits are 0x1 message, 0x2 fragment, 0x4 visibility and 0x8 full rebind. The value -1 marks
     * everything pending until invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginSimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 17-slot array from root, and the private constructor then casts each
        // slot to its field's type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentLoginSimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Tags are cleared only on views that receive a value or listener in executeBindings.
        // setRootTag stores this binding on root so it can be looked up from the view.
        this.backButton.setTag(null);
        this.smsLayout.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.messageText.setTag(null);
        this.forgetPasswordText.setTag(null);
        this.registerText.setTag(null);
        this.progressView.setTag(null);
        this.agreementText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new ClickListener(this, 8);
        mCallback7 = new ClickListener(this, 6);
        mCallback5 = new ClickListener(this, 4);
        mCallback3 = new ClickListener(this, 2);
        mCallback10 = new ClickListener(this, 7);
        mCallback8 = new ClickListener(this, 5);
        mCallback6 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are checked under the setters' lock; any non-zero bit means a pass is still
        // owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone matches all three masks (0x8, 0x9 and 0xc), so one pass resets the text,
            // the height and every listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((com.jalrelor.huisanqin.ui.login.LoginSimFragment) variable);
        }
        else if (BindingVariables.statusHeight == variableId) {
            setVisibility((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.message);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.jalrelor.huisanqin.ui.login.LoginSimFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setVisibility(@Nullable Integer Visibility) {
        this.visibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.statusHeight);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setter that runs mid-pass schedules
        // a new pass instead of having its bit wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = this.message;
        int visibilityGet = 0;
        java.lang.Integer visibility = this.visibility;

        if ((dirtyFlags & 0xcL) != 0) {
            // safeUnbox maps a null visibility to 0, so setResetHeight is then called with 0.
            visibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(visibility);
        }
        // Listeners are attached only on a full pass, since the same final instances are reused
        // for the binding's lifetime.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback4);
            this.smsLayout.setOnClickListener(mCallback3);
            this.loginButton.setOnClickListener(mCallback6);
            this.mboundView6.setOnClickListener(mCallback5);
            this.mboundView7.setOnClickListener(mCallback8);
            this.forgetPasswordText.setOnClickListener(mCallback10);
            this.registerText.setOnClickListener(mCallback9);
            this.agreementText.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setResetHeight(this.progressView, visibilityGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routing by id: 1 (backButton) calls exitLogin, 2 (smsLayout) calls toggleAgreement, 3
        // (loginButton) calls goToSmsLogin, 4 (mboundView6) calls showHitchDialog, 5 (mboundView7)
        // calls goToRegister, 6 (agreementText) calls onLoginClick, 7 (forgetPasswordText) calls
        // openFeedback, and 8 (registerText) calls onReady. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.exitLogin();
                }
                break;
            }
            case 2: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.toggleAgreement();
                }
                break;
            }
            case 3: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.goToSmsLogin();
                }
                break;
            }
            case 4: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.showHitchDialog();
                }
                break;
            }
            case 5: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.goToRegister();
                }
                break;
            }
            case 6: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onLoginClick();
                }
                break;
            }
            case 7: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.openFeedback();
                }
                break;
            }
            case 8: {
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onReady();
                }
                break;
            }
        }
    }
}
