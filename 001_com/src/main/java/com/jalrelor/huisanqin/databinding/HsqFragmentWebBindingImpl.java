/*
 * Binds a title, a visible flag, two bar heights and a WebFragment to a web screen layout, and
 * routes two clicks to that fragment. Each setter stores its value, sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock and
 * updates only the views whose masks match. Click listeners are attached once, on the full-refresh
 * bit 0x20 that the constructor sets through invalidateAll. When a click arrives,
 * _internalCallbackOnClick reads the current fragment and calls onBackClick or onActionClick on
 * it.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.res.BindingVariables;
import app.res.ViewIds;
import app.util3.BindingAdapters;

public class HsqFragmentWebBindingImpl extends HsqFragmentWebBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.right, 7);
        sViewsWithIds.put(ViewIds.smart_refresh, 8);
        sViewsWithIds.put(ViewIds.header, 9);
        sViewsWithIds.put(ViewIds.web, 10);
        // Views at indices 7 to 11 are found by id. Indices 0 to 6 come from layout tags, which is
        // why only those views get their tags cleared below.
        sViewsWithIds.put(ViewIds.linear, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HsqFragmentWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HsqFragmentWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the constructor parameter order, not index order. For example,
        // backButton is at 3, contentLayout at 1 and titleText at 5.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.jalrelor.huisanqin.view.OwnWeb) bindings[10]
            );
        this.backButton.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        // The image view at index 4 has no field in the base class. It is kept here only so that
        // the action listener can be attached to it.
        this.mboundView4.setTag(null);
        this.navBar.setTag(null);
        this.statusBar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the full-refresh bit. Every mask in executeBindings includes 0x20,
                // so the first pass attaches the listeners and writes all values.
                mDirtyFlags = 0x20L;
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
        // The visibility variable id feeds setVisible and the text id feeds setTitle, so callers
        // must use those ids to reach these fields. An unmatched id returns false.
        if (BindingVariables.visibility == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (BindingVariables.text == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BindingVariables.barHeight == variableId) {
            setBarHeight((java.lang.Integer) variable);
        }
        else if (BindingVariables.navHeight == variableId) {
            setNavHeight((java.lang.Integer) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((com.jalrelor.huisanqin.ui.web.WebFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.text);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.jalrelor.huisanqin.ui.web.WebFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x10 is tested by no branch in executeBindings; the fragment is used only when a
            // click is handled.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the visibility id, matching the id that setVariable accepts for this
        // setter.
        notifyPropertyChanged(BindingVariables.visibility);
        super.requestRebind();
    }
    @Override
    public void setNavHeight(@Nullable Integer NavHeight) {
        this.navHeight = NavHeight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.navHeight);
        super.requestRebind();
    }
    @Override
    public void setBarHeight(@Nullable Integer BarHeight) {
        this.barHeight = BarHeight;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.barHeight);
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
            // Reads and zeroes the flags in one locked step. A setter that runs during the pass
            // sets a new bit and requests another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;
        java.lang.String title = this.title;
        java.lang.Integer barHeight = this.barHeight;
        java.lang.Integer navHeight = this.navHeight;

        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        // Mask 0x21 means visible (0x1) or full refresh (0x20). A null flag unboxes to false.
        if ((dirtyFlags & 0x21L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
        }
        int androidxDatabindingViewDataBindingSafeUnboxNavHeight = 0;
        // Mask 0x28 means navHeight (0x8) or full refresh. Example: after setNavHeight(null) the
        // flags are 0x8, safeUnbox gives 0, and navBar is passed 0 below.
        if ((dirtyFlags & 0x28L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxNavHeight = androidx.databinding.ViewDataBinding.safeUnbox(navHeight);
        }
        int androidxDatabindingViewDataBindingSafeUnboxBarHeight = 0;
        // Mask 0x24 means barHeight (0x4) or full refresh.
        if ((dirtyFlags & 0x24L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxBarHeight = androidx.databinding.ViewDataBinding.safeUnbox(barHeight);
        }
        // Only the full-refresh bit attaches the listeners. Later setter calls never reattach
        // them, which is enough because the listeners look up the fragment when a click happens.
        if ((dirtyFlags & 0x20L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            BindingAdapters.setShowView(this.contentLayout, androidxDatabindingViewDataBindingSafeUnboxVisible);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            BindingAdapters.setResetHeight(this.navBar, androidxDatabindingViewDataBindingSafeUnboxNavHeight);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            BindingAdapters.setResetHeight(this.statusBar, androidxDatabindingViewDataBindingSafeUnboxBarHeight);
        }
        // Mask 0x22 means title (0x2) or full refresh.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is the back button, 2 the image view at index 4
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.jalrelor.huisanqin.ui.web.WebFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;

                // True when a fragment is present; the call below is skipped otherwise.
                fragmentJavaLangObjectNull = (fragment != null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.jalrelor.huisanqin.ui.web.WebFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment != null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onActionClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visibility
        flag 1 (0x2L): title
        flag 2 (0x4L): barHeight
        flag 3 (0x8L): navHeight
        flag 4 (0x10L): fragment
        flag 5 (0x20L): null
    flag mapping end*/
}
