/*
 * Binds the comment dialog layout, whose only bound expression passes stateValue to
 * BindingAdapters.setResetHeight on the mask view. setStateValue raises bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits and reapplies
 * the height when either bit is set.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util3.BindingAdapters;

import app.res.BindingVariables;
import app.res.ViewIds;

public class DialogCommentBindingImpl extends DialogCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * webView and close are found by id in binding slots 2 and 3. The root (slot 0) and mask (slot
     * 1) are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.webView, 2);
        sViewsWithIds.put(ViewIds.close, 3);
    }

    /**
     * Bit 0x1 marks a stateValue change and 0x2 a full invalidate. The constructor replaces the
     * starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public void setStateValue(@Nullable Integer stateValue) {
        this.mStateValue = stateValue;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.stateValue);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int resetHeightMStateValue = 0;
        java.lang.Integer mStateValue = this.mStateValue;

        if ((dirtyFlags & 0x3L) != 0) {

                    // safeUnbox turns a null stateValue into 0, so setStateValue(null) leads to
                    // setResetHeight(mask, 0).
                    resetHeightMStateValue = androidx.databinding.ViewDataBinding.safeUnbox(mStateValue);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setResetHeight(this.mask, resetHeightMStateValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only stateValue is accepted. Any other id returns false without changing any state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.stateValue == variableId) {
            setStateValue((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private DialogCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.jalrelor.huisanqin.view.OwnWeb) bindings[2]
            );
        // Only the tag-located views carry binding tags to clear; webView and close were found by
        // id.
        this.mask.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies the mask height even if stateValue is never set.
        invalidateAll();
    }

}
