/*
 * Binds the list-screen layout to four values: enabled, position, selected and imageUrl. Each
 * value owns one dirty bit, and 0x10 marks a full rebind. A setter stores its value, ORs its bit
 * under the lock, notifies listeners and requests a rebind. executeBindings snapshots and clears
 * the bits, then reapplies only the adapters whose value bit or the full-rebind bit is set. Null
 * Boolean and Integer values reach the adapters as false and 0.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.BindingVariables;
import app.res.ViewIds;

import app.util3.BindingAdapters;

public class FragmentTikBindingImpl extends FragmentTikBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 to 8 are found by id. Slots 0 to 4 (the refresh layout at the root and the four
        // views with bound attributes) are found through binding tags.
        sViewsWithIds.put(ViewIds.header, 5);
        sViewsWithIds.put(ViewIds.linear_root, 6);
        sViewsWithIds.put(ViewIds.recycler_view, 7);
        sViewsWithIds.put(ViewIds.back, 8);
    }

    public FragmentTikBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count, covering indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTikBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers, not parameter order: backView comes from slot 8 and
        // refreshLayout from slot 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.view.View) bindings[2]
            );
        // Clears the binding tags of the five tagged views once mapping has found them. The
        // id-mapped views keep their tags.
        this.contentLayout.setTag(null);
        this.statusBarView.setTag(null);
        this.coverImage.setTag(null);
        this.refreshLayout.setTag(null);
        this.bottomView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with just 0x10. Every block in executeBindings tests
                // that bit, so the first pass applies all four values.
                mDirtyFlags = 0x10L;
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
        // Each cast is unchecked, so a value of the wrong type throws ClassCastException. An
        // unknown id returns false.
        boolean variableSet = true;
        if (BindingVariables.enabled == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (BindingVariables.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BindingVariables.selected == variableId) {
            setSelected((Integer) variable);
        }
        else if (BindingVariables.imageUrl == variableId) {
            setImageUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.enabled);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.position);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Integer Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.imageUrl);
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
            // Taking and clearing the flags inside one lock keeps any bits set by a concurrent
            // setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
        java.lang.Integer position = this.position;
        java.lang.Integer selected = this.selected;
        java.lang.String imageUrl = this.imageUrl;
        boolean enabledGet_0 = false;
        int positionGet_1 = 0;
        int selectedGet_2 = 0;

        int selectedRI = 0;
        boolean enabledRI = false;
        // Each mask pairs one value bit with 0x10. For example, setSelected alone leaves 0x4, so
        // 0x14 matches but 0x11, 0x12 and 0x18 do not, and only the status bar height is reset.
        if ((dirtyFlags & 0x11L) != 0) {
            enabledGet_0 = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            enabledRI = enabledGet_0;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // A null position is passed on as 0.
            positionGet_1 = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            selectedGet_2 = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            selectedRI = selectedGet_2;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdapters.setShowView(this.contentLayout, enabledRI);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.setResetHeight(this.statusBarView, selectedRI);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // imageUrl needs no unboxing, so it is passed as read, null included.
            BindingAdapters.loadImg(this.coverImage, imageUrl);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdapters.setResetHeight(this.bottomView, positionGet_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): position
        flag 2 (0x4L): selected
        flag 3 (0x8L): imageUrl
        flag 4 (0x10L): null
    flag mapping end*/
}
