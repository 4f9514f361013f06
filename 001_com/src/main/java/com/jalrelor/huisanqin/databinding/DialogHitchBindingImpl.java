/*
 * Binds the hitch dialog layout: titleText and contentText show the title and content of
 * mHitchItem, and actionButton forwards clicks to mDialog. The setters raise bit 0x1 (item) or 0x2
 * (dialog) and request a rebind, and invalidateAll sets 0x4. executeBindings takes and clears the
 * bits and reads the item's getters once. It then attaches the listener only on 0x4 and rewrites
 * both texts on 0x1 or 0x4.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.HitchBean;

import app.res.BindingVariables;

import callback.ClickListener;

public class DialogHitchBindingImpl extends DialogHitchBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created with id 1. It is the only listener, so _internalCallbackOnClick ignores the source
     * id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 marks hitchItem, 0x2 marks dialog and 0x4 marks a full invalidate.
     */
    private long mDirtyFlags = -1L;

    /**
     * sViewsWithIds is null, so all four views come from binding tags: slot 0 is the root, 1
     * titleText, 2 contentText and 3 actionButton.
     */
    public DialogHitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Reads mDialog at click time, so a dialog set after binding still receives the click.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.jalrelor.huisanqin.ui.dialog.HitchDialog dialog = mDialog;
        boolean dialogJavaLangObjectNull = false;
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {
            ((dialog)).onActionClick();
        }
    }

    @Override
    public void setHitchItem(@Nullable HitchBean hitchItem) {
        this.mHitchItem = hitchItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.hitchItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalrelor.huisanqin.bean.HitchBean hitchItem = mHitchItem;
        java.lang.String hitchItemGetContent = null;
        java.lang.String hitchItemGetTitle = null;

        // Mask 0x5 means bit 0x1 or 0x4. A null item leaves both strings null, and the texts
        // receive those nulls.
        if ((dirtyFlags & 0x5L) != 0) {

                if (hitchItem != null) {
                    hitchItemGetContent = hitchItem.getContent();
                    hitchItemGetTitle = hitchItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback11);
        }
        // After setDialog alone, dirtyFlags is 0x2, which matches neither 0x5 nor 0x4, so nothing
        // is redrawn.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, hitchItemGetContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, hitchItemGetTitle);
        }
    }

    @Override
    public void setDialog(@Nullable com.jalrelor.huisanqin.ui.dialog.HitchDialog dialog) {
        this.mDialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.dialog);
        super.requestRebind();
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Unknown ids return false. The casts throw ClassCastException for a value of the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.hitchItem == variableId) {
            setHitchItem((com.jalrelor.huisanqin.bean.HitchBean) variable);
        }
        else if (BindingVariables.dialog == variableId) {
            setDialog((com.jalrelor.huisanqin.ui.dialog.HitchDialog) variable);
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

    private DialogHitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the binding tags on the mapped views.
        this.actionButton.setTag(null);
        this.contentText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        mCallback11 = new ClickListener(this, 1);
        // Sets 0x4 so the first pass installs the listener and fills both texts.
        invalidateAll();
    }

}
