/*
 * Binds a title and an image URL onto a LinearLayout holding an image view and an unexposed text
 * view. setTitle and setImageUrl each mark one bit and schedule a rebind. executeBindings clears
 * the bits and updates only the view whose input changed; bit 4 forces both views on a full
 * refresh.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util3.BindingAdapters;

import app.res.BindingVariables;

public class FloorVideoButtonBindingImpl extends FloorVideoButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 1 title, 2 imageUrl, 4 full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final AppCompatTextView mTitleView;

    public FloorVideoButtonBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        // Three slots: 0 the container root, 1 the image, 2 the title text view.
        this(c, r, ViewDataBinding.mapBindings(c, r, 3, sIncludes, sViewsWithIds));
    }

    private FloorVideoButtonBindingImpl(DataBindingComponent c, View r, Object[] b) {
        super(c, r, 0, (AppCompatImageView) b[1]
                , (LinearLayout) b[0]);
        this.image.setTag(null);
        this.container.setTag(null);
        // The title view is not a public field, so it is kept here for executeBindings.
        this.mTitleView = (AppCompatTextView) b[2];
        this.mTitleView.setTag(null);
        this.setRootTag(r);
        // Sets bit 4 so the first pass loads both the image and the text.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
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
        // Unknown ids return false; a non-String value makes the cast throw.
        boolean variableSet = true;
        if (BindingVariables.title == variableId) {
            this.setTitle((String) variable);
        } else if (BindingVariables.imageUrl == variableId) {
            this.setImageUrl((String) variable);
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
    public void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.imageUrl);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing inside the lock keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String imageUrl = this.imageUrl;

        // Mask 6 matches an imageUrl change or a full refresh; a null URL is still passed to
        // loadImg.
        if ((dirtyFlags & 6L) != 0) {
            BindingAdapters.loadImg(this.image, imageUrl);
        }
        // Example: after only setTitle("A"), flags are 1. 1 & 6 is 0, so the image is not
        // reloaded; 1 & 5 is 1, so the text becomes "A".
        if ((dirtyFlags & 5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, title);
        }
    }
}
