/*
 * Concrete binding for the wait dialog layout, whose only bound view is its ConstraintLayout root.
 * With no variables, the dirty-flag cycle only records whether a binding pass is pending:
 * invalidateAll sets bit 1, and executeBindings clears it without touching any view.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogWaitBindingImpl extends DialogWaitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public DialogWaitBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        // One slot is mapped, the root at index 0; with sIncludes and sViewsWithIds null, no other
        // views are looked up.
        this(c, r, ViewDataBinding.mapBindings(c, r, 1, sIncludes, sViewsWithIds));
    }

    private DialogWaitBindingImpl(DataBindingComponent c, View r, Object[] b) {
        super(c, r, 0);
        this.mRoot = (ConstraintLayout) b[0];
        // Clears the root's binding tag.
        this.mRoot.setTag(null);
        this.setRootTag(r);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; hasPendingBindings stays true until executeBindings clears
            // it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for every id, although no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, since no view depends on data.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
