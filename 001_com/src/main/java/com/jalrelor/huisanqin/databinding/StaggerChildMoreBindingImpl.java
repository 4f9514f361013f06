/*
 * Shows a WaterfallBean's image URL in the single image view of this item. setWaterfall stores the
 * bean and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings runs later, clears the
 * bits under the instance lock and passes the URL to BindingAdapters.loadImg when either bit was
 * set. The constructor maps two views, the ConstraintLayout root and the image, and schedules the
 * first bind.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util3.BindingAdapters;

import app.res.BindingVariables;

public class StaggerChildMoreBindingImpl extends StaggerChildMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout constraintLayout;

    public StaggerChildMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two is the number of tagged views: index 0 is the ConstraintLayout root and index 1 is
        // the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StaggerChildMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // The tags are cleared once the views are held in fields, because mapBindings needed them
        // only while mapping.
        this.imageView.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Runs the first bind even if no bean is ever set, so the image then receives a null URL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1. The 0x3 mask treats 0x2 the same way, so the image
                // is still rebound.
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
        if (BindingVariables.waterfall == variableId) {
            // A value that is not a WaterfallBean throws ClassCastException at the cast. Any other
            // id returns false and changes nothing.
            setWaterfall((com.jalrelor.huisanqin.bean.WaterfallBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaterfall(@Nullable com.jalrelor.huisanqin.bean.WaterfallBean Waterfall) {
        this.waterfall = Waterfall;
        synchronized(this) {
            // 0x1 is the only per-variable bit, since waterfall is the only variable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.waterfall);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A setWaterfall call that arrives
            // after this point leaves a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cWaterfallImgUrl = null;
        com.jalrelor.huisanqin.bean.WaterfallBean c = waterfall;


        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the URL null, and loadImg below is still called with that
                // null.
                if (c != null) {
                    // read c.imgUrl
                    cWaterfallImgUrl = c.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImg(this.imageView, cWaterfallImgUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
