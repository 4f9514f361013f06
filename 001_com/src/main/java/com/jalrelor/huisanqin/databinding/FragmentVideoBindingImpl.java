/*
 * Binds the tabbed video layout to a tab index, the VideoFragment and a title. Dirty bit 0x2 marks
 * the tab index, 0x4 the fragment and 0x8 a full rebind. Every setter except setTitle sets a bit
 * and requests a rebind. executeBindings snapshots and clears the bits, resizes the status bar
 * from the tab index and, on a full rebind, attaches the two icon listeners. Icon clicks return
 * through _internalCallbackOnClick, which picks the fragment action by source id.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickListener;

import app.res.BindingVariables;
import app.res.ViewIds;

import app.util3.BindingAdapters;

public class FragmentVideoBindingImpl extends FragmentVideoBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 4 to 7 are found by id. The root, status bar and two icons in slots 0 to 3 are
        // found through binding tags.
        sViewsWithIds.put(ViewIds.view_pager, 4);
        sViewsWithIds.put(ViewIds.linear_main, 5);
        sViewsWithIds.put(ViewIds.relative_top, 6);
        sViewsWithIds.put(ViewIds.tabLayout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 covers slot indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is rightIcon and slot 3 is leftIcon, so the cast order differs from the slot
        // order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.statusBar.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is kept. Both blocks in executeBindings test it, so the
                // first pass sets both the height and the listeners.
                mDirtyFlags = 0x8L;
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
        // The casts are unchecked, so a value of the wrong type throws ClassCastException. An
        // unknown id returns false.
        if (BindingVariables.title == variableId) {
            setTitle((String) variable);
        }
        else if (BindingVariables.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((com.jalrelor.huisanqin.ui.main.video.VideoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the title only: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads it.
     */
    public void setTitle(@Nullable String Title) {
        this.title = Title;
    }
    @Override
    public void setPosition(@Nullable Integer TabLayout) {
        this.tabIndex = TabLayout;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.position);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.jalrelor.huisanqin.ui.main.video.VideoFragment Fragment) {
        this.fragment = Fragment;
        // executeBindings does not test bit 0x4. The fragment is read only when a click arrives.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer tabLayout = this.tabIndex;
        int tabLayoutGet_0 = 0;

        int tabLayoutRI = 0;
        // 0xa is the tab-index bit (0x2) plus the full-rebind bit (0x8). A null tab index becomes
        // 0 before it reaches setResetHeight.
        if ((dirtyFlags & 0xaL) != 0) {
            tabLayoutGet_0 = androidx.databinding.ViewDataBinding.safeUnbox(tabLayout);
            tabLayoutRI = tabLayoutGet_0;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setResetHeight(this.statusBar, tabLayoutRI);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // leftIcon gets source id 2 (the personal center), and rightIcon gets source id 1
            // (search).
            this.leftIcon.setOnClickListener(mCallback4);
            this.rightIcon.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            switch(sourceId) {
                case 1: {
                    // localize variables for thread safety
                    // fragment != null
                    boolean fragmentJavaLangObjectNull = false;
                    // fragment
                    com.jalrelor.huisanqin.ui.main.video.VideoFragment fragment = this.fragment;


                    // Each case copies the field into a local once, so the test and the call see
                    // the same fragment. With no fragment set, the click is ignored, as is any
                    // source id other than 1 or 2.
                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {


                        fragment.openSearch();
                    }
                    break;
                }
                case 2: {
                    // localize variables for thread safety
                    // fragment != null
                    boolean fragmentJavaLangObjectNull = false;
                    // fragment
                    com.jalrelor.huisanqin.ui.main.video.VideoFragment fragment = this.fragment;


                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {


                        fragment.openPersonalCenter();
                    }
                    break;
                }
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): tabIndex
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
    flag mapping end*/
}
