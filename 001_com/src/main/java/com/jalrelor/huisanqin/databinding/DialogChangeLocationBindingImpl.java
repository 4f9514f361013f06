/*
 * Binds a location-change dialog layout made of a root ConstraintLayout, a title text, a content
 * text, and confirm and cancel buttons. Each setter stores its value, raises one bit in
 * mDirtyFlags under the object's lock and requests a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose bits are set. Clicks go through two ClickListener
 * instances to _internalCallbackOnClick, which forwards them to the dialog field as it stands at
 * click time. The constructor's invalidateAll sets bit 0x8, so the first pass installs both
 * listeners and fills both texts.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalrelor.huisanqin.ui.dialog.ChangeLocationDialog;

import app.res.BindingVariables;

import callback.ClickListener;

public class DialogChangeLocationBindingImpl extends DialogChangeLocationBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Root view of the layout, kept only so its binding tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Bit 0x1 marks setProvinceName, 0x2 marks setCityName, 0x4 marks setDialog and 0x8 marks a
     * full invalidate. The starting value of -1 is replaced with 0x8 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Expects five bound views found by their binding tags, since sViewsWithIds is null: slot 0 is
     * the root, 1 titleText, 2 contentText, 3 confirmButton and 4 cancelButton.
     */
    public DialogChangeLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Source id 1 comes from mCallback3 on the confirm button and id 2 from mCallback4 on the
     * cancel button. With no dialog set, a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                ChangeLocationDialog dialog = this.dialog;
                boolean dialogJavaLangObjectNull = false;
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    ((dialog)).onConfirmClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ChangeLocationDialog dialog = this.dialog;
                boolean dialogJavaLangObjectNull = false;
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    ((dialog)).onCancelClick();
                }
                break;
            }
        }
    }

    /**
     * Writes the cityName field, which executeBindings shows in titleText, and raises bit 0x1 so
     * that only the title is refreshed.
     */
    @Override
    public void setProvinceName(@Nullable String provinceName) {
        this.cityName = provinceName;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.provinceName);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a setter that runs during this
            // pass raises a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cityNameJavaLangStringNull = this.cityName;
        java.lang.String provinceNameJavaLangStringNull = this.provinceName;

        // Listeners are attached only on a full invalidate. They read the dialog when clicked, so
        // they need no reattaching after setDialog.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cancelButton.setOnClickListener(mCallback4);
            this.confirmButton.setOnClickListener(mCallback3);
        }
        // Mask 0x9 means bit 0x1 or 0x8. After setProvinceName alone, dirtyFlags is 0x1: 0x1 & 0x9
        // is nonzero and 0x1 & 0xa is zero, so only titleText changes.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, cityNameJavaLangStringNull);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.contentText, provinceNameJavaLangStringNull);
        }
    }

    /**
     * Bit 0x4 matches no test in executeBindings, so setting the dialog changes no view. The new
     * value is used on the next click.
     */
    @Override
    public void setDialog(@Nullable com.jalrelor.huisanqin.ui.dialog.ChangeLocationDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.dialog);
        super.requestRebind();
    }
    /**
     * Writes the provinceName field, which executeBindings shows in contentText, under bit 0x2.
     */
    @Override
    public void setCityName(@Nullable String cityName) {
        this.provinceName = cityName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.cityName);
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

    /**
     * Replaces all bits with 0x8 instead of OR-ing. This still selects every branch of
     * executeBindings, because 0x8 is in each mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns false for an id this layout does not declare, so callers can tell the value was not
     * applied. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.provinceName == variableId) {
            setProvinceName((String) variable);
        }
        else if (BindingVariables.cityName == variableId) {
            setCityName((String) variable);
        }
        else if (BindingVariables.dialog == variableId) {
            setDialog((com.jalrelor.huisanqin.ui.dialog.ChangeLocationDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No observable fields are tracked (the local field count passed up is 0), so no change is
     * ever handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private DialogChangeLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        // These ids must stay in step with the cases of _internalCallbackOnClick: 2 cancels and 1
        // confirms.
        mCallback4 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 1);
        invalidateAll();
    }

}
