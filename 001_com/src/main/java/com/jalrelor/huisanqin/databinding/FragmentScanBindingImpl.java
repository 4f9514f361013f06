/*
 * Binds the scan screen's layout to a position number and the ScanFragment, using a bitmask of
 * dirty flags to decide what executeBindings reapplies. Each setter stores its value, sets its bit
 * under the object lock and requests a rebind. executeBindings takes and clears the bits, sizes
 * the divider from the position and, on a full rebind, attaches the back-button listener. A
 * back-button click returns through _internalCallbackOnClick, which calls goBack on the fragment
 * when one is set.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickListener;

import app.res.BindingVariables;
import app.res.ViewIds;

import app.util3.BindingAdapters;

public class FragmentScanBindingImpl extends FragmentScanBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.bar, 3);
        sViewsWithIds.put(ViewIds.right, 4);
        sViewsWithIds.put(ViewIds.tit, 5);
        sViewsWithIds.put(ViewIds.zxingview, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 sizes the bindings array, with one slot for each index from 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (cn.bingoogolapple.qrcode.zxing.ZXingView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find the bound views.
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Leaves only the full-rebind bit 0x4, so the first executeBindings runs every block,
        // including the listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.position == variableId) {
            // The cast is unchecked, so a value of the wrong type throws ClassCastException. An
            // unknown id changes nothing and returns false.
            setPosition((Integer) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((com.jalrelor.huisanqin.ui.other.ScanFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.position);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.jalrelor.huisanqin.ui.other.ScanFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No block in executeBindings tests bit 0x2. The fragment is read only when a click
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside one lock means a setter running meanwhile sets fresh bits
        // for the next pass, and those bits are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        int positionGet_0 = 0;

        int positionRI = 0;
        // 0x5 is the position bit (0x1) plus the full-rebind bit (0x4). For example, after
        // setPosition alone the flags are 0x1, so only the divider is resized, with a null
        // position unboxed to 0.
        if ((dirtyFlags & 0x5L) != 0) {
            positionGet_0 = androidx.databinding.ViewDataBinding.safeUnbox(position);
            positionRI = positionGet_0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setResetHeight(this.divider, positionRI);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.jalrelor.huisanqin.ui.other.ScanFragment fragment = mFragment;



        // Reads the field once into a local, so the null test and the call see the same fragment.
        // If no fragment is set, the click does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragment.goBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
