/*
 * Binds an ad screen: a title text, a detail text and two views sized from integers, plus click
 * routing to an AdFragment.AdListener. Each setter stores a value, sets one bit of mDirtyFlags and
 * requests a rebind. executeBindings takes the bits and reapplies only the affected views; bit 32
 * marks a full refresh that also installs the listeners. The ad and listener bits are never tested
 * during binding, because _internalCallbackOnClick reads both fields when a click happens.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.AdBean;

import app.util3.BindingAdapters;

import app.res.BindingVariables;
import app.res.ViewIds;

import callback.ClickListener;

public class FragmentAdBindingImpl extends FragmentAdBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // img and line have ids but no binding tags, so they are found by id and placed in slots 5
        // and 6.
        sViewsWithIds.put(ViewIds.img, 5);
        sViewsWithIds.put(ViewIds.line, 6);
    }

    /**
     * Bits: 1 title, 2 count, 4 ad, 8 indicatorSize, 16 listener, 32 full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final AppCompatTextView mDetailView;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentAdBindingImpl(@Nullable DataBindingComponent c, @NonNull View r) {
        this(c, r, ViewDataBinding.mapBindings(c, r, 7, sIncludes, sViewsWithIds));
    }

    private FragmentAdBindingImpl(DataBindingComponent c, View r, Object[] b) {
        // Slot order: 1 indicatorView, 2 countView, 3 the title text, 4 the detail text, 5 image,
        // 6 guideline. Only the tagged slots 0 to 4 have their tags cleared.
        super(c, r, 0, (AppCompatImageView) b[5]
                , (Guideline) b[6], (View) b[1], (View) b[2]);
        this.mRoot = (ConstraintLayout) b[0];
        this.mRoot.setTag(null);
        this.mTitleView = (TextView) b[3];
        this.mTitleView.setTag(null);
        this.mDetailView = (AppCompatTextView) b[4];
        this.mDetailView.setTag(null);
        this.indicatorView.setTag(null);
        this.countView.setTag(null);
        this.setRootTag(r);
        // listeners
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting is enough, since every mask in executeBindings includes 0x20.
            this.mDirtyFlags = 32L;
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
        // The text variable id feeds setTitle, and setTitle notifies under that same id.
        if (BindingVariables.text == variableId) {
            this.setTitle((java.lang.String) variable);
        } else if (BindingVariables.count == variableId) {
            this.setCount((java.lang.Integer) variable);
        } else if (BindingVariables.ad == variableId) {
            this.setAd((com.jalrelor.huisanqin.bean.AdBean) variable);
        } else if (BindingVariables.indicatorSize == variableId) {
            this.setIndicatorSize((java.lang.Integer) variable);
        } else if (BindingVariables.listener == variableId) {
            this.setListener((com.jalrelor.huisanqin.ui.ad.AdFragment.AdListener) variable);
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
    public void setAd(@Nullable AdBean DosAdBean) {
        this.ad = DosAdBean;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BindingVariables.ad);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.jalrelor.huisanqin.ui.ad.AdFragment.AdListener DosAdFragment_AdListener) {
        this.listener = DosAdFragment_AdListener;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.Integer count = this.count;
        java.lang.Integer indicatorSize = this.indicatorSize;
        int androidxDatabindingViewDataBindingSafeUnboxCount = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIndicatorSize = 0;

        if ((dirtyFlags & 0x22L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(count)
            androidxDatabindingViewDataBindingSafeUnboxCount = ViewDataBinding.safeUnbox(count);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(indicatorSize)
            androidxDatabindingViewDataBindingSafeUnboxIndicatorSize = ViewDataBinding.safeUnbox(indicatorSize);
        }
        // Only a full refresh sets the listeners: the title text triggers source 1 and the detail
        // text source 2.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mTitleView.setOnClickListener(this.mCallback1);
            this.mDetailView.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, title);
        }
        // safeUnbox turns a null indicatorSize into 0, so setResetHeight receives 0.
        if ((dirtyFlags & 0x28L) != 0) {
            BindingAdapters.setResetHeight(this.indicatorView, androidxDatabindingViewDataBindingSafeUnboxIndicatorSize);
        }
        // Example: after setCount(3), flags are 2. 2 & 0x22 is non-zero, so countView gets 3; 2 &
        // 0x28 and 2 & 0x21 are zero, so the indicator and title stay as they are.
        if ((dirtyFlags & 0x22L) != 0) {
            BindingAdapters.setResetHeight(this.countView, androidxDatabindingViewDataBindingSafeUnboxCount);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is the title text, which fires onSkipClick.
            case 1: {
                com.jalrelor.huisanqin.ui.ad.AdFragment.AdListener AdFragment_AdListener = this.listener;
                // With no listener set, the click is dropped.
                if (AdFragment_AdListener != null) {
                    AdFragment_AdListener.onSkipClick();
                }
                break;
            }
            case 2: {
                // The ad is passed to onAdClick as it is at click time, possibly null.
                AdBean DosAdBean = this.ad;
                com.jalrelor.huisanqin.ui.ad.AdFragment.AdListener AdFragment_AdListener1 = this.listener;
                if (AdFragment_AdListener1 != null) {
                    AdFragment_AdListener1.onAdClick(DosAdBean);
                }
                break;
            }
        }
    }

    @Override
    public void setIndicatorSize(@Nullable Integer indicatorSize) {
        this.indicatorSize = indicatorSize;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(BindingVariables.indicatorSize);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.count = count;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.count);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BindingVariables.text);
        super.requestRebind();
    }
}
