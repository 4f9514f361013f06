/*
 * Binds one visible flag to the title view of a LinearLayout that holds a BannerViewPager.
 * setVisible stores the flag, sets bit 0x1 and requests a rebind. executeBindings takes and clears
 * the bits under the lock and passes the unboxed flag to BindingAdapters.setShowView. The
 * constructor calls invalidateAll, so the first pass always runs that call, even before any flag
 * has been set.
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

public class HomeFloorViewpagerBindingImpl extends HomeFloorViewpagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The banner is found by id at index 2 of the array that mapBindings fills. The root and
        // the title come from their layout tags at indices 0 and 1.
        sViewsWithIds.put(ViewIds.banner, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFloorViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeFloorViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags used for the mapping. The banner, found by id, keeps its own tag.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone forces the update, because the mask in executeBindings includes
                // it.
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
            // Any id other than visible is refused with false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            // Bit 0x1 marks the flag as changed. The lock pairs this write with the read-and-clear
            // in executeBindings.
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
            // Zeroing inside the same lock lets a setVisible that runs during this pass set a new
            // bit and request another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;

        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        // Mask 0x3 means visible (0x1) or full refresh (0x2). Example: right after construction
        // the flags are 0x2, visible is still null, and safeUnbox gives false, so setShowView
        // receives false.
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
