/*
 * Binds an update dialog layout to four variables: a force-update flag, a progress value, an
 * UpdateBean and an UpdateDialog that receives clicks. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * touches only the views whose inputs changed. Bit 16 stands for a full refresh; invalidateAll
 * sets it, and it is the only bit that installs the two click listeners. Clicks come back through
 * _internalCallbackOnClick, which reads the current bean and dialog when the click happens.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.UpdateBean;
import com.jalrelor.huisanqin.ui.dialog.UpdateDialog;

import app.util3.BindingAdapters;

import app.res.BindingVariables;
import app.res.ViewIds;

import callback.ClickListener;

public class DialogUpdateBindingImpl extends DialogUpdateBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id img in slot 6 of the bindings array; slots 1 to 5 are found
        // through the layout's binding tags.
        sViewsWithIds.put(ViewIds.img, 6);
    }

    /**
     * Bit map of pending changes: 1 forceUpdate, 2 progress, 4 updateBean, 8 dialog, 16 full
     * refresh. The constructor's call to invalidateAll replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public DialogUpdateBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        // Seven slots are mapped: index 0 is the root and indexes 1 to 6 are the child views
        // handed to the superclass.
        this(c, r, ViewDataBinding.mapBindings(c, r, 7, sIncludes, sViewsWithIds));
    }

    private DialogUpdateBindingImpl(DataBindingComponent c, View r, Object[] b) {
        // The slot order decides which view each field gets: 1 confirmButton, 2 contentText, 3
        // statusText, 4 titleText, 5 progressBar, 6 the image.
        super(c, r, 0, (AppCompatTextView) b[4], (AppCompatButton) b[1]
                , (AppCompatTextView) b[2], (AppCompatImageView) b[6]
                , (ContentLoadingProgressBar) b[5], (AppCompatTextView) b[3]);
        // Clearing the tags removes the binding markers left on the tagged views.
        this.titleText.setTag(null);
        this.confirmButton.setTag(null);
        this.contentText.setTag(null);
        this.mRoot = (ConstraintLayout) b[0];
        this.mRoot.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(r);
        // listeners
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        // Runs last so the first executeBindings sees bit 16 and sets every view, including the
        // click listeners.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than OR-ing. Every mask in executeBindings includes 0x10, so a
            // full refresh still runs all branches.
            this.mDirtyFlags = 16L;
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
        if (BindingVariables.forceUpdate == variableId) {
            this.setForceUpdate((Boolean) variable);
        } else if (BindingVariables.progress == variableId) {
            this.setProgress((Integer) variable);
        } else if (BindingVariables.updateBean == variableId) {
            this.setUpdateBean((UpdateBean) variable);
        } else if (BindingVariables.listener == variableId) {
            // The listener variable id is routed to setDialog.
            this.setDialog((UpdateDialog) variable);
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
    public void setUpdateBean(@Nullable UpdateBean UpdateBean) {
        this.updateBean = UpdateBean;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BindingVariables.updateBean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because the flags are read and cleared under the lock, a setter that runs during
            // binding sets a fresh bit and gets its own rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.Boolean forceUpdate = this.forceUpdate;
        java.lang.Integer progress = this.progress;
        UpdateBean updateBean = this.updateBean;
        boolean forceUpdateNot = false;
        java.lang.String updateTitle = null;
        java.lang.String updateContent = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxForceUpdate = false;
        int androidxDatabindingViewDataBindingSafeUnboxProgress = 0;

        // Mask 0x11 matches a forceUpdate change or a full refresh. safeUnbox turns a null Boolean
        // into false, so a null flag is handled like false.
        if ((dirtyFlags & 0x11L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(forceUpdate)
            androidxDatabindingViewDataBindingSafeUnboxForceUpdate = ViewDataBinding.safeUnbox(forceUpdate);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(forceUpdate)
            forceUpdateNot = ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxForceUpdate);
        }
        // safeUnbox maps a null progress to 0.
        if ((dirtyFlags & 0x12L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(progress)
            androidxDatabindingViewDataBindingSafeUnboxProgress = ViewDataBinding.safeUnbox(progress);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // With a null bean both strings stay null and are passed to setText as null.
            if (updateBean != null) {
                // read updateBean.updateTitle
                updateTitle = updateBean.getUpdateTitle();
                // read updateBean.updateContent
                updateContent = updateBean.getUpdateContent();
            }
        }
        // Only a full refresh installs the listeners. They need no later update because the click
        // handler reads updateBean and dialog at click time, which is also why no branch tests bit
        // 8.
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleText.setOnClickListener(this.mCallback2);
            this.confirmButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // titleText and confirmButton get the negated flag and progressBar gets the flag
            // itself, so the two buttons and the bar always receive opposite values.
            BindingAdapters.setShowView(this.titleText, forceUpdateNot);
            BindingAdapters.setShowView(this.confirmButton, forceUpdateNot);
            BindingAdapters.setShowView(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxForceUpdate);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, updateContent);
            // The bean's title goes to statusText, not to titleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, updateTitle);
        }
        // Example: after setProgress(40), dirtyFlags is 2. 2 & 0x12 is non-zero, so the bar gets
        // 40; 2 & 0x11 and 2 & 0x14 are zero, so visibility and texts are left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            this.progressBar.setProgress(androidxDatabindingViewDataBindingSafeUnboxProgress);
        }
    }

    @Override
    public void setForceUpdate(@Nullable java.lang.Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BindingVariables.forceUpdate);
        super.requestRebind();
    }

    @Override
    public void setDialog(@Nullable UpdateDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }

    @Override
    public void setProgress(@Nullable java.lang.Integer progress) {
        this.progress = progress;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.progress);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is confirmButton.
            case 1: {
                UpdateBean com = this.updateBean;
                UpdateDialog dia = this.dialog;
                // A click with no dialog set does nothing; the bean is passed as it is, possibly
                // null.
                if (dia != null ? true : false) {
                    dia.onConfirmClick(com);
                }
                break;
            }
            // Source 2 is titleText, which forwards to onCancelClick.
            case 2: {
                UpdateBean com = this.updateBean;
                UpdateDialog dia = this.dialog;
                if (dia != null ? true : false) {
                    dia.onCancelClick(com);
                }
                break;
            }
        }
    }
}
