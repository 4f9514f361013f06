/*
 * Binds the first-run dialog layout, whose only bound behaviour is three click handlers. The
 * constructor creates three ClickListener instances with ids 1 to 3, and its invalidateAll sets
 * bit 0x2, so the first executeBindings attaches them to container, rightButton and leftButton.
 * Each click reaches _internalCallbackOnClick, which dispatches on the id to the matching method
 * of the dialog in mDialog, read at click time. setDialog raises bit 0x1, which no branch of
 * executeBindings tests, so changing the dialog never reattaches listeners.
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

import callback.ClickListener;

public class DialogFirstBindingImpl extends DialogFirstBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * check, per_txt, content and title are found by id in slots 4 to 7. The root, container,
     * rightButton and leftButton in slots 0 to 3 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.check, 4);
        sViewsWithIds.put(ViewIds.per_txt, 5);
        sViewsWithIds.put(ViewIds.content, 6);
        sViewsWithIds.put(ViewIds.title, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mCallback5 has id 3 and goes on leftButton, mCallback6 has id 2 and goes on rightButton, and
     * mCallback7 has id 1 and goes on container.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    /**
     * Bit 0x1 marks setDialog and 0x2 marks a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public DialogFirstBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Id 1 calls onContainerClick, id 2 calls onRightClick and id 3 calls onLeftClick. Any other
     * id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.jalrelor.huisanqin.ui.dialog.FirstInDialog dialog = mDialog;
                boolean dialogJavaLangObjectNull = false;
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    ((dialog)).onContainerClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.jalrelor.huisanqin.ui.dialog.FirstInDialog dialog = mDialog;
                boolean dialogJavaLangObjectNull = false;
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    ((dialog)).onRightClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.jalrelor.huisanqin.ui.dialog.FirstInDialog dialog = mDialog;
                boolean dialogJavaLangObjectNull = false;
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    ((dialog)).onLeftClick();
                }
                break;
            }
        }
    }

    @Override
    public void setDialog(@Nullable com.jalrelor.huisanqin.ui.dialog.FirstInDialog dialog) {
        this.mDialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.dialog);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // After setDialog alone, dirtyFlags is 0x1 and 0x1 & 0x2 is zero, so no listener is
        // touched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.leftButton.setOnClickListener(mCallback5);
            this.rightButton.setOnClickListener(mCallback6);
            this.container.setOnClickListener(mCallback7);
        }
    }

    /**
     * True while a bit raised by setDialog or invalidateAll has not yet been consumed by
     * executeBindings.
     */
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only the dialog variable is accepted. The value must be a FirstInDialog or null, or the cast
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.dialog == variableId) {
            setDialog((com.jalrelor.huisanqin.ui.dialog.FirstInDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Nothing is observed, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private DialogFirstBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // The tag-located views lose their binding tags once they are mapped.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // These ids must stay in step with the cases of _internalCallbackOnClick.
        mCallback5 = new ClickListener(this, 3);
        mCallback7 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 2);
        // Sets bit 0x2 so the first pass installs the three listeners.
        invalidateAll();
    }

}
