/*
 * Binds one visible flag to the title view of a LinearLayout that holds a BannerViewPager.
 * setVisible records the flag, sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the bits under the lock and sends the unboxed flag to BindingAdapters.setShowView.
 * Because the constructor ends with invalidateAll, the first pass calls setShowView even if
 * setVisible was never called.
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
import app.util3.BindingAdapters;

public class HomeFloorViewpagerOnlyOneBindingImpl extends HomeFloorViewpagerOnlyOneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The banner is located by id at index 2 of the array from mapBindings. Indices 0 and 1
        // hold the root and the title, which are found by their layout tags.
        sViewsWithIds.put(ViewIds.banner, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFloorViewpagerOnlyOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeFloorViewpagerOnlyOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Drops the tags the mapping used. The banner is found by id and keeps its own tag.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 as the full-refresh bit, which the 0x3 mask in executeBindings covers.
                mDirtyFlags = 0x2L;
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
        if (BindingVariables.visible == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            // Ids other than visible return false and set nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            // Sets the visible bit under the lock that executeBindings also holds while it reads
            // and clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.visible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing in the same locked step keeps a concurrent setVisible from being lost; its
            // new bit triggers a later pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;

        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        // Mask 0x3 means visible (0x1) or full refresh (0x2). Example: after setVisible(true) the
        // flags are 0x1, 0x1 & 0x3 is 1, so true is unboxed and passed to setShowView.
        if ((dirtyFlags & 0x3L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setShowView(this.titleText, androidxDatabindingViewDataBindingSafeUnboxVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): null
    flag mapping end*/
}
