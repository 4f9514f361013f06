/*
 * Implements the SUP SIM login binding. It finds 19 views and gives 15 to the base class, wires
 * nine click listeners to a LoginSupSimFragment, and updates two views from the step and checked
 * variables. Setters set bits in mDirtyFlags and request a rebind, and executeBindings consumes
 * those bits and updates only views whose inputs changed. Clicks go by numeric id to whichever
 * fragment is set at click time and are ignored while it is null.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.ui.login.LoginSupSimFragment;

import app.util3.BindingAdapters;

import app.res.BindingVariables;
import app.res.ViewIds;

import callback.ClickListener;

public class FragmentLoginSupBindingImpl extends FragmentLoginSupBinding implements ClickListener.ClickCallback {

    /**
     * Null because the layout has no included sub-layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 11 through 18 are found by view id. By the base constructor's parameter order they
        // become phoneLayout, inputLayout, phoneInput, agreeCheck, infoText, linkText, codeLayout
        // and rootLayout, in the order of these puts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bar, 11);
        sViewsWithIds.put(ViewIds.phone_lt, 12);
        sViewsWithIds.put(ViewIds.input, 13);
        sViewsWithIds.put(ViewIds.check, 14);
        sViewsWithIds.put(ViewIds.per_txt, 15);
        sViewsWithIds.put(ViewIds.title, 16);
        sViewsWithIds.put(ViewIds.info, 17);
        sViewsWithIds.put(ViewIds.other, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Private view at slot 3, the click source for id 2 and the target of setShowView driven by
     * checked.
     */
    @NonNull
    private final AppCompatImageView mboundView3;
    /**
     * Slots 6 and 7 are private click sources for ids 5 and 6.
     */
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each mCallbackN is built in the constructor with id N, and that id selects the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * The 19 slots cover indices 0 to 18, the highest index read below.
     */
    public FragmentLoginSupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentLoginSupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots 0, 3, 6 and 7 stay private here, and the rest go to the base class; for example,
        // slot 1 becomes divider and slot 18 becomes rootLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // The tag is cleared on every view in slots 0 to 10, which are the views mapBindings found
        // by tag rather than by id.
        this.logoImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.hintText.setTag(null);
        this.otherText.setTag(null);
        this.passLayout.setTag(null);
        this.titleText.setTag(null);
        this.loginButton.setTag(null);
        this.divider.setTag(null);
        // Stores this binding on the root view so it can be retrieved from it.
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback9 = new ClickListener(this, 9);
        mCallback6 = new ClickListener(this, 6);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback8 = new ClickListener(this, 8);
        mCallback7 = new ClickListener(this, 7);
        mCallback5 = new ClickListener(this, 5);
        // Replaces the initial -1 flags with 0x8 and schedules the first pass, the one that
        // attaches all nine listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x8 is part of both masks 0xa and 0xc and so
                // already forces every branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the -1 value held before invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id named height feeds setStep and the id named show feeds setChecked. A wrong value
        // type throws ClassCastException, and an unknown id returns false.
        if (BindingVariables.fragment == variableId) {
            setFragment((LoginSupSimFragment) variable);
        }
        else if (BindingVariables.height == variableId) {
            setStep((Integer) variable);
        }
        else if (BindingVariables.show == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable LoginSupSimFragment Fragment) {
        // Clicks read fragment when they happen, so bit 0x1 alone leads to a pass that changes no
        // view.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setStep(@Nullable Integer step) {
        // Null is accepted and becomes 0 when executeBindings unboxes it.
        this.step = step;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.height);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean checked) {
        // Null is accepted and becomes false when unboxed.
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.show);
        super.requestRebind();
    }

    /**
     * The local field count of 0 means nothing is observed, so there is never a field change to
     * handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside the lock keeps a setter that runs during the pass
        // from losing its bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer step = this.step;
        int visibilityInt0 = 0;
        java.lang.Boolean checked = this.checked;
        boolean checkedJavaLangBoolean0 = false;

        // Example: setStep(null) leaves flags at 0x2. 0x2 & 0xa is nonzero, so step unboxes to 0,
        // while 0x2 & 0xc and 0x2 & 0x8 are zero, so only the divider is updated.
        if ((dirtyFlags & 0xaL) != 0) {
                // read step
                visibilityInt0 = androidx.databinding.ViewDataBinding.safeUnbox(step);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read checked
                checkedJavaLangBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(checked);
        }
        // Pairs each view with its click id: logoImage 1, mboundView3 2, passLayout 3, loginButton
        // 4, mboundView6 5, mboundView7 6, otherText 7, hintText 8, titleText 9.
        if ((dirtyFlags & 0x8L) != 0) {

            this.logoImage.setOnClickListener(mCallback1);
            this.passLayout.setOnClickListener(mCallback3);
            this.loginButton.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback5);
            this.mboundView7.setOnClickListener(mCallback6);
            this.hintText.setOnClickListener(mCallback8);
            this.titleText.setOnClickListener(mCallback9);
            this.otherText.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // mboundView3 gets both this adapter and click id 2.
            BindingAdapters.setShowView(this.mboundView3, checkedJavaLangBoolean0);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // divider receives the unboxed step, which is 0 when step is null.
            BindingAdapters.setResetHeight(this.divider, visibilityInt0);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases are listed out of numeric order, which does not affect dispatch. Each case copies
        // this.fragment once so the null check and the call see the same reference, and an unknown
        // id does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onImageClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onLogoClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onOtherClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onLoginClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onPassClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onHintClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onHintTextClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onFooterClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSupSimFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    // Id 5 comes from mboundView6. A new listener needs a field, a construction
                    // with a fresh id, an attachment in the 0x8 branch and a case here.
                    fragment.onTitleClick();
                }
                break;
            }
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): step
        flag 2 (0x4L): checked
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
