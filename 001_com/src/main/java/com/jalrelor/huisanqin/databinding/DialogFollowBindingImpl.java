/*
 * Binds the follow dialog layout, which has no bound expressions. executeBindings only clears
 * mDirtyFlags, and setStateValue only stores its value. The two text views are found by id and the
 * root by its binding tag.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BindingVariables;
import app.res.ViewIds;

public class DialogFollowBindingImpl extends DialogFollowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * hsq_tv_msg maps to slot 1 and my_focus to slot 2. Slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.hsq_tv_msg, 1);
        sViewsWithIds.put(ViewIds.my_focus, 2);
    }

    /**
     * The constructor's invalidateAll replaces -1 with 0x2, so hasPendingBindings stays true until
     * the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public DialogFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Raises no dirty bit and requests no rebind, so it has no effect on hasPendingBindings.
     */
    @Override
    public void setStateValue(@Nullable Integer stateValue) {
        this.mStateValue = stateValue;
    }

    /**
     * Clearing under the same lock that the other methods use keeps hasPendingBindings consistent
     * with this pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
     * Returns true for stateValue and false for any other id.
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

    private DialogFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that a first pass is scheduled and clears it.
        invalidateAll();
    }

}
