/*
 * Binds a single Integer, position, onto the indicator view of a guide layout whose other child is
 * a ViewPager2. setPosition marks bit 1 and schedules a rebind. executeBindings clears the flags
 * and, when bit 1 or the full-refresh bit 2 is set, passes the unboxed value to
 * BindingAdapters.setResetHeight.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.util3.BindingAdapters;

import app.res.BindingVariables;
import app.res.ViewIds;

public class FragmentGuideBindingImpl extends FragmentGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager has an id but no binding tag, so it is located by id and placed in slot 2.
        sViewsWithIds.put(ViewIds.vp, 2);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRoot;

    public FragmentGuideBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        // Three slots: 0 the LinearLayout root, 1 indicator, 2 pager.
        this(c, r, ViewDataBinding.mapBindings(c, r, 3, sIncludes, sViewsWithIds));
    }

    private FragmentGuideBindingImpl(DataBindingComponent c, View r, Object[] b) {
        super(c, r, 0, (View) b[1]
                , (ViewPager2) b[2]);
        this.mRoot = (LinearLayout) b[0];
        this.mRoot.setTag(null);
        this.indicator.setTag(null);
        this.setRootTag(r);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-refresh flag, and it falls inside the mask 3 used by
            // executeBindings.
            this.mDirtyFlags = 2L;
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
        boolean variableSet = true;
        // The position setter is reached through the indicatorSize variable id, and setPosition
        // notifies under that same id.
        if (BindingVariables.indicatorSize == variableId) {
            this.setPosition((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BindingVariables.indicatorSize);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.Integer position = this.position;
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;

        // Mask 3 covers a position change and a full refresh; safeUnbox maps null to 0.
        if ((dirtyFlags & 3L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(position)
            androidxDatabindingViewDataBindingSafeUnboxPosition = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 3L) != 0) {
            // Example: setPosition(2) sets flag 1, and 1 & 3 is non-zero, so setResetHeight gets
            // the indicator and 2. After invalidateAll, flag 2 also matches and the current value
            // is applied, or 0 if none was set.
            BindingAdapters.setResetHeight(this.indicator, androidxDatabindingViewDataBindingSafeUnboxPosition);
        }
    }
}
