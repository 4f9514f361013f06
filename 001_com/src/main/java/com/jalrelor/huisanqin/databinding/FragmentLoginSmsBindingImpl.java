/*
 * Binds the SMS login layout to a LoginSmsFragment. The constructor locates 22 views, creates ten
 * click listeners and marks everything dirty, so the first executeBindings pass attaches those
 * listeners. Three variables arrive through setVariable or their setters; each setter sets its own
 * bit in mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the
 * lock, then updates only the views whose inputs changed. Clicks come back through
 * _internalCallbackOnClick by numeric id and go to whichever fragment is set at that moment, or
 * are dropped when none is.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.ui.login.LoginSmsFragment;

import app.util3.BindingAdapters;

import app.res.BindingVariables;
import app.res.ViewIds;

import callback.ClickListener;

public class FragmentLoginSmsBindingImpl extends FragmentLoginSmsBinding implements ClickListener.ClickCallback {

    /**
     * Stays null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ten view ids to slots 12 through 21 of the bindings array, so mapBindings finds
        // these views by id; slots 0 to 11 are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bar, 12);
        sViewsWithIds.put(ViewIds.phone_lt, 13);
        sViewsWithIds.put(ViewIds.input, 14);
        sViewsWithIds.put(ViewIds.pass_llt, 15);
        sViewsWithIds.put(ViewIds.pass, 16);
        sViewsWithIds.put(ViewIds.check, 17);
        sViewsWithIds.put(ViewIds.per_txt, 18);
        sViewsWithIds.put(ViewIds.title, 19);
        sViewsWithIds.put(ViewIds.info, 20);
        sViewsWithIds.put(ViewIds.other, 21);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Private view at slot 3, which is both the click source for id 2 and the target of
     * setShowView driven by enabled.
     */
    @NonNull
    private final AppCompatImageView mboundView3;
    /**
     * Slots 7 and 8 are private click sources for ids 6 and 7.
     */
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each mCallbackN is built once in the constructor with id N, and N picks the case in
     * _internalCallbackOnClick, so the field, its id and its case must stay in step.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * The 22 slots cover indices 0 to 21, the highest index read from the array below.
     */
    public FragmentLoginSmsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentLoginSmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 18 of the located views to the base class in its parameter order, with a local
        // field count of 0; slots 0, 3, 7 and 8 stay here as private fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Clearing the tags on the tag-located views removes the markers mapBindings used to find
        // them, so they do not remain as ordinary view tags.
        this.backButton.setTag(null);
        this.titleText.setTag(null);
        this.codeLayout.setTag(null);
        this.sendCodeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.registerText.setTag(null);
        this.forgetText.setTag(null);
        this.placeholderView.setTag(null);
        this.agreementText.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new ClickListener(this, 6);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback8 = new ClickListener(this, 8);
        mCallback9 = new ClickListener(this, 9);
        mCallback7 = new ClickListener(this, 7);
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback10 = new ClickListener(this, 10);
        // invalidateAll replaces the initial all-ones flags with 0x8 and schedules the first pass.
        // That pass attaches the listeners, and later passes attach them again only after another
        // invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing: bit 0x8 alone drives every branch of executeBindings, because
        // both masks 0xa and 0xc include it, so the other bits would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 value held before the constructor
            // calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: the id named height feeds setVisibility and the id named show
        // feeds setEnabled. A value of the wrong type fails the cast with ClassCastException, and
        // an unknown id returns false without touching state.
        if (BindingVariables.fragment == variableId) {
            setFragment((LoginSmsFragment) variable);
        }
        else if (BindingVariables.height == variableId) {
            setVisibility((Integer) variable);
        }
        else if (BindingVariables.show == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable LoginSmsFragment Fragment) {
        // executeBindings never reads fragment, because each click fetches it when it happens. Bit
        // 0x1 alone therefore causes a pass that changes no view.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setVisibility(@Nullable Integer Visibility) {
        // Null is allowed, and safeUnbox in executeBindings turns it into 0.
        this.visibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.height);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        // Null is allowed and is unboxed as false.
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.show);
        super.requestRebind();
    }

    /**
     * The base constructor got a local field count of 0, so no observable field is registered and
     * there is never a change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs during the pass
        // sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer visibility = this.visibility;
        int visibilityInt0 = 0;
        java.lang.Boolean enabled = this.enabled;
        boolean enabledJavaLangBoolean0 = false;

        // 0xa is visibility (0x2) or a full invalidate (0x8). Example: after setEnabled(true) the
        // flags are 0x4, so this test fails and 0xc matches. Only setShowView runs, and the
        // listeners are not reattached because 0x8 is clear.
        if ((dirtyFlags & 0xaL) != 0) {
                // read visibility
                visibilityInt0 = androidx.databinding.ViewDataBinding.safeUnbox(visibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read enabled
                enabledJavaLangBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
        }
        // Pairs each view with its click id: backButton 1, mboundView3 2, titleText 3, codeLayout
        // 4, sendCodeButton 5, mboundView7 6, mboundView8 7, agreementText 8, registerText 9,
        // forgetText 10.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback3);
            this.codeLayout.setOnClickListener(mCallback4);
            this.sendCodeButton.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView7.setOnClickListener(mCallback6);
            this.mboundView8.setOnClickListener(mCallback7);
            this.registerText.setOnClickListener(mCallback9);
            this.forgetText.setOnClickListener(mCallback10);
            this.agreementText.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // mboundView3 gets both this adapter and click id 2, so changes to either path affect
            // the same view.
            BindingAdapters.setShowView(this.mboundView3, enabledJavaLangBoolean0);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // placeholderView receives the unboxed visibility; for example, setVisibility(null)
            // gives 0 here.
            BindingAdapters.setResetHeight(this.placeholderView, visibilityInt0);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the ClickListener in the constructor. Each case copies
        // this.fragment into a local once, so the null check and the call use the same reference,
        // and does nothing while no fragment is set. An id outside 1 to 10 matches no case and has
        // no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.exitLogin();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.toggleAgreement();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.showPhoneHistory();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.goToSimLogin();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onSendCodeClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.showHitchDialog();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onIdle();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onLoginClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.goToRegister();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // fragment
                com.jalrelor.huisanqin.ui.login.LoginSmsFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    // Id 10 comes from forgetText. To add a listener, add a field, construct it
                    // with a new id, attach it in the 0x8 branch and add a case here.
                    fragment.openFeedback();
                }
                break;
            }
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): visibility
        flag 2 (0x4L): enabled
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
